// Stand-in for the Tencent IM SDK (not served by Maven Central): a conversation, a view of the internal Conversation.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.conversation.Conversation;

/**
 * Only these getters exist in this stub, while the SDK class also has getters such as
 * getDraftText, getGroupType and getRecvOpt.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final Conversation conversation;

    V2TIMConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    Conversation getConversation() {
        return conversation;
    }

    public String getConversationID() {
        return conversation.getConversationType() == Conversation.CONVERSATION_TYPE_GROUP
                ? "group_" + conversation.getGroupID() : "c2c_" + conversation.getC2cUserID();
    }

    public int getType() {
        return conversation.getConversationType();
    }

    public String getUserID() {
        return conversation.getC2cUserID();
    }

    public String getGroupID() {
        return conversation.getGroupID();
    }

    public String getShowName() {
        if (conversation.getConversationType() == Conversation.CONVERSATION_TYPE_GROUP) {
            return conversation.getGroupName() != null ? conversation.getGroupName() : conversation.getGroupID();
        }
        if (conversation.getC2cRemark() != null && !conversation.getC2cRemark().isEmpty()) {
            return conversation.getC2cRemark();
        }
        return conversation.getC2cNickname() != null ? conversation.getC2cNickname() : conversation.getC2cUserID();
    }

    public String getFaceUrl() {
        return conversation.getConversationType() == Conversation.CONVERSATION_TYPE_GROUP
                ? conversation.getGroupFaceUrl() : conversation.getC2cFaceUrl();
    }

    public int getUnreadCount() {
        return (int) conversation.getUnreadMessageCount();
    }

    public V2TIMMessage getLastMessage() {
        return conversation.getLastMessage() == null ? null : new V2TIMMessage(conversation.getLastMessage());
    }

    public boolean isPinned() {
        return conversation.isPinned();
    }

    public long getOrderKey() {
        return conversation.getOrderKey();
    }
}
