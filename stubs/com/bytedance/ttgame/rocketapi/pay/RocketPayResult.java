package com.bytedance.ttgame.rocketapi.pay;

/** Host SDK stand-in. */
public class RocketPayResult {
    public final int code;
    public final String message;
    public String gameOrderId;

    private RocketPayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static RocketPayResult newSuccessPayResult() { return new RocketPayResult(0, "success"); }

    public static RocketPayResult newChannelErrorPayResult(int code, String message) { return new RocketPayResult(code, message); }

    public void setGameOrderId(String gameOrderId) { this.gameOrderId = gameOrderId; }
}
