/*
 * Holds one topic-square entry in eight short-named fields. The named aliases getTopicId,
 * getTopicName, getImageUrl, getCount and getLogoUrl read a, b, d, f and g. Serializable lets the
 * entry pass through Java serialization, and MultiItemEntity lets a multi-type adapter list it
 * beside TopicLoveStory.
 */
package com.jaltavel.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class TopicSquareData implements Serializable, MultiItemEntity {
    private int a;
    private String b;
    /**
     * c, e and h have no named alias and are read only through getC, getE and getH.
     */
    private String c;
    private String d;
    private int e;
    private int f;
    private String g;
    /**
     * Boxed, so it can be null; unboxing a null h to int throws NullPointerException.
     */
    private Integer h;

    public TopicSquareData() {
    }

    /**
     * Takes the eight values in field order, a to h, and stores them without checks.
     */
    public TopicSquareData(int a, String b, String c, String d, int e, int f, String g, Integer h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public int getF() {
        return f;
    }

    public void setF(int f) {
        this.f = f;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public Integer getH() {
        return h;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    /** Same value as getA(): 0 marks the "more topics" entry. */
    public int getTopicId() {
            return a;
        }
    
        /** Same value as getB(). */
        public String getTopicName() {
            return b;
        }
    
        /** Same value as getD(): the topic picture. */
        public String getImageUrl() {
            return d;
        }
    
        /** Same value as getF(): how many people joined. */
        public int getCount() {
            return f;
        }
    
        /** Same value as getG(): the topic logo. */
        public String getLogoUrl() {
            return g;
        }
    @Override
    public String toString() {
        return "TopicSquareData(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "e=" + e + ", " + "f=" + f + ", " + "g=" + g + ", " + "h=" + h + ")";
    }
    /**
     * Always returns 1. TopicLoveStory returns 2, so a multi-type adapter tells the two kinds
     * apart by this value.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
