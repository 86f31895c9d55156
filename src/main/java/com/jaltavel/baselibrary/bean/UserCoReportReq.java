/*
 * Carries two long values, a and b, as a request object. Both are 0 after the no-argument
 * constructor and change only through setA, setB or the full constructor.
 */
package com.jaltavel.baselibrary.bean;

public class UserCoReportReq {
    private long a;
    private long b;

    public UserCoReportReq() {
    }

    public UserCoReportReq(long a, long b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "UserCoReportReq(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
