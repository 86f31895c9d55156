/*
 * Holds the local data of a device-only message as plain fields behind getter and setter pairs.
 * Each setter stores its argument with no checks, so msgType and timeStamp stay 0 and extra, mark
 * and imUserInfo stay null until they are set.
 */
package zyxd.fish.chat.data.bean;

import com.jaltavel.baselibrary.bean.ImPageInfo;

/** The local custom data of a message inserted on this device only (hints, user card, ...). */
public class MsgLocalBean {

    private int msgType;
    private String extra;
    private String mark;
    private long timeStamp;
    /**
     * User info of the chat page; getImUserInfo hands back this same reference, so changes made
     * through it show up here.
     */
    private ImPageInfo imUserInfo;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public ImPageInfo getImUserInfo() {
        return imUserInfo;
    }

    public void setImUserInfo(ImPageInfo imUserInfo) {
        this.imUserInfo = imUserInfo;
    }
}
