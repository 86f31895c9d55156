// Stand-in for the Tencent IM SDK (not served by Maven Central): conversation manager, answered from ImStandInStore.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.conversation.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Only list, lookup, unread-count and listener calls exist here, while the SDK manager can also
 * delete and pin conversations and set drafts.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private final ImStandInStore store = ImStandInStore.get();

    public void addConversationListener(V2TIMConversationListener listener) {
        store.addV2ConversationListener(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        store.removeV2ConversationListener(listener);
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        long[] next = new long[1];
        boolean[] finished = new boolean[1];
        List<V2TIMConversation> list = new ArrayList<>();
        for (Conversation c : store.conversationPage(nextSeq, count, next, finished)) {
            list.add(new V2TIMConversation(c));
        }
        V2TIMConversationResult result = new V2TIMConversationResult(list, next[0], finished[0]);
        store.post(() -> callback.onSuccess(result));
    }

    /** conversationID is "c2c_" + userID or "group_" + groupID. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        Conversation c = store.conversation(conversationID);
        if (c == null) {
            store.post(() -> callback.onError(6233, "conversation not found"));
        } else {
            V2TIMConversation v2 = new V2TIMConversation(c);
            store.post(() -> callback.onSuccess(v2));
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total = store.totalUnread();
        store.post(() -> callback.onSuccess(total));
    }
}
