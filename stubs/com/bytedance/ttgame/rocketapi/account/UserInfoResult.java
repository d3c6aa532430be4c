package com.bytedance.ttgame.rocketapi.account;

/** Host SDK stand-in. */
public class UserInfoResult {
    public String message;
    public String userId;
}
