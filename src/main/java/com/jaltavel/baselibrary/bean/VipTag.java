/*
 * Holds one VIP tag: a title, a subtitle and an int icon id, each with a getter and a setter.
 */
package com.jaltavel.baselibrary.bean;

public class VipTag {
    private String tagTitle;
    private String tagSubtitle;
    /**
     * tagIconId is a plain int with no range check; it is 0 after the no-argument constructor.
     */
    private int tagIconId;

    public VipTag() {
    }

    /**
     * The two String parameters come first, so passing the subtitle before the title still
     * compiles.
     */
    public VipTag(String tagTitle, String tagSubtitle, int tagIconId) {
        this.tagTitle = tagTitle;
        this.tagSubtitle = tagSubtitle;
        this.tagIconId = tagIconId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public String getTagSubtitle() {
        return tagSubtitle;
    }

    public void setTagSubtitle(String tagSubtitle) {
        this.tagSubtitle = tagSubtitle;
    }

    public int getTagIconId() {
        return tagIconId;
    }

    public void setTagIconId(int tagIconId) {
        this.tagIconId = tagIconId;
    }

    @Override
    public String toString() {
        return "VipTag(" + "tagTitle=" + tagTitle + ", " + "tagSubtitle=" + tagSubtitle + ", " + "tagIconId=" + tagIconId + ")";
    }
}
