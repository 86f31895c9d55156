/*
 * Wraps a list of LoveStoryEnterInfoDetail items in the single field b.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class LoveStoryEnterInfoRespond {
    private List<LoveStoryEnterInfoDetail> b;

    public LoveStoryEnterInfoRespond() {
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getB; b is null until set.
     */
    public LoveStoryEnterInfoRespond(List<LoveStoryEnterInfoDetail> b) {
        this.b = b;
    }

    public List<LoveStoryEnterInfoDetail> getB() {
        return b;
    }

    public void setB(List<LoveStoryEnterInfoDetail> b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "LoveStoryEnterInfoRespond(" + "b=" + b + ")";
    }
}
