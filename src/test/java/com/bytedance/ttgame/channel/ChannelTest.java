/*
 * Runs HostExample's scenario, then checks its exact callback transcript, what VivoUnionSDK kept
 * from the channel's calls, and lines written by VivoHelper. It then restarts the game server and
 * sets VivoUnionSDK's private pay and query codes to 0 by reflection, to reach both paid paths. It
 * ends by checking that an init which can't read its assets reports onFailed and leaves both
 * initWraper flags false.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContextWrapper;

import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.ttgame.server.GameServer;
import com.vivo.unionsdk.open.*;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChannelTest extends HostExample {
    @Override
    @Test
    public void run() throws Exception {
        // Fills answers 0 to 13. User ids are "vivo_" plus the hex String.hashCode of the token:
        // "ann" hashes to 96737, hex 179e1. A pay code of -100 is reported with query code 2 and
        // order GO2, so that code sends the channel to queryOrderResult. Of the two exits and two
        // logouts, only one of each is answered.
        super.run();
        assertEquals("[init onSuccess, login onSuccess: vivo_179e1, login onSuccess: vivo_17db5, login onFailed: "
                + "invalid login token, login onFailed: 登录取消, pay onFailed: 400 invalid order amount: 0 null, pay "
                + "onFailed: -1 支付取消 GO1, pay onFailed: 2 支付失败 GO2, pay onFailed: 6000 支付失败 GO3, isVerifyV2 "
                + "onResponse: true, onExit, onLogout, login onFailed: java.net.ConnectException: Connection refused, "
                + "pay onFailed: 503 java.net.ConnectException: Connection refused null]", answers.toString());
        VivoRoleInfo role = VivoUnionSDK.roleInfo;
        VivoQueryOrderInfo query = VivoUnionSDK.queryInfo;
        // The role is the last non-null roleLevelUp (level 2, zone z2), so the null call replaced
        // nothing. TGO2 is "T" plus the order number, as payV2 builds it, and GO3 is the last
        // order sent to payV2.
        assertEquals("vivo 105000001 1 2 Ann z2 Zone 2 105000001 cp0001 GO2 TGO2 600 GO3", GameSdkConfig.loginWay + " "
                + VivoUnionSDK.appId + " " + role.roleId + " " + role.roleLevel + " " + role.roleName + " "
                + role.serviceAreaId + " " + role.serviceAreaName + " " + query.appId + " " + query.cpId + " "
                + query.cpOrderNumber + " " + query.orderNumber + " " + query.orderAmount + " " + VivoUnionSDK.payInfo.cpOrderNo);
        assertEquals("event -102: login cancel", log(3));
        assertEquals("pay failed: gems {amount=600, error_msg=支付失败, error_code=6000, order_id=GO3}", log(10));

        // HostExample stopped the server; order numbers restart at GO1 because each start has its
        // own counter.
        server = GameServer.start();
        // Pay code 0 makes payV2 answer paid directly.
        setPaid("payCode");
        await(() -> channel.pay(activity, payInfo, payCallback));
        // Pay code -100 again, with the query code then set to 0, so the paid answer now comes
        // from queryOrderResult.
        VivoUnionSDK.answer(-100, 2);
        setPaid("queryCode");
        await(() -> channel.pay(activity, payInfo, payCallback));
        server.stop(0);
        assertEquals("[pay onSuccess: GO1, pay onSuccess: GO2]", answers.subList(14, 16).toString());
        VivoPayInfo paid = VivoUnionSDK.payInfo;
        // extUid is the open id of the last login; the completed order carries TGO2 from
        // queryOrderResult.
        assertEquals("105000001 GO2 600 gems open-ann TGO2", paid.appId + " " + paid.cpOrderNo + " " + paid.orderAmount
                + " " + paid.productName + " " + paid.extUid + " " + VivoUnionSDK.completedOrder.getTransNo());
        // The game server's vivoSignature reaches both payV2 and the order query unchanged.
        assertEquals(VivoUnionSDK.queryInfo.signature, paid.vivoSignature);
        assertEquals("pay success: gems {amount=600, error_msg=支付成功, error_code=0, order_id=GO2}", log(16));

        // A ContextWrapper without a base context fails in getAssets; the first call has no
        // callback, and the second records onFailed.
        channel.init(new ContextWrapper(null), null);
        channel.init(new ContextWrapper(null), this);
        // Only the first 13 characters, "init onFailed", are compared.
        assertEquals("init onFailed", answers.get(16).substring(0, 13));
        assertFalse(channel.initWraper.callbackSet || channel.initWraper.sdkReady);
    }

    /** Makes the billing stand-in answer paid: only the tests do this. */
    private static void setPaid(String answer) throws Exception {
        // The name must match VivoUnionSDK's private static field, hence the null target; answer
        // refuses 0, so reflection sets it.
        Field field = VivoUnionSDK.class.getDeclaredField(answer);
        field.setAccessible(true);
        field.setInt(null, 0);
    }

    private static String log(int index) {
        // index counts only lines logged under the VivoHelper tag, in order, over the whole test.
        return ShadowLog.getLogsForTag("VivoHelper").get(index).msg;
    }
}
