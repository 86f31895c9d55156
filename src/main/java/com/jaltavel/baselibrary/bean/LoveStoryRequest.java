package com.jaltavel.baselibrary.bean;

public class LoveStoryRequest {

    public LoveStoryRequest() {
    }
}
