/*
 * Mutable record of eighteen values for one user entry, shaped for a multi-type list adapter
 * through MultiItemEntity. The full constructor takes all eighteen in declaration order, each
 * field has a plain getter and setter, and toString prints every one. getItemType returns a
 * constant, so every instance reports the same view type whatever its field values.
 */
package com.jaltavel.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class OnlineUserInfo implements MultiItemEntity {
    private long a;
    private String b;
    private String c;
    private int d;
    private int e;
    private int j;
    private boolean k;
    private int m;
    private String n;
    private String q;
    private String r;
    /**
     * s holds strings and t holds DynamicInfo entries; both stay null under the no-arg
     * constructor, and the setters store the list references without copying.
     */
    private List<String> s;
    private List<DynamicInfo> t;
    private int u;
    private String v;
    private boolean w;
    private boolean x;
    /**
     * Like k, w and x, a primitive boolean that is false until set.
     */
    private boolean accost;

    public OnlineUserInfo() {
    }

    /**
     * With five ints, six strings and four booleans in one positional list, an argument placed in
     * the wrong slot of the same type still compiles; follow the order a, b, c, d, e, j, k, m, n,
     * q, r, s, t, u, v, w, x, accost.
     */
    public OnlineUserInfo(long a, String b, String c, int d, int e, int j, boolean k, int m, String n, String q, String r, List<String> s, List<DynamicInfo> t, int u, String v, boolean w, boolean x, boolean accost) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.j = j;
        this.k = k;
        this.m = m;
        this.n = n;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.accost = accost;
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

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public int getJ() {
        return j;
    }

    public void setJ(int j) {
        this.j = j;
    }

    /**
     * The boolean getters use the get prefix, so bean-style tools see property k rather than isK.
     */
    public boolean getK() {
        return k;
    }

    public void setK(boolean k) {
        this.k = k;
    }

    public int getM() {
        return m;
    }

    public void setM(int m) {
        this.m = m;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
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

    public List<String> getS() {
        return s;
    }

    public void setS(List<String> s) {
        this.s = s;
    }

    public List<DynamicInfo> getT() {
        return t;
    }

    public void setT(List<DynamicInfo> t) {
        this.t = t;
    }

    public int getU() {
        return u;
    }

    public void setU(int u) {
        this.u = u;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public boolean getW() {
        return w;
    }

    public void setW(boolean w) {
        this.w = w;
    }

    public boolean getX() {
        return x;
    }

    public void setX(boolean x) {
        this.x = x;
    }

    public boolean getAccost() {
        return accost;
    }

    public void setAccost(boolean accost) {
        this.accost = accost;
    }

    @Override
    public String toString() {
        return "OnlineUserInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "j=" + j + ", " + "k=" + k + ", " + "m=" + m + ", " + "n=" + n + ", " + "q=" + q + ", " + "r=" + r + ", " + "s=" + s + ", " + "t=" + t + ", " + "u=" + u + ", " + "v=" + v + ", " + "w=" + w + ", " + "x=" + x + ", " + "accost=" + accost + ")";
    }
    /**
     * Returns 1 for every instance, so an adapter keyed on item type uses the layout registered
     * for type 1 for each of these rows; changing the number changes which layout they get.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
