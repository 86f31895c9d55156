/*
 * Wraps a single string a, null under the no-arg constructor, with a getter, setter and toString.
 */
package com.jaltavel.baselibrary.bean;

public class OrderId {
    private String a;

    public OrderId() {
    }

    public OrderId(String a) {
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
        return "OrderId(" + "a=" + a + ")";
    }
}
