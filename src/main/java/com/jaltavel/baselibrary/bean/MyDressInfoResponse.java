package com.jaltavel.baselibrary.bean;

public class MyDressInfoResponse {

    public MyDressInfoResponse() {
    }
}
