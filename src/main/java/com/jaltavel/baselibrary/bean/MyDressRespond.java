/*
 * Mutable response holder with two strings, three ints and a list of MyDressRespondItem entries in
 * f. The full constructor assigns all six in declaration order, and toString prints them,
 * rendering f through the list's own toString.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class MyDressRespond {
    private String a;
    private String b;
    /**
     * c, d and e are primitive ints that default to 0, so an unset value cannot be told apart from
     * a real 0.
     */
    private int c;
    private int d;
    private int e;
    /**
     * Null under the no-arg constructor; the setter stores the given list reference, so later
     * changes to that list show through getF.
     */
    private List<MyDressRespondItem> f;

    public MyDressRespond() {
    }

    public MyDressRespond(String a, String b, int c, int d, int e, List<MyDressRespondItem> f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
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

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public List<MyDressRespondItem> getF() {
        return f;
    }

    public void setF(List<MyDressRespondItem> f) {
        this.f = f;
    }

    @Override
    public String toString() {
        return "MyDressRespond(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ")";
    }
}
