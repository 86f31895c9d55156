package com.jaltavel.baselibrary.eventbus;

/**
 * Posted after the login config was read; state is the config type that shows or hides phone login.
 */
public class EventUpdatePhoneBt {
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
