// Stand-in for the Tencent IM SDK (not served by Maven Central): internal conversation key (the peer user id or the group id, and the type).
package com.tencent.imsdk.conversation;

public class ConversationKey {
    private final String conversationID;
    private final int conversationType;

    public ConversationKey(String conversationID, int conversationType) {
        this.conversationID = conversationID;
        this.conversationType = conversationType;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getConversationType() {
        return conversationType;
    }
}
