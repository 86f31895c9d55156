package com.jaltavel.baselibrary.bean;

public class QuickTipsRequest {

    public QuickTipsRequest() {
    }
}
