package com.jaltavel.baselibrary.bean;

/** The user's call price (getVideoConfig): a the video call price per minute (coins). */
public class VideoConfigInfo {
    private long a;

    public VideoConfigInfo() {
    }

    public VideoConfigInfo(long a) {
        this.a = a;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "VideoConfigInfo(" + "a=" + a + ")";
    }
}
