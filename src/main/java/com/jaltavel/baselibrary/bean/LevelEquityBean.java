/*
 * Mutable name-and-icon pair, the element type of IntimacyConfigList's levelEquityList, with
 * getters, setters and two constructors.
 */
package com.jaltavel.baselibrary.bean;

public class LevelEquityBean {
    private String levelEquityName;
    private String levelEquityIcon;

    /**
     * Leaves both fields null until the setters run.
     */
    public LevelEquityBean() {
    }

    /**
     * Sets both fields at once, the name first and then the icon.
     */
    public LevelEquityBean(String levelEquityName, String levelEquityIcon) {
        this.levelEquityName = levelEquityName;
        this.levelEquityIcon = levelEquityIcon;
    }

    public String getLevelEquityName() {
        return levelEquityName;
    }

    public void setLevelEquityName(String levelEquityName) {
        this.levelEquityName = levelEquityName;
    }

    public String getLevelEquityIcon() {
        return levelEquityIcon;
    }

    public void setLevelEquityIcon(String levelEquityIcon) {
        this.levelEquityIcon = levelEquityIcon;
    }

    @Override
    public String toString() {
        // Prints both fields, showing null for any that are unset.
        return "LevelEquityBean(" + "levelEquityName=" + levelEquityName + ", " + "levelEquityIcon=" + levelEquityIcon + ")";
    }
}
