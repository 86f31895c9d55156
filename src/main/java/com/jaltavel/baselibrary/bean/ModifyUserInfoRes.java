/*
 * An int a and a String b with getters, setters and toString, matching ModifyInfoRes field for
 * field; a defaults to 0 and b to null.
 */
package com.jaltavel.baselibrary.bean;

public class ModifyUserInfoRes {
    private int a;
    private String b;

    public ModifyUserInfoRes() {
    }

    public ModifyUserInfoRes(int a, String b) {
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
        return "ModifyUserInfoRes(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
