package com.jaltavel.baselibrary.bean;

public class LoveNotPassRequest {
    private long a;
    private int b;

    public LoveNotPassRequest() {
    }

    public LoveNotPassRequest(long a, int b) {
        this.a = a;
        this.b = b;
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

    @Override
    public String toString() {
        return "LoveNotPassRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
