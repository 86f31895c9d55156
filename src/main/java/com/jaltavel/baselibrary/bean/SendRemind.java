/*
 * Holds a long a, the Strings b and c, and the boolean chose, and is Serializable so it can pass
 * through Java object streams. The three-argument constructor sets only a, c and chose, leaving b
 * null until setB is called.
 */
package com.jaltavel.baselibrary.bean;

import java.io.Serializable;

public class SendRemind implements Serializable {
    private long a;
    private String c;
    private boolean chose;

    public SendRemind() {
    }

    public SendRemind(long a, String c, boolean chose) {
        this.a = a;
        this.c = c;
        this.chose = chose;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    /** The friend's nickname (shown in the "提醒谁看" line). */
    private String b;

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    @Override
    public String toString() {
        // Prints a, c and chose; b does not appear in the output.
        return "SendRemind(" + "a=" + a + ", " + "c=" + c + ", " + "chose=" + chose + ")";
    }
}
