package com.jaltavel.baselibrary.bean;

/**
 * Body of uploadLocation: a = my user id, b = longitude, c = latitude, d = city, e = address.
 */
public class MapLocationReq {
    private long a;
    private double b;
    private double c;
    private String d;
    private String e;

    public MapLocationReq() {
    }

    public MapLocationReq(long a, double b, double c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public String toString() {
        return "MapLocationReq(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ")";
    }
}
