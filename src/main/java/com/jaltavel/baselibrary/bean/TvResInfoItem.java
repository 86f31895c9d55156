/*
 * Describes one item of a TvResInfo list: an int type, a url, four strings s1 to s4, a subtitle,
 * two icon urls, two ints ttl and showProgress, and a hasShow flag. Every field has a getter and a
 * setter, and the twelve-argument constructor takes the values in field order.
 */
package com.jaltavel.baselibrary.bean;

public class TvResInfoItem {
    private int type;
    private String url;
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String subtitle;
    private String icon1;
    private String icon2;
    /**
     * Primitive ints read 0 until set; the class attaches no unit or range to ttl or showProgress.
     */
    private int ttl;
    private int showProgress;
    /**
     * The only boolean field here. It reads false on a new object and can be changed through
     * setHasShow after the item is built.
     */
    private boolean hasShow;

    public TvResInfoItem() {
    }

    /**
     * Stores all twelve arguments by reference in parameter order, with no null or range checks.
     */
    public TvResInfoItem(int type, String url, String s1, String s2, String s3, String s4, String subtitle, String icon1, String icon2, int ttl, int showProgress, boolean hasShow) {
        this.type = type;
        this.url = url;
        this.s1 = s1;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.subtitle = subtitle;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.ttl = ttl;
        this.showProgress = showProgress;
        this.hasShow = hasShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS4() {
        return s4;
    }

    public void setS4(String s4) {
        this.s4 = s4;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(int showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Uses the get prefix for a boolean, like the other bean classes in this package.
     */
    public boolean getHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    @Override
    public String toString() {
        return "TvResInfoItem(" + "type=" + type + ", " + "url=" + url + ", " + "s1=" + s1 + ", " + "s2=" + s2 + ", " + "s3=" + s3 + ", " + "s4=" + s4 + ", " + "subtitle=" + subtitle + ", " + "icon1=" + icon1 + ", " + "icon2=" + icon2 + ", " + "ttl=" + ttl + ", " + "showProgress=" + showProgress + ", " + "hasShow=" + hasShow + ")";
    }
}
