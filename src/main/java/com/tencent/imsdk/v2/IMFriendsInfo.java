/*
 * Plain holder of four independent flags, each false until its setter is called; the class does no
 * parsing of its own.
 */
package com.tencent.imsdk.v2;

/**
 * Friend tags read from the IM friend and user custom fields (Talk, Video, VipTime, SvipTime).
 */
public class IMFriendsInfo {
    private boolean hasTalk;
    private boolean hasVideo;
    /**
     * vip and sVip are separate flags; setting one leaves the other unchanged.
     */
    private boolean vip;
    private boolean sVip;

    public boolean isHasTalk() {
        return hasTalk;
    }

    public void setHasTalk(boolean hasTalk) {
        this.hasTalk = hasTalk;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSVip() {
        return sVip;
    }

    public void setSVip(boolean sVip) {
        this.sVip = sVip;
    }
}
