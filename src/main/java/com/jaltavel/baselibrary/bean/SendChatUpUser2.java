/*
 * Pairs a long with a list of Longs. The list is kept as the very object passed to the constructor
 * or to setB, and getB returns it uncopied.
 */
package com.jaltavel.baselibrary.bean;

import java.util.List;

public class SendChatUpUser2 {
    private long a;
    private List<Long> b;

    public SendChatUpUser2() {
    }

    public SendChatUpUser2(long a, List<Long> b) {
        this.a = a;
        this.b = b;
    }

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public List<Long> getB() {
        return b;
    }

    public void setB(List<Long> b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "SendChatUpUser2(" + "a=" + a + ", " + "b=" + b + ")";
    }
}
