/*
 * Carries a channel id and a data string; post serializes both private fields by name as the
 * /login body.
 */
package com.ttgame;

/** What the game server verifies a login with. */
public class VerifyInfo {
    private String channelId;
    private String data;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setData(String data) {
        this.data = data;
    }
}
