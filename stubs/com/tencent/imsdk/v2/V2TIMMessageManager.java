// Stand-in for the Tencent IM SDK (not served by Maven Central): message manager: create, send, insert, history, revoke, read marks, delete; answered from ImStandInStore.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.SoundElement;
import com.tencent.imsdk.message.TextElement;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final ImStandInStore store = ImStandInStore.get();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        store.addMsgListener(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        store.removeMsgListener(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        TextElement e = new TextElement();
        e.setTextContent(text);
        return create(e);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        CustomElement e = new CustomElement();
        e.setData(data);
        return create(e);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        CustomElement e = new CustomElement();
        e.setData(data);
        e.setDescription(description);
        e.setExtension(extension == null ? null : new String(extension));
        return create(e);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        ImageElement e = new ImageElement();
        e.setOriginalPath(imagePath);
        return create(e);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        SoundElement e = new SoundElement();
        e.setSoundPath(soundPath);
        e.setSoundDuration(duration);
        return create(e);
    }

    /** Marks message as @-ing atUserList (V2TIMGroupAtInfo.AT_ALL_TAG for everyone). */
    public V2TIMMessage createAtSignedGroupMessage(V2TIMMessage message, List<String> atUserList) {
        if (message == null) {
            return null;
        }
        Message m = message.getMessage();
        m.getGroupAtUserList().clear();
        if (atUserList != null) {
            m.getGroupAtUserList().addAll(atUserList);
        }
        return message;
    }

    private static V2TIMMessage create(com.tencent.imsdk.message.MessageBaseElement element) {
        Message m = new Message();
        m.addElement(element);
        m.setIsMessageSender(true);
        return new V2TIMMessage(m);
    }

    /** Sends to receiver (one-to-one) or groupID; returns the message id. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            if (callback != null) {
                store.post(() -> callback.onError(6017, "message is null"));
            }
            return null;
        }
        // onlineUserOnly is not passed on in this stub, unlike the real SDK, where such a message
        // is neither stored nor pushed to offline receivers.
        store.send(message.getMessage(), receiver, groupID, priority, offlinePushInfo, callback);
        return message.getMsgID();
    }

    public String insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        if (message == null) {
            return null;
        }
        store.insertLocal(message.getMessage(), userID, null, sender, callback);
        return message.getMsgID();
    }

    public String insertGroupMessageToLocalStorage(V2TIMMessage message, String groupID, String sender,
                                                   V2TIMValueCallback<V2TIMMessage> callback) {
        if (message == null) {
            return null;
        }
        store.insertLocal(message.getMessage(), null, groupID, sender, callback);
        return message.getMsgID();
    }

    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Cloud and local get types are treated alike here and only the older/newer direction is
        // read, unlike the real SDK, which reads from the server or local storage by type.
        boolean older = option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                || option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG;
        Message cursor = option.getLastMsg() == null ? null : option.getLastMsg().getMessage();
        List<V2TIMMessage> list = store.history(option.getUserID(), option.getGroupID(), option.getCount(),
                cursor, option.getLastMsgSeq(), older);
        store.post(() -> callback.onSuccess(list));
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = store.history(userID, null, count, lastMsg == null ? null : lastMsg.getMessage(), 0, true);
        store.post(() -> callback.onSuccess(list));
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = store.history(null, groupID, count, lastMsg == null ? null : lastMsg.getMessage(), 0, true);
        store.post(() -> callback.onSuccess(list));
    }

    /** Withdraws one of my messages; older than 2 minutes is refused with 20016. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        store.revoke(message == null ? null : message.getMessage(), callback);
    }

    /** Saves changes made to a sent or received message (its custom data). */
    public void modifyMessage(V2TIMMessage message, V2TIMCompleteCallback<V2TIMMessage> callback) {
        store.modify(message.getMessage());
        if (callback != null) {
            // This stub always reports code 0 with an empty description, unlike the real SDK,
            // which reports the outcome of the modification.
            store.post(() -> callback.onComplete(0, "", message));
        }
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        List<Message> list = new ArrayList<>();
        if (messages != null) {
            for (V2TIMMessage m : messages) {
                if (m != null) {
                    list.add(m.getMessage());
                }
            }
        }
        store.deleteMessages(list, callback);
    }

    /** Marks everything userID sent me as read; null = every one-to-one conversation. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        store.markC2CRead(userID);
        if (callback != null) {
            store.post(callback::onSuccess);
        }
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        store.markGroupRead(groupID, 0);
        if (callback != null) {
            store.post(callback::onSuccess);
        }
    }
}
