/*
 * Gathers thirteen fields: a long a, ints b, width, height, j and l, strings c, d, e, f and k, and
 * two lists of Long, i and m. Callers fill them either in one call to the thirteen-argument
 * constructor or field by field through setters. Nothing checks the fields or links them to each
 * other, so any combination is accepted, including null lists.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class PublishDynamicRequest {
    private long a;
    private int b;
    private String c;
    private String d;
    private String e;
    private String f;
    private int width;
    private int height;
    private List<Long> i;
    private int j;
    private String k;
    private int l;
    private List<Long> m;

    public PublishDynamicRequest() {
    }

    /**
     * Argument order mirrors field order, so width and height sit between f and i; swapping two
     * int arguments here would still compile and store them in the wrong fields.
     */
    public PublishDynamicRequest(long a, int b, String c, String d, String e, String f, int width, int height, List<Long> i, int j, String k, int l, List<Long> m) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.width = width;
        this.height = height;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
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

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the same list instance stored by the constructor or setI, not a copy.
     */
    public List<Long> getI() {
        return i;
    }

    public void setI(List<Long> i) {
        this.i = i;
    }

    public int getJ() {
        return j;
    }

    public void setJ(int j) {
        this.j = j;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    public List<Long> getM() {
        return m;
    }

    public void setM(List<Long> m) {
        this.m = m;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order; null strings and lists print as null.
        return "PublishDynamicRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "width=" + width + ", " + "height=" + height + ", " + "i=" + i + ", " + "j=" + j + ", " + "k=" + k + ", " + "l=" + l + ", " + "m=" + m + ")";
    }
}
