/*
 * Returns the data object of a game server reply as JSON text, e.g. {"code":0,"data":{…}} gives
 * {…}.
 */
package com.ttgame;

import com.google.gson.JsonParser;

public class VivoUtils {
    /** The order in the game server's reply, as CreateOrderInfo reads it. */
    public static String convert(String response) {
        return JsonParser.parseString(response).getAsJsonObject().get("data").toString();
    }
}
