/*
 * Holds two longs set through the two-argument constructor or the setters; the no-argument
 * constructor leaves both at 0, and toString prints them in field order.
 */
package com.jaltavel.baselibrary.bean;

public class RequestUserInfo {
    private long a;
    private long b;

    public RequestUserInfo() {
    }

    public RequestUserInfo(long a, long b) {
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
        return "RequestUserInfo(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
