/*
 * Holds a long l, an int n and a String o, set by the three-argument constructor or by the
 * setters; by default l and n are 0 and o is null.
 */
package com.jaltavel.baselibrary.bean;

public class RoomConfig {
    private long l;
    private int n;
    private String o;

    public RoomConfig() {
    }

    public RoomConfig(long l, int n, String o) {
        this.l = l;
        this.n = n;
        this.o = o;
    }

    public long getL() {
        return l;
    }

    public void setL(long l) {
        this.l = l;
    }

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    @Override
    public String toString() {
        return "RoomConfig(" + "l=" + l + ", " + "n=" + n + ", " + "o=" + o + ")";
    }
}
