package com.jaltavel.baselibrary.bean;

/**
 * Server reply of the endpoints whose result the request façade routes to the HttpResult2 handlers
 * (code/msg forwarded to a CallbackInt, data to a CallBackObj). Same wire shape as {@link HttpResult}:
 * {"code":0,"msg":"...","data":...}.
 */
public class HttpResult2<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult2{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
