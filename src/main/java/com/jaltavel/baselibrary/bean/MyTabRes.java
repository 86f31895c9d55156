/*
 * Mutable holder of two boolean flags and a string, each with a getter and setter.
 */
package com.jaltavel.baselibrary.bean;

public class MyTabRes {
    private boolean a;
    private boolean b;
    private String c;

    public MyTabRes() {
    }

    public MyTabRes(boolean a, boolean b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * These boolean getters use the get prefix rather than is, so bean-style tools name the
     * properties a and b.
     */
    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    public boolean getB() {
        return b;
    }

    public void setB(boolean b) {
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
        return "MyTabRes(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
