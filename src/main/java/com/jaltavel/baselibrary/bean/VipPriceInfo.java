/*
 * Describes one VIP price option: a day count, a goods id, and price, tag and discount texts. Only
 * day has a setter; the other four are read-only here.
 */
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

    /** Goods id ordered for this price, the price, the discounted-price tag and the discount text. */
    private int id;
    /**
     * price is kept as text, so any arithmetic on it needs parsing first.
     */
    private String price;
    private String payPriceInfo;
    private String preferential;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPayPriceInfo() {
        return payPriceInfo;
    }

    public String getPreferential() {
        return preferential;
    }

    @Override
    public String toString() {
        // Shows only day, so two options with the same day count print identically.
        return "VipPriceInfo(" + "day=" + day + ")";
    }
}
