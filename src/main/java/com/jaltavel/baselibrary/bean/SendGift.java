/*
 * Request of a long a, a list of Strings b, a long c and an int d. The list is stored by
 * reference, so the constructor, setB and getB all share the caller's object. toString prints it
 * through the list's own toString, for example b=[x, y].
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SendGift {
    private long a;
    private List<String> b;
    private long c;
    private int d;

    public SendGift() {
    }

    public SendGift(long a, List<String> b, long c, int d) {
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

    public List<String> getB() {
        return b;
    }

    public void setB(List<String> b) {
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

    @Override
    public String toString() {
        return "SendGift(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
