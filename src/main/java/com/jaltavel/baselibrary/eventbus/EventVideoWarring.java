package com.jaltavel.baselibrary.eventbus;

/**
 * Posted with the warning text of a TOAST_MSG system message during a video call.
 */
public class EventVideoWarring {
    private String warring;

    public void setWarring(String warring) {
        this.warring = warring;
    }
}
