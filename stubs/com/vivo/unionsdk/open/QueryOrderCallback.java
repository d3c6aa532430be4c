package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public interface QueryOrderCallback {
    void onResult(int code, OrderResultInfo info);
}
