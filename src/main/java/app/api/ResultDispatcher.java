package app.api;

import android.app.Activity;

import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.bean.HttpResult2;
import com.jaltavel.baselibrary.utils.http.exception.ExceptionHandle;

import app.util.LogUtil;

/**
 * Hands a server reply or a request error of {@link ApiRequests} to an {@link ApiCallback}.
 * Exactly one of result and throwable is non-null. Code 0 is success and goes to onSuccess with the
 * data; any other code goes to onFail with the server's message and code; an exception goes to
 * onFail with the text ExceptionHandle gives for it and code -1. The index (0 when not given)
 * travels as the last callback argument. extra is the caller's own object that rides along with a
 * request; ApiCallback has no slot for it, so it is not passed on. A null callback is skipped.
 */
public abstract class ResultDispatcher {

    public static void dispatch(HttpResult result, ApiCallback callback, String tag, Throwable throwable, Object extra) {
        dispatchWithIndex(result, callback, tag, throwable, extra, 0);
    }

    /**
     * Same as the HttpResult form, for requests that reply with HttpResult2.
     */
    public static void dispatch(HttpResult2 result, ApiCallback callback, String tag, Throwable throwable) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            deliver(callback, result.getData(), result.getMsg(), result.getCode(), 0);
        } else if (throwable != null) {
            fail(callback, tag, throwable, 0);
        }
    }

    public static void dispatchWithIndex(HttpResult result, ApiCallback callback, String tag, Throwable throwable, Object extra, int index) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            deliver(callback, result.getData(), result.getMsg(), result.getCode(), index);
        } else if (throwable != null) {
            fail(callback, tag, throwable, index);
        }
    }

    /**
     * The activity is the screen that made the request; once it is finishing the reply is dropped,
     * because its callback would work on a page that is going away.
     */
    public static void dispatchWithActivity(Activity activity, HttpResult result, ApiCallback callback, String tag, Throwable throwable, Object extra) {
        if (activity != null && activity.isFinishing()) {
            LogUtil.info(tag + "页面已关闭，不回调");
            return;
        }
        dispatch(result, callback, tag, throwable, extra);
    }

    private static void deliver(ApiCallback callback, Object data, String msg, int code, int index) {
        if (code == 0) {
            callback.onSuccess(data, msg, code, index);
        } else {
            callback.onFail(msg, code, index);
        }
    }

    private static void fail(ApiCallback callback, String tag, Throwable throwable, int index) {
        String msg = ExceptionHandle.handleException(throwable, -1);
        LogUtil.info(tag + "请求异常= " + msg);
        callback.onFail(msg, -1, index);
    }
}
