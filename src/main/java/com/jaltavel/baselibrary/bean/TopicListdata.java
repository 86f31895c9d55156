/*
 * Holds a long a, a string b and a boolean d, filled by the three-argument constructor or by the
 * setters.
 */
package com.jaltavel.baselibrary.bean;

public class TopicListdata {
    private long a;
    private String b;
    private boolean d;

    public TopicListdata() {
    }

    public TopicListdata(long a, String b, boolean d) {
        this.a = a;
        this.b = b;
        this.d = d;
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

    /**
     * Returns d, which is false on a new object until setD or the three-argument constructor sets
     * it.
     */
    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "TopicListdata(" + "a=" + a + ", " + "b=" + b + ", " + "d=" + d + ")";
    }
}
