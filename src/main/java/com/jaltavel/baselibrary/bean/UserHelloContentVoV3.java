/*
 * Holds a, b, c, d and f: a String, an int, a String, a boolean and a String, in that order, with
 * plain accessors; the letters skip e. The boolean is read through getD rather than an is-prefixed
 * getter.
 */
package com.jaltavel.baselibrary.bean;

public class UserHelloContentVoV3 {
    private String a;
    private int b;
    private String c;
    private boolean d;
    private String f;

    public UserHelloContentVoV3() {
    }

    /**
     * a, c and f are all Strings, so swapping any of them compiles without error; keep the
     * declared order.
     */
    public UserHelloContentVoV3(String a, int b, String c, boolean d, String f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    @Override
    public String toString() {
        return "UserHelloContentVoV3(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "f=" + f + ")";
    }
}
