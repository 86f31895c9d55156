/*
 * Describes a medal by a name, an image String and an int status, with getters, setters and
 * toString. status defaults to 0 and both Strings to null.
 */
package com.jaltavel.baselibrary.bean;

public class MedalBean {
    private String name;
    private String img;
    private int status;

    public MedalBean() {
    }

    /**
     * Arguments are name, img, status. Because name and img are both Strings, swapping them still
     * compiles.
     */
    public MedalBean(String name, String img, int status) {
        this.name = name;
        this.img = img;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MedalBean(" + "name=" + name + ", " + "img=" + img + ", " + "status=" + status + ")";
    }
}
