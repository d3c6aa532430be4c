package com.ttgame;

import com.google.gson.JsonParser;

public class VivoUtils {
    /** Takes the order out of the game server's create-order reply: the JSON that CreateOrderInfo reads. */
    public static String convert(String response) {
        return JsonParser.parseString(response).getAsJsonObject().get("data").toString();
    }
}
