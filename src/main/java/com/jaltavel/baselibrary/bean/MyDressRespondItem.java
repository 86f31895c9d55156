/*
 * One element of MyDressRespond's f list: three strings and an int, each with a plain getter and
 * setter.
 */
package com.jaltavel.baselibrary.bean;

public class MyDressRespondItem {
    private String a;
    private String b;
    private String c;
    /**
     * Primitive int, 0 by default when built with the no-arg constructor.
     */
    private int d;

    public MyDressRespondItem() {
    }

    public MyDressRespondItem(String a, String b, String c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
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

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    @Override
    public String toString() {
        // Also runs whenever MyDressRespond.toString prints its list, since the list prints each
        // element this way.
        return "MyDressRespondItem(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
