/*
 * Carries two longs a and b, an int c and two strings d and e, with a full constructor, a shorter
 * one and setters.
 */
package com.jaltavel.baselibrary.bean;

public class TrueWordRequest {
    private long a;
    private long b;
    private int c;
    private String d;
    private String e;

    public TrueWordRequest() {
    }

    public TrueWordRequest(long a, long b, int c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /**
     * Sets only a, b and c; d and e stay null until setD or setE is called, so callers that need
     * them have to set them afterwards.
     */
    public TrueWordRequest(long a, long b, int c) {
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

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return "TrueWordRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
