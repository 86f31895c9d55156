/*
 * Holds the VIP and SVIP icons and expiry texts, together with the package list for each tier. The
 * four strings have getters and setters, but the two lists can only be read here.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class VipBean {
    private String vipIcon;
    private String vipExpireTime;
    private String sVipIcon;
    private String sVipExpireTime;

    public VipBean() {
    }

    public VipBean(String vipIcon, String vipExpireTime, String sVipIcon, String sVipExpireTime) {
        this.vipIcon = vipIcon;
        this.vipExpireTime = vipExpireTime;
        this.sVipIcon = sVipIcon;
        this.sVipExpireTime = sVipExpireTime;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getSVipIcon() {
        return sVipIcon;
    }

    public void setSVipIcon(String sVipIcon) {
        this.sVipIcon = sVipIcon;
    }

    public String getSVipExpireTime() {
        return sVipExpireTime;
    }

    public void setSVipExpireTime(String sVipExpireTime) {
        this.sVipExpireTime = sVipExpireTime;
    }

    /** The VIP and the SVIP packages on sale (VipActivity's two tabs). */
    private List<VipPriceInfo> vipPriceList;
    /**
     * Both list getters return the stored list itself, not a copy, so a caller's edits change this
     * bean. Either list is null if it was never filled.
     */
    private List<VipPriceInfo> sVipPriceList;

    public List<VipPriceInfo> getVipPriceList() {
        return vipPriceList;
    }

    public List<VipPriceInfo> getSVipPriceList() {
        return sVipPriceList;
    }

    @Override
    public String toString() {
        // Prints only the four strings and leaves out both price lists.
        return "VipBean(" + "vipIcon=" + vipIcon + ", " + "vipExpireTime=" + vipExpireTime + ", " + "sVipIcon=" + sVipIcon + ", " + "sVipExpireTime=" + sVipExpireTime + ")";
    }
}
