/*
 * Holds three strings, each with a getter and a setter. The three-argument constructor takes them
 * in field order, so swapped arguments still compile; toString prints all three.
 */
package com.jaltavel.baselibrary.bean;

public class WishListResponse {
    private String a;
    private String f;
    private String g;

    public WishListResponse() {
    }

    public WishListResponse(String a, String f, String g) {
        this.a = a;
        this.f = f;
        this.g = g;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    @Override
    public String toString() {
        return "WishListResponse(" + "a=" + a + ", " + "f=" + f + ", " + "g=" + g + ")";
    }
}
