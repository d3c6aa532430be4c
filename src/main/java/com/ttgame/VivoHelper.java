/*
 * Writes channel events to the Android log under one tag, at info level, with pay failures at
 * warning. ChannelTest reads these lines back by that tag and index.
 */
package com.ttgame;

import android.util.Log;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import java.util.HashMap;

/** The channel's event log, in the Android log. */
public class VivoHelper {
    /**
     * ChannelTest.log looks lines up by this exact tag.
     */
    private static final String TAG = "VivoHelper";

    public static void prepare() {
        Log.i(TAG, "login verify");
    }

    public static void logEvent(int code, String message) {
        Log.i(TAG, "event " + code + ": " + message);
    }

    public static void logPayStart(RocketPayInfo info) {
        Log.i(TAG, "pay start: " + info.productName + ", amount " + info.amount);
    }

    public static void logPaySuccess(RocketPayInfo info, HashMap<String, String> params) {
        // params prints through HashMap.toString, so key order follows hashing, e.g. "{amount=600,
        // error_msg=…, error_code=6000, order_id=GO3}".
        Log.i(TAG, "pay success: " + info.productName + " " + params);
    }

    public static void logPayFailed(RocketPayInfo info, HashMap<String, String> params) {
        Log.w(TAG, "pay failed: " + info.productName + " " + params);
    }
}
