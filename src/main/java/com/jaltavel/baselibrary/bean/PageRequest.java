/*
 * Mutable holder of ints a and b plus long c; the order differs from PageRequest2, which puts its
 * long first.
 */
package com.jaltavel.baselibrary.bean;

public class PageRequest {
    private int a;
    private int b;
    private long c;

    public PageRequest() {
    }

    /**
     * Two int parameters in a row, so a and b can be swapped without a compile error.
     */
    public PageRequest(int a, int b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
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
        return "PageRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
