package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public class VivoQueryOrderInfo {
    public String signature, appId, cpId, cpOrderNumber, orderNumber, orderAmount;

    public static class Builder extends VivoQueryOrderInfo {
        public Builder(String signature) { this.signature = signature; }

        public Builder appId(String v) { appId = v; return this; }

        public Builder cpId(String v) { cpId = v; return this; }

        public Builder cpOrderNumber(String v) { cpOrderNumber = v; return this; }

        public Builder orderNumber(String v) { orderNumber = v; return this; }

        public Builder orderAmount(String v) { orderAmount = v; return this; }

        public VivoQueryOrderInfo build() { return this; }
    }
}
