/*
 * Holds seven single-letter String fields, b, c, g, h, i, j and o, with getters, setters and
 * toString. Each element of the list held by LoveStoryEnterInfoRespond is one of these.
 */
package com.jaltavel.baselibrary.bean;

public class LoveStoryEnterInfoDetail {
    private String b;
    private String c;
    private String g;
    private String h;
    private String i;
    private String j;
    private String o;

    public LoveStoryEnterInfoDetail() {
    }

    /**
     * Arguments run in field order b, c, g, h, i, j, o. All are Strings, so passing them out of
     * order still compiles and puts values in the wrong fields.
     */
    public LoveStoryEnterInfoDetail(String b, String c, String g, String h, String i, String j, String o) {
        this.b = b;
        this.c = c;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.o = o;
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

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order with values verbatim; a null field prints as the text
        // null.
        return "LoveStoryEnterInfoDetail(" + "b=" + b + ", " + "c=" + c + ", " + "g=" + g + ", " + "h=" + h + ", " + "i=" + i + ", " + "j=" + j + ", " + "o=" + o + ")";
    }
}
