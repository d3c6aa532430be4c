package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
