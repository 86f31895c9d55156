/*
 * Wraps the single String uuId, which is null after the no-argument constructor and then prints as
 * SendRedResponse(uuId=null).
 */
package com.jaltavel.baselibrary.bean;

public class SendRedResponse {
    private String uuId;

    public SendRedResponse() {
    }

    public SendRedResponse(String uuId) {
        this.uuId = uuId;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    @Override
    public String toString() {
        return "SendRedResponse(" + "uuId=" + uuId + ")";
    }
}
