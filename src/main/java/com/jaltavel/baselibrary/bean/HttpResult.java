package com.jaltavel.baselibrary.bean;

/**
 * Reply of the app server for every ApiServiceNew / MainApi endpoint: {"code":0,"msg":"...","data":...}.
 * Code 0 is success; data is the endpoint's payload, typed by the endpoint's declaration.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    /** The server's sub-code of a reply (SettingUtil: 5 = balance too low; group send: 27 = keep locally), 0 when absent. */
    private int msgCode;
    /** A notice the server attaches to a reply (e.g. "no income from this call" after hanging up), may be absent. */
    private String tipsMsg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public String getTipsMsg() {
        return tipsMsg;
    }

    public T getData() {
        return data;
    }

    /** Code 0: the request succeeded. */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
