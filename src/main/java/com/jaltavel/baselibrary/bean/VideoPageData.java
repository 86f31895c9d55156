/*
 * Holds one video path. As a Serializable it can pass through Java serialization, and because no
 * serialVersionUID is declared the runtime derives one from the class shape.
 */
package com.jaltavel.baselibrary.bean;

public class VideoPageData implements java.io.Serializable {
    private String videoPath;

    public VideoPageData() {
    }

    public VideoPageData(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String toString() {
        return "VideoPageData(" + "videoPath=" + videoPath + ")";
    }
}
