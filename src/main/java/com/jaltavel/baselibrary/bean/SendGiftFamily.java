/*
 * Request of three longs a, b and c, an int d and a list of Longs e, each with a getter and
 * setter. The five-argument constructor takes them in that order, and because a, b and c are all
 * long, mixing them up compiles without error. The list e is kept as the caller's object, not
 * copied.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SendGiftFamily {
    private long a;
    private long b;
    private long c;
    private int d;
    private List<Long> e;

    public SendGiftFamily() {
    }

    public SendGiftFamily(long a, long b, long c, int d, List<Long> e) {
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

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public List<Long> getE() {
        return e;
    }

    public void setE(List<Long> e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return "SendGiftFamily(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
