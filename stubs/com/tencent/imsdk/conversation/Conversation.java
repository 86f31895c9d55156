// Stand-in for the Tencent IM SDK (not served by Maven Central): internal conversation: peer or group, last message, unread count, @ infos, pin.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.message.Message;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    public static final int CONVERSATION_TYPE_C2C = 1;
    public static final int CONVERSATION_TYPE_GROUP = 2;

    private ConversationKey conversationKey;
    private String c2cUserID;
    private String c2cNickname;
    private String c2cFaceUrl;
    private String c2cRemark;
    private String groupID;
    private String groupName;
    private String groupFaceUrl;
    private Message lastMessage;
    private long unreadMessageCount;
    private boolean pinned;
    private long orderKey;
    private final List<ConversationAtInfo> conversationAtInfoList = new ArrayList<>();

    public Conversation(ConversationKey conversationKey) {
        this.conversationKey = conversationKey;
        if (conversationKey.getConversationType() == CONVERSATION_TYPE_GROUP) {
            groupID = conversationKey.getConversationID();
        } else {
            c2cUserID = conversationKey.getConversationID();
        }
    }

    public ConversationKey getConversationKey() {
        return conversationKey;
    }

    public int getConversationType() {
        return conversationKey.getConversationType();
    }

    public String getC2cUserID() {
        return c2cUserID;
    }

    public String getC2cNickname() {
        return c2cNickname;
    }

    public void setC2cNickname(String c2cNickname) {
        this.c2cNickname = c2cNickname;
    }

    public String getC2cFaceUrl() {
        return c2cFaceUrl;
    }

    public void setC2cFaceUrl(String c2cFaceUrl) {
        this.c2cFaceUrl = c2cFaceUrl;
    }

    public String getC2cRemark() {
        return c2cRemark;
    }

    public void setC2cRemark(String c2cRemark) {
        this.c2cRemark = c2cRemark;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupFaceUrl() {
        return groupFaceUrl;
    }

    public void setGroupFaceUrl(String groupFaceUrl) {
        this.groupFaceUrl = groupFaceUrl;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(long unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(long orderKey) {
        this.orderKey = orderKey;
    }

    public List<ConversationAtInfo> getConversationAtInfoList() {
        return conversationAtInfoList;
    }
}
