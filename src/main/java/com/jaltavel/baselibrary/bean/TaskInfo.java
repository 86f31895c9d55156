/*
 * Holds one task entry: several string fields, an int g, a label, and the values a, j and k, which
 * have getters but no setters. The seven-argument constructor and the setters fill every field
 * except a, j and k.
 */
package com.jaltavel.baselibrary.bean;

public class TaskInfo {
    private String b;
    private String c;
    private String d;
    private int g;
    private String h;
    private String label;
    private String m;

    public TaskInfo() {
    }

    public TaskInfo(String b, String c, String d, int g, String h, String label, String m) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.g = g;
        this.h = h;
        this.label = label;
        this.m = m;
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

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    /** Task id (a), the jump code of "立即完成" (j) and its link (k). */
    private int a;
    private int j;
    private String k;

    /**
     * No method here writes a, j or k, so objects built through this class's own constructors
     * return 0 from getA and getJ and null from getK.
     */
    public int getA() {
        return a;
    }

    public int getJ() {
        return j;
    }

    public String getK() {
        return k;
    }

    @Override
    public String toString() {
        // The printed text covers the seven constructor fields; a, j and k are left out.
        return "TaskInfo(" + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ", " + "g=" + g + ", " + "h=" + h + ", " + "label=" + label + ", " + "m=" + m + ")";
    }
}
