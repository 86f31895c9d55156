package com.jaltavel.baselibrary.bean;

/**
 * Server reply that carries only a result code and message: {"code":0,"msg":"..."}.
 */
public class RefreshHello {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "RefreshHello{code=" + code + ", msg='" + msg + "'}";
    }
}
