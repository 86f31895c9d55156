/*
 * Wraps one list c of QuickAccostUserManBean entries; the list reference is stored and returned as
 * is, so it is null until set and callers share it.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class QuickAccostUserManResult {
    private List<QuickAccostUserManBean> c;

    public QuickAccostUserManResult() {
    }

    public QuickAccostUserManResult(List<QuickAccostUserManBean> c) {
        this.c = c;
    }

    public List<QuickAccostUserManBean> getC() {
        return c;
    }

    public void setC(List<QuickAccostUserManBean> c) {
        this.c = c;
    }

    @Override
    public String toString() {
        return "QuickAccostUserManResult(" + "c=" + c + ")";
    }
}
