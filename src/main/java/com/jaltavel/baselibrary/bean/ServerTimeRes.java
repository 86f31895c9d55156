/*
 * Wraps one long a, which is 0 after the no-argument constructor and changes only through setA or
 * the one-argument constructor.
 */
package com.jaltavel.baselibrary.bean;

public class ServerTimeRes {
    private long a;

    public ServerTimeRes() {
    }

    public ServerTimeRes(long a) {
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
        return "ServerTimeRes(" + "a=" + a + ")";
    }
}
