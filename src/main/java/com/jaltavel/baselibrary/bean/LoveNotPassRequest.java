/*
 * Holds two longs, a then b, shaped like LongLongRequest: no checks, both 0 after the no-arg
 * constructor, and positional arguments in the two-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class LoveNotPassRequest {
    private long a;
    private long b;

    public LoveNotPassRequest() {
    }

    public LoveNotPassRequest(long a, long b) {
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
        return "LoveNotPassRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
