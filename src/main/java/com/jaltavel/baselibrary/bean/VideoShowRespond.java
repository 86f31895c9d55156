package com.jaltavel.baselibrary.bean;

public class VideoShowRespond {

    public VideoShowRespond() {
    }
}
