package com.jaltavel.baselibrary.bean;

/** The call price the high-quality page sets (setVideoConfig): a the user, b the video call price per minute (coins). */
public class VideoConfig {
    private long a;
    private long b;

    public VideoConfig() {
    }

    public VideoConfig(long a, long b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public long getB() {
        return b;
    }

    public void setB(long b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "VideoConfig(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
