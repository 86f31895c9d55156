/*
 * Carries a long and an int, both 0 after the no-argument constructor; for a=5 and b=2, toString
 * gives RequestDataOne(a=5, b=2).
 */
package com.jaltavel.baselibrary.bean;

public class RequestDataOne {
    private long a;
    private int b;

    public RequestDataOne() {
    }

    public RequestDataOne(long a, int b) {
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
        return "RequestDataOne(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
