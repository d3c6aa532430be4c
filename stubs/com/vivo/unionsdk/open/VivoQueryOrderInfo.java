package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public class VivoQueryOrderInfo {
    public String signature, appId, cpId, cpOrderNumber, orderNumber, orderAmount;

    public static class Builder {
        private final VivoQueryOrderInfo info = new VivoQueryOrderInfo();

        public Builder(String signature) { info.signature = signature; }

        public Builder appId(String v) { info.appId = v; return this; }

        public Builder cpId(String v) { info.cpId = v; return this; }

        public Builder cpOrderNumber(String v) { info.cpOrderNumber = v; return this; }

        public Builder orderNumber(String v) { info.orderNumber = v; return this; }

        public Builder orderAmount(String v) { info.orderAmount = v; return this; }

        public VivoQueryOrderInfo build() { return info; }
    }
}
