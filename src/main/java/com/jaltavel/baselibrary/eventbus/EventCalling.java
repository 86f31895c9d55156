package com.jaltavel.baselibrary.eventbus;

/**
 * Posted when a call changes state; actionType 6 = call ended.
 */
public class EventCalling {
    private int actionType;

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
