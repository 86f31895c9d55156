/*
 * Carries a long a, an int b and a string c for an image upload request, set through the
 * three-argument constructor or the setters. a and b read 0 and c reads null until set.
 */
package com.jaltavel.baselibrary.bean;

public class UploadPersonImage {
    private long a;
    private int b;
    private String c;

    public UploadPersonImage() {
    }

    public UploadPersonImage(long a, int b, String c) {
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

    public int getB() {
        return b;
    }

    public void setB(int b) {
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
        return "UploadPersonImage(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
