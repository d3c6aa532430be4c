package com.vivo.unionsdk.open;

/** Vivo SDK stand-in. */
public class VivoPayInfo {
    public String appId, cpOrderNo, productName, productDesc, orderAmount, extInfo, vivoSignature, notifyUrl, extUid;

    public static class Builder extends VivoPayInfo {
        public Builder setAppId(String v) { appId = v; return this; }

        public Builder setCpOrderNo(String v) { cpOrderNo = v; return this; }

        public Builder setProductName(String v) { productName = v; return this; }

        public Builder setProductDesc(String v) { productDesc = v; return this; }

        public Builder setOrderAmount(String v) { orderAmount = v; return this; }

        public Builder setExtInfo(String v) { extInfo = v; return this; }

        public Builder setVivoSignature(String v) { vivoSignature = v; return this; }

        public Builder setNotifyUrl(String v) { notifyUrl = v; return this; }

        public Builder setExtUid(String v) { extUid = v; return this; }

        public VivoPayInfo build() { return this; }
    }
}
