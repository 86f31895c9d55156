package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.Message;

import java.util.Collections;

import zyxd.fish.chat.data.bean.MsgBean;

/**
 * Lives in the SDK's package to reach the message record behind a V2TIMMessage.
 */
public class MessageUtils {

    /** The internal message behind v2TIMMessage, or null for a null message. */
    public static Message getMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return null;
        }
        return v2TIMMessage.getMessage();
    }

    /** Deletes the IM message of bean from the local history; then the chat page showing it drops its row. */
    public static void deleteMessages(MsgBean bean) {
        if (bean == null) {
            return;
        }
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(bean.getImMessage()), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                org.greenrobot.eventbus.EventBus.getDefault().post(bean);
            }

            @Override
            public void onError(int code, String desc) {
                android.util.Log.w("MessageUtils", "deleteMessages failed, code=" + code + ", desc=" + desc);
            }
        });
    }
}
