package com.jaltavel.baselibrary.bean;

public class QuickAccostUserManBean {
    private long a;
    /** Nickname, avatar and age of the recommended user, as the aide's page shows them. */
    private String b;
    private String c;
    private int d;

    public QuickAccostUserManBean() {
    }

    public QuickAccostUserManBean(long a) {
        this.a = a;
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

    public String getC() {
        return c;
    }

    public int getD() {
        return d;
    }

    @Override
    public String toString() {
        return "QuickAccostUserManBean(" + "a=" + a + ")";
    }
}
