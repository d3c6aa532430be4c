package com.bytedance.ttgame.rocketapi.pay;

/** Host SDK stand-in. */
public class RocketPayInfo {
    public String productName;
    public String productDesc;
    public int amount;
    public String extra;
}
