/*
 * Runs an Alipay purchase: it asks the server to save an order, retrying on failure, then hands
 * the returned order info to the Alipay SDK on a background thread and turns the result status
 * into a toast. A status of 9000 is treated as success, which may report the payment to tracking
 * and post a PaySuccessEvent, while any other status sends the order id back through cancelOrder.
 * The retry counter and the result callback are static and shared by every payment, so the
 * callback should be set before the result arrives, and each start method zeroes the counter.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jaltavel.baselibrary.bean.OrderResponds;
import com.jaltavel.baselibrary.track.TrackAgent;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.LogUtil;

import java.util.Map;

import events.OrderReportEvent;

import event.PaySuccessEvent;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.PayResult;

import callback.ResultCallback;

public abstract class PayHelper {

    /**
     * Counts order requests since the last reset; the retry handlers stop once it exceeds 5,
     * giving at most six attempts per payment.
     */
    private static int payRetryCount = 0;
    /**
     * Receives onResult(1) only for a 9000 status; handlePayResult clears it after any non-empty
     * result, without calling it for other statuses.
     */
    private static ResultCallback payCallback;

    /**
     * 上报支付状态
     */
    private static void postOrderStatus( String orderId) {
        // Runs for every non-9000 result; only a successful cancelOrder response posts
        // OrderReportEvent, and a failure is left to the base ApiCallback.
        ApiRequests.cancelOrder( orderId, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                org.greenrobot.eventbus.EventBus.getDefault().post(new OrderReportEvent(orderId));
            }
        });
    }

    private static void payWithAlipay(Activity activity, Object orderInfo, OrderResponds responds) {
        PayTask alipay = new PayTask(activity);
        String orderInfoStr = orderInfo.toString();
        // payV2 blocks until Alipay returns, which is why startAlipayPay calls this from a new
        // thread; the result handling below also runs on that thread.
        Map result = alipay.payV2(orderInfoStr, true);

        handlePayResult(result, responds);
    }

    private static void handlePayResult(Map result, OrderResponds responds) {
        // A null or empty result returns early, leaving payCallback set and posting no order
        // status.
        if (result == null || result.size() <= 0) {
            return;
        }

        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            onPaySuccess(responds);
            ErrorToast.showError("支付成功");
            if (payCallback != null) {
                payCallback.onResult(1);
                payCallback = null;
            }
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ErrorToast.showError("订单处理中");
        } else if (TextUtils.equals(resultStatus, "4000")) {
            ErrorToast.showError("支付失败");
        } else if (TextUtils.equals(resultStatus, "5000")) {
            ErrorToast.showError("请勿重复支付");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ErrorToast.showError("支付取消");
        } else if (TextUtils.equals(resultStatus, "6002")) {
            ErrorToast.showError("网络异常");
        } else if (TextUtils.equals(resultStatus, "6004")) {
            ErrorToast.showError("网络延迟，稍后查询");
        } else {
            ErrorToast.showError("支付异常");
        }

        // The order id sent here comes from getB(), while a successful payment reports getA() as
        // its order id.
        if (!TextUtils.equals(resultStatus, "9000") && responds != null) {
            postOrderStatus( String.valueOf(responds.getB()));
        }

        payCallback = null;
        LogUtil.info("支付宝订单状态：" + resultInfo + " code:" + resultStatus);
    }

    protected static void resetRetryCount() {
        payRetryCount = 0;
    }

    /**
     * Both start methods pass the cached user id and a count of 15; this one also sends productId
     * and goes through saveOrder.
     */
    protected static void startPayWithId(Activity activity, int channel, long productId) {
        resetRetryCount();
        long userId = CacheData.INSTANCE.getMUserId();
        requestPayOrder(activity, userId, channel, 15, productId);
    }

    protected static void startPayWithType(Activity activity, int channel) {
        resetRetryCount();
        long userId = CacheData.INSTANCE.getMUserId();
        requestPayOrderSimple(activity, userId, channel, 15);
    }

    protected static void setPayCallback(ResultCallback callback) {
        payCallback = callback;
    }

    private static void startAlipayPay(Activity activity, OrderResponds orderResponds) {
        Object orderInfo = orderResponds.getC();
        if (orderInfo == null) {
            return;
        }

        // The getE() flag is cached before paying so onPaySuccess can later decide whether this
        // recharge is reported on report channels.
        boolean uploadState = orderResponds.getE();
        CacheData.INSTANCE.setUploadRecharge(uploadState);
        LogUtil.info("是否进行付费上报：" + uploadState);

        new Thread(() -> payWithAlipay(activity, orderInfo, orderResponds)).start();
    }

    private static void requestPayOrder(Activity activity, long userId, int channel,
                                        int count, long productId) {
        payRetryCount++;
        ApiRequests.saveOrder( userId, channel, count, productId, null,
                new ApiCallback() {
                    @Override
                    public void onFail(String msg, int code, int errorCode) {
                        super.onFail(msg, code, errorCode);
                        // Retries run on the main handler one second apart with the same
                        // arguments, and each retry increments payRetryCount again, so the sixth
                        // failure shows the server message and stops.
                        if (payRetryCount > 5) {
                            ErrorToast.showError(msg);
                            return;
                        }
                        ActivityCache.mainHandler.postDelayed(
                                () -> requestPayOrder(activity, userId, channel, count, productId),
                                1000);
                    }

                    @Override
                    public void onSuccess(Object data, String msg, int code, int errorCode) {
                        super.onSuccess(data, msg, code, errorCode);
                        // A success passes the data, cast to OrderResponds, to startAlipayPay,
                        // which stops without paying if its getC() order info is null.
                        startAlipayPay(activity, (OrderResponds) data);
                    }
                });
    }

    private static void requestPayOrderSimple(Activity activity, long userId, int channel, int count) {
        payRetryCount++;
        ApiRequests.saveGiftOrder( userId, channel, count, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int errorCode) {
                super.onFail(msg, code, errorCode);
                // Same retry rule as requestPayOrder, but the final failure shows a fixed toast
                // instead of the server message.
                if (payRetryCount > 5) {
                    ErrorToast.showError("网络异常，请稍后重试！");
                    return;
                }
                ActivityCache.mainHandler.postDelayed(
                        () -> requestPayOrderSimple(activity, userId, channel, count),
                        1000);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int errorCode) {
                super.onSuccess(data, msg, code, errorCode);
                startAlipayPay(activity, (OrderResponds) data);
            }
        });
    }

    private static void reportPayment(OrderResponds responds) {
        if (responds != null) {
            // Reports the getA() order id as a string with the getD() amount, fixed as an alipay
            // payment in CNY.
            float payAmount = responds.getD();
            String orderId = AppUtil.toString(responds.getA());
            TrackAgent.setPayment(
                    orderId,
                    "alipay",
                    "CNY",
                    payAmount
            );
            org.greenrobot.eventbus.EventBus.getDefault().post(new PaySuccessEvent());
        }
    }

    private static void onPaySuccess(OrderResponds responds) {
        // On recharge-report channels the payment is reported only when the getE() flag cached at
        // order time was true; other channels always report it.
        if (ChannelFeatures.isRechargeReportChannel()) {
            if (CacheData.INSTANCE.getUploadRecharge()) {
                reportPayment(responds);
            }
        } else {
            reportPayment(responds);
        }
    }
    
}
