/*
 * Mutable three-field holder of a long and two strings, set together through the full constructor
 * or one at a time through setters, with toString listing every field.
 */
package com.jaltavel.baselibrary.bean;

public class MyDressEditRequest {
    private long a;
    private String b;
    private String c;

    /**
     * Leaves a at 0 and b and c at null until setters run.
     */
    public MyDressEditRequest() {
    }

    public MyDressEditRequest(long a, String b, String c) {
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
        return "MyDressEditRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
