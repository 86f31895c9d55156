/*
 * Mutable holder of an int a and three strings b, e and f; there are no fields c or d.
 */
package com.jaltavel.baselibrary.bean;

public class PaiResult {
    private int a;
    private String b;
    private String e;
    private String f;

    public PaiResult() {
    }

    /**
     * The constructor takes a, b, e, f in that order; the three string parameters can be swapped
     * without a compile error.
     */
    public PaiResult(int a, String b, String e, String f) {
        this.a = a;
        this.b = b;
        this.e = e;
        this.f = f;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order.
        return "PaiResult(" + "a=" + a + ", " + "b=" + b + ", " + "e=" + e + ", " + "f=" + f + ")";
    }
}
