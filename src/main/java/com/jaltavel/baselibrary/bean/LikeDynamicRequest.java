/*
 * Mutable request body of a long, a String and an int, with getters and setters.
 */
package com.jaltavel.baselibrary.bean;

public class LikeDynamicRequest {
    private long a;
    private String b;
    private int c;

    /**
     * Leaves a at 0, b null and c at 0.
     */
    public LikeDynamicRequest() {
    }

    /**
     * Takes the three values in field order: a, b, c.
     */
    public LikeDynamicRequest(long a, String b, int c) {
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

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "LikeDynamicRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
