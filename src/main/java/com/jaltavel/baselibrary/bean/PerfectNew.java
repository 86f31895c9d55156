/*
 * Mutable holder of nine values: the same first six fields and types as Perfect, a through f,
 * followed by int g and strings h and i. It is a separate class, not a subclass, so a Perfect
 * cannot be passed where a PerfectNew is expected and values must be copied field by field.
 */
package com.jaltavel.baselibrary.bean;

public class PerfectNew {
    private long a;
    private String b;
    private String c;
    private int d;
    private String e;
    private String f;
    /**
     * Like d, a primitive int that is 0 under the no-arg constructor.
     */
    private int g;
    private String h;
    private String i;

    public PerfectNew() {
    }

    /**
     * Nine positional parameters, six of them strings; follow declaration order a to i, since a
     * string argument in the wrong slot still compiles.
     */
    public PerfectNew(long a, String b, String c, int d, String e, String f, int g, String h, String i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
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

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    @Override
    public String toString() {
        return "PerfectNew(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ")";
    }
}
