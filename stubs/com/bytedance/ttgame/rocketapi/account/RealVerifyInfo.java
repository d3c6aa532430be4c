package com.bytedance.ttgame.rocketapi.account;

/** Host SDK stand-in. */
public class RealVerifyInfo {
    private boolean verify;

    public void setVerify(boolean verify) { this.verify = verify; }

    public boolean isVerify() { return verify; }
}
