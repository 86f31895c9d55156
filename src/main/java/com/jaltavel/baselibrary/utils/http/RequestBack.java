package com.jaltavel.baselibrary.utils.http;

/**
 * Result callback of RequestManagerNew. Both methods have empty bodies, so a caller overrides only
 * the outcome it cares about. {@code type} is the request type or index the caller handed to the
 * request (0 when it gave none); a failure caused by an exception carries code -1.
 */
public class RequestBack {

    public void onSuccess(Object data, String msg, int code, int type) {
    }

    public void onFail(String msg, int code, int type) {
    }
}
