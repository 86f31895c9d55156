/*
 * Wraps a single boolean a, false by default. The getter uses the get prefix, and toString prints
 * MessageYiDunData(a=false) or a=true.
 */
package com.jaltavel.baselibrary.bean;

public class MessageYiDunData {
    private boolean a;

    public MessageYiDunData() {
    }

    public MessageYiDunData(boolean a) {
        this.a = a;
    }

    public boolean getA() {
        return a;
    }

    public void setA(boolean a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "MessageYiDunData(" + "a=" + a + ")";
    }
}
