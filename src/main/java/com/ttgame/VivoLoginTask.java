/*
 * Posts a VerifyInfo to the game server's /login off the main thread. On the main thread, it then
 * gives the callback either the reply's data parsed as a UserInfoResult, or a result carrying only
 * the reply's message.
 */
package com.ttgame;

import android.os.AsyncTask;

import com.bytedance.ttgame.channel.BaseCnChannel;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** execute(VerifyInfo, IAccountCallback): verifies a login on the game server. */
public class VivoLoginTask extends AsyncTask<Object, Void, JsonObject> {
    private IAccountCallback<UserInfoResult> callback;

    @Override
    protected JsonObject doInBackground(Object... params) {
        // execute must get exactly (VerifyInfo, callback); another type in the second place throws
        // ClassCastException here.
        callback = (IAccountCallback<UserInfoResult>) params[1];
        return BaseCnChannel.post("/login", params[0]);
    }

    @Override
    protected void onPostExecute(JsonObject response) {
        if (response.get("code").getAsInt() == 0) {
            // E.g. data {"userId":"vivo_179e1"} gives onSuccess with userId vivo_179e1.
            callback.onSuccess(new Gson().fromJson(response.get("data"), UserInfoResult.class));
        } else {
            UserInfoResult result = new UserInfoResult();
            // When the server can't be reached, this is post's exception text, e.g.
            // "java.net.ConnectException: Connection refused".
            result.message = response.get("message").getAsString();
            callback.onFailed(result);
        }
    }
}
