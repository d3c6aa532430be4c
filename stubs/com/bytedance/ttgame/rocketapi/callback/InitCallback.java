package com.bytedance.ttgame.rocketapi.callback;

/** Host SDK stand-in. */
public interface InitCallback {
    void onSuccess(InitResult result);

    void onFailed(String message);
}
