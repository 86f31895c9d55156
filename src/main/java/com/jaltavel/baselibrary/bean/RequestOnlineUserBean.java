/*
 * Request of a long, two ints, a list of Integers and a boolean, each with a getter and setter.
 * The list is kept as the same object the caller passed and returned uncopied, so later edits to
 * it change what the bean holds. After the no-argument constructor, d is null, e is false and the
 * numbers are 0.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class RequestOnlineUserBean {
    private long a;
    private int b;
    private int c;
    private List<Integer> d;
    private boolean e;

    public RequestOnlineUserBean() {
    }

    public RequestOnlineUserBean(long a, int b, int c, List<Integer> d, boolean e) {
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

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public List<Integer> getD() {
        return d;
    }

    public void setD(List<Integer> d) {
        this.d = d;
    }

    public boolean getE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return "RequestOnlineUserBean(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
