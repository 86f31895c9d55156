package com.jaltavel.baselibrary.bean;

public class VideoConfig {

    public VideoConfig() {
    }
}
