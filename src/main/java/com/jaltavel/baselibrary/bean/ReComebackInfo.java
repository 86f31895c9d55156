/*
 * Holds two strings a and b and a boolean c, all writable through setters or the three-argument
 * constructor.
 */
package com.jaltavel.baselibrary.bean;

public class ReComebackInfo {
    private String a;
    private String b;
    private boolean c;

    public ReComebackInfo() {
    }

    public ReComebackInfo(String a, String b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    /**
     * Uses a get prefix for the boolean; c is false unless set through the constructor or setC.
     */
    public boolean getC() {
        return c;
    }

    public void setC(boolean c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "ReComebackInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
