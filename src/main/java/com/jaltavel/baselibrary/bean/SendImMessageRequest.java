/*
 * Request of two longs a and b, two Strings c and d, an int e and a String f, filled by the
 * six-argument constructor in that order or through setters. Because a and b share a type, as do
 * c, d and f, swapped arguments compile without notice. A default instance holds 0, 0, null, null,
 * 0 and null, and toString prints them in that order.
 */
package com.jaltavel.baselibrary.bean;

public class SendImMessageRequest {
    private long a;
    private long b;
    private String c;
    private String d;
    private int e;
    private String f;

    public SendImMessageRequest() {
    }

    public SendImMessageRequest(long a, long b, String c, String d, int e, String f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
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

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    @Override
    public String toString() {
        return "SendImMessageRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ")";
    }
}
