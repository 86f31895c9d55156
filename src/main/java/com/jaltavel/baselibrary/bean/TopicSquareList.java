/*
 * Wraps a list a of TopicSquareData; the getter returns the stored list itself, so changes made to
 * it show in this object.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class TopicSquareList {
    private List<TopicSquareData> a;

    public TopicSquareList() {
    }

    public TopicSquareList(List<TopicSquareData> a) {
        this.a = a;
    }

    public List<TopicSquareData> getA() {
        return a;
    }

    public void setA(List<TopicSquareData> a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "TopicSquareList(" + "a=" + a + ")";
    }
}
