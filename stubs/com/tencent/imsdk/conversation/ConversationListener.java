// Stand-in for the Tencent IM SDK (not served by Maven Central): internal conversation list listener.
package com.tencent.imsdk.conversation;

import java.util.List;

public abstract class ConversationListener {
    public void onNewConversation(List<Conversation> conversationList) {
    }

    public void onConversationChanged(List<Conversation> conversationList) {
    }
}
