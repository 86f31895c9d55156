/*
 * Holds ints b and d and strings c and e, alternating by type, with plain accessors and no checks.
 * The no-argument constructor leaves the ints at 0 and the strings null.
 */
package com.jaltavel.baselibrary.bean;

public class UserHelloContentVo {
    private int b;
    private String c;
    private int d;
    private String e;

    public UserHelloContentVo() {
    }

    /**
     * Parameters follow the field order b, c, d, e. Because the types alternate, swapping
     * neighbours fails to compile, but swapping b with d does not.
     */
    public UserHelloContentVo(int b, String c, int d, String e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    @Override
    public String toString() {
        return "UserHelloContentVo(" + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ")";
    }
}
