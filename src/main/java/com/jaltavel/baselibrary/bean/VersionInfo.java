/*
 * Holds an int and three strings, a through d, each readable under two names. The letter getter
 * and getCode, getDesc, getUrl or getTitle return the same field. Only the letter names have
 * setters, so writes go through setA to setD.
 */
package com.jaltavel.baselibrary.bean;

public class VersionInfo {
    private int a;
    private String b;
    private String c;
    private String d;

    public VersionInfo() {
    }

    /**
     * Takes the values in field order. b, c and d are all Strings, so mixing them up compiles
     * silently and then shows up under the wrong alias getter.
     */
    public VersionInfo(int a, String b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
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

    /** Same value as getA(). */
    public int getCode() {
            return a;
        }
    
        /** Same value as getB(). */
        public String getDesc() {
            return b;
        }
    
        /** Same value as getC(). */
        public String getUrl() {
            return c;
        }
    
        /** Same value as getD(). */
        public String getTitle() {
            return d;
        }
    @Override
    public String toString() {
        return "VersionInfo(" + "a=" + a + ", " + "b=" + b + ", " + "c=" + c + ", " + "d=" + d + ")";
    }
}
