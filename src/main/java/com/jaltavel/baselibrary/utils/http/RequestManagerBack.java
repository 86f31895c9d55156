package com.jaltavel.baselibrary.utils.http;

import com.jaltavel.baselibrary.bean.HttpResult;
import com.jaltavel.baselibrary.utils.http.exception.ExceptionHandle;

import app.util.LogUtil;

/**
 * Hands a reply or a request error of {@link RequestManagerNew} to a {@link RequestBack}. Code 0
 * goes to onSuccess with the data; any other code goes to onFail with the server's message and
 * code; an exception goes to onFail with the text ExceptionHandle gives for it and code -1.
 * targetType (0 when not given) travels as the last callback argument. extra is the caller's own
 * object riding along with the request; RequestBack has no slot for it. A null requestBack is
 * skipped.
 */
public abstract class RequestManagerBack {

    public static void callback(HttpResult result, RequestBack requestBack, String tag, Throwable throwable, Object extra) {
        callback(result, requestBack, tag, throwable, extra, 0);
    }

    public static void callback(HttpResult result, RequestBack requestBack, String tag, Throwable throwable, Object extra, int targetType) {
        if (requestBack == null) {
            return;
        }
        if (result != null) {
            if (result.getCode() == 0) {
                requestBack.onSuccess(result.getData(), result.getMsg(), result.getCode(), targetType);
            } else {
                requestBack.onFail(result.getMsg(), result.getCode(), targetType);
            }
        } else if (throwable != null) {
            String msg = ExceptionHandle.handleException(throwable, -1);
            LogUtil.info(tag + "请求异常= " + msg);
            requestBack.onFail(msg, -1, targetType);
        }
    }
}
