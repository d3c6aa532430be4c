/*
 * Connects the game framework's channel calls (init, login, pay, exit, role reports, real-name
 * check) to VivoUnionSDK. init reads the app and CP ids from config and starts the SDK.
 * initOnHomeActivity then registers the account callback, because login only starts the SDK's
 * login flow and the result arrives later in that callback, which passes the open id and auth
 * token to VivoLoginTask along with the callback that login saved. pay stores the activity and
 * request in fields, and payOnSuccess uses them with the server's order response to launch
 * payment, mapping the result codes onto success or failure callbacks and log events. The calls
 * share these fields, so login must run before the account callback fires and pay before
 * payOnSuccess.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.IReleasable;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.google.gson.Gson;
import com.ttgame.VerifyInfo;
import com.ttgame.VivoHelper;
import com.ttgame.VivoLoginTask;
import com.ttgame.VivoUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoQueryOrderInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONObject;

public class Channel extends BaseCnChannel<VivoInitConfig> implements IReleasable {
    public static final String CHANNELID = "vivo";
    /**
     * Open id from the last account login; every payment sends it as the ext uid, so it is null if
     * a payment starts before any login has completed.
     */
    private String channelOpenId;
    private String appId;
    private String cpId;
    /**
     * Activity from the last pay call, which payOnSuccess uses to show the payment UI because it
     * receives no activity of its own.
     */
    private Activity payActivity;
    /**
     * Set by login and read by the account callback; the cancel path calls it directly, so login
     * must run before the SDK reports a cancel.
     */
    private IAccountCallback<UserInfoResult> loginCallback;
    /**
     * Request from the last pay call; the log helpers skip logging when it is null.
     */
    private RocketPayInfo mRocketPayInfo;

    @Override
    public void init(Context context, InitCallback initCallback, IService... services) {
        super.init(context, initCallback, services);
        try {
            if (config != null && config.sdkConfig != null) {
                GameSdkConfig.setLoginWay(config.sdkConfig.channel);
            }
            // config is dereferenced here without the null check above, so a null config throws,
            // and the catch below reports it through onFailed.
            VivoInitConfig vivoConfig = config.vivoConfig;
            if (vivoConfig != null) {
                appId = vivoConfig.appId;
                cpId = vivoConfig.cpId;
                // Without a vivoConfig block the SDK is not started and appId and cpId stay null,
                // yet both are later passed to the payment and order query builders.
                VivoUnionSDK.initSdk(context, appId, false);
            }
            if (initCallback != null) {
                // Marks that a callback is waiting; success is reported from here only if the
                // wrapper already says the SDK is ready, otherwise this method calls nothing.
                initWraper.callbackSet = true;
                if (initWraper.sdkReady) {
                    initCallback.onSuccess(new InitResult());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (initCallback != null) {
                // Any exception, including one from a missing config, is reported with its message
                // and the init wrapper is reset.
                initCallback.onFailed(e.getMessage());
                clearInitWraper();
            }
        }
    }

    @Override
    public void initOnHomeActivity(Context context) {
        super.initOnHomeActivity(context);
        // The context must be an Activity or the cast throws.
        VivoUnionSDK.registerAccountCallback((Activity) context, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                try {
                    // Stored before verification starts, so payments can use it as the ext uid.
                    channelOpenId = openId;
                    JSONObject tokenObj = new JSONObject();
                    tokenObj.put("authToken", authToken);
                    VivoHelper.prepare();
                    // The auth token is wrapped as a JSON string in a VerifyInfo and handed, with
                    // the callback saved by login, to VivoLoginTask.
                    new VivoLoginTask().execute(getVerifyData(tokenObj), loginCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                // Logout is forwarded only while a listener is set; onRelease clears it.
                if (accountStatusChangeListener != null) {
                    accountStatusChangeListener.onLogout();
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                UserInfoResult userInfo = new UserInfoResult();
                userInfo.message = "登录取消";
                // A cancel reaches the game as a failed login carrying only a message.
                loginCallback.onFailed(userInfo);
                VivoHelper.logEvent(-102, "login cancel");
            }
        });
    }

    @Override
    public void pay(final Activity activity, RocketPayInfo info, IPayCallback<RocketPayResult> cb) {
        // Both are stored before super.pay so that payOnSuccess can later use the activity and log
        // against this request.
        payActivity = activity;
        mRocketPayInfo = info;
        VivoHelper.logPayStart(info);
        super.pay(activity, info, cb);
    }

    @Override
    public void payOnSuccess(String response, final IPayCallback callback) {
        // The response is passed through VivoUtils.convert before Gson maps it, so its keys must
        // match the SerializedName keys of CreateOrderInfo.
        response = VivoUtils.convert(response);

        final CreateOrderInfo orderInfo = new Gson().fromJson(response, CreateOrderInfo.class);
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        // Every field except the app id and ext uid comes from the server's order response,
        // including the signature the channel checks.
        builder.setAppId(appId)
                .setCpOrderNo(orderInfo.cpOrderNumber)
                .setProductName(orderInfo.productName)
                .setProductDesc(orderInfo.productDesc)
                .setOrderAmount(orderInfo.orderAmount)
                .setExtInfo(orderInfo.extInfo)
                .setVivoSignature(orderInfo.vivoSignature)
                .setNotifyUrl(orderInfo.notifyUrl)
                .setExtUid(channelOpenId);
        VivoPayInfo payInfo = builder.build();
        VivoUnionSDK.payV2(payActivity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                // Code 0 sends the order completion to the SDK and returns success carrying the
                // game order id.
                if (code == 0) {
                    VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                    RocketPayResult result = RocketPayResult.newSuccessPayResult();
                    result.setGameOrderId(orderInfo.cpOrderNumber);
                    callback.onSuccess(result);

                    paySuccessLog(code + "", "支付成功", orderInfo, mRocketPayInfo);

                } else if (code == -1) {
                    //取消支付
                    RocketPayResult result = RocketPayResult.newChannelErrorPayResult(code, "支付取消");
                    result.setGameOrderId(orderInfo.cpOrderNumber);
                    callback.onFailed(result);
                    payFailedLog(code + "", "支付取消", orderInfo, mRocketPayInfo);


                } else if (code == -100) {
                    // result unknown: ask the channel for the order state
                    VivoQueryOrderInfo.Builder builder = new VivoQueryOrderInfo.Builder(orderInfo.vivoSignature);
                    // The query reuses the order's signature, amount and order number, and adds
                    // the transaction number from the pay result.
                    builder.appId(appId)
                            .cpId(cpId)
                            .cpOrderNumber(orderInfo.cpOrderNumber)
                            .orderNumber(orderResultInfo.getTransNo())
                            .orderAmount(orderInfo.orderAmount);

                    VivoUnionSDK.queryOrderResult(builder.build(), new QueryOrderCallback() {
                        @Override
                        public void onResult(int code, OrderResultInfo orderResultInfo) {
                            // The query's own code decides the outcome: 0 succeeds as in the
                            // direct path, and any other value fails with that query code.
                            switch (code) {
                                case 0:
                                    VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                                    RocketPayResult result = RocketPayResult.newSuccessPayResult();
                                    result.setGameOrderId(orderInfo.cpOrderNumber);

                                    callback.onSuccess(result);
                                    paySuccessLog("0", "支付成功", orderInfo, mRocketPayInfo);
                                    break;
                                default:
                                    // result is the variable declared in case 0; switch cases
                                    // share one scope, so it is reassigned here.
                                    result = RocketPayResult.newChannelErrorPayResult(code, "支付失败");
                                    result.setGameOrderId(orderInfo.cpOrderNumber);
                                    callback.onFailed(result);
                                    payFailedLog(code + "", "支付失败", orderInfo, mRocketPayInfo);

                            }
                        }
                    });

                } else {
                    //其他
                    RocketPayResult result = RocketPayResult.newChannelErrorPayResult(code, "支付失败");
                    // Any code not handled above, for example -2, becomes a channel error keeping
                    // -2, and "-2" is logged as error_code.
                    result.setGameOrderId(orderInfo.cpOrderNumber);
                    callback.onFailed(result);
                    payFailedLog(code + "", "支付失败", orderInfo, mRocketPayInfo);
                }
            }
        });
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> cb) {
        super.login(activity, cb);
        // Saved after super.login and before the SDK login starts, so the account callback finds
        // it when the result arrives.
        loginCallback = cb;
        VivoUnionSDK.login(activity);
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> cb) {
    }

    @Override
    public void exit(Context context, final IExitCallback exitCallback) {
        // Only confirm reaches the game; cancel does nothing, so no callback runs when the player
        // stays.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                if (exitCallback != null) {
                    exitCallback.onExit();
                }
            }
        });
    }

    private VerifyInfo getVerifyData(JSONObject tokenObj) {
        VerifyInfo info = new VerifyInfo();
        // The configured channel name is used when non-empty, otherwise CHANNELID; for example, an
        // empty sdkConfig.channel falls back to it.
        if (config != null && config.sdkConfig != null && !TextUtils.isEmpty(config.sdkConfig.channel)) {
            info.setChannelId(config.sdkConfig.channel);
        } else {
            info.setChannelId(CHANNELID);
        }
        info.setData(tokenObj.toString());
        return info;
    }

    @Override
    public void onRelease() {
        // Clears the listener so that later logout events are dropped.
        accountStatusChangeListener = null;
    }


    /**
     * The code and message go under error keys; amount and order id come from the server order,
     * and nothing is logged without a recorded pay request.
     */
    private static void payFailedLog(String code, String message, CreateOrderInfo orderInfo, final RocketPayInfo rocketPayInfo) {

        HashMap<String, String> params = new HashMap<>();
        params.put("error_code", code);
        params.put("error_msg", message);
        params.put("amount", orderInfo.orderAmount);
        params.put("order_id", orderInfo.cpOrderNumber);
        if (rocketPayInfo != null) {
            VivoHelper.logPayFailed(rocketPayInfo, params);
        }
    }


    /**
     * Builds the same map as payFailedLog, including the error keys, but sends it as a success
     * event.
     */
    private static void paySuccessLog(String code, String message, CreateOrderInfo orderInfo, final RocketPayInfo rocketPayInfo) {

        HashMap<String, String> params = new HashMap<>();
        params.put("error_code", code);
        params.put("error_msg", message);
        params.put("amount", orderInfo.orderAmount);
        params.put("order_id", orderInfo.cpOrderNumber);
        if (rocketPayInfo != null) {
            VivoHelper.logPaySuccess(rocketPayInfo, params);
        }
    }

    /**
     * All three role events report the same role snapshot after the base handling.
     */
    @Override
    public void createNewRole(Activity activity, CpUploadInfo info) {
        super.createNewRole(activity, info);
        uploadRoleInfo(info);
    }

    @Override
    public void enterGame(Activity activity, CpUploadInfo info) {
        super.enterGame(activity, info);
        uploadRoleInfo(info);
    }

    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo info) {
        super.roleLevelUp(activity, info);
        uploadRoleInfo(info);
    }

    private void uploadRoleInfo(CpUploadInfo info) {
        // Null info is ignored; the zone id and name are sent as the server id and name.
        if (info != null) {
            String roleId = info.getRoleid();
            String roleLevel = info.getRolelevel();
            String roleName = info.getRolename();
            String serverId = info.getZoneid();
            String serverName = info.getZonename();
            VivoUnionSDK.reportRoleInfo(
                    new VivoRoleInfo(roleId, roleLevel, roleName, serverId, serverName)
            );
        }
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener cb) {
        RealVerifyInfo info = new RealVerifyInfo();
        // Always answers verified, without asking the channel SDK.
        info.setVerify(true);
        cb.onResponse(info);
    }
}
