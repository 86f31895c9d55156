/*
 * Holds two longs a and b and a list of strings c. The constructor and setC keep the list by
 * reference, and getC returns that same instance, so an edit made by one holder is seen by all.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class RedIdList {
    private long a;
    private long b;
    private List<String> c;

    public RedIdList() {
    }

    public RedIdList(long a, long b, List<String> c) {
        this.a = a;
        this.b = b;
        this.c = c;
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

    public List<String> getC() {
        return c;
    }

    public void setC(List<String> c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "RedIdList(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
