package com.jaltavel.baselibrary.bean;

public class VideoMatchBean {

    public VideoMatchBean() {
    }
}
