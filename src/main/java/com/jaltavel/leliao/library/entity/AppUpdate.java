/*
 * Immutable description of an app update, created only through the nested Builder. build copies
 * the builder's current fields into final fields, and the getters return them unchanged. Fields
 * never set on the builder come out as null, false or 0, so an unset forceUpdate reads as
 * optional.
 */
package com.jaltavel.leliao.library.entity;

/**
 * A new app version as the update dialog shows it: download URL, version name, change notes,
 * forced (1) or optional (0), and the dialog's layout / top picture resources.
 */
public class AppUpdate {
    private final String newVersionUrl;
    private final boolean silentMode;
    private final String newVersionCode;
    private final String updateInfo;
    private final int updateResourceId;
    private final int updateResource;
    private final int forceUpdate;

    /**
     * Private, so build() is the only way in; later builder calls don't change an object already
     * built.
     */
    private AppUpdate(Builder builder) {
        newVersionUrl = builder.newVersionUrl;
        silentMode = builder.silentMode;
        newVersionCode = builder.newVersionCode;
        updateInfo = builder.updateInfo;
        updateResourceId = builder.updateResourceId;
        updateResource = builder.updateResource;
        forceUpdate = builder.forceUpdate;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getUpdateResourceId() {
        return updateResourceId;
    }

    public int getUpdateResource() {
        return updateResource;
    }

    /** 1 = the update can't be put off. */
    public int getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining. build() may be
     * called again and gives a new AppUpdate each time, with the same values unless setters ran in
     * between.
     */
    public static class Builder {
        private String newVersionUrl;
        private boolean silentMode;
        private String newVersionCode;
        private String updateInfo;
        private int updateResourceId;
        private int updateResource;
        private int forceUpdate;

        public Builder newVersionUrl(String url) {
            newVersionUrl = url;
            return this;
        }

        public Builder isSilentMode(boolean silent) {
            silentMode = silent;
            return this;
        }

        public Builder newVersionCode(String versionCode) {
            newVersionCode = versionCode;
            return this;
        }

        public Builder updateInfo(String info) {
            updateInfo = info;
            return this;
        }

        public Builder updateResourceId(int layoutId) {
            updateResourceId = layoutId;
            return this;
        }

        public Builder updateResource(int topImageRes) {
            updateResource = topImageRes;
            return this;
        }

        /**
         * Stored as given; getForceUpdate hands the raw int back, and only 1 means forced.
         */
        public Builder forceUpdate(int force) {
            forceUpdate = force;
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
