/*
 * Holds a long a and ints b, c and d; the three-argument constructor leaves d at zero, and the
 * four-argument one calls it before setting d.
 */
package com.jaltavel.baselibrary.bean;

public class RelationRequest {
    private long a;
    private int b;
    private int c;
    /** The list: 1 friends, 2 I like, 3 like me, 4 blacklist. */
    private int d;

    public RelationRequest() {
    }

    public RelationRequest(long a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public RelationRequest(long a, int b, int c, int d) {
        this(a, b, c);
        this.d = d;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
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
        // Prints only a, b and c; d has no getter or setter and does not appear here.
        return "RelationRequest(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ")";
    }
}
