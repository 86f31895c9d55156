/*
 * A mutable holder filled through its setters. No constructor is declared, so the ints and the
 * long start at 0 and the strings at null.
 */
package com.jaltavel.baselibrary.eventbus;

/**
 * Call signalling message read from IM: call type, action type, time and the other user.
 */
public class EventCallData {
    private int callType;
    /**
     * callType and actionType are plain ints whose values are not defined in this class.
     */
    private int actionType;
    /**
     * timeStamp is a long whose unit is decided by whoever fills it; it stays 0 until setTimeStamp
     * runs.
     */
    private long timeStamp;
    private String id;
    private String icon;
    private String name;

    public int getCallType() {
        return callType;
    }

    public int getActionType() {
        return actionType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
