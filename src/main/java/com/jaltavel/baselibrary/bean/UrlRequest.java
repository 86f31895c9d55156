/*
 * Carries an int a and two strings b and c, set through the three-argument constructor or the
 * setters. a reads 0 and b and c read null until set, and toString prints them in field order.
 */
package com.jaltavel.baselibrary.bean;

public class UrlRequest {
    private int a;
    private String b;
    private String c;

    public UrlRequest() {
    }

    public UrlRequest(int a, String b, String c) {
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

    @Override
    public String toString() {
        return "UrlRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
