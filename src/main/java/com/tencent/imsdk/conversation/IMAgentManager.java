/*
 * Sends delete and pin changes for one conversation to ConversationManager and turns the results
 * into logs, toasts and EventBus events. Each call wraps a V2TIMCallback in an IMCallback. Success
 * posts a BusEvent: type 1 with the conversation after a delete, and type 0 with no payload after
 * a pin change.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.V2TIMCallback;

import org.greenrobot.eventbus.EventBus;

import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import event.BusEvent;

import zyxd.ycm.live.utils.AppUtil;

public class IMAgentManager {
    /**
     * Target state of the most recent setPinned request. The callbacks read a value captured
     * per request, not this shared field.
     */
    static boolean isPinned = true;


    /**
     * 删除对话
     */
    public static void deleteConversation(IMConversation conversation) {
        // A null conversation, or one without a key, is ignored with no callback and no event.
        if (conversation == null) {
            return;
        }
        ConversationKey conversationKey = conversation.getConversationKey();
        if (conversationKey == null) {
            return;
        }
        LogUtil.log("移除对话框成功-1");
        V2TIMCallback v2TIMCallback = new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                LogUtil.log("删除会话状态状态失败：" + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.log("移除对话框成功0");
                String nickName = conversation.getC2cNickname();
                LogUtil.log("删除会话状态成功:" + nickName);
                List<Conversation> list = new ArrayList<>();
                list.add(conversation.getConversation());
                // On success the conversation is first removed from NewConversationTask, then
                // event 1 carries it to subscribers.
                NewConversationTask.getInstance().remove(list, 9);
                EventBus.getDefault().post(new BusEvent(1, conversation));
            }
        };
        IMCallback<V2TIMCallback> imCallback = new IMCallback<V2TIMCallback>(v2TIMCallback) {
        };

        List<ConversationKey> conversationKeys = new ArrayList<>();
        conversationKeys.add(conversationKey);
        ConversationManager.getInstance().deleteConversationList(conversationKeys, true, imCallback);
    }


    /**
     * 对话会话置顶
     */
    public static void setPinned(IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // The target is the opposite of the current state, so a pinned conversation is unpinned
        // and vice versa. Capturing it in pinned ties each callback's toast to its own request.
        isPinned = !conversation.isPinned();
        final boolean pinned = isPinned;
        V2TIMCallback v2TIMCallback = new V2TIMCallback() {

            @Override
            public void onError(int code, String desc) {
                if (pinned) {
                    AppUtil.showToast("置顶失败");
                } else {
                    AppUtil.showToast("取消置顶失败");
                }
                LogUtil.log("设置置顶消息状态失败：" + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                if (pinned) {
                    AppUtil.showToast("置顶成功");
                } else {
                    AppUtil.showToast("取消置顶成功");
                }
                LogUtil.log("设置置顶消息状态成功");
                EventBus.getDefault().post(new BusEvent(0, null));
            }
        };
        IMCallback<V2TIMCallback> imCallback = new IMCallback<V2TIMCallback>(v2TIMCallback) {
        };
        ConversationManager.getInstance().pinConversation(conversation.getConversationKey(), isPinned, imCallback);

    }

}
