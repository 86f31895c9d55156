/*
 * Wraps one String a with a getter, setter and toString; a is null after the no-arg constructor.
 */
package com.jaltavel.baselibrary.bean;

public class MapLocation {
    private String a;

    public MapLocation() {
    }

    public MapLocation(String a) {
        this.a = a;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "MapLocation(" + "a=" + a + ")";
    }
}
