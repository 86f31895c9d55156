/*
 * Wraps a single long, a, which defaults to 0. getUserId reads the same field under a second name,
 * while writes go only through setA or the constructor.
 */
package com.jaltavel.baselibrary.bean;

public class UserId {
    private long a;

    public UserId() {
    }

    public UserId(long a) {
        this.a = a;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    /** Same value as getA(). */
    public long getUserId() {
            return a;
        }
    @Override
    public String toString() {
        return "UserId(" + "a=" + a + ")";
    }
}
