/*
 * Pairs an int a with a String b, which default to 0 and null, with getters, setters and toString.
 * ModifyUserInfoRes has exactly the same shape.
 */
package com.jaltavel.baselibrary.bean;

public class ModifyInfoRes {
    private int a;
    private String b;

    public ModifyInfoRes() {
    }

    public ModifyInfoRes(int a, String b) {
        this.a = a;
        this.b = b;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "ModifyInfoRes(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
