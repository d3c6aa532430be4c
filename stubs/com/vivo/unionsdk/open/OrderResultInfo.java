package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public class OrderResultInfo {
    private final String transNo;

    OrderResultInfo(String transNo) { this.transNo = transNo; }

    public String getTransNo() { return transNo; }
}
