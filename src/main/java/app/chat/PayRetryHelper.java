/*
 * Fetches recharge info for the cached user and retries failed requests every second until the
 * counter passes five, then reports null. Counters are static and shared by every caller. A
 * success hands the response to the callback and keeps its getE() value for getLastRetryCount.
 */
package app.chat;

import com.jaltavel.baselibrary.bean.RechargeInfo;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.LogUtil;

import zyxd.ycm.live.data.CacheData;

/**
 * 支付重试辅助类，统一处理支付接口的重试逻辑
 */
public abstract class PayRetryHelper {
    private static int retryCount = 0;
    /**
     * Stays -1 until a request succeeds.
     */
    private static int lastRetryCount = -1;

    public static void start(CallBackObj callBackObj, int dropFrom) {
        lastRetryCount = -1;
        retryCount = 0;
        requestPay(callBackObj, CacheData.INSTANCE.getMUserId(), dropFrom);
    }

    public static int getLastRetryCount() {
        return lastRetryCount;
    }

    public static void forceRetryLimit() {
        // Raising the counter past 5 makes the next failure end the retries and report null.
        retryCount = 10;
    }

    private static void requestPay(CallBackObj callBackObj, long myUserId, int dropFrom) {
        retryCount++;
        ApiRequests.fetchRechargeInfo(myUserId, null, dropFrom, new ApiCallback() {
            @Override
            public void onFail(String err, int code, int reqId) {
                super.onFail(err, code, reqId);
                // The counter goes up before each request, so attempts 1 to 5 retry after a
                // failure and a sixth failure delivers null: at most six requests per start.
                if (retryCount > 5) {
                    if (callBackObj != null) {
                        callBackObj.onBack(null);
                    }
                    return;
                }
                ActivityCache.mainHandler.postDelayed(() -> retry(callBackObj, myUserId, dropFrom), 1000L);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int reqId) {
                super.onSuccess(data, msg, code, reqId);
                RechargeInfo info = (RechargeInfo) data;
                LogUtil.info("微信支付 重试次数：" + info.getE());
                lastRetryCount = info.getE();
                if (callBackObj != null) {
                    callBackObj.onBack(data);
                }
            }
        });
    }

    private static void retry(CallBackObj callBackObj, long myUserId, int dropFrom) {
        requestPay(callBackObj, myUserId, dropFrom);
    }
}
