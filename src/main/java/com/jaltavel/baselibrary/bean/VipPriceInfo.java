package com.jaltavel.baselibrary.bean;

public class VipPriceInfo {
    private int day;

    public VipPriceInfo() {
    }

    public VipPriceInfo(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return "VipPriceInfo(" + "day=" + day + ")";
    }
}
