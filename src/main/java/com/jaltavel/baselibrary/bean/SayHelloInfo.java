/*
 * Carries a long a and nine Integer values b through j, each with a getter and setter. The nine
 * values are boxed, so any of them can be null: the no-argument constructor leaves all nine null
 * and a at 0, and the nine-argument constructor leaves j null. toString prints null fields as the
 * word null.
 */
package com.jaltavel.baselibrary.bean;

public class SayHelloInfo {
    private long a;
    /**
     * These are Integer rather than int, so a getter here can return null, and assigning that
     * result to an int unboxes it and throws NullPointerException.
     */
    private Integer b;
    private Integer c;
    private Integer d;
    private Integer e;
    private Integer f;
    private Integer g;
    private Integer h;
    private Integer i;
    private Integer j;

    public SayHelloInfo() {
    }

    public SayHelloInfo(long a, Integer b, Integer c, Integer d, Integer e, Integer f, Integer g, Integer h, Integer i, Integer j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    /**
     * Same as the ten-argument constructor but without j, which stays null: new SayHelloInfo(7L,
     * 1, 2, 3, 4, 5, 6, 7, 8, 9) gives getI() == 9 and getJ() == null.
     */
    public SayHelloInfo(long a, Integer b, Integer c, Integer d, Integer e, Integer f, Integer g, Integer h, Integer i) {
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

    public Integer getB() {
        return b;
    }

    public void setB(Integer b) {
        this.b = b;
    }

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public Integer getD() {
        return d;
    }

    public void setD(Integer d) {
        this.d = d;
    }

    public Integer getE() {
        return e;
    }

    public void setE(Integer e) {
        this.e = e;
    }

    public Integer getF() {
        return f;
    }

    public void setF(Integer f) {
        this.f = f;
    }

    public Integer getG() {
        return g;
    }

    public void setG(Integer g) {
        this.g = g;
    }

    public Integer getH() {
        return h;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    public Integer getI() {
        return i;
    }

    public void setI(Integer i) {
        this.i = i;
    }

    public Integer getJ() {
        return j;
    }

    public void setJ(Integer j) {
        this.j = j;
    }

    @Override
    public String toString() {
        return "SayHelloInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ")";
    }
}
