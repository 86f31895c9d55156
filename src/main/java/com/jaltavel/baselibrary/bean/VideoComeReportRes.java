/*
 * Holds one string value, set through either constructor or the setter; the no-argument
 * constructor leaves it null, and toString then prints "null".
 */
package com.jaltavel.baselibrary.bean;

public class VideoComeReportRes {
    private String a;

    public VideoComeReportRes() {
    }

    public VideoComeReportRes(String a) {
        this.a = a;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "VideoComeReportRes(" + "a=" + a + ")";
    }
}
