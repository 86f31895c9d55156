/*
 * Wraps a list a of QuickAccostUserResult items; the constructor and setA store the caller's list
 * itself, and getA hands back that same reference.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class QuickAccostUserResultList {
    private List<QuickAccostUserResult> a;

    public QuickAccostUserResultList() {
    }

    public QuickAccostUserResultList(List<QuickAccostUserResult> a) {
        this.a = a;
    }

    public List<QuickAccostUserResult> getA() {
        return a;
    }

    public void setA(List<QuickAccostUserResult> a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "QuickAccostUserResultList(" + "a=" + a + ")";
    }
}
