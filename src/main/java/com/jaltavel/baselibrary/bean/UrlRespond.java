/*
 * Holds the answer to a url request in ten short-named fields: the ints a and g and the strings b,
 * d, e, f, h, i, j and k. Each field has a getter and a setter, and the ten-argument constructor
 * takes the values in field order.
 */
package com.jaltavel.baselibrary.bean;

public class UrlRespond {
    private int a;
    private String b;
    private String d;
    private String e;
    private String f;
    /**
     * a and g are primitive ints and read 0 until set; the eight strings read null.
     */
    private int g;
    private String h;
    private String i;
    private String j;
    private String k;

    public UrlRespond() {
    }

    /**
     * The parameter list runs a, b, d, e, f, g, h, i, j, k, so the sixth argument is the int g and
     * each argument goes to the field of the same name.
     */
    public UrlRespond(int a, String b, String d, String e, String f, int g, String h, String i, String j, String k) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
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

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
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

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each as name=value.
        return "UrlRespond(" + "a=" + a + ", " + "b=" + b + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "k=" + k + ")";
    }
}
