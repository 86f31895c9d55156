/*
 * Groups two typed lists, a of TopicListdata and b of SendRemind, with a flag c and a string d;
 * the four-argument constructor and the setters fill them, and toString prints them in that order.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class PublishDynamicPageResult {
    private List<TopicListdata> a;
    private List<SendRemind> b;
    private boolean c;
    private String d;

    public PublishDynamicPageResult() {
    }

    public PublishDynamicPageResult(List<TopicListdata> a, List<SendRemind> b, boolean c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public List<TopicListdata> getA() {
        return a;
    }

    public void setA(List<TopicListdata> a) {
        this.a = a;
    }

    public List<SendRemind> getB() {
        return b;
    }

    public void setB(List<SendRemind> b) {
        this.b = b;
    }

    /**
     * The boolean is read through getC rather than an is-prefixed name; it stays false when the
     * no-argument constructor is used.
     */
    public boolean getC() {
        return c;
    }

    public void setC(boolean c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "PublishDynamicPageResult(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
