package app.callback;

import com.tencent.imsdk.conversation.IMConversation;

import java.util.List;

/**
 * Receives the loaded conversation list, on the main thread.
 */
public interface ConversationCallback {
    void onCallback(List<IMConversation> list);
}
