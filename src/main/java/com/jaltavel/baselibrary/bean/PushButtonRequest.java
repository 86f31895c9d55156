/*
 * Pairs a long a with an int b; both default to zero under the no-argument constructor, and
 * toString prints them as PushButtonRequest(a=..., b=...).
 */
package com.jaltavel.baselibrary.bean;

public class PushButtonRequest {
    private long a;
    private int b;

    public PushButtonRequest() {
    }

    public PushButtonRequest(long a, int b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "PushButtonRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
