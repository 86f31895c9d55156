/*
 * Pairs an int a with a String f; a default instance holds a = 0 and f = null, and toString prints
 * SettingInfo(a=0, f=null) for it.
 */
package com.jaltavel.baselibrary.bean;

public class SettingInfo {
    private int a;
    private String f;

    public SettingInfo() {
    }

    public SettingInfo(int a, String f) {
        this.a = a;
        this.f = f;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    @Override
    public String toString() {
        return "SettingInfo(" + "a=" + a + ", " + "f=" + f + ")";
    }
}
