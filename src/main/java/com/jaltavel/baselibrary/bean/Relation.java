/*
 * Pairs a long h with a boolean k; the no-argument constructor leaves h at zero and k false, and
 * getK uses a get prefix.
 */
package com.jaltavel.baselibrary.bean;

public class Relation {
    private long h;
    private boolean k;

    public Relation() {
    }

    public Relation(long h, boolean k) {
        this.h = h;
        this.k = k;
    }

    public long getH() {
        return h;
    }

    public void setH(long h) {
        this.h = h;
    }

    public boolean getK() {
        return k;
    }

    public void setK(boolean k) {
        this.k = k;
    }

    @Override
    public String toString() {
        return "Relation(" + "h=" + h + ", " + "k=" + k + ")";
    }
}
