/*
 * Holds six values, five Strings and the int c, each with a getter and setter. Every field is a
 * String or an int, so as a Serializable object an instance can be written whole through Java
 * object streams. The no-argument constructor leaves the Strings null and c at 0, and the
 * six-argument one sets all fields in declaration order.
 */
package com.jaltavel.baselibrary.bean;

import java.io.Serializable;

public class ReportDetail implements Serializable {
    private String b;
    private int c;
    private String d;
    private String e;
    private String f;
    private String g;

    public ReportDetail() {
    }

    public ReportDetail(String b, int c, String d, String e, String f, String g) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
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

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so a default instance prints ReportDetail(b=null,
        // c=0, d=null, e=null, f=null, g=null).
        return "ReportDetail(" + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ")";
    }
}
