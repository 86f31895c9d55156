/*
 * Mutable holder of three values (long a, boxed Long b, String c), built empty or through the full
 * constructor, with one getter and setter per field and a toString that prints all three.
 */
package com.jaltavel.baselibrary.bean;

public class MoreFunctionRequest {
    private long a;
    /**
     * Boxed Long, unlike a, so it can hold null; the no-arg constructor leaves it null and
     * toString then prints b=null.
     */
    private Long b;
    private String c;

    public MoreFunctionRequest() {
    }

    public MoreFunctionRequest(long a, Long b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public Long getB() {
        return b;
    }

    public void setB(Long b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "MoreFunctionRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
