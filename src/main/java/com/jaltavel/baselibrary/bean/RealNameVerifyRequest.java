/*
 * Carries a long a and four strings b through e, set together by the five-argument constructor or
 * one by one through setters, with no checks on their contents.
 */
package com.jaltavel.baselibrary.bean;

public class RealNameVerifyRequest {
    private long a;
    private String b;
    private String c;
    private String d;
    private String e;

    public RealNameVerifyRequest() {
    }

    public RealNameVerifyRequest(long a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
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
        // Prints every field, including all four strings exactly as given, so whatever they hold
        // appears wherever this text is logged.
        return "RealNameVerifyRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
