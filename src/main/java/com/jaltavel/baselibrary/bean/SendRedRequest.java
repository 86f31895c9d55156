/*
 * Request of two longs a and b, two ints c and d and a String e, each with a getter and setter,
 * and the five-argument constructor takes them in declaration order. Neighbours of the same type,
 * such as c and d, can be swapped without a compile error. The default constructor leaves the
 * numbers at 0 and e null.
 */
package com.jaltavel.baselibrary.bean;

public class SendRedRequest {
    private long a;
    private long b;
    private int c;
    private int d;
    private String e;

    public SendRedRequest() {
    }

    public SendRedRequest(long a, long b, int c, int d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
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

    @Override
    public String toString() {
        return "SendRedRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
