package com.jaltavel.baselibrary.bean;

/**
 * An age the home tab config (getHomeTableList, HomeTabObjectList.b) offers for the age filter: a = the age.
 * The ages inside the chosen range are sent with the online-user request (RequestOnlineUserBean.d).
 */
public class SiftInfo {
    private int a;

    public SiftInfo() {
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }
}
