/*
 * Request of two longs a and b and a list of Longs c. The list is stored and returned as the same
 * object the caller passed, and a default instance has a and b at 0 and c null.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SendInviteRequest {
    private long a;
    private long b;
    private List<Long> c;

    public SendInviteRequest() {
    }

    public SendInviteRequest(long a, long b, List<Long> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }

    public List<Long> getC() {
        return c;
    }

    public void setC(List<Long> c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "SendInviteRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
