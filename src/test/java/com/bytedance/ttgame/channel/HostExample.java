/*
 * Plays a host app against Channel. It runs init, four logins, role reports, four pays,
 * isVerifyV2, two exits, and two logouts around onRelease. It ends with a login and a pay while
 * the game server is stopped. Every callback appends a line to answers, and await runs each
 * asynchronous job until one new line appears, so VivoUnionSDK's settings change only after the
 * previous answer is in. ChannelTest extends this class and asserts on answers.
 */
package com.bytedance.ttgame.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.ttgame.rocketapi.account.*;
import com.bytedance.ttgame.rocketapi.callback.*;
import com.bytedance.ttgame.rocketapi.pay.*;
import com.sun.net.httpserver.HttpServer;
import com.ttgame.server.GameServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The host's part: calls each job of the channel and prints what the callbacks receive. */
@RunWith(RobolectricTestRunner.class)
public class HostExample implements InitCallback, IAccountCallback<UserInfoResult> {
    /**
     * Lines in callback order; ChannelTest reads them by index.
     */
    final List<String> answers = new ArrayList<>();
    final Channel channel = new Channel();
    /**
     * One object for every pay: the loop changes amount, and its last value, 600, stays for the
     * final pay.
     */
    final RocketPayInfo payInfo = new RocketPayInfo();
    Activity activity;
    HttpServer server;
    final IPayCallback<RocketPayResult> payCallback = new IPayCallback<RocketPayResult>() {
        public void onSuccess(RocketPayResult result) { print("pay onSuccess: " + result.gameOrderId); }

        public void onFailed(RocketPayResult result) {
            // gameOrderId stays null when no order was created, as for amount 0 or an unreachable
            // server.
            print("pay onFailed: " + result.code + " " + result.message + " " + result.gameOrderId);
        }
    };

    @Test
    public void run() throws Exception {
        server = GameServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.setAccountStatusChangeListener(() -> print("onLogout"));
        channel.init(activity, this);
        channel.initOnHomeActivity(activity);
        // "ann" and "bob" log in. "" gets an open id but an empty token, which the game server
        // refuses. null leaves openId null, so VivoUnionSDK.login reports a cancel.
        for (String token : new String[] {"ann", "bob", "", null}) {
            VivoUnionSDK.openId = token == null ? null : "open-" + token;
            VivoUnionSDK.authToken = token;
            await(() -> channel.login(activity, this));
        }
        // Arguments: role id, level, name, zone id, zone name.
        channel.createNewRole(activity, new CpUploadInfo("1", "1", "Ann", "z1", "Zone 1"));
        channel.enterGame(activity, new CpUploadInfo("1", "1", "Ann", "z2", "Zone 2"));
        channel.roleLevelUp(activity, new CpUploadInfo("1", "2", "Ann", "z2", "Zone 2"));
        // A null info must not throw; ChannelTest shows the role from the previous call is kept.
        channel.roleLevelUp(activity, null);
        payInfo.productName = "gems";
        // Code 1 goes with amount 0, which the game server refuses before any Vivo answer; the
        // other codes use 600.
        for (int code : new int[] {1, -1, -100, 6000}) {
            VivoUnionSDK.answer(code, 2);
            payInfo.amount = code == 1 ? 0 : 600;
            await(() -> channel.pay(activity, payInfo, payCallback));
        }
        channel.isVerifyV2(activity, info -> print("isVerifyV2 onResponse: " + info.verify));
        // Only the confirmed exit shows up as onExit in the transcript.
        VivoUnionSDK.exitConfirm = false;
        channel.exit(activity, () -> print("onExit"));
        VivoUnionSDK.exitConfirm = true;
        channel.exit(activity, () -> print("onExit"));
        // One logout before onRelease and one after; the transcript holds a single onLogout.
        VivoUnionSDK.logout();
        channel.onRelease();
        VivoUnionSDK.logout();
        // With the server down, post meets a refused connection, so this login and pay fail with
        // the exception text.
        server.stop(0);
        // authToken is still null from the last loop round.
        VivoUnionSDK.openId = "open-ann";
        await(() -> channel.login(activity, this));
        await(() -> channel.pay(activity, payInfo, payCallback));
    }

    public void onSuccess(InitResult result) { print("init onSuccess"); }

    public void onFailed(String message) { print("init onFailed: " + message); }

    public void onSuccess(UserInfoResult user) { print("login onSuccess: " + user.userId); }

    public void onFailed(UserInfoResult user) { print("login onFailed: " + user.message); }

    void print(String line) {
        answers.add(line);
        System.out.println("HOST " + line);
    }

    /** Runs job, then the main looper as an app's would, till a callback answers. */
    void await(Runnable job) throws InterruptedException {
        int before = answers.size();
        // Runs job once, then idles the main looper until answers grows, which runs AsyncTask
        // onPostExecute. It sleeps 10 ms between rounds for the background thread, with no time
        // limit.
        for (job.run(); answers.size() == before; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
