package com.bytedance.ttgame.rocketapi.account;

/** Host SDK stand-in. */
public class RealVerifyInfo {
    public boolean verify;

    public void setVerify(boolean verify) { this.verify = verify; }
}
