/*
 * Holds twenty fields with no logic beyond getters, setters and toString: one long, two ints and
 * seventeen Strings. Nothing is validated or defaulted, and each setter overwrites its field
 * exactly as given. Callers build one either with the no-arg constructor and setters or with the
 * all-arguments constructor.
 */
package com.jaltavel.baselibrary.bean;

public class LoginRequest {
    private long a;
    private int b;
    private String c;
    private String d;
    private String e;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;
    private String k;
    private String l;
    private String m;
    private String n;
    private int o;
    private String p;
    private String q;
    private String r;
    private String s;
    private String t;

    /**
     * Leaves a at 0L, b and o at 0 and all seventeen Strings null, so a caller that relies on
     * setters must set every field it needs before the object is used.
     */
    public LoginRequest() {
    }

    /**
     * Arguments are taken strictly in field order a through t, and seventeen of them are Strings.
     * Two swapped String arguments still compile and silently land in each other's fields, so
     * check positions against the field list when calling this.
     */
    public LoginRequest(long a, int b, String c, String d, String e, String f, String g, String h, String i, String j, String k, String l, String m, String n, int o, String p, String q, String r, String s, String t) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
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

    public String getG() {
        return g;
    }

    public void setG(String g) {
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

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order with its raw value, and null Strings show as the
        // text null. Whatever is placed in these fields appears verbatim wherever this string is
        // logged.
        return "LoginRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "k=" + k + ", " + "l=" + l + ", " + "m=" + m + ", " + "n=" + n + ", " + "o=" + o + ", " + "p=" + p + ", " + "q=" + q + ", " + "r=" + r + ", " + "s=" + s + ", " + "t=" + t + ")";
    }
}
