/*
 * Wraps one static WeChat OpenSDK IWXAPI. registerApi creates it from the application context and
 * registers the app with the id from ChannelFeatures.getTestInfo. It also adds a receiver that
 * registers the app again when WeChat broadcasts its refresh action. Every public method creates
 * the API first if it is null, then forwards intents or requests to it, printing any exception it
 * catches.
 */
package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppHelper;
import app.util.LogUtil;
import app.schedule.UserSession;

/**
 * 微信登录
 */

public abstract class WeChatHelper {
    /**
     * Shared by all callers and created by the first method that finds it null.
     */
    private static IWXAPI api;
    /**
     * Kept so that a later registerApi can unregister the old receiver before adding a new one,
     * leaving at most one registered.
     */
    private static BroadcastReceiver refreshReceiver;

    public static void handleIntent(Context ctx, Intent intent, IWXAPIEventHandler listener) {
        if (api == null) {
            registerApi(ctx);
        }
        try {
            api.handleIntent(intent, listener);//处理微信返回结果的逻辑
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerApi(Context ctx) {
        if (ctx == null) {
            return;
        }
        try {
            // The API and the receiver use the application context rather than the context that
            // was passed in.
            Context mCtx = ctx.getApplicationContext();
            if (mCtx == null)
                return;

            if (null != refreshReceiver) {
                LogUtil.log("注销全局广播");
                mCtx.unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }

            // The receiver reads the static api when a broadcast arrives, so it registers on
            // whichever instance is current at that time.
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        LogUtil.log("注册全局广播2");
                        // 将该app注册到微信
                        api.registerApp(ChannelFeatures.getTestInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The final true is the SDK's signature-check flag.
            api = WXAPIFactory.createWXAPI(mCtx, ChannelFeatures.getTestInfo(), true);
            // 将该app注册到微信
            api.registerApp(ChannelFeatures.getTestInfo());
            //注册全局广播，微信刷新时重新注册
            IntentFilter intentFilter=new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            LogUtil.log("注册全局广播1");
            mCtx.registerReceiver(refreshReceiver,intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isWxInstalled(Context ctx) {
        if (api == null) {
            registerApi(ctx);
        }
        // 检查微信是否安装
        return api.isWXAppInstalled();
    }

    public static void sendAuthRequest(Context ctx) {
        if (api == null) {
            registerApi(ctx);
        }
        //请求授权
        boolean a = AppHelper.passedIntervalS(3000);//距离上次调用此方法是否超过3秒钟
        // A second call within 3 seconds of the previous one sends no request.
        if (a) {
            try {
                // The session is marked as authorizing before the request is sent.
                UserSession.INSTANCE.setWxAuthorizing(true);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";//请求获取用户个人信息的授权
                req.state = "wechat_sdk_demo_test";//用于保持请求和回调的状态，授权请求后原样带回
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //微信支付
    public static void sendPayRequest(Context ctx, PayReq pay) {
        // Payment requests get the same on-demand setup, and an exception from sendReq is printed
        // rather than thrown.
        if (api == null) {
            registerApi(ctx);
        }
        try {
            api.sendReq(pay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * General form for any OpenSDK request, with the same on-demand setup and exception handling
     * as the payment path.
     */
    public static void sendRequest(Context ctx, BaseReq baseReq) {
        if (api == null) {
            registerApi(ctx);
        }
        try {
            api.sendReq(baseReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
