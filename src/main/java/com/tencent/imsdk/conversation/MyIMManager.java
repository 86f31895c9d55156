package com.tencent.imsdk.conversation;

/**
 * Access to the IM SDK's internal conversation manager.
 */
public class MyIMManager {

    public static ConversationManager getConversationManager() {
        return ConversationManager.getInstance();
    }
}
