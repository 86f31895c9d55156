/*
 * Request of two longs a and b, two Strings c and d, two ints e and f, and a String g, with a
 * getter and setter for each. Its fields match SendImMessageRequest through e, followed by an int
 * f and then the String g, and the seven-argument constructor takes them in declaration order.
 * Arguments of the same type, such as e and f, can be swapped without a compile error. A default
 * instance holds 0 or null throughout.
 */
package com.jaltavel.baselibrary.bean;

public class SendImMessageRequestYIDUN {
    private long a;
    private long b;
    private String c;
    private String d;
    private int e;
    private int f;
    private String g;

    public SendImMessageRequestYIDUN() {
    }

    public SendImMessageRequestYIDUN(long a, long b, String c, String d, int e, int f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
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

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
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
        return "SendImMessageRequestYIDUN(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ")";
    }
}
