/*
 * A data holder of twenty-seven fields, the letters a through z plus target: one long, five ints
 * and twenty-one Strings. Every field has a plain getter and setter with no validation, and
 * toString prints them all in declaration order. No field depends on another, so a caller can fill
 * any subset; unset Strings stay null and unset numbers stay 0.
 */
package com.jaltavel.baselibrary.bean;

public class ModifyUserInfo {
    private long a;
    private String b;
    private String c;
    /**
     * d is the first of five int fields, along with h, i, r and t. All default to 0, so code
     * reading them cannot tell an unset value from an explicit 0.
     */
    private int d;
    private String e;
    private String f;
    private String g;
    private int h;
    private int i;
    private String j;
    private String k;
    private String l;
    private String m;
    private String n;
    private String o;
    private String p;
    private String q;
    private int r;
    private String s;
    private int t;
    private String u;
    private String v;
    private String w;
    private String x;
    private String y;
    private String z;
    /**
     * target is the only field with a word for a name. Like the rest, it is a plain String with no
     * check on its content.
     */
    private String target;

    /**
     * Leaves all twenty-seven fields at their defaults. Building with this and setters avoids
     * positional mistakes and lets a caller set only the fields it needs.
     */
    public ModifyUserInfo() {
    }

    /**
     * Takes twenty-seven arguments in field order, a to z and then target. The ints sit at
     * positions 4, 8, 9, 18 and 20, so an int and a String cannot be swapped without an error. Two
     * adjacent Strings, such as j and k at positions 10 and 11, can be swapped and still compile.
     */
    public ModifyUserInfo(long a, String b, String c, int d, String e, String f, String g, int h, int i, String j, String k, String l, String m, String n, String o, String p, String q, int r, String s, int t, String u, String v, String w, String x, String y, String z, String target) {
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
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.target = target;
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

    public int getD() {
        return d;
    }

    public void setD(int d) {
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

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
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

    public String getO() {
        return o;
    }

    public void setO(String o) {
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

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getZ() {
        return z;
    }

    public void setZ(String z) {
        this.z = z;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        // Prints each field as name=value and nulls as the text null, so a fully unset instance
        // prints a=0, b=null and so on through target=null.
        return "ModifyUserInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "k=" + k + ", " + "l=" + l + ", " + "m=" + m + ", " + "n=" + n + ", " + "o=" + o + ", " + "p=" + p + ", " + "q=" + q + ", " + "r=" + r + ", " + "s=" + s + ", " + "t=" + t + ", " + "u=" + u + ", " + "v=" + v + ", " + "w=" + w + ", " + "x=" + x + ", " + "y=" + y + ", " + "z=" + z + ", " + "target=" + target + ")";
    }
}
