/*
 * Holds one row of a report: two label strings, three colour strings and an int level. Its
 * accessors store and return values unchanged, with no checks. UserCoReportRes.CharacterReport
 * keeps a list of these rows.
 */
package com.jaltavel.baselibrary.bean;

public class UserCoReportItemRes {
    private String typeLeftStr;
    private String typeRightStr;
    private String backgroundColor;
    private String itemColor;
    private String itemTxtColor;
    /**
     * No range is enforced on level. Any int is kept as given, including the 0 left by the
     * no-argument constructor.
     */
    private int level;

    public UserCoReportItemRes() {
    }

    /**
     * Five String parameters come before level, so swapping two of them compiles without error;
     * keep to the field order.
     */
    public UserCoReportItemRes(String typeLeftStr, String typeRightStr, String backgroundColor, String itemColor, String itemTxtColor, int level) {
        this.typeLeftStr = typeLeftStr;
        this.typeRightStr = typeRightStr;
        this.backgroundColor = backgroundColor;
        this.itemColor = itemColor;
        this.itemTxtColor = itemTxtColor;
        this.level = level;
    }

    public String getTypeLeftStr() {
        return typeLeftStr;
    }

    public void setTypeLeftStr(String typeLeftStr) {
        this.typeLeftStr = typeLeftStr;
    }

    public String getTypeRightStr() {
        return typeRightStr;
    }

    public void setTypeRightStr(String typeRightStr) {
        this.typeRightStr = typeRightStr;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public String getItemTxtColor() {
        return itemTxtColor;
    }

    public void setItemTxtColor(String itemTxtColor) {
        this.itemTxtColor = itemTxtColor;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, and a null string prints as the text null.
        return "UserCoReportItemRes(" + "typeLeftStr=" + typeLeftStr + ", " + "typeRightStr=" + typeRightStr + ", " + "backgroundColor=" + backgroundColor + ", " + "itemColor=" + itemColor + ", " + "itemTxtColor=" + itemTxtColor + ", " + "level=" + level + ")";
    }
}
