/*
 * Groups a list of PersonaDynamicRespond entries with three int values in a plain mutable bean
 * with getters, setters and a toString. Unlike its elements, it does not implement Parcelable.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class PersonaDynamicRespondList {
    private List<PersonaDynamicRespond> a;
    private int b;
    private int c;
    private int status;

    public PersonaDynamicRespondList() {
    }

    /**
     * Stores the list by reference, so a caller that keeps adding to its own list changes this
     * object too.
     */
    public PersonaDynamicRespondList(List<PersonaDynamicRespond> a, int b, int c, int status) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.status = status;
    }

    public List<PersonaDynamicRespond> getA() {
        return a;
    }

    public void setA(List<PersonaDynamicRespond> a) {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Same value as getA(). */
    public List<PersonaDynamicRespond> getList() {
            return a;
        }
    
        /** Same value as getB(). */
        public int getPage() {
            return b;
        }
    
        /** Same value as getC(). */
        public int getTotalPage() {
            return c;
        }
    @Override
    public String toString() {
        // Prints each element through PersonaDynamicRespond.toString, so one list can produce a
        // very long string.
        return "PersonaDynamicRespondList(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "status=" + status + ")";
    }
}
