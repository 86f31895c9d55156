/*
 * Wraps a list a of TvResInfoItem; getA returns the stored list itself, and it reads null until
 * set.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class TvResInfo {
    private List<TvResInfoItem> a;

    public TvResInfo() {
    }

    public TvResInfo(List<TvResInfoItem> a) {
        this.a = a;
    }

    public List<TvResInfoItem> getA() {
        return a;
    }

    public void setA(List<TvResInfoItem> a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "TvResInfo(" + "a=" + a + ")";
    }
}
