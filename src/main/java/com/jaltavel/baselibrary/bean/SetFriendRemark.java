/*
 * Request of two longs a and b and a String c. Since a and b share a type, swapping them in the
 * three-argument constructor still compiles; a default instance holds 0, 0 and null.
 */
package com.jaltavel.baselibrary.bean;

public class SetFriendRemark {
    private long a;
    private long b;
    private String c;

    public SetFriendRemark() {
    }

    public SetFriendRemark(long a, long b, String c) {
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

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "SetFriendRemark(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
