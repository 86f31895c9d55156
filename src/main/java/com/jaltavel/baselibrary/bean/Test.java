/*
 * Holds a single long a, set by the one-argument constructor or setA; it reads 0 until set.
 */
package com.jaltavel.baselibrary.bean;

public class Test {
    private long a;

    public Test() {
    }

    public Test(long a) {
        this.a = a;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "Test(" + "a=" + a + ")";
    }
}
