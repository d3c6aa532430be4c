/*
 * Holds the server's create-order response as Gson maps it in payOnSuccess, each field a string
 * under its SerializedName key. Every field but appId feeds the payment or order query builders.
 * @Keep stops the class and its names from being stripped or renamed, so Gson's mapping still
 * finds them.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreateOrderInfo {
    @SerializedName("appId")
    public String appId;
    @SerializedName("cpOrderNumber")
    public String cpOrderNumber;
    @SerializedName("orderAmount")
    public String orderAmount;
    @SerializedName("productName")
    public String productName;
    @SerializedName("productDesc")
    public String productDesc;
    @SerializedName("extInfo")
    public String extInfo;
    @SerializedName("vivoSignature")
    public String vivoSignature;
    @SerializedName("notifyUrl")
    public String notifyUrl;
}
