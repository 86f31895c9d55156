/*
 * Holds a String, an int and a boolean in a plain mutable bean with getters, setters and a
 * toString. It does not implement Parcelable, and PersonaRespond keeps a list of these.
 */
package com.jaltavel.baselibrary.bean;

public class PersonaDynamicSimpleRespond {
    private String a;
    private int h;
    private boolean i;

    /**
     * The fields start null, 0 and false.
     */
    public PersonaDynamicSimpleRespond() {
    }

    public PersonaDynamicSimpleRespond(String a, int h, boolean i) {
        this.a = a;
        this.h = h;
        this.i = i;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public boolean getI() {
        return i;
    }

    public void setI(boolean i) {
        this.i = i;
    }

    @Override
    public String toString() {
        return "PersonaDynamicSimpleRespond(" + "a=" + a + ", " + "h=" + h + ", " + "i=" + i + ")";
    }
}
