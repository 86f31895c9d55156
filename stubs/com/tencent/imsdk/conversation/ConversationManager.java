// Stand-in for the Tencent IM SDK (not served by Maven Central): internal conversation manager, answered from ImStandInStore.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.ImStandInStore;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private final ImStandInStore store = ImStandInStore.get();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    private ConversationListener setListener;

    /** One slot: a new listener replaces the one set before; those added with addConversationListener stay. */
    public void setConversationListener(ConversationListener listener) {
        store.removeConversationListener(setListener);
        setListener = listener;
        store.addConversationListener(listener);
    }

    public void addConversationListener(ConversationListener listener) {
        store.addConversationListener(listener);
    }

    public void removeConversationListener(ConversationListener listener) {
        store.removeConversationListener(listener);
    }

    /** Pages are ordered pinned first, then by the newest message; nextSeq 0 is the first page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<ConversationResult> callback) {
        long[] next = new long[1];
        boolean[] finished = new boolean[1];
        List<Conversation> page = store.conversationPage(nextSeq, count, next, finished);
        ConversationResult result = new ConversationResult(page, finished[0], next[0]);
        store.post(() -> callback.onSuccess(result));
    }

    /** conversationID: a group id, a user id, or "c2c_"/"group_" + id. */
    public void getConversation(String conversationID, V2TIMValueCallback<Conversation> callback) {
        Conversation c = store.conversation(conversationID);
        if (c == null) {
            store.post(() -> callback.onError(6233, "conversation not found"));
        } else {
            store.post(() -> callback.onSuccess(c));
        }
    }

    public void deleteConversationList(List<ConversationKey> keys, boolean clearMessages, IMCallback callback) {
        for (ConversationKey key : keys) {
            store.deleteConversation(key, clearMessages);
        }
        store.post(() -> callback.success(null));
    }

    public void pinConversation(ConversationKey key, boolean pinned, IMCallback callback) {
        store.pinConversation(key, pinned);
        store.post(() -> callback.success(null));
    }

    public void clearUnreadMessage(boolean clearC2C, boolean clearGroup, IMCallback callback) {
        if (clearC2C) {
            store.markC2CRead(null);
        }
        if (clearGroup) {
            store.markGroupRead(null, 0);
        }
        store.post(() -> callback.success(null));
    }
}
