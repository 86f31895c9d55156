/*
 * Request of a long a and three Strings b, c and d, set in that order by the four-argument
 * constructor or individually through setters. The three Strings share a type, so swapping them
 * compiles without notice; a default instance holds 0 and three nulls.
 */
package com.jaltavel.baselibrary.bean;

public class StartAppReq {
    private long a;
    private String b;
    private String c;
    private String d;

    public StartAppReq() {
    }

    public StartAppReq(long a, String b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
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

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "StartAppReq(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
