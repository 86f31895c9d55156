package com.jaltavel.baselibrary.bean;

public class StartMatchRequest {

    public StartMatchRequest() {
    }
}
