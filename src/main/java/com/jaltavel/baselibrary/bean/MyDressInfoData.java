/*
 * Mutable six-field record for a dress-up item: a name, a selected flag, an int userStatus, a
 * getMode string, a long expireTimestamp and an icon string. Every field has a plain getter and
 * setter, and toString prints all six.
 */
package com.jaltavel.baselibrary.bean;

public class MyDressInfoData {
    private String name;
    private boolean selected;
    private int userStatus;
    private String getMode;
    /**
     * A primitive long, so it reads as 0 when never set; this class fixes no unit for it.
     */
    private long expireTimestamp;
    private String icon;

    public MyDressInfoData() {
    }

    public MyDressInfoData(String name, boolean selected, int userStatus, String getMode, long expireTimestamp, String icon) {
        this.name = name;
        this.selected = selected;
        this.userStatus = userStatus;
        this.getMode = getMode;
        this.expireTimestamp = expireTimestamp;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This boolean getter uses the is prefix, so bean-style tools see the property as selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Named getGetMode because the field itself is getMode; a bean-style reader therefore sees a
     * property called getMode.
     */
    public String getGetMode() {
        return getMode;
    }

    public void setGetMode(String getMode) {
        this.getMode = getMode;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "MyDressInfoData(" + "name=" + name + ", " + "selected=" + selected + ", " + "userStatus=" + userStatus + ", " + "getMode=" + getMode + ", " + "expireTimestamp=" + expireTimestamp + ", " + "icon=" + icon + ")";
    }
}
