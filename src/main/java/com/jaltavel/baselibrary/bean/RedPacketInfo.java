/*
 * Describes one record with a uuId string, an int status, the userId, userName and userIcon of a
 * user, a redMsg text and a msg text, all readable and writable through getters and setters.
 */
package com.jaltavel.baselibrary.bean;

public class RedPacketInfo {
    private String uuId;
    private int status;
    private long userId;
    private String userName;
    private String userIcon;
    private String redMsg;
    /** Status text of the packet for this user (e.g. already claimed, all taken). */
    private String msg;

    public RedPacketInfo() {
    }

    /**
     * Sets every field except msg, which stays null until setMsg is called.
     */
    public RedPacketInfo(String uuId, int status, long userId, String userName, String userIcon, String redMsg) {
        this.uuId = uuId;
        this.status = status;
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.redMsg = redMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    /**
     * status is a plain int that defaults to zero; this class gives no meaning to particular
     * values and does not limit their range.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getRedMsg() {
        return redMsg;
    }

    public void setRedMsg(String redMsg) {
        this.redMsg = redMsg;
    }

    @Override
    public String toString() {
        // Prints six fields and leaves out msg, so a logged instance does not show it.
        return "RedPacketInfo(" + "uuId=" + uuId + ", " + "status=" + status + ", " + "userId=" + userId + ", " + "userName=" + userName + ", " + "userIcon=" + userIcon + ", " + "redMsg=" + redMsg + ")";
    }
}
