/*
 * Holds one VIP banner: an int type, an icon string and an expiry time kept as text.
 */
package com.jaltavel.baselibrary.bean;

public class VipBanner {
    /**
     * type is a plain int; this class defines no values for it.
     */
    private int type;
    private String icon;
    /**
     * expireTime is stored as the string it was given; nothing here parses it or compares it as a
     * date.
     */
    private String expireTime;

    public VipBanner() {
    }

    public VipBanner(int type, String icon, String expireTime) {
        this.type = type;
        this.icon = icon;
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "VipBanner(" + "type=" + type + ", " + "icon=" + icon + ", " + "expireTime=" + expireTime + ")";
    }
}
