/*
 * Carries two longs a and h, a string b and an int c; the no-argument constructor leaves the
 * numbers at zero and b null, and the full constructor sets all four in order.
 */
package com.jaltavel.baselibrary.bean;

public class PointUpload {
    private long a;
    private String b;
    private int c;
    private long h;

    public PointUpload() {
    }

    public PointUpload(long a, String b, int c, long h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.h = h;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public long getH() {
        return h;
    }

    public void setH(long h) {
        this.h = h;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with h last.
        return "PointUpload(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "h=" + h + ")";
    }
}
