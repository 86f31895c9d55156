package com.jaltavel.baselibrary.bean;

/** Request of the chat page info: {@code a} is my user id, {@code b} the peer's. */
public class QuickTipsRequest {
    private long a;
    private long b;

    public QuickTipsRequest() {
    }

    public QuickTipsRequest(long a, long b) {
        this.a = a;
        this.b = b;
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

    @Override
    public String toString() {
        return "QuickTipsRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
