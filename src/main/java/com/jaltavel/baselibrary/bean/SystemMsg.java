package com.jaltavel.baselibrary.bean;

public class SystemMsg {
    private SystemMsgDataBody body;

    public SystemMsg() {
    }

    public SystemMsg(SystemMsgDataBody body) {
        this.body = body;
    }

    public SystemMsgDataBody getBody() {
        return body;
    }

    public void setBody(SystemMsgDataBody body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "SystemMsg(" + "body=" + body + ")";
    }
}
