/*
 * Carries two primitive longs, a and b, and a boxed Long c.
 */
package com.jaltavel.baselibrary.bean;

public class RedDotRequest {
    private long a;
    private long b;
    /**
     * Because it is boxed, c can be null, unlike a and b; toString then prints c=null, and
     * unboxing getC into a long would throw NullPointerException.
     */
    private Long c;

    public RedDotRequest() {
    }

    public RedDotRequest(long a, long b, Long c) {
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

    public Long getC() {
        return c;
    }

    public void setC(Long c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "RedDotRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
