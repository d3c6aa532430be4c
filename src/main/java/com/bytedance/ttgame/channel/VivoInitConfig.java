/*
 * Channel settings read from the JSON keys app_id, app_key and cp_id; Channel.init copies appId
 * and cpId and starts the SDK with appId.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VivoInitConfig {

    @SerializedName("app_id")
    public String appId;
    @SerializedName("app_key")
    public String appKey;
    @SerializedName("cp_id")
    public String cpId;
}
