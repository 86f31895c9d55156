package com.jaltavel.baselibrary.eventbus;

/**
 * Posted when the content check of a user's messages changed: open is true when the check failed.
 */
public class EventSex {
    private boolean open;
    private long fromUserId;

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }
}
