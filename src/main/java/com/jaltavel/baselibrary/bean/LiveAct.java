/*
 * Mutable holder of sixteen fields with a getter and a setter for each, plus a static nested
 * SilkBag type that exposes only getters. Two fields are objects, a J1 and a SilkBag, and toString
 * prints them through their own toString methods.
 */
package com.jaltavel.baselibrary.bean;

public class LiveAct {
    private String c;
    private long e;
    private int g;
    private int h;
    private int i;
    private int k;
    private String l;
    private long m;
    private int n;
    /**
     * Nested object that is null unless set, so callers check it before reading its fields.
     */
    private J1 q;
    /**
     * A SilkBag that is null unless set through the constructor or setR.
     */
    private SilkBag r;
    private boolean t;
    /**
     * The only long field with a spelled-out name.
     */
    private long timeout;
    private String u;
    private boolean u1;
    private String v;

    /**
     * Leaves numbers at zero, booleans false and references, q and r included, null.
     */
    public LiveAct() {
    }

    /**
     * Assigns every field from its argument in declaration order; neighbouring int and long
     * parameters share types, so a misplaced argument compiles without error.
     */
    public LiveAct(String c, long e, int g, int h, int i, int k, String l, long m, int n, J1 q, SilkBag r, boolean t, long timeout, String u, boolean u1, String v) {
        this.c = c;
        this.e = e;
        this.g = g;
        this.h = h;
        this.i = i;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.q = q;
        this.r = r;
        this.t = t;
        this.timeout = timeout;
        this.u = u;
        this.u1 = u1;
        this.v = v;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public long getE() {
        return e;
    }

    public void setE(long e) {
        this.e = e;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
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

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public long getM() {
        return m;
    }

    public void setM(long m) {
        this.m = m;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public J1 getQ() {
        return q;
    }

    public void setQ(J1 q) {
        this.q = q;
    }

    public SilkBag getR() {
        return r;
    }

    public void setR(SilkBag r) {
        this.r = r;
    }

    /**
     * The boolean getters are named getT and getU1 rather than isT or isU1.
     */
    public boolean getT() {
        return t;
    }

    public void setT(boolean t) {
        this.t = t;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public boolean getU1() {
        return u1;
    }

    public void setU1(boolean u1) {
        this.u1 = u1;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    /** Silk-bag hint carried by a send result; component1() is its on/off flag. */
    public static class SilkBag {
            /**
             * Nothing in SilkBag assigns its private fields, so they hold false, null, 0 and 0
             * unless set by reflection.
             */
            private boolean a;
            private String b;
            private int c;
            private int d;
    
            public boolean component1() {
                return a;
            }
    
            /**
             * Returns the same field as component1.
             */
            public boolean getA() {
                return a;
            }
    
            public String getB() {
                return b;
            }
    
            public int getC() {
                return c;
            }
    
            public int getD() {
                return d;
            }
    
            @Override
            public String toString() {
                return "SilkBag(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ")";
            }
        }
    /**
     * Builds the text from all sixteen fields; q and r print through J1's data-class toString and
     * SilkBag's own toString, or as null.
     */
    @Override
    public String toString() {
        return "LiveAct(" + "c=" + c + ", " + "e=" + e + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "k=" + k + ", " + "l=" + l + ", " + "m=" + m + ", " + "n=" + n + ", " + "q=" + q + ", " + "r=" + r + ", " + "t=" + t + ", " + "timeout=" + timeout + ", " + "u=" + u + ", " + "u1=" + u1 + ", " + "v=" + v + ")";
    }
}
