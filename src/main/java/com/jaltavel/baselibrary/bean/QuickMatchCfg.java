/*
 * Holds two flags, matching and timeLimitFree, plus a list of strings otherHeadImg, with
 * is-prefixed getters for the flags and plain getters and setters for the list.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class QuickMatchCfg {
    private boolean matching;
    private boolean timeLimitFree;
    private List<String> otherHeadImg;

    public QuickMatchCfg() {
    }

    /**
     * When the no-argument constructor is used instead, both flags start false and the list starts
     * null; the list passed here is kept by reference.
     */
    public QuickMatchCfg(boolean matching, boolean timeLimitFree, List<String> otherHeadImg) {
        this.matching = matching;
        this.timeLimitFree = timeLimitFree;
        this.otherHeadImg = otherHeadImg;
    }

    public boolean isMatching() {
        return matching;
    }

    public void setMatching(boolean matching) {
        this.matching = matching;
    }

    public boolean isTimeLimitFree() {
        return timeLimitFree;
    }

    public void setTimeLimitFree(boolean timeLimitFree) {
        this.timeLimitFree = timeLimitFree;
    }

    public List<String> getOtherHeadImg() {
        return otherHeadImg;
    }

    public void setOtherHeadImg(List<String> otherHeadImg) {
        this.otherHeadImg = otherHeadImg;
    }

    @Override
    public String toString() {
        return "QuickMatchCfg(" + "matching=" + matching + ", " + "timeLimitFree=" + timeLimitFree + ", " + "otherHeadImg=" + otherHeadImg + ")";
    }
}
