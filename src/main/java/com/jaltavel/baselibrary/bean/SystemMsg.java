/*
 * Wraps one system message as a type string plus a SystemMsgDataBody that holds the message
 * details. It has plain getters and setters, and toString prints the body only.
 */
package com.jaltavel.baselibrary.bean;

public class SystemMsg {
    private SystemMsgDataBody body;
    /** Kind of the system message, e.g. "SystemNotice". */
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SystemMsg(" + "body=" + body + ")";
    }
}
