/*
 * Carries three longs, a, b and c, each 0 by default. The full constructor takes them in that
 * order, and because all three share a type, swapped arguments compile without complaint.
 */
package com.jaltavel.baselibrary.bean;

public class UserInfoRequest {
    private long a;
    private long b;
    private long c;

    public UserInfoRequest() {
    }

    public UserInfoRequest(long a, long b, long c) {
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

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "UserInfoRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
