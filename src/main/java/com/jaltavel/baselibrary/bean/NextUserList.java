/*
 * Wraps a list of boxed Long values; nothing stops entries from being null, and the list itself
 * stays null until set.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class NextUserList {
    private List<Long> a;

    public NextUserList() {
    }

    public NextUserList(List<Long> a) {
        this.a = a;
    }

    public List<Long> getA() {
        return a;
    }

    public void setA(List<Long> a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "NextUserList(" + "a=" + a + ")";
    }
}
