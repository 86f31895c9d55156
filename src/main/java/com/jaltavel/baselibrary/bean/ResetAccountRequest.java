/*
 * Pairs a long with a String. The default constructor leaves a at 0 and b null, and toString then
 * prints ResetAccountRequest(a=0, b=null).
 */
package com.jaltavel.baselibrary.bean;

public class ResetAccountRequest {
    private long a;
    private String b;

    public ResetAccountRequest() {
    }

    public ResetAccountRequest(long a, String b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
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
        return "ResetAccountRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
