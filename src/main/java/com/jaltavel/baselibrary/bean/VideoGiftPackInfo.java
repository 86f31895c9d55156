/*
 * Holds one boolean flag, which is false after the no-argument constructor; the getter uses the
 * get prefix rather than is.
 */
package com.jaltavel.baselibrary.bean;

public class VideoGiftPackInfo {
    private boolean a;

    public VideoGiftPackInfo() {
    }

    public VideoGiftPackInfo(boolean a) {
        this.a = a;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "VideoGiftPackInfo(" + "a=" + a + ")";
    }
}
