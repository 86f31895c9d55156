/*
 * Pairs a long a with a boolean b; the no-argument constructor leaves a at zero and b false, and
 * getB uses a get prefix rather than is.
 */
package com.jaltavel.baselibrary.bean;

public class RecallPinMessageRequest {
    private long a;
    private boolean b;

    public RecallPinMessageRequest() {
    }

    public RecallPinMessageRequest(long a, boolean b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public boolean getB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "RecallPinMessageRequest(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
