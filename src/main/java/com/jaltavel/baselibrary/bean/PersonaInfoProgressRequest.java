/*
 * Wraps a single long in a plain mutable bean with a getter, a setter and a toString; the
 * no-argument constructor leaves the value 0.
 */
package com.jaltavel.baselibrary.bean;

public class PersonaInfoProgressRequest {
    private long a;

    public PersonaInfoProgressRequest() {
    }

    public PersonaInfoProgressRequest(long a) {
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
        return "PersonaInfoProgressRequest(" + "a=" + a + ")";
    }
}
