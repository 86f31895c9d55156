package com.jaltavel.baselibrary.bean;

public class SiftInfo {

    public SiftInfo() {
    }
}
