package com.jaltavel.baselibrary.bean;

/**
 * Switch config pushed to the dynamic page: i = whether the energy (pet) tab is shown.
 */
public class SwitchConfigRes {
    private boolean i;

    public SwitchConfigRes() {
    }

    public SwitchConfigRes(boolean i) {
        this.i = i;
    }

    public boolean getI() {
        return i;
    }

    public void setI(boolean i) {
        this.i = i;
    }

    @Override
    public String toString() {
        return "SwitchConfigRes(" + "i=" + i + ")";
    }
}
