package com.jaltavel.baselibrary.bean;

/**
 * Switch config pushed to the dynamic page: i = whether the energy (pet) tab is shown.
 * Answer of switchConfig (功能入口开关配置), kept by HomeInit: a love-story section, b topic entrance,
 * c quick-hello icon, d online-notify entry, e floating-window guide, f video tab (letters are a guess).
 */
public class SwitchConfigRes {
    private boolean a;
    private boolean b;
    private boolean c;
    private boolean d;
    private boolean e;
    private boolean f;
    private boolean i;

    public SwitchConfigRes() {
    }

    public SwitchConfigRes(boolean i) {
        this.i = i;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    public boolean getB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public boolean getC() {
        return c;
    }

    public void setC(boolean c) {
        this.c = c;
    }

    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

    public boolean getE() {
        return e;
    }

    public void setE(boolean e) {
        this.e = e;
    }

    public boolean getF() {
        return f;
    }

    public void setF(boolean f) {
        this.f = f;
    }

    public boolean getI() {
        return i;
    }

    public void setI(boolean i) {
        this.i = i;
    }

    @Override
    public String toString() {
        return "SwitchConfigRes(" + "a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", f=" + f + ", i=" + i + ")";
    }
}
