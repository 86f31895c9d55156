package com.jaltavel.baselibrary.bean;

public class VideoConfigInfo {

    public VideoConfigInfo() {
    }
}
