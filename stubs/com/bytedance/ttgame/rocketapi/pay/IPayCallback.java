package com.bytedance.ttgame.rocketapi.pay;

/** Host SDK stand-in. */
public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
