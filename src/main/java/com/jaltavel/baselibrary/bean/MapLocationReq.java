package com.jaltavel.baselibrary.bean;

public class MapLocationReq {

    public MapLocationReq() {
    }
}
