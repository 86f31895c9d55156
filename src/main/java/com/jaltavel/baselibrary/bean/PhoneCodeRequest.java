/*
 * Holds two strings, a and b, set together through the two-argument constructor or one at a time
 * through setters.
 */
package com.jaltavel.baselibrary.bean;

public class PhoneCodeRequest {
    private String a;
    private String b;

    public PhoneCodeRequest() {
    }

    public PhoneCodeRequest(String a, String b) {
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
        // A null field prints as the text null, so building this string never throws.
        return "PhoneCodeRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
