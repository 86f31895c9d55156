/*
 * Runs an in-browser order payment. startPay resets state and asks the server to save an order,
 * retrying failed requests. It then opens the returned pay URL and records its order id and
 * amount. When the app resumes, CallRouter.onResume calls checkPendingPay, which queries the order
 * state once per opened browser and reports the payment to TrackAgent only if the server says it
 * was paid. All state is static and shared by every caller.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jaltavel.baselibrary.bean.OrderResponds;
import com.jaltavel.baselibrary.bean.OrderStateRespond;
import com.jaltavel.baselibrary.track.TrackAgent;

import app.api.ApiCallback;

import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.LogUtil;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;

public abstract class RechargeHelper {

    /**
     * Set only after the browser intent starts without throwing; cleared by startPay and by
     * checkPendingPay.
     */
    private static boolean browserOpened = false;

    private static String orderId;
    private static float payAmount;

    /**
     * Changed and read only through the three order-count methods below.
     */
    private static int orderCount = 0;

    private static int retryCount = 0; // 支付重试次数

    public static void checkPendingPay() {
        LogUtil.log("请求h5支付 checkResult:" + browserOpened);
        if (!browserOpened) {
            return;
        }
        // Cleared before the query so that later resumes do not query the same order again.
        browserOpened = false;
        LogUtil.log("请求h5支付 checkResult:" + payAmount + " " + orderId);
        if (payAmount > 0 && !TextUtils.isEmpty(orderId)) {
            requestH5Pay(payAmount, orderId);
        }
    }

    public static void requestH5Pay(float amount, String orderId) {
        LogUtil.log("请求h5支付:" + amount + " orderId:" + orderId);
        if (!TextUtils.isEmpty(orderId)) {
            // A failed query is only logged, and a query that answers unpaid reports nothing.
            ApiRequests.requestOrderState(orderId, null, new ApiCallback() {
                @Override
                public void onFail(String msg, int code, int from) {
                    super.onFail(msg, code, from);
                    LogUtil.log("请求h5支付 订单支付异常：" + msg + " code:" + code);
                }

                @Override
                public void onSuccess(Object data, String msg, int code, int from) {
                    super.onSuccess(data, msg, code, from);
                    OrderStateRespond orderStateRespond = (OrderStateRespond) data;
                    LogUtil.log("请求h5支付 订单支付成功：" + orderStateRespond.toString());
                    if (orderStateRespond.getPaySuccess()) {
                        reportPayment(amount, orderId);
                    }
                }
            });
        }
    }

    protected static int getOrderCount() {
        return orderCount;
    }

    protected static void startPay(Activity activity, int goodsId, long position) {
        // Resets retries so each payment gets its own attempt budget. It also clears browserOpened
        // so an older order is not checked on resume before the new URL opens.
        retryCount = 0;
        browserOpened = false;
        requestPayStatus(activity, CacheData.INSTANCE.getMUserId(), goodsId, position);
    }

    protected static void resetOrderCount() {
        orderCount = 0;
    }

    protected static void incrementOrderCount() {
        orderCount++;
    }

    private static void openPayUrl(Activity activity, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            // startActivity throws when no app can handle the URL; the flag then stays false and
            // nothing is checked on resume.
            browserOpened = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("请求h5支付,starBrow");
        }
    }

    private static void handleOrderResponse(Activity activity, OrderResponds responds, int goodsId) {
        // A null pay URL stops before the upload flag is stored. A non-String URL stores the flag
        // but keeps the previous order id and amount.
        if (responds.getPayUrl() == null) {
            return;
        }
        boolean uploadRecharge = responds.getUploadRecharge();
        CacheData.INSTANCE.setUploadRecharge(uploadRecharge);
        LogUtil.log("是否进行付费上报：" + uploadRecharge);
        try {
            Object payUrl = responds.getPayUrl();
            if (payUrl instanceof String) {
                String url = payUrl.toString();
                payAmount = responds.getAmount();
                orderId = AppUtil.toString(responds.getOrderId());
                openPayUrl(activity, url);
                LogUtil.log("请求h5支付：");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("请求h5支付,异常：");
        }
    }

    private static void requestPayStatus(Activity activity, long mUserId, int goodsId, long position) {
        // Counts before sending, so onFail sees the attempts made so far. Failures retry after
        // 1000 ms, and the sixth failure (count 6 > 5) shows the error and stops, giving at most
        // six attempts.
        retryCount++;
        ApiRequests.saveOrder(mUserId, goodsId, 16, position, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int from) {
                super.onFail(msg, code, from);
                LogUtil.log("请求h5支付：失败：" + msg);
                if (retryCount > 5) {
                    ErrorToast.showError(msg);
                    return;
                }
                ActivityCache.mainHandler.postDelayed(() -> retry(activity, mUserId, goodsId, position), 1000);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int from) {
                super.onSuccess(data, msg, code, from);
                LogUtil.log("请求h5支付：成功：" + data.toString());
                handleOrderResponse(activity, (OrderResponds) data, goodsId);
            }

            private void retry(Activity ctx, long uid, int gid, long pos) {
                requestPayStatus(ctx, uid, gid, pos);
            }
        });
    }

    private static void reportPayment(float amount, String orderId) {
        // Reports with a fixed channel string and CNY currency.
        TrackAgent.setPayment(orderId, "weixinpay", "CNY", amount);
    }
}
