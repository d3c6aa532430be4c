package com.bytedance.ttgame.rocketapi.account;

/** Host SDK stand-in. */
public interface IAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
