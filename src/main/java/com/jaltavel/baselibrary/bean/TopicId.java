/*
 * Wraps one int a, set by the constructor or setA, that reads 0 until set; toString prints it as
 * TopicId(a=...).
 */
package com.jaltavel.baselibrary.bean;

public class TopicId {
    private int a;

    public TopicId() {
    }

    public TopicId(int a) {
        this.a = a;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "TopicId(" + "a=" + a + ")";
    }
}
