/*
 * Reads channel_config.json from the app's assets into a ChannelConfig whose vivo_config block has
 * the subclass's type argument. It copies the block's server URL into a static field that the
 * static post method uses for every request. pay sends the order to the game server's /order on a
 * background thread. Back on the main thread, it passes a code-0 reply to the subclass's
 * payOnSuccess, or the reply's code and message to the callback. Until an init has read a
 * server_url, every post answers code 503.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Keep;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/** Common part of the CN channels; T is the channel's block of the config. */
public abstract class BaseCnChannel<T> {
    /**
     * Static, so all instances share it and the last successful init sets it; a later failed init
     * leaves it as it was.
     */
    private static String serverUrl;
    /**
     * Null until init parses the file, and set back to null when init fails.
     */
    protected ChannelConfig<T> config;
    /**
     * init sets sdkReady only after parsing succeeds and never clears it; only clearInitWraper
     * resets both flags.
     */
    protected InitWraper initWraper = new InitWraper();
    protected AccountStatusChangeListener accountStatusChangeListener;

    public void init(Context context, InitCallback initCallback, IService... services) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("channel_config.json"), "UTF-8")) {
            // For a class declared as extends BaseCnChannel<X>, this is X; a runtime class whose
            // superclass is not parameterized throws ClassCastException, and the catch turns that
            // into a failed init.
            Type block = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // The parameterized type lets Gson build vivoConfig as X; with only the erased type it
            // would fill it with a map.
            config = new Gson().fromJson(reader, TypeToken.getParameterized(ChannelConfig.class, block).getType());
            serverUrl = config.sdkConfig == null ? null : config.sdkConfig.serverUrl;
            initWraper.sdkReady = true;
        } catch (Exception e) {
            // Any failure (missing asset, bad JSON, a context without assets) ends here with
            // config null; this method reports nothing to initCallback.
            e.printStackTrace();
            config = null;
        }
    }

    protected void clearInitWraper() {
        initWraper = new InitWraper();
    }

    public void setAccountStatusChangeListener(AccountStatusChangeListener listener) {
        accountStatusChangeListener = listener;
    }

    public void initOnHomeActivity(Context context) {
    }

    /**
     * Without an override, cb is never called.
     */
    public void login(Activity activity, IAccountCallback<UserInfoResult> cb) {
    }

    public abstract void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> cb);

    public abstract void exit(Context context, IExitCallback exitCallback);

    public abstract void isVerifyV2(Activity activity, IRealVerifyListener cb);

    public void createNewRole(Activity activity, CpUploadInfo info) {
    }

    public void enterGame(Activity activity, CpUploadInfo info) {
    }

    public void roleLevelUp(Activity activity, CpUploadInfo info) {
    }

    /**
     * post blocks on the network, so it runs in doInBackground; onPostExecute runs on the main
     * thread, where cb is called.
     */
    public void pay(Activity activity, final RocketPayInfo info, final IPayCallback<RocketPayResult> cb) {
        new AsyncTask<Void, Void, JsonObject>() {
            @Override
            protected JsonObject doInBackground(Void... params) {
                return post("/order", info);
            }

            @Override
            protected void onPostExecute(JsonObject response) {
                // post's own failure object always has code and message, so an unreachable server
                // reaches onFailed as 503 with the exception text.
                int code = response.get("code").getAsInt();
                if (code == 0) {
                    // The whole reply goes on as text, data included; VivoUtils.convert pulls the
                    // data object back out.
                    payOnSuccess(response.toString(), cb);
                } else {
                    // Example from ChannelTest: amount 0 gets a 400 with "invalid order amount:
                    // 0", and the result has no gameOrderId.
                    cb.onFailed(RocketPayResult.newChannelErrorPayResult(code, response.get("message").getAsString()));
                }
            }
        }.execute();
    }

    public abstract void payOnSuccess(String response, IPayCallback callback);

    /** The game server's reply, or code 503 if it can't be reached. */
    public static JsonObject post(String path, Object body) {
        // A bad URL, a refused connection, an HTTP error status (getInputStream throws for those)
        // or a reply that is not a JSON object all become {code 503, message}, so callers never
        // get null.
        try {
            // With serverUrl null the text starts "null/", which has no protocol, so URL throws
            // and the 503 path answers.
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            // Output on makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            // Gson writes the fields by name and leaves out null ones, e.g. a VerifyInfo becomes
            // {"channelId":…,"data":…}.
            connection.getOutputStream().write(new Gson().toJson(body).getBytes("UTF-8"));
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            JsonObject failure = new JsonObject();
            failure.addProperty("code", HttpURLConnection.HTTP_UNAVAILABLE);
            failure.addProperty("message", e.toString());
            return failure;
        }
    }

    public interface AccountStatusChangeListener {
        void onLogout();
    }

    /**
     * callbackSet is not written in this class.
     */
    public static class InitWraper {
        public boolean callbackSet;
        public boolean sdkReady;
    }

    @Keep
    public static class ChannelConfig<T> {
        @SerializedName("sdk_config")
        public SdkConfig sdkConfig;
        @SerializedName("vivo_config")
        public T vivoConfig;
    }

    @Keep
    public static class SdkConfig {
        public String channel;
        @SerializedName("server_url")
        public String serverUrl;
    }
}
