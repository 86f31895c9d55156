/*
 * Holds a String id and two ints, funcType and points, with getters, setters and toString. The
 * ints default to 0 and id to null.
 */
package com.jaltavel.baselibrary.bean;

public class MoreFunctionData {
    private String id;
    private int funcType;
    private int points;

    public MoreFunctionData() {
    }

    /**
     * funcType and points are adjacent ints, so passing them in swapped order still compiles and
     * stores each value in the other field.
     */
    public MoreFunctionData(String id, int funcType, int points) {
        this.id = id;
        this.funcType = funcType;
        this.points = points;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "MoreFunctionData(" + "id=" + id + ", " + "funcType=" + funcType + ", " + "points=" + points + ")";
    }
}
