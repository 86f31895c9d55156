/*
 * Request of a long a, two Strings b and c, an int d, a long e and a boolean f, set all at once by
 * the six-argument constructor in that order or one by one through setters. Nothing is checked on
 * the way in: the Strings may be null and the numbers may hold any value. A default instance holds
 * 0, null, null, 0, 0 and false.
 */
package com.jaltavel.baselibrary.bean;

public class SendFamilyMessageRequest {
    private long a;
    private String b;
    private String c;
    private int d;
    private long e;
    private boolean f;

    public SendFamilyMessageRequest() {
    }

    public SendFamilyMessageRequest(long a, String b, String c, int d, long e, boolean f) {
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

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public long getE() {
        return e;
    }

    public void setE(long e) {
        this.e = e;
    }

    public boolean getF() {
        return f;
    }

    public void setF(boolean f) {
        this.f = f;
    }

    @Override
    public String toString() {
        return "SendFamilyMessageRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ")";
    }
}
