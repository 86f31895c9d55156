/*
 * Starts a WeChat payment through one of two entry points. Once counted failures reach the
 * configured limit, RechargeHelper takes over; otherwise a server order is created with up to five
 * retries. The created order is kept in pendingOrder, and its payload is parsed into a PayReq and
 * sent through WeChatHelper. The result later arrives in onPayResult, which counts failures,
 * reports or cancels the pending order and fires the one-shot result callback. The three static
 * fields are shared by all calls; each start resets the retry count and the pending order.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.jaltavel.baselibrary.bean.OrderResponds;
import com.jaltavel.baselibrary.bean.WxPayInfo;
import com.jaltavel.baselibrary.track.TrackAgent;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

import events.OrderReportEvent;

import event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;

public abstract class WxPayHelper {

    private static OrderResponds pendingOrder;
    private static ResultCallback resultCallback;
    /**
     * Counts order attempts since the last resetState; the save methods keep retrying while it is
     * at most 5.
     */
    private static int retryCount = 0;

    protected static void resetState() {
        retryCount = 0;
        pendingOrder = null;
    }

    /**
     * Example: with limit 3 and failCount 3 the order goes to RechargeHelper.startPay, and a limit
     * of -1 turns this switch off. On the native path the cached user id is sent as the first
     * saveOrder argument, vipId as the last, and 11 as the pay type.
     */
    protected static void startWxPay(Activity activity, int money, long vipId) {
        resetState();
        int failCount = RechargeHelper.getOrderCount();
        int limit = PayRetryHelper.getLastRetryCount();
        LogUtil.log("微信支付失败次数：" + failCount + " 失败多少次启用h5：" + limit);
        if (limit != -1 && failCount >= limit) {
            LogUtil.log("微信支付 h5");
            RechargeHelper.startPay(activity, money, vipId);
            return;
        }
        LogUtil.log("微信支付 原生");
        saveOrderWithRetry(activity, CacheData.INSTANCE.getMUserId(), money, 11, vipId);
    }

    /**
     * Like startWxPay, but the native path creates a gift order; toUserId is used only on the
     * RechargeHelper path.
     */
    protected static void startWxPayLegacy(Activity activity, int amount, long toUserId) {
        resetState();
        int failCount = RechargeHelper.getOrderCount();
        int limit = PayRetryHelper.getLastRetryCount();
        LogUtil.log("微信支付失败次数：" + failCount + " 失败多少次启用h5：" + limit);
        if (limit != -1 && failCount >= limit) {
            LogUtil.log("微信支付 h5");
            RechargeHelper.startPay(activity, amount, toUserId);
            return;
        }
        LogUtil.log("微信支付 原生");
        saveGiftOrderWithRetry(activity, CacheData.INSTANCE.getMUserId(), amount, 11);
    }


    /**
     * errCode 0 is success; every other code, including -1 and -2, raises the failure count that
     * the start methods compare against their limit.
     */
    public static void onPayResult(int errCode) {
        switch (errCode) {
            case 0:
                ErrorToast.showError("充值成功");
                break;
            case -1:
                RechargeHelper.incrementOrderCount();
                ErrorToast.showError("充值异常");
                break;
            case -2:
                RechargeHelper.incrementOrderCount();
                ErrorToast.showError("充值取消");
                break;
            default:
                RechargeHelper.incrementOrderCount();
                ErrorToast.showError("充值失败");
                break;
        }
        // On success the payment is reported and the callback gets 1; on failure the pending
        // order, if any, is cancelled. The callback is cleared either way, so it fires at most
        // once per set, while pendingOrder stays until the next start.
        if (errCode == 0) {
            reportRechargeIfNeeded();
            if (resultCallback != null) {
                resultCallback.onResult(1);
            }
        } else if (pendingOrder != null) {
            cancelOrderAndReport(String.valueOf(pendingOrder.getB()));
        }
        resultCallback = null;
        LogUtil.log("微信支付 回调：" + errCode);
    }

    protected static void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Turns text of the form {key=value, key=value} into a WxPayInfo: braces are stripped, the
     * rest is split on commas and each piece on '='. Example: "{partnerid=12, sign=ab}" becomes
     * {"partnerid":"12","sign":"ab"}. A piece with no '=' or with more than one is skipped, and
     * every value is stored as a string. Empty input or a Gson failure gives null.
     */
    private static WxPayInfo parseWxPayInfo(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        String cleaned = raw.replace("{", "").replace("}", "");
        String[] pairs = cleaned.split(",");
        JSONObject json = new JSONObject();
        if (pairs.length <= 0) return null;
        try {
            for (String pair : pairs) {
                String[] kv = pair.split("=");
                if (kv.length == 2) json.put(kv[0].trim(), kv[1].trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return new Gson().fromJson(json.toString(), WxPayInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each call counts one attempt, and a failure schedules the same call on the main handler
     * after 1000 ms. From a reset, failed attempts 1 to 5 retry, and the sixth failure (count 6)
     * shows the server message, so at most six requests are made.
     */
    private static void saveOrderWithRetry(Activity activity, long productId, int price, int payType, long userId) {
        retryCount++;
        ApiRequests.saveOrder(productId, price, payType, userId, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                if (retryCount > 5) {
                    ErrorToast.showError(msg);
                } else {
                    ActivityCache.mainHandler.postDelayed(() -> saveOrderWithRetry(activity, productId, price, payType, userId), 1000);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                // The order stored here is what onPayResult later reports or cancels; getE() is
                // cached in CacheData and read back by reportRechargeIfNeeded.
                pendingOrder = (OrderResponds) data;
                LogUtil.log("微信支付订单成功");
                boolean shouldUpload = pendingOrder.getE();
                CacheData.INSTANCE.setUploadRecharge(shouldUpload);
                LogUtil.log("是否进行付费上报：" + shouldUpload);
                LogUtil.log("是否进行付费上报：" + pendingOrder.toString());
                launchWxPay(activity, pendingOrder);
            }
        });
    }

    /**
     * Same retry and success handling as saveOrderWithRetry, for a gift order with no user id
     * argument.
     */
    private static void saveGiftOrderWithRetry(Activity activity, long productId, int price, int payType) {
        retryCount++;
        ApiRequests.saveGiftOrder(productId, price, payType, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                if (retryCount > 5) {
                    ErrorToast.showError(msg);
                } else {
                    ActivityCache.mainHandler.postDelayed(() -> saveGiftOrderWithRetry(activity, productId, price, payType), 1000);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                pendingOrder = (OrderResponds) data;
                LogUtil.log("微信支付 订单成功：");
                boolean shouldUpload = pendingOrder.getE();
                CacheData.INSTANCE.setUploadRecharge(shouldUpload);
                LogUtil.log("是否进行付费上报：" + shouldUpload);
                launchWxPay(activity, pendingOrder);
            }
        });
    }

    /**
     * If the getC() text cannot be parsed, the method returns without sending anything or showing
     * an error. appId comes from ChannelFeatures, the other fields from the parsed payload, and
     * packageValue is a fixed string.
     */
    private static void launchWxPay(Activity activity, OrderResponds resp) {
        WxPayInfo info = parseWxPayInfo(resp.getC().toString());
        if (info == null) return;
        LogUtil.log("微信支付 调起");
        PayReq request = new PayReq();
        request.appId = ChannelFeatures.getAppId();
        request.partnerId = info.getPartnerid();
        request.prepayId = info.getPrepayid();
        request.nonceStr = info.getNoncestr();
        request.timeStamp = info.getTimestamp();
        request.sign = info.getSign();
        request.packageValue = "Sign=WXPay";
        WeChatHelper.sendPayRequest(activity, request);
    }

    /**
     * When isToutiaoChannel is true, reporting depends on the flag cached from the order; on other
     * channels it always runs.
     */
    private static void reportRechargeIfNeeded() {
        if (ChannelFeatures.isToutiaoChannel()) {
            if (CacheData.INSTANCE.getUploadRecharge()) {
                reportPaymentTrack();
            }
        } else {
            reportPaymentTrack();
        }
    }

    /**
     * Reports nothing when no order is pending; otherwise it sends getA() as a string and the
     * getD() amount in CNY to TrackAgent, then posts PaySuccessEvent.
     */
    private static void reportPaymentTrack() {
        if (pendingOrder != null) {
            float amount = pendingOrder.getD();
            TrackAgent.setPayment(AppUtil.toString(pendingOrder.getA()), "weixinpay", "CNY", amount);
            EventBus.getDefault().post(new PaySuccessEvent());
        }
    }

    /**
     * OrderReportEvent is posted only after the cancel call succeeds; a failed cancel gets only
     * ApiCallback's default handling.
     */
    private static void cancelOrderAndReport(String orderNo) {
        ApiRequests.cancelOrder(orderNo, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                EventBus.getDefault().post(new OrderReportEvent(orderNo));
            }
        });
    }
}
