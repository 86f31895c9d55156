package com.jaltavel.baselibrary.utils.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.util.LogUtil;
import retrofit2.HttpException;

/**
 * Turns a request failure into the text shown to the user. code is the HTTP status when there is
 * one (-1 otherwise) and is only logged.
 */
public abstract class ExceptionHandle {

    public static String handleException(Throwable e, int code) {
        String msg;
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请检查您的网络状态，稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接异常，请检查您的网络状态，稍后重试";
        } else if (e instanceof HttpException) {
            msg = "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析异常";
        } else {
            msg = "请求失败，请稍后重试";
        }
        LogUtil.info("请求异常 code=" + code + " " + e + " -> " + msg);
        return msg;
    }
}
