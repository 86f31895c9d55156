/*
 * Process-wide static store for the conversation list. conversationData and conversationIdData are
 * kept parallel: addData appends to both and rejects ids already present. updateConversationIdData
 * rebuilds the ids from the entries after any direct change to the live list that
 * getConversationData returns. Copy-on-write lists and a concurrent map let threads read while
 * others write. groupConversation and the loaded entries together supply the ids for
 * getAllFamilyIds.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared state of the conversation list page: the loaded conversations and their ids, the list
 * last shown (sorted), the family group conversations and the chosen sort rule.
 */
public class ConversationAppHelper {
    /** Ids of IM accounts that send notices rather than chat. */
    private static final List<String> SYSTEM_USER_IDS = Collections.unmodifiableList(Arrays.asList(
            "administrator", "notify_service", "dynamic_tips", "notify_tips_new", "video_effect",
            "system_cmd", "system_secretary"));

    /** Sort rule picked in MessageSortDialog; 1 is the default (by time). */
    public static int filtrateTpe = 1;
    public static boolean loadLastFamilyMessage = false;
    /**
     * Keyed by group id; a ConcurrentHashMap rejects null keys, which is why getFamilyConversation
     * checks for an empty id first.
     */
    public static final Map<String, IMConversation> groupConversation = new ConcurrentHashMap<>();

    private static final List<IMConversation> conversationData = new CopyOnWriteArrayList<>();
    private static final List<String> conversationIdData = new CopyOnWriteArrayList<>();
    private static final List<IMConversation> cacheData = new CopyOnWriteArrayList<>();

    public static IMConversation createIMConversation(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        IMConversation imConversation = new IMConversation();
        imConversation.setConversation(conversation);
        return imConversation;
    }

    /** The peer user id, or the group id. */
    public static String getConversationId(Conversation conversation) {
        // A missing conversation, key or id gives an empty string, never null.
        if (conversation == null || conversation.getConversationKey() == null) {
            return "";
        }
        String id = conversation.getConversationKey().getConversationID();
        return id == null ? "" : id;
    }

    public static boolean checkConversationExist(String conversationId) {
        return conversationIdData.contains(conversationId);
    }

    public static void addData(IMConversation imConversation) {
        if (imConversation == null) {
            return;
        }
        String id = getConversationId(imConversation.getConversation());
        // The first entry with an empty id is added; later entries with an empty id are skipped as
        // duplicates.
        if (checkConversationExist(id)) {
            return;
        }
        conversationData.add(imConversation);
        conversationIdData.add(id);
    }

    /**
     * Live list, not a copy; callers that add or remove here must call updateConversationIdData.
     */
    public static List<IMConversation> getConversationData() {
        return conversationData;
    }

    public static List<String> getConversationIdData() {
        return conversationIdData;
    }

    public static void updateConversationIdData() {
        // Built aside and swapped in with clear then addAll, which keeps the same list object that
        // getConversationIdData handed out.
        List<String> ids = new ArrayList<>();
        for (IMConversation item : conversationData) {
            ids.add(getConversationId(item.getConversation()));
        }
        conversationIdData.clear();
        conversationIdData.addAll(ids);
    }

    /** The list as last shown on the conversation page, in its sorted order. */
    public static List<IMConversation> getCacheData() {
        return cacheData;
    }

    public static void resetFiltrate() {
        filtrateTpe = 1;
        // Posts ResetFiltrateEvent after filtrateTpe is back to 1, so subscribers see the reset
        // value.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.ResetFiltrateEvent());
    }

    public static IMConversation getFamilyConversation(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return groupConversation.get(groupId);
    }

    public static List<String> getAllFamilyIds() {
        // Map keys come first, in the map's unspecified order, then the group ids of loaded
        // conversations not yet listed; e.g. keys [a] and conversations in groups a and b give [a,
        // b].
        List<String> ids = new ArrayList<>(groupConversation.keySet());
        for (IMConversation item : conversationData) {
            String groupId = item.getGroupID();
            if (!TextUtils.isEmpty(groupId) && !ids.contains(groupId)) {
                ids.add(groupId);
            }
        }
        return ids;
    }

    public static List<String> getSystemUserId() {
        return SYSTEM_USER_IDS;
    }

    public static boolean checkPinnedStatus(long chatUserId) {
        // e.g. 10086 becomes "10086". The first loaded C2C match decides; failing that,
        // NewConversationTask's copy decides; otherwise the result is false.
        String userId = String.valueOf(chatUserId);
        for (IMConversation item : conversationData) {
            if (TextUtils.equals(item.getC2cUserID(), userId)) {
                return item.isPinned();
            }
        }
        IMConversation cached = NewConversationTask.getInstance().findConversation(userId);
        return cached != null && cached.isPinned();
    }

    /** Drops loaded entries that have no conversation id. */
    public static void clearInvalidMessage() {
        // A copy-on-write iterator walks a snapshot, so removing items during the loop does not
        // throw; the ids are rebuilt afterwards to match.
        for (IMConversation item : conversationData) {
            if (TextUtils.isEmpty(getConversationId(item.getConversation()))) {
                conversationData.remove(item);
            }
        }
        updateConversationIdData();
    }
}
