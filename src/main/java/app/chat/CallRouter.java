/*
 * Routes a pay request to PayHelper when the channel value is 15, or to WxPayHelper when it is 11,
 * and stores the caller's ResultCallback on that helper before starting. It also offers static
 * resets of the helpers' shared state. onResume forwards to RechargeHelper so that a pending
 * browser payment is checked when the screen returns.
 */
package app.chat;

import android.app.Activity;

import callback.ResultCallback;

import app.util.LogUtil;

public abstract class CallRouter {

    public static void resetPayState() {
        RechargeHelper.resetOrderCount();
    }

    public static void resetAllStates() {
        WxPayHelper.resetState();
        PayHelper.resetRetryCount();
        PayHelper.setPayCallback(null);
        WxPayHelper.setResultCallback(null);
    }

    public static void onResume() {
        LogUtil.log("请求h5支付 onResume");
        RechargeHelper.checkPendingPay();
    }

    /**
     * A null activity or any channel other than 15 or 11 returns without storing the callback, so
     * that callback is never invoked.
     */
    public static void dispatchCall(Activity activity, int goodsId, int channelSwitch, long position, ResultCallback callback) {
        if (activity == null) {
            return;
        }
        switch (channelSwitch) {
            case 15:
                PayHelper.setPayCallback(callback);
                PayHelper.startPayWithId(activity, goodsId, position);
                break;
            case 11:
                WxPayHelper.setResultCallback(callback);
                WxPayHelper.startWxPay(activity, goodsId, position);
                break;
            default:
                break;
        }
    }

    /**
     * Same routing as dispatchCall, with position fixed at 0.
     */
    public static void dispatchCallDefault(Activity activity, int goodsId, int channelSwitch, ResultCallback callback) {
        dispatchCall(activity, goodsId, channelSwitch, 0, callback);
    }

    /**
     * Uses the helpers' other start methods: PayHelper gets no position and WxPayHelper's legacy
     * path gets 0.
     */
    public static void dispatchCallNoDelay(Activity activity, int goodsId, int channelSwitch, ResultCallback callback) {
        if (activity == null) {
            return;
        }
        switch (channelSwitch) {
            case 15:
                PayHelper.setPayCallback(callback);
                PayHelper.startPayWithType(activity, goodsId);
                break;
            case 11:
                WxPayHelper.setResultCallback(callback);
                WxPayHelper.startWxPayLegacy(activity, goodsId, 0);
                break;
            default:
                break;
        }
    }
}
