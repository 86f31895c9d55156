/*
 * Mutable pair of an Int num and a String list, with getters and setters.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class LevelInfo {
    private int num;
    private List<String> iconList;

    /**
     * num stays 0 and iconList stays null.
     */
    public LevelInfo() {
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show here.
     */
    public LevelInfo(int num, List<String> iconList) {
        this.num = num;
        this.iconList = iconList;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getIconList() {
        return iconList;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    @Override
    public String toString() {
        return "LevelInfo(" + "num=" + num + ", " + "iconList=" + iconList + ")";
    }
}
