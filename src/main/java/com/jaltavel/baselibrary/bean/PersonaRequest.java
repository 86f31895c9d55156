/*
 * Holds two long values in a plain mutable bean with getters, setters and a toString. Both start
 * at 0 under the no-argument constructor, and the two-argument constructor takes them in field
 * order.
 */
package com.jaltavel.baselibrary.bean;

public class PersonaRequest {
    private long a;
    private long b;

    public PersonaRequest() {
    }

    public PersonaRequest(long a, long b) {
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

    /** Same value as getA(). */
    public long getUserId() {
            return a;
        }
    @Override
    public String toString() {
        return "PersonaRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
