/*
 * Mutable holder of four values: longs a and d around ints b and c.
 */
package com.jaltavel.baselibrary.bean;

public class OrderRequest {
    private long a;
    private int b;
    private int c;
    private long d;

    public OrderRequest() {
    }

    /**
     * Parameters follow declaration order a, b, c, d; a and d are both long and b and c both int,
     * so a swapped pair still compiles.
     */
    public OrderRequest(long a, int b, int c, long d) {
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

    public int getB() {
        return b;
    }

    public void setB(int b) {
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
        return "OrderRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
