/*
 * Wraps one long value a, 0 by default, with a getter, setter and toString.
 */
package com.jaltavel.baselibrary.bean;

public class MyInfo {
    private long a;

    public MyInfo() {
    }

    public MyInfo(long a) {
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
        return "MyInfo(" + "a=" + a + ")";
    }
}
