package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

/** Vivo SDK stand-in: the user's choices are set on it, it keeps what it is given, and it answers unpaid. */
public class VivoUnionSDK {
    /** The account to sign in with; no open id cancels. */
    public static String openId, authToken;
    public static boolean exitConfirm;
    public static String appId;
    public static VivoPayInfo payInfo;
    public static VivoQueryOrderInfo queryInfo;
    public static OrderResultInfo completedOrder;
    public static VivoRoleInfo roleInfo;
    private static VivoAccountCallback accountCallback;
    private static int payCode = -1, queryCode = -1;

    /** Chooses the unpaid codes that payV2 and queryOrderResult answer. */
    public static void answer(int pay, int query) {
        if (pay == 0 || query == 0) {
            throw new IllegalArgumentException("the billing stand-in never answers paid");
        }
        payCode = pay;
        queryCode = query;
    }

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Answers at once from the static openId, where the Vivo SDK first shows its login screen.
     */
    public static void login(Activity activity) {
        if (openId == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin("vivo user", openId, authToken);
        }
    }

    public static void logout() {
        accountCallback.onVivoAccountLogout(0);
    }

    /**
     * Answers at once with the code set by answer, where the Vivo SDK first shows its payment
     * screen.
     */
    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payInfo = info;
        callback.onVivoPayResult(payCode, new OrderResultInfo("T" + info.cpOrderNo));
    }

    public static void queryOrderResult(VivoQueryOrderInfo info, QueryOrderCallback callback) {
        queryInfo = info;
        callback.onResult(queryCode, new OrderResultInfo(info.orderNumber));
    }

    public static void sendCompleteOrderNotification(OrderResultInfo info) {
        completedOrder = info;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        if (exitConfirm) {
            callback.onExitConfirm();
        } else {
            callback.onExitCancel();
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }
}
