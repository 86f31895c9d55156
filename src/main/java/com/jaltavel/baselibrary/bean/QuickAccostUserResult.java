/*
 * Holds a list of Long values c, an int d and a string list e; only c and d can be set, through
 * the constructor or setters.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class QuickAccostUserResult {
    private List<Long> c;
    private int d;
    /** The nicknames of the users in c, in the same order. */
    private List<String> e;

    public QuickAccostUserResult() {
    }

    public QuickAccostUserResult(List<Long> c, int d) {
        this.c = c;
        this.d = d;
    }

    public List<Long> getC() {
        return c;
    }

    public void setC(List<Long> c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    /**
     * e is assigned by none of the constructors or setters and is left out of toString.
     */
    public List<String> getE() {
        return e;
    }

    @Override
    public String toString() {
        return "QuickAccostUserResult(" + "c=" + c + ", " + "d=" + d + ")";
    }
}
