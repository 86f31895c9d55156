package com.jaltavel.baselibrary.bean;

public class VideoShowRespond {

    public VideoShowRespond() {
    }

    /** The video show's video address (videoShow: "视频秀的视频地址"). */
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
