/*
 * Holds two strings a and b, set together by the constructor or one by one by setters; toString
 * prints both, with null shown as the text null.
 */
package com.jaltavel.baselibrary.bean;

public class ReportBugRequest {
    private String a;
    private String b;

    public ReportBugRequest() {
    }

    public ReportBugRequest(String a, String b) {
        this.a = a;
        this.b = b;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "ReportBugRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
