/*
 * Mutable holder of three strings a, b and c, each null until set through the full constructor or
 * a setter, all printed by toString.
 */
package com.jaltavel.baselibrary.bean;

public class OssRespond {
    private String a;
    private String b;
    private String c;

    public OssRespond() {
    }

    public OssRespond(String a, String b, String c) {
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

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "OssRespond(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
