// Stand-in for the Tencent IM SDK (not served by Maven Central): internal message. This is the stored record; V2TIMMessage wraps it.
package com.tencent.imsdk.message;

import java.util.ArrayList;
import java.util.List;

public class Message {
    public static final int MESSAGE_TYPE_UNKNOWN = 0;
    public static final int MESSAGE_TYPE_C2C = 1;
    public static final int MESSAGE_TYPE_GROUP = 2;

    public static final int MESSAGE_STATUS_SENDING = 1;
    public static final int MESSAGE_STATUS_SEND_SUCC = 2;
    public static final int MESSAGE_STATUS_SEND_FAIL = 3;
    public static final int MESSAGE_STATUS_HAS_DELETED = 4;
    public static final int MESSAGE_STATUS_LOCAL_IMPORTED = 5;
    public static final int MESSAGE_STATUS_LOCAL_REVOKED = 6;

    private String msgID;
    private long seq;
    private long random;
    private long timestamp;
    private int messageType;
    private int messageStatus = MESSAGE_STATUS_SENDING;
    private String senderUserID;
    private String nickName;
    private String faceUrl;
    private String receiverUserID;
    private String userID;
    private String groupID;
    private boolean messageSender;
    private boolean selfRead;
    private boolean peerRead;
    private String cloudCustomString;
    private String localCustomString;
    private int localCustomNumber;
    private int priority;
    private final List<MessageBaseElement> messageBaseElements = new ArrayList<>();
    private final List<String> groupAtUserList = new ArrayList<>();
    private MessageOfflinePushInfo offlinePushInfo;

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getRandom() {
        return random;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    /** Seconds since the epoch, as in the SDK. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getSenderUserID() {
        return senderUserID;
    }

    public void setSenderUserID(String senderUserID) {
        this.senderUserID = senderUserID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getReceiverUserID() {
        return receiverUserID;
    }

    public void setReceiverUserID(String receiverUserID) {
        this.receiverUserID = receiverUserID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public boolean isMessageSender() {
        return messageSender;
    }

    public void setIsMessageSender(boolean messageSender) {
        this.messageSender = messageSender;
    }

    public void setMessageSender(boolean messageSender) {
        this.messageSender = messageSender;
    }

    public boolean isSelfRead() {
        return selfRead;
    }

    public void setSelfRead(boolean selfRead) {
        this.selfRead = selfRead;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public String getCloudCustomString() {
        return cloudCustomString;
    }

    public void setCloudCustomString(String cloudCustomString) {
        this.cloudCustomString = cloudCustomString;
    }

    public String getLocalCustomString() {
        return localCustomString;
    }

    public void setLocalCustomString(String localCustomString) {
        this.localCustomString = localCustomString;
    }

    public int getLocalCustomNumber() {
        return localCustomNumber;
    }

    public void setLocalCustomNumber(int localCustomNumber) {
        this.localCustomNumber = localCustomNumber;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<MessageBaseElement> getMessageBaseElements() {
        return messageBaseElements;
    }

    public void addElement(MessageBaseElement element) {
        messageBaseElements.add(element);
    }

    public List<String> getGroupAtUserList() {
        return groupAtUserList;
    }

    public MessageOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }

    public void setOfflinePushInfo(MessageOfflinePushInfo offlinePushInfo) {
        this.offlinePushInfo = offlinePushInfo;
    }

    /** The other party of a one-to-one message, seen from the logged-in user. */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
