package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
