package com.jaltavel.baselibrary.bean;

public class QuickAccostUserManBean {
    private long a;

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

    @Override
    public String toString() {
        return "QuickAccostUserManBean(" + "a=" + a + ")";
    }
}
