/*
 * Holds the booleans a and d, a list of Strings b, an int c, two more booleans signInDone and
 * signInAvailable, and the Strings e and f. The six-argument constructor and the setters fill the
 * first six fields, and the list b is stored and returned as the caller's own object. e and f have
 * getters only, so nothing in this class assigns them and they stay null unless written
 * reflectively.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SignInfo {
    private boolean a;
    private List<String> b;
    private int c;
    private boolean d;
    private boolean signInDone;
    private boolean signInAvailable;

    public SignInfo() {
    }

    public SignInfo(boolean a, List<String> b, int c, boolean d, boolean signInDone, boolean signInAvailable) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.signInDone = signInDone;
        this.signInAvailable = signInAvailable;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    public List<String> getB() {
        return b;
    }

    public void setB(List<String> b) {
        this.b = b;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

    /** Signed in today: the server's d. */
    public boolean getSignInDone() {
        return d;
    }

    public void setSignInDone(boolean signInDone) {
        this.signInDone = signInDone;
    }

    /** The daily sign-in is offered: the server's a. */
    public boolean getSignInAvailable() {
        return a;
    }

    public void setSignInAvailable(boolean signInAvailable) {
        this.signInAvailable = signInAvailable;
    }

    /** Today's sign-in reward text (e) and the sign button's text (f). */
    private String e;
    private String f;

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    @Override
    public String toString() {
        // Prints the six constructor fields; e and f are left out.
        return "SignInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "signInDone=" + signInDone + ", " + "signInAvailable=" + signInAvailable + ")";
    }
}
