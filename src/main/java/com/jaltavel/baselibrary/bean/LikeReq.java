/*
 * Mutable holder of three longs and an int, with getters and setters.
 */
package com.jaltavel.baselibrary.bean;

public class LikeReq {
    private long a;
    private long b;
    private int c;
    private long d;

    /**
     * All four fields start at zero.
     */
    public LikeReq() {
    }

    /**
     * Arguments follow field order; a, b and d are all long, so swapping them still compiles.
     */
    public LikeReq(long a, long b, int c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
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

    public long getD() {
        return d;
    }

    public void setD(long d) {
        this.d = d;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order.
        return "LikeReq(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
