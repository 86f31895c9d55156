// Stand-in for the Tencent IM SDK (not served by Maven Central): the one place where the stand-in keeps and exchanges IM data.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.imsdk.conversation.Conversation;
import com.tencent.imsdk.conversation.ConversationAtInfo;
import com.tencent.imsdk.conversation.ConversationKey;
import com.tencent.imsdk.conversation.ConversationListener;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.MessageOfflinePushInfo;
import com.tencent.imsdk.message.SoundElement;
import com.tencent.imsdk.message.TextElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Storage of the IM stand-in: messages, conversations (last message, unread count, @ infos, pin),
 * read marks, revokes, friends and signalling invitations of the logged-in user.
 *
 * <p>Where it lives: when the system property {@code im.standin.url} (or the value given to
 * {@link #setBaseUrl}) names an HTTP base URL, messages are exchanged with the app's backend
 * stand-in over plain HTTP JSON; otherwise everything stays in this process's memory. Friends,
 * pins and deleted conversations are always local.
 *
 * <h3>Protocol with the backend stand-in</h3>
 * <pre>
 * POST {base}/im/send
 *   request  {"from":"1001","to":"1002","type":"text","payload":{...}}
 *            "to" is a user id, or "group:&lt;groupID&gt;" for a family group.
 *   response {"seq":17,"time":1700000000000}     (server sequence, server time in ms)
 *
 * GET {base}/im/poll?user=1001&amp;since=16
 *   response {"messages":[{"seq":17,"from":"1002","to":"1001","type":"text","payload":{...},
 *                          "time":1700000000000,"nickName":"...","faceUrl":"...",
 *                          "toNickName":"...","toFaceUrl":"..."}, ...]}
 *   Every stored message with seq &gt; since that the user sent, or that was sent to the user
 *   directly or to a group the user belongs to, in seq order. "nickName"/"faceUrl" are the
 *   sender's profile as the server knows it (optional); "toNickName"/"toFaceUrl" the receiver's
 *   of a 1:1 message (optional), which /im/send also answers. A 1:1 conversation takes the other
 *   user's profile from either, whoever wrote.
 *   "onlineOnly":true marks a notice for those online when it was sent, kept in no history.
 * </pre>
 * Types and payload fields (every payload carries "msgID", the sender's message id; "cloudCustomData",
 * "atUserList", "pushTitle", "pushDesc" are optional):
 * <ul>
 * <li>"text": {"text"}</li>
 * <li>"custom": {"data" (the bytes as UTF-8 text), "description", "extension"}</li>
 * <li>"image": {"url"}; "sound": {"url","duration"} (seconds). The URL may be a local path.</li>
 * <li>"revoke": {"target"}: the sender withdrew its message "target".</li>
 * <li>"read": {}: "from" has read every message "to" sent it up to "time".</li>
 * <li>"signal": {"action":"invite|cancel|accept|reject|timeout","inviteID","data","inviteeList":[...],
 *     "groupID","timeout"}: call invitations.</li>
 * </ul>
 * The first poll after login (since=0) rebuilds history, conversations and read marks without
 * announcing the messages sent before the login; later polls announce new messages to the listeners
 * on the main looper. Messages are de-duplicated on payload "msgID".
 */
public final class ImStandInStore {
    private static final String TAG = "ImStandIn";
    private static final ImStandInStore INSTANCE = new ImStandInStore();

    public static ImStandInStore get() {
        return INSTANCE;
    }

    private final Object lock = new Object();
    private volatile String baseUrl;
    private volatile String loginUser;
    private volatile int loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
    private volatile long loginTime;

    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Set<String> knownMsgIds = new HashSet<>();
    private final Map<String, FriendRecord> friends = new HashMap<>();
    private final Map<String, Invitation> invitations = new HashMap<>();
    private long localSeq = 0;
    private long pollSince = 0;
    private int pollGeneration = 0;

    private final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMConversationListener> v2ConversationListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSignalingListener> signalingListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();

    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-standin-io");
        t.setDaemon(true);
        return t;
    });
    private Handler mainHandler;

    private ImStandInStore() {
    }

    // ------------------------------------------------------------------ configuration / threads

    public void setBaseUrl(String url) {
        this.baseUrl = url;
    }

    String baseUrl() {
        String url = baseUrl != null ? baseUrl : System.getProperty("im.standin.url");
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        url = url.trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Runs r on the main looper, as the SDK delivers its callbacks. */
    public void post(Runnable r) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    // ------------------------------------------------------------------ login

    String loginUser() {
        return loginUser;
    }

    int loginStatus() {
        return loginStatus;
    }

    /**
     * This login accepts any non-empty userID with no userSig and no server check, unlike the real
     * SDK, whose login fails unless the IM server accepts the userSig given with it.
     */
    void login(String userID, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            if (callback != null) {
                post(() -> callback.onError(6017, "invalid userID"));
            }
            return;
        }
        synchronized (lock) {
            if (!userID.equals(loginUser)) {
                clearUserData();
            }
            loginUser = userID;
            loginStatus = V2TIMManager.V2TIM_STATUS_LOGINED;
            loginTime = System.currentTimeMillis();
            pollGeneration++;
        }
        startPolling();
        post(() -> {
            for (V2TIMSDKListener l : sdkListeners) {
                // Here onConnectSuccess fires on every successful login, whereas the real SDK
                // reports it when its network connection to the IM server comes up after initSDK,
                // whether or not anyone has logged in.
                l.onConnectSuccess();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    void logout(V2TIMCallback callback) {
        synchronized (lock) {
            loginUser = null;
            loginStatus = V2TIMManager.V2TIM_STATUS_LOGOUT;
            pollGeneration++;
            clearUserData();
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    private void clearUserData() {
        messages.clear();
        conversations.clear();
        knownMsgIds.clear();
        // Friends exist only in this memory and are lost at logout or at a login as another user;
        // the real SDK keeps the friend list on the server, so it returns after a new login.
        friends.clear();
        invitations.clear();
        pollSince = 0;
    }

    void addSdkListener(V2TIMSDKListener l) {
        if (l != null && !sdkListeners.contains(l)) {
            sdkListeners.add(l);
        }
    }

    void removeSdkListener(V2TIMSDKListener l) {
        sdkListeners.remove(l);
    }

    // ------------------------------------------------------------------ listeners

    void addMsgListener(V2TIMAdvancedMsgListener l) {
        if (l != null && !msgListeners.contains(l)) {
            msgListeners.add(l);
        }
    }

    void removeMsgListener(V2TIMAdvancedMsgListener l) {
        msgListeners.remove(l);
    }

    void addV2ConversationListener(V2TIMConversationListener l) {
        if (l != null && !v2ConversationListeners.contains(l)) {
            v2ConversationListeners.add(l);
        }
    }

    void removeV2ConversationListener(V2TIMConversationListener l) {
        v2ConversationListeners.remove(l);
    }

    public void addConversationListener(ConversationListener l) {
        if (l != null && !conversationListeners.contains(l)) {
            conversationListeners.add(l);
        }
    }

    public void removeConversationListener(ConversationListener l) {
        conversationListeners.remove(l);
    }

    void addSignalingListener(V2TIMSignalingListener l) {
        if (l != null && !signalingListeners.contains(l)) {
            signalingListeners.add(l);
        }
    }

    void removeSignalingListener(V2TIMSignalingListener l) {
        signalingListeners.remove(l);
    }

    // ------------------------------------------------------------------ messages

    static String c2cKey(String userID) {
        return "c2c_" + userID;
    }

    static String groupKey(String groupID) {
        return "group_" + groupID;
    }

    private static String keyOf(Message m) {
        return m.getMessageType() == Message.MESSAGE_TYPE_GROUP ? groupKey(m.getGroupID()) : c2cKey(m.getUserID());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private String newMsgId() {
        return loginUser + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** Adds m to its conversation; the caller holds the lock. Returns true if the conversation is new. */
    private boolean storeLocked(Message m) {
        if (m.getMsgID() == null) {
            m.setMsgID(newMsgId());
        }
        if (m.getRandom() == 0) {
            m.setRandom((long) (Math.random() * Integer.MAX_VALUE) + 1);
        }
        m.setSeq(++localSeq);
        knownMsgIds.add(m.getMsgID());
        String key = keyOf(m);
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(m);
        Conversation c = conversations.get(key);
        boolean created = c == null;
        if (created) {
            boolean group = m.getMessageType() == Message.MESSAGE_TYPE_GROUP;
            c = new Conversation(new ConversationKey(group ? m.getGroupID() : m.getUserID(),
                    group ? Conversation.CONVERSATION_TYPE_GROUP : Conversation.CONVERSATION_TYPE_C2C));
            conversations.put(key, c);
        }
        if (!m.isMessageSender() && m.getMessageType() == Message.MESSAGE_TYPE_C2C) {
            namePeerLocked(c, m.getNickName(), m.getFaceUrl());
        }
        if (!m.isMessageSender() && !m.isSelfRead() && m.getMessageType() == Message.MESSAGE_TYPE_GROUP
                && loginUser != null) {
            boolean atMe = m.getGroupAtUserList().contains(loginUser);
            boolean atAll = m.getGroupAtUserList().contains(V2TIMGroupAtInfo.AT_ALL_TAG);
            if (atMe || atAll) {
                int type = atMe && atAll ? ConversationAtInfo.AT_TYPE_AT_ALL_AT_ME
                        : atMe ? ConversationAtInfo.AT_TYPE_AT_ME : ConversationAtInfo.AT_TYPE_AT_ALL;
                c.getConversationAtInfoList().add(new ConversationAtInfo(type, m.getSeq()));
            }
        }
        refreshLocked(c);
        return created;
    }

    /** Gives the C2C conversation c the other user's profile; the caller holds the lock. */
    private static void namePeerLocked(Conversation c, String nickName, String faceUrl) {
        if (!isEmpty(nickName)) {
            c.setC2cNickname(nickName);
        }
        if (!isEmpty(faceUrl)) {
            c.setC2cFaceUrl(faceUrl);
        }
    }

    /** Recomputes last message, unread count and order key of c; the caller holds the lock. */
    private void refreshLocked(Conversation c) {
        String key = c.getConversationType() == Conversation.CONVERSATION_TYPE_GROUP
                ? groupKey(c.getGroupID()) : c2cKey(c.getC2cUserID());
        List<Message> list = messages.get(key);
        Message last = null;
        long unread = 0;
        if (list != null) {
            for (Message m : list) {
                if (last == null || compare(m, last) >= 0) {
                    last = m;
                }
                if (!m.isMessageSender() && !m.isSelfRead()
                        && m.getMessageStatus() != Message.MESSAGE_STATUS_LOCAL_REVOKED) {
                    unread++;
                }
            }
        }
        c.setLastMessage(last);
        c.setUnreadMessageCount(unread);
        if (unread == 0) {
            c.getConversationAtInfoList().clear();
        }
        if (last != null) {
            c.setOrderKey(last.getTimestamp() * 1_000_000L + last.getSeq());
        }
    }

    private static int compare(Message a, Message b) {
        if (a.getTimestamp() != b.getTimestamp()) {
            return Long.compare(a.getTimestamp(), b.getTimestamp());
        }
        return Long.compare(a.getSeq(), b.getSeq());
    }

    /** Sends m to userID (one-to-one) or groupID. */
    void send(Message m, String userID, String groupID, int priority, V2TIMOfflinePushInfo pushInfo,
              V2TIMSendCallback<V2TIMMessage> callback) {
        final V2TIMMessage v2 = new V2TIMMessage(m);
        if (loginUser == null) {
            m.setMessageStatus(Message.MESSAGE_STATUS_SEND_FAIL);
            if (callback != null) {
                post(() -> callback.onError(6014, "sdk not logged in"));
            }
            return;
        }
        if (isEmpty(userID) && isEmpty(groupID)) {
            if (callback != null) {
                post(() -> callback.onError(6017, "invalid receiver"));
            }
            return;
        }
        boolean group = !isEmpty(groupID);
        Conversation c;
        boolean created;
        synchronized (lock) {
            m.setMessageType(group ? Message.MESSAGE_TYPE_GROUP : Message.MESSAGE_TYPE_C2C);
            m.setGroupID(group ? groupID : null);
            m.setUserID(group ? null : userID);
            m.setReceiverUserID(group ? null : userID);
            m.setSenderUserID(loginUser);
            m.setIsMessageSender(true);
            m.setSelfRead(true);
            m.setPriority(priority);
            m.setTimestamp(System.currentTimeMillis() / 1000);
            m.setMessageStatus(Message.MESSAGE_STATUS_SENDING);
            if (pushInfo != null) {
                MessageOfflinePushInfo info = new MessageOfflinePushInfo();
                info.setTitle(pushInfo.title);
                info.setDescription(pushInfo.desc);
                info.setExtension(pushInfo.ext);
                info.setDisablePush(pushInfo.disablePush);
                m.setOfflinePushInfo(info);
            }
            if (m.getMsgID() != null && knownMsgIds.contains(m.getMsgID())) {
                // a resend of a failed message: take it out of its old place first
                List<Message> old = messages.get(keyOf(m));
                if (old != null) {
                    old.remove(m);
                }
            }
            created = storeLocked(m);
            c = conversations.get(keyOf(m));
        }
        announceConversation(c, created);
        final String to = group ? "group:" + groupID : userID;
        final JSONObject payload = payloadOf(m);
        final String base = baseUrl();
        io.execute(() -> {
            int code = 0;
            String desc = null;
            // With no base URL the send ends in success without reaching any other user; the real
            // SDK reports success only after the server has accepted the message.
            if (base != null) {
                try {
                    JSONObject body = new JSONObject();
                    body.put("from", m.getSenderUserID());
                    body.put("to", to);
                    body.put("type", typeOf(m));
                    body.put("payload", payload);
                    JSONObject answer = http("POST", base + "/im/send", body);
                    if (answer.has("time")) {
                        m.setTimestamp(answer.optLong("time") / 1000);
                    }
                    if (!group) {
                        synchronized (lock) {
                            namePeerLocked(c, answer.optString("toNickName", null), answer.optString("toFaceUrl", null));
                        }
                    }
                } catch (IOException | JSONException e) {
                    code = 6008;
                    desc = "send failed: " + e.getMessage();
                    Log.w(TAG, desc);
                }
            }
            final int resultCode = code;
            final String resultDesc = desc;
            synchronized (lock) {
                m.setMessageStatus(resultCode == 0 ? Message.MESSAGE_STATUS_SEND_SUCC : Message.MESSAGE_STATUS_SEND_FAIL);
                refreshLocked(c);
            }
            announceConversation(c, false);
            if (callback != null) {
                post(() -> {
                    if (resultCode == 0) {
                        callback.onProgress(100);
                        callback.onSuccess(v2);
                    } else {
                        callback.onError(resultCode, resultDesc);
                    }
                });
            }
        });
    }

    /** Puts m into the local history only (a tip, a local notice). */
    void insertLocal(Message m, String userID, String groupID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        Conversation c;
        boolean created;
        synchronized (lock) {
            boolean group = !isEmpty(groupID);
            m.setMessageType(group ? Message.MESSAGE_TYPE_GROUP : Message.MESSAGE_TYPE_C2C);
            m.setGroupID(group ? groupID : null);
            m.setUserID(group ? null : userID);
            if (!group && m.getReceiverUserID() == null) {
                m.setReceiverUserID(userID);
            }
            m.setSenderUserID(sender);
            m.setSelfRead(true);
            m.setTimestamp(System.currentTimeMillis() / 1000);
            m.setMessageStatus(Message.MESSAGE_STATUS_LOCAL_IMPORTED);
            created = storeLocked(m);
            c = conversations.get(keyOf(m));
        }
        announceConversation(c, created);
        if (callback != null) {
            V2TIMMessage v2 = new V2TIMMessage(m);
            post(() -> callback.onSuccess(v2));
        }
    }

    /** History of one conversation: older=true gives newest first, older than the cursor. */
    List<V2TIMMessage> history(String userID, String groupID, int count, Message cursor, long cursorSeq, boolean older) {
        List<Message> list;
        synchronized (lock) {
            String key = !isEmpty(groupID) ? groupKey(groupID) : c2cKey(userID);
            List<Message> stored = messages.get(key);
            list = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
        }
        Collections.sort(list, ImStandInStore::compare);
        List<V2TIMMessage> out = new ArrayList<>();
        if (older) {
            for (int i = list.size() - 1; i >= 0 && out.size() < Math.max(count, 1); i--) {
                Message m = list.get(i);
                if (cursor != null && compare(m, cursor) >= 0) {
                    continue;
                }
                if (cursor == null && cursorSeq > 0 && m.getSeq() > cursorSeq) {
                    continue;
                }
                out.add(new V2TIMMessage(m));
            }
        } else {
            for (int i = 0; i < list.size() && out.size() < Math.max(count, 1); i++) {
                Message m = list.get(i);
                if (cursor != null && compare(m, cursor) <= 0) {
                    continue;
                }
                if (cursor == null && cursorSeq > 0 && m.getSeq() < cursorSeq) {
                    continue;
                }
                out.add(new V2TIMMessage(m));
            }
        }
        return out;
    }

    void revoke(Message m, V2TIMCallback callback) {
        if (m == null || !m.isMessageSender() || m.getMsgID() == null) {
            if (callback != null) {
                post(() -> callback.onError(6017, "only your own sent message can be revoked"));
            }
            return;
        }
        // The 120-second limit is fixed here and checked against the device clock; in the real SDK
        // the server enforces the limit, which defaults to two minutes and can be changed in the
        // console.
        if (System.currentTimeMillis() / 1000 - m.getTimestamp() > 120) {
            if (callback != null) {
                post(() -> callback.onError(20016, "message revoke time limit exceeded"));
            }
            return;
        }
        Conversation c;
        synchronized (lock) {
            m.setMessageStatus(Message.MESSAGE_STATUS_LOCAL_REVOKED);
            c = conversations.get(keyOf(m));
            if (c != null) {
                refreshLocked(c);
            }
        }
        if (c != null) {
            announceConversation(c, false);
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put("msgID", newMsgId());
            payload.put("target", m.getMsgID());
        } catch (JSONException ignored) {
        }
        String to = m.getMessageType() == Message.MESSAGE_TYPE_GROUP ? "group:" + m.getGroupID() : m.getUserID();
        sendControl(to, "revoke", payload, callback);
    }

    /** The record is changed in place by the caller; this re-announces its conversation. */
    void modify(Message m) {
        Conversation c;
        synchronized (lock) {
            c = m.getMsgID() == null ? null : conversations.get(keyOf(m));
            if (c != null) {
                refreshLocked(c);
            }
        }
        announceConversation(c, false);
    }

    void deleteMessages(List<Message> list, V2TIMCallback callback) {
        List<Conversation> changed = new ArrayList<>();
        synchronized (lock) {
            for (Message m : list) {
                if (m == null || m.getMsgID() == null) {
                    continue;
                }
                List<Message> stored = messages.get(keyOf(m));
                if (stored != null && stored.remove(m)) {
                    m.setMessageStatus(Message.MESSAGE_STATUS_HAS_DELETED);
                    Conversation c = conversations.get(keyOf(m));
                    if (c != null && !changed.contains(c)) {
                        refreshLocked(c);
                        changed.add(c);
                    }
                }
            }
        }
        for (Conversation c : changed) {
            announceConversation(c, false);
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /** Marks what userID sent as read by me; null userID = every one-to-one conversation. */
    public void markC2CRead(String userID) {
        List<Conversation> changed = markRead(true, userID);
        for (Conversation c : changed) {
            announceConversation(c, false);
            sendControl(c.getC2cUserID(), "read", new JSONObject(), null);
        }
    }

    /** Marks a group read up to seq (0 = all); null groupID = every group. */
    public void markGroupRead(String groupID, long seq) {
        List<Conversation> changed;
        synchronized (lock) {
            changed = new ArrayList<>();
            for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
                Conversation c = e.getValue();
                if (c.getConversationType() != Conversation.CONVERSATION_TYPE_GROUP) {
                    continue;
                }
                if (groupID != null && !groupID.equals(c.getGroupID())) {
                    continue;
                }
                List<Message> list = messages.get(e.getKey());
                if (list != null) {
                    for (Message m : list) {
                        if (seq <= 0 || m.getSeq() <= seq) {
                            m.setSelfRead(true);
                        }
                    }
                }
                refreshLocked(c);
                changed.add(c);
            }
        }
        for (Conversation c : changed) {
            announceConversation(c, false);
        }
    }

    private List<Conversation> markRead(boolean c2c, String id) {
        List<Conversation> changed = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<String, Conversation> e : conversations.entrySet()) {
                Conversation c = e.getValue();
                if (c.getConversationType() != (c2c ? Conversation.CONVERSATION_TYPE_C2C : Conversation.CONVERSATION_TYPE_GROUP)) {
                    continue;
                }
                if (id != null && !id.equals(c.getConversationKey().getConversationID())) {
                    continue;
                }
                if (id == null && c.getUnreadMessageCount() == 0) {
                    continue;
                }
                List<Message> list = messages.get(e.getKey());
                if (list != null) {
                    for (Message m : list) {
                        m.setSelfRead(true);
                    }
                }
                refreshLocked(c);
                changed.add(c);
            }
        }
        return changed;
    }

    private void sendControl(String to, String type, JSONObject payload, V2TIMCallback callback) {
        final String base = baseUrl();
        final String from = loginUser;
        // With no base URL or nobody logged in, this reports success without sending anything, so
        // revoke, read receipts and signalling succeed even while logged out; the real SDK fails
        // such calls with 6014, not logged in.
        if (base == null || from == null || to == null) {
            if (callback != null) {
                post(callback::onSuccess);
            }
            return;
        }
        io.execute(() -> {
            int code = 0;
            String desc = null;
            try {
                if (!payload.has("msgID")) {
                    payload.put("msgID", newMsgId());
                }
                JSONObject body = new JSONObject();
                body.put("from", from);
                body.put("to", to);
                body.put("type", type);
                body.put("payload", payload);
                http("POST", base + "/im/send", body);
            } catch (IOException | JSONException e) {
                code = 6008;
                desc = type + " failed: " + e.getMessage();
                Log.w(TAG, desc);
            }
            if (callback != null) {
                final int c = code;
                final String d = desc;
                post(() -> {
                    if (c == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(c, d);
                    }
                });
            }
        });
    }

    // ------------------------------------------------------------------ conversations

    /** Conversations ordered pinned first, then newest; nextSeq is the index of the next page. */
    public List<Conversation> conversationPage(long nextSeq, int count, long[] next, boolean[] finished) {
        List<Conversation> all;
        synchronized (lock) {
            all = new ArrayList<>();
            for (Conversation c : conversations.values()) {
                if (c.getLastMessage() != null) {
                    all.add(c);
                }
            }
        }
        Collections.sort(all, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isPinned() != b.isPinned()) {
                    return a.isPinned() ? -1 : 1;
                }
                return Long.compare(b.getOrderKey(), a.getOrderKey());
            }
        });
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 1), all.size());
        next[0] = to;
        finished[0] = to >= all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    /** key: "c2c_ID", "group_ID", or a bare id (a group if such a group conversation exists). */
    public Conversation conversation(String key) {
        synchronized (lock) {
            Conversation c = conversations.get(key);
            if (c == null) {
                c = conversations.get(groupKey(key));
            }
            if (c == null) {
                c = conversations.get(c2cKey(key));
            }
            return c;
        }
    }

    public void deleteConversation(ConversationKey key, boolean clearMessages) {
        synchronized (lock) {
            String k = key.getConversationType() == Conversation.CONVERSATION_TYPE_GROUP
                    ? groupKey(key.getConversationID()) : c2cKey(key.getConversationID());
            conversations.remove(k);
            if (clearMessages) {
                messages.remove(k);
            }
        }
    }

    public void pinConversation(ConversationKey key, boolean pinned) {
        Conversation c;
        synchronized (lock) {
            String k = key.getConversationType() == Conversation.CONVERSATION_TYPE_GROUP
                    ? groupKey(key.getConversationID()) : c2cKey(key.getConversationID());
            c = conversations.get(k);
            if (c != null) {
                c.setPinned(pinned);
            }
        }
        if (c != null) {
            announceConversation(c, false);
        }
    }

    long totalUnread() {
        long total = 0;
        synchronized (lock) {
            for (Conversation c : conversations.values()) {
                total += c.getUnreadMessageCount();
            }
        }
        return total;
    }

    private void announceConversation(Conversation c, boolean created) {
        if (c == null) {
            return;
        }
        final List<Conversation> one = Collections.singletonList(c);
        final long total = totalUnread();
        post(() -> {
            for (ConversationListener l : conversationListeners) {
                if (created) {
                    l.onNewConversation(new ArrayList<>(one));
                } else {
                    l.onConversationChanged(new ArrayList<>(one));
                }
            }
            List<V2TIMConversation> v2 = Collections.singletonList(new V2TIMConversation(c));
            for (V2TIMConversationListener l : v2ConversationListeners) {
                if (created) {
                    l.onNewConversation(new ArrayList<>(v2));
                } else {
                    l.onConversationChanged(new ArrayList<>(v2));
                }
                l.onTotalUnreadMessageCountChanged(total);
            }
        });
    }

    // ------------------------------------------------------------------ friends (local)

    static final class FriendRecord {
        String remark;
        int relation;
    }

    String friendRemark(String userID) {
        synchronized (lock) {
            FriendRecord r = friends.get(userID);
            return r == null ? null : r.remark;
        }
    }

    /** Relation of userID: 0 none, 1 in my list, 2 I am in theirs, 3 both. */
    int friendRelation(String userID) {
        synchronized (lock) {
            FriendRecord r = friends.get(userID);
            return r == null ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE : r.relation;
        }
    }

    /**
     * The relation becomes both-way at once, with no request to or consent from the other user; in
     * the real SDK the result depends on the add type and on the other user's settings for friend
     * requests.
     */
    void addFriend(String userID, String remark) {
        synchronized (lock) {
            FriendRecord r = friends.get(userID);
            if (r == null) {
                r = new FriendRecord();
                friends.put(userID, r);
            }
            r.relation = V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
            r.remark = remark;
        }
        syncRemark(userID, remark);
    }

    boolean setFriendRemark(String userID, String remark) {
        synchronized (lock) {
            FriendRecord r = friends.get(userID);
            if (r == null) {
                return false;
            }
            r.remark = remark;
        }
        syncRemark(userID, remark);
        return true;
    }

    void deleteFriend(String userID) {
        synchronized (lock) {
            friends.remove(userID);
        }
        syncRemark(userID, null);
    }

    private void syncRemark(String userID, String remark) {
        Conversation c = conversation(c2cKey(userID));
        if (c != null) {
            c.setC2cRemark(remark);
            announceConversation(c, false);
        }
    }

    String nickNameOf(String userID) {
        Conversation c = conversation(c2cKey(userID));
        return c == null ? null : c.getC2cNickname();
    }

    String faceUrlOf(String userID) {
        Conversation c = conversation(c2cKey(userID));
        return c == null ? null : c.getC2cFaceUrl();
    }

    // ------------------------------------------------------------------ signalling

    static final class Invitation {
        String inviteID;
        String inviter;
        String groupID;
        List<String> inviteeList = new ArrayList<>();
        String data;
    }

    String invite(String invitee, String data, int timeoutSeconds, V2TIMCallback callback) {
        final Invitation inv = new Invitation();
        inv.inviteID = "invite-" + UUID.randomUUID();
        inv.inviter = loginUser;
        inv.inviteeList.add(invitee);
        inv.data = data;
        synchronized (lock) {
            invitations.put(inv.inviteID, inv);
        }
        sendControl(invitee, "signal", signalPayload("invite", inv, data, timeoutSeconds), callback);
        if (timeoutSeconds > 0) {
            post(() -> mainHandler.postDelayed(() -> {
                Invitation still;
                synchronized (lock) {
                    still = invitations.remove(inv.inviteID);
                }
                if (still != null) {
                    for (V2TIMSignalingListener l : signalingListeners) {
                        l.onInvitationTimeout(inv.inviteID, new ArrayList<>(inv.inviteeList));
                    }
                    sendControl(invitee, "signal", signalPayload("timeout", inv, null, 0), null);
                }
            }, timeoutSeconds * 1000L));
        }
        return inv.inviteID;
    }

    void answerInvitation(String action, String inviteID, String data, V2TIMCallback callback) {
        Invitation inv;
        synchronized (lock) {
            inv = invitations.remove(inviteID);
        }
        if (inv == null) {
            if (callback != null) {
                post(() -> callback.onError(8010, "invitation does not exist"));
            }
            return;
        }
        if ("cancel".equals(action)) {
            for (String invitee : inv.inviteeList) {
                sendControl(invitee, "signal", signalPayload(action, inv, data, 0), null);
            }
            if (callback != null) {
                post(callback::onSuccess);
            }
        } else {
            sendControl(inv.inviter, "signal", signalPayload(action, inv, data, 0), callback);
        }
    }

    private static JSONObject signalPayload(String action, Invitation inv, String data, int timeout) {
        JSONObject p = new JSONObject();
        try {
            p.put("action", action);
            p.put("inviteID", inv.inviteID);
            p.put("data", data == null ? "" : data);
            p.put("inviteeList", new JSONArray(inv.inviteeList));
            if (inv.groupID != null) {
                p.put("groupID", inv.groupID);
            }
            p.put("timeout", timeout);
        } catch (JSONException ignored) {
        }
        return p;
    }

    // ------------------------------------------------------------------ receiving

    private void startPolling() {
        final String base = baseUrl();
        if (base == null) {
            return;
        }
        final int generation = pollGeneration;
        Thread t = new Thread(() -> {
            boolean first = true;
            long interval = Long.getLong("im.standin.poll.ms", 1000L);
            while (generation == pollGeneration) {
                try {
                    String user = loginUser;
                    if (user == null) {
                        return;
                    }
                    JSONObject answer = http("GET", base + "/im/poll?user=" + URLEncoder.encode(user, "UTF-8")
                            + "&since=" + pollSince, null);
                    JSONArray list = answer.optJSONArray("messages");
                    if (list != null && generation == pollGeneration) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject wire = list.getJSONObject(i);
                            pollSince = Math.max(pollSince, wire.optLong("seq"));
                            deliver(wire, !first || wire.optLong("time") >= loginTime);
                        }
                    }
                    first = false;
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "poll failed: " + e.getMessage());
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-standin-poll");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Takes one message in the wire form documented above, as the poll receives it.
     * announce=false only rebuilds state (history sync); true also tells the listeners.
     */
    public void deliver(JSONObject wire, boolean announce) throws JSONException {
        String me = loginUser;
        if (me == null) {
            return;
        }
        String from = wire.optString("from");
        String to = wire.optString("to");
        String type = wire.optString("type");
        Object rawPayload = wire.opt("payload");
        JSONObject payload = rawPayload instanceof JSONObject ? (JSONObject) rawPayload
                : new JSONObject(rawPayload == null ? "{}" : rawPayload.toString());
        long timeMs = wire.optLong("time", System.currentTimeMillis());
        boolean mine = me.equals(from);
        boolean group = to.startsWith("group:");
        String groupID = group ? to.substring("group:".length()) : null;
        String peer = group ? null : (mine ? to : from);
        String msgID = payload.optString("msgID", null);
        synchronized (lock) {
            if (msgID != null && knownMsgIds.contains(msgID) && !"signal".equals(type)) {
                return;
            }
            if (msgID != null) {
                knownMsgIds.add(msgID);
            }
        }
        switch (type) {
            case "revoke": {
                receiveRevoke(from, payload.optString("target"), group ? groupKey(groupID) : c2cKey(peer), announce && !mine,
                        wire.optString("nickName", null), wire.optString("faceUrl", null));
                return;
            }
            case "read": {
                if (!group) {
                    receiveRead(mine, peer, timeMs / 1000);
                }
                return;
            }
            case "signal": {
                if (announce && !mine) {
                    receiveSignal(from, payload);
                }
                return;
            }
            default:
                break;
        }
        Message m = new Message();
        m.setMsgID(msgID);
        m.setSenderUserID(from);
        m.setNickName(wire.optString("nickName", payload.optString("nickName", null)));
        m.setFaceUrl(wire.optString("faceUrl", payload.optString("faceUrl", null)));
        m.setTimestamp(timeMs / 1000);
        m.setMessageType(group ? Message.MESSAGE_TYPE_GROUP : Message.MESSAGE_TYPE_C2C);
        m.setGroupID(groupID);
        m.setUserID(peer);
        m.setReceiverUserID(group ? null : to);
        m.setIsMessageSender(mine);
        m.setSelfRead(mine);
        m.setMessageStatus(Message.MESSAGE_STATUS_SEND_SUCC);
        if (payload.has("cloudCustomData")) {
            m.setCloudCustomString(payload.optString("cloudCustomData"));
        }
        JSONArray at = payload.optJSONArray("atUserList");
        if (at != null) {
            for (int i = 0; i < at.length(); i++) {
                m.getGroupAtUserList().add(at.optString(i));
            }
        }
        if (payload.has("pushTitle") || payload.has("pushDesc")) {
            MessageOfflinePushInfo info = new MessageOfflinePushInfo();
            info.setTitle(payload.optString("pushTitle", null));
            info.setDescription(payload.optString("pushDesc", null));
            m.setOfflinePushInfo(info);
        }
        m.addElement(elementOf(type, payload));
        // online-only messages (the server's notices) reach the listeners and stay out of history and conversations
        if (!wire.optBoolean("onlineOnly")) {
            Conversation c;
            boolean created;
            synchronized (lock) {
                created = storeLocked(m);
                c = conversations.get(keyOf(m));
                if (mine && !group) {
                    namePeerLocked(c, wire.optString("toNickName", null), wire.optString("toFaceUrl", null));
                }
            }
            announceConversation(c, created);
        }
        if (announce && !mine) {
            final V2TIMMessage v2 = new V2TIMMessage(m);
            post(() -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvNewMessage(v2);
                }
            });
        }
    }

    private void receiveRevoke(String from, String target, String key, boolean announce, String nick, String face) {
        Conversation c;
        boolean found = false;
        synchronized (lock) {
            List<Message> list = messages.get(key);
            if (list != null) {
                for (Message m : list) {
                    if (target.equals(m.getMsgID())) {
                        m.setMessageStatus(Message.MESSAGE_STATUS_LOCAL_REVOKED);
                        found = true;
                    }
                }
            }
            c = conversations.get(key);
            if (c != null) {
                refreshLocked(c);
            }
        }
        if (!found) {
            return;
        }
        announceConversation(c, false);
        if (announce) {
            final V2TIMUserFullInfo operator = new V2TIMUserFullInfo();
            operator.userID = from;
            operator.nickName = nick;
            operator.faceUrl = face;
            post(() -> {
                for (V2TIMAdvancedMsgListener l : msgListeners) {
                    l.onRecvMessageRevoked(target, operator, "");
                }
            });
        }
    }

    private void receiveRead(boolean mine, String peer, long timeSec) {
        Conversation c;
        synchronized (lock) {
            String key = c2cKey(peer);
            List<Message> list = messages.get(key);
            if (list != null) {
                for (Message m : list) {
                    if (m.getTimestamp() <= timeSec) {
                        if (mine && !m.isMessageSender()) {
                            m.setSelfRead(true);
                        } else if (!mine && m.isMessageSender()) {
                            m.setPeerRead(true);
                        }
                    }
                }
            }
            c = conversations.get(key);
            if (c != null) {
                refreshLocked(c);
            }
        }
        announceConversation(c, false);
    }

    private void receiveSignal(String from, JSONObject p) {
        final String action = p.optString("action");
        final String inviteID = p.optString("inviteID");
        final String data = p.optString("data", "");
        final String groupID = p.optString("groupID", null);
        final List<String> invitees = new ArrayList<>();
        JSONArray arr = p.optJSONArray("inviteeList");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                invitees.add(arr.optString(i));
            }
        }
        if ("invite".equals(action)) {
            Invitation inv = new Invitation();
            inv.inviteID = inviteID;
            inv.inviter = from;
            inv.groupID = groupID;
            inv.inviteeList.addAll(invitees);
            inv.data = data;
            synchronized (lock) {
                invitations.put(inviteID, inv);
            }
        } else {
            synchronized (lock) {
                invitations.remove(inviteID);
            }
        }
        post(() -> {
            for (V2TIMSignalingListener l : signalingListeners) {
                switch (action) {
                    case "invite":
                        l.onReceiveNewInvitation(inviteID, from, groupID, new ArrayList<>(invitees), data);
                        break;
                    case "cancel":
                        l.onInvitationCancelled(inviteID, from, data);
                        break;
                    case "accept":
                        l.onInviteeAccepted(inviteID, from, data);
                        break;
                    case "reject":
                        l.onInviteeRejected(inviteID, from, data);
                        break;
                    case "timeout":
                        l.onInvitationTimeout(inviteID, new ArrayList<>(invitees));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // ------------------------------------------------------------------ wire helpers

    private static String typeOf(Message m) {
        MessageBaseElement e = m.getMessageBaseElements().isEmpty() ? null : m.getMessageBaseElements().get(0);
        if (e instanceof TextElement) {
            return "text";
        } else if (e instanceof ImageElement) {
            return "image";
        } else if (e instanceof SoundElement) {
            return "sound";
        }
        return "custom";
    }

    private static JSONObject payloadOf(Message m) {
        JSONObject p = new JSONObject();
        try {
            p.put("msgID", m.getMsgID());
            if (m.getCloudCustomString() != null) {
                p.put("cloudCustomData", m.getCloudCustomString());
            }
            if (!m.getGroupAtUserList().isEmpty()) {
                p.put("atUserList", new JSONArray(m.getGroupAtUserList()));
            }
            if (m.getOfflinePushInfo() != null) {
                p.put("pushTitle", m.getOfflinePushInfo().getTitle());
                p.put("pushDesc", m.getOfflinePushInfo().getDescription());
            }
            MessageBaseElement e = m.getMessageBaseElements().isEmpty() ? null : m.getMessageBaseElements().get(0);
            if (e instanceof TextElement) {
                p.put("text", ((TextElement) e).getTextContent());
            } else if (e instanceof CustomElement) {
                CustomElement ce = (CustomElement) e;
                p.put("data", ce.getData() == null ? "" : new String(ce.getData(), StandardCharsets.UTF_8));
                p.put("description", ce.getDescription());
                p.put("extension", ce.getExtension());
            } else if (e instanceof ImageElement) {
                ImageElement ie = (ImageElement) e;
                p.put("url", ie.getOriginalUrl() != null ? ie.getOriginalUrl() : ie.getOriginalPath());
            } else if (e instanceof SoundElement) {
                SoundElement se = (SoundElement) e;
                p.put("url", se.getSoundUrl() != null ? se.getSoundUrl() : se.getSoundPath());
                p.put("duration", se.getSoundDuration());
            }
        } catch (JSONException ignored) {
        }
        return p;
    }

    private static MessageBaseElement elementOf(String type, JSONObject p) {
        switch (type) {
            case "text": {
                TextElement e = new TextElement();
                e.setTextContent(p.optString("text"));
                return e;
            }
            case "image": {
                ImageElement e = new ImageElement();
                e.setOriginalUrl(p.optString("url", null));
                return e;
            }
            case "sound": {
                SoundElement e = new SoundElement();
                e.setSoundUrl(p.optString("url", null));
                e.setSoundDuration(p.optInt("duration"));
                return e;
            }
            default: {
                CustomElement e = new CustomElement();
                e.setData(p.optString("data").getBytes(StandardCharsets.UTF_8));
                e.setDescription(p.optString("description", null));
                e.setExtension(p.optString("extension", null));
                return e;
            }
        }
    }

    private static JSONObject http(String method, String url, JSONObject body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = conn.getResponseCode();
        InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String text = "";
        if (in != null) {
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = is.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        }
        conn.disconnect();
        if (status >= 400) {
            throw new IOException("HTTP " + status + " " + text);
        }
        return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
