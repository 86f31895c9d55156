/*
 * Mutable holder of two longs and an int, the same shape as NoticeAuthRequest but a separate type.
 */
package com.jaltavel.baselibrary.bean;

public class OpenGuardRequest {
    private long a;
    private long b;
    private int c;

    public OpenGuardRequest() {
    }

    /**
     * a and b are both long, so passing them in the wrong order compiles; only c is an int.
     */
    public OpenGuardRequest(long a, long b, int c) {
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

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "OpenGuardRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
