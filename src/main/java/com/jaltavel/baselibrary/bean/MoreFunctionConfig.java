/*
 * Describes one item in a list of functions: an icon and name, use and show flags, new markers, a
 * type, a cache key, and the toast, url and jumpType fields. Gson fills newFlag from the JSON key
 * new, because new cannot be a Java field name. getAnnouncementCacheKey derives a second storage
 * key from cacheKey.
 */
package com.jaltavel.baselibrary.bean;

import com.google.gson.annotations.SerializedName;

public class MoreFunctionConfig {
    private String icon;
    private String name;
    private boolean use;
    private int type;
    private boolean newAnnouncement;
    /**
     * new is a reserved word in Java, so the field is called newFlag and this annotation maps it
     * to the JSON key new. getNew and setNew keep the key's name for callers.
     */
    @SerializedName("new")
    private boolean newFlag;
    private String cacheKey;
    private boolean show;
    /** Shown when a disabled item is tapped. */
    private String toast;
    /** The page of a link item (personality test, announcement, web page). */
    private String url;
    /** The page type a plain item opens. */
    private int jumpType;

    public MoreFunctionConfig() {
    }

    /**
     * Sets only eight fields. toast, url and jumpType are left as null, null and 0 and must be set
     * separately through their setters.
     */
    public MoreFunctionConfig(String icon, String name, boolean use, int type, boolean newAnnouncement, boolean newFlag, String cacheKey, boolean show) {
        this.icon = icon;
        this.name = name;
        this.use = use;
        this.type = type;
        this.newAnnouncement = newAnnouncement;
        this.newFlag = newFlag;
        this.cacheKey = cacheKey;
        this.show = show;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNewAnnouncement() {
        return newAnnouncement;
    }

    public void setNewAnnouncement(boolean newAnnouncement) {
        this.newAnnouncement = newAnnouncement;
    }

    public boolean getNew() {
        return newFlag;
    }

    public void setNew(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /** Where the url of the announcement last opened from this item is kept. */
    public String getAnnouncementCacheKey() {
        // Appends _announcement to cacheKey, so a cacheKey of home gives home_announcement, and a
        // null cacheKey gives the text null_announcement.
        return cacheKey + "_announcement";
    }

    @Override
    public String toString() {
        // Leaves out toast, url and jumpType, so those three never appear in any log built from
        // this string.
        return "MoreFunctionConfig(" + "icon=" + icon + ", " + "name=" + name + ", " + "use=" + use + ", " + "type=" + type + ", " + "newAnnouncement=" + newAnnouncement + ", " + "new=" + newFlag + ", " + "cacheKey=" + cacheKey + ", " + "show=" + show + ")";
    }
}
