/*
 * Exposes a user id through a getter only; no setter is declared.
 */
package com.jaltavel.baselibrary.bean;

public class VideoMatchBean {
    private long userId;

    public VideoMatchBean() {
    }

    public long getUserId() {
        return userId;
    }
}
