package com.bytedance.ttgame.sdk.module.core.internal;

/** Host SDK stand-in. */
public class GameSdkConfig {
    public static String loginWay;

    public static void setLoginWay(String way) { loginWay = way; }
}
