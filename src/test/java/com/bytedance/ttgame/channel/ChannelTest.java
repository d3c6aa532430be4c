package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.ttgame.server.GameServer;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Runs the example host and checks what it receives, then what only tests reach: paid orders, a bad config. */
public class ChannelTest extends HostExample {
    @Override
    @Test
    public void run() throws Exception {
        super.run();
        assertEquals("[init onSuccess, login onSuccess: vivo_7e0d7f8a-5d96-324f-bcc8-40f31bce72b2, "
                + "login onSuccess: vivo_9f9d51bc-70ef-31ca-9c14-f307980a29d8, login onFailed: invalid login token, "
                + "login onFailed: 登录取消, Vivo role: 1 2 Ann z2 Zone 2, pay onFailed: -1 支付取消 GO1, "
                + "pay onFailed: 2 支付失败 GO2, pay onFailed: 6000 支付失败 GO3, "
                + "pay onFailed: 400 invalid order amount: 0 null, isVerifyV2 onResponse: true, onExit, onLogout, "
                + "login onFailed: java.net.ConnectException: Connection refused, "
                + "pay onFailed: 503 java.net.ConnectException: Connection refused null]", answers.toString());
        VivoQueryOrderInfo query = VivoUnionSDK.queryInfo;
        assertEquals("vivo 105000001 cp0001 GO2 TGO2 600 GO3", GameSdkConfig.getLoginWay() + " " + query.appId + " "
                + query.cpId + " " + query.cpOrderNumber + " " + query.orderNumber + " " + query.orderAmount + " "
                + VivoUnionSDK.payInfo.cpOrderNo);
        assertEquals("event -102: login cancel", log(3));
        assertEquals("pay failed: gems {amount=600, error_msg=支付失败, error_code=6000, order_id=GO3}", log(9));

        server = GameServer.start();
        VivoUnionSDK.authToken = "ann";
        await(() -> channel.login(activity, loginCallback));
        setPaid("payCode");
        await(() -> channel.pay(activity, payInfo, payCallback));
        VivoUnionSDK.answer(-100, 2);
        setPaid("queryCode");
        await(() -> channel.pay(activity, payInfo, payCallback));
        server.stop(0);
        assertEquals("pay onSuccess: GO1, pay onSuccess: GO2", answers.get(16) + ", " + answers.get(17));
        VivoPayInfo paid = VivoUnionSDK.payInfo;
        assertEquals("105000001 GO2 600 gems open-ann 64 TGO2", paid.appId + " " + paid.cpOrderNo + " "
                + paid.orderAmount + " " + paid.productName + " " + paid.extUid + " " + paid.vivoSignature.length()
                + " " + VivoUnionSDK.completedOrder.getTransNo());
        assertEquals("pay success: gems {amount=600, error_msg=支付成功, error_code=0, order_id=GO2}", log(17));

        channel.init(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }, initCallback);
        assertEquals("init onFailed", answers.get(18).substring(0, 13));
        assertFalse(channel.initWraper.callbackSet || channel.initWraper.sdkReady);
    }

    /** Makes the billing stand-in answer paid: only the tests do this. */
    private static void setPaid(String answer) throws Exception {
        Field field = VivoUnionSDK.class.getDeclaredField(answer);
        field.setAccessible(true);
        field.setInt(null, 0);
    }

    private static String log(int index) {
        return ShadowLog.getLogsForTag("VivoHelper").get(index).msg;
    }
}
