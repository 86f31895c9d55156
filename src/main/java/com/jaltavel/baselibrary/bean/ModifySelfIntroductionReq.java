/*
 * Holds a long a, two Strings b and c, and a boolean d, with plain getters, setters and toString.
 */
package com.jaltavel.baselibrary.bean;

public class ModifySelfIntroductionReq {
    private long a;
    private String b;
    private String c;
    private boolean d;

    public ModifySelfIntroductionReq() {
    }

    /**
     * Arguments follow field order. Since b and c are both Strings, swapping them compiles
     * unnoticed, and d is false unless passed in or set.
     */
    public ModifySelfIntroductionReq(long a, String b, String c, boolean d) {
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

    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "ModifySelfIntroductionReq(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
