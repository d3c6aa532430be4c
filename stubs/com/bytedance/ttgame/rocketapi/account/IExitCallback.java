package com.bytedance.ttgame.rocketapi.account;

/** Host SDK stand-in. */
public interface IExitCallback {
    void onExit();
}
