/*
 * Wraps one long, a, zero by default, with a plain getter, a setter and a toString that prints it.
 */
package com.jaltavel.baselibrary.bean;

public class UserIdReq {
    private long a;

    public UserIdReq() {
    }

    public UserIdReq(long a) {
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
        return "UserIdReq(" + "a=" + a + ")";
    }
}
