/*
 * Holds one IMConversation wrapper per conversation id and is fed batches of SDK conversations.
 * update refreshes wrappers it already has and appends new ones, remove drops matches, and
 * loginOut empties the cache and recycles NewFriendInfoTask. Lookups are a linear scan that
 * compares ids from ConversationAppHelper. Only conversations that update appends are passed on to
 * NewFriendInfoTask, so an id reaches it once while the cache keeps that id.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.NewFriendInfoTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.LogUtil;

/**
 * The app's cache of every IM conversation, kept current by IMConversationManagerTwo. New
 * conversations also get their friend tags fetched (NewFriendInfoTask).
 */
public class NewConversationTask {
    private static NewConversationTask ourInstance;

    /**
     * Copy-on-write lets getConversationList callers and the unsynchronized findConversation
     * iterate while a synchronized writer adds or removes; every write copies the whole list.
     */
    private final List<IMConversation> conversationList = new CopyOnWriteArrayList<>();

    public static NewConversationTask getInstance() {
        if (ourInstance == null) {
            synchronized (NewConversationTask.class) {
                if (ourInstance == null) {
                    ourInstance = new NewConversationTask();
                }
            }
        }
        return ourInstance;
    }

    private NewConversationTask() {
    }

    public List<IMConversation> getConversationList() {
        return conversationList;
    }

    public IMConversation findConversation(String id) {
        // A null or empty id matches nothing, even a wrapper whose own id is empty.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (IMConversation item : conversationList) {
            if (TextUtils.equals(id, ConversationAppHelper.getConversationId(item.getConversation()))) {
                return item;
            }
        }
        return null;
    }

    /** Adds new conversations and refreshes known ones. */
    public synchronized void update(List<Conversation> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<Conversation> added = new ArrayList<>();
        for (Conversation conversation : list) {
            // The lookup runs per element against the live list, so a batch holding the same id
            // twice appends it on the first pass and only refreshes it on the second. Example: [A
            // known, B new, B again] replaces A's conversation, appends one B wrapper, refreshes
            // it, and sends [B] to addTask once.
            IMConversation known = findConversation(ConversationAppHelper.getConversationId(conversation));
            if (known != null) {
                known.setConversation(conversation);
            } else {
                conversationList.add(ConversationAppHelper.createIMConversation(conversation));
                added.add(conversation);
            }
        }
        if (!added.isEmpty()) {
            NewFriendInfoTask.getInstance().addTask(added);
        }
    }

    /** Takes deleted conversations out of the cache; reason is only logged. */
    public synchronized void remove(List<Conversation> list, int reason) {
        // A null list is logged as size 0 and skipped; ids not in the cache are ignored.
        LogUtil.log("移除会话缓存:" + (list == null ? 0 : list.size()) + " reason:" + reason);
        if (list == null) {
            return;
        }
        for (Conversation conversation : list) {
            IMConversation known = findConversation(ConversationAppHelper.getConversationId(conversation));
            if (known != null) {
                conversationList.remove(known);
            }
        }
    }

    public synchronized void loginOut() {
        conversationList.clear();
        NewFriendInfoTask.getInstance().recycle();
    }
}
