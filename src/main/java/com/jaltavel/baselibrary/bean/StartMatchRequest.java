/*
 * Wraps a long a that only the constructor sets; within this class, only toString reads it.
 */
package com.jaltavel.baselibrary.bean;

public class StartMatchRequest {
    private long a;

    public StartMatchRequest() {
    }

    public StartMatchRequest(long a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "StartMatchRequest(" + "a=" + a + ")";
    }
}
