/*
 * Wraps one string value, set by the constructor or the setter; it is null after the no-argument
 * constructor.
 */
package com.jaltavel.baselibrary.bean;

public class WishDeleteRequest {
    private String a;

    public WishDeleteRequest() {
    }

    public WishDeleteRequest(String a) {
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
        return "WishDeleteRequest(" + "a=" + a + ")";
    }
}
