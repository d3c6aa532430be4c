package com.bytedance.ttgame.rocketapi.callback;

/** Host SDK stand-in. */
public class InitResult {
}
