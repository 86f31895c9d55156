/*
 * Holds a long, a list of Longs, three Strings, an int and a boolean, each with a getter and
 * setter, and the seven-argument constructor sets them in declaration order. The list b is stored
 * and returned as the caller's own object, not a copy. A default instance has a and e at 0, f
 * false, and b, c, d and g null.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SendChatUpHttpResultV2 {
    private long a;
    private List<Long> b;
    private String c;
    private String d;
    private int e;
    private boolean f;
    private String g;

    public SendChatUpHttpResultV2() {
    }

    public SendChatUpHttpResultV2(long a, List<Long> b, String c, String d, int e, boolean f, String g) {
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

    public List<Long> getB() {
        return b;
    }

    public void setB(List<Long> b) {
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

    public boolean getF() {
        return f;
    }

    public void setF(boolean f) {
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
        // A list field prints through the list's own toString, so a list holding 1 and 2 shows as
        // b=[1, 2].
        return "SendChatUpHttpResultV2(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ")";
    }
}
