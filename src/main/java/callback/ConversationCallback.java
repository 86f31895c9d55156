package callback;

import com.tencent.imsdk.conversation.IMConversation;

/**
 * Hands back one conversation found on a worker thread, or null when there is none.
 */
public interface ConversationCallback {
    void onResult(IMConversation conversation);
}
