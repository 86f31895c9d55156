/*
 * Bundles a string a, two string lists b and c, and a list of VideoImageLikeInfo entries under
 * data; every field is plain state read and written through paired getters and setters.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class PicOrVideoList {
    private String a;
    private List<String> b;
    private List<String> c;
    private List<VideoImageLikeInfo> data;

    public PicOrVideoList() {
    }

    /**
     * Keeps the caller's list references as given, so later changes to those lists show through
     * this object's getters.
     */
    public PicOrVideoList(String a, List<String> b, List<String> c, List<VideoImageLikeInfo> data) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.data = data;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public List<String> getB() {
        return b;
    }

    public void setB(List<String> b) {
        this.b = b;
    }

    public List<String> getC() {
        return c;
    }

    public void setC(List<String> c) {
        this.c = c;
    }

    public List<VideoImageLikeInfo> getData() {
        return data;
    }

    public void setData(List<VideoImageLikeInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PicOrVideoList(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "data=" + data + ")";
    }
}
