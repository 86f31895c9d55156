/*
 * Mutable pair of a long a and a string b, built through the full constructor or set field by
 * field.
 */
package com.jaltavel.baselibrary.bean;

public class OrderStateRequest {
    private long a;
    private String b;

    /**
     * Leaves a at 0 and b null.
     */
    public OrderStateRequest() {
    }

    public OrderStateRequest(long a, String b) {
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
        return "OrderStateRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
