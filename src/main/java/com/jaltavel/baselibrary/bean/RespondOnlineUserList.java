/*
 * Response holding a list of OnlineUserInfo entries, two ints c and d, and the String
 * lineUserInfo. The list is kept by reference: the constructor and setA store the caller's object,
 * and getA returns it unchanged. toString prints the list through the list's own toString, so with
 * standard lists each entry's text comes from OnlineUserInfo.toString.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class RespondOnlineUserList {
    private List<OnlineUserInfo> a;
    private int c;
    private int d;
    private String lineUserInfo;

    public RespondOnlineUserList() {
    }

    public RespondOnlineUserList(List<OnlineUserInfo> a, int c, int d, String lineUserInfo) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.lineUserInfo = lineUserInfo;
    }

    public List<OnlineUserInfo> getA() {
        return a;
    }

    public void setA(List<OnlineUserInfo> a) {
        this.a = a;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getLineUserInfo() {
        return lineUserInfo;
    }

    public void setLineUserInfo(String lineUserInfo) {
        this.lineUserInfo = lineUserInfo;
    }

    @Override
    public String toString() {
        return "RespondOnlineUserList(" + "a=" + a + ", " + "c=" + c + ", " + "d=" + d + ", " + "lineUserInfo=" + lineUserInfo + ")";
    }
}
