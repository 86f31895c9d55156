/*
 * Turns the last message of a given conversation into a title and content pair, held in two fields
 * until the next parse or recycleRes. Only the first element of that message is read, as custom
 * bytes or as text. getPushTitle and getPushContent hand back what the latest successful parse
 * stored, and updateAllRead passes straight to SystemMessageManager.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.jaltavel.baselibrary.callback.CallbackString;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.TextElement;

import org.json.JSONObject;

import chat.message.SystemMessageManager;

/**
 * The latest notice of the "administrator" conversation, as shown in the in-app banner: a
 * SystemNotice JSON {type, body: {title, content}} or plain text.
 */
public class SystemConversationManager {
    private static SystemConversationManager ourInstance;

    /**
     * Both fields start as empty strings and recycleRes empties them again.
     */
    private String pushTitle = "";
    private String pushContent = "";

    public static SystemConversationManager getInstance() {
        if (ourInstance == null) {
            synchronized (SystemConversationManager.class) {
                if (ourInstance == null) {
                    ourInstance = new SystemConversationManager();
                }
            }
        }
        return ourInstance;
    }

    private SystemConversationManager() {
    }

    public void parse(IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        Message message = conversation.getLastMessage();
        // With no message or no elements nothing changes, so the previous notice stays.
        if (message == null || message.getMessageBaseElements().isEmpty()) {
            return;
        }
        MessageBaseElement element = message.getMessageBaseElements().get(0);
        String text = "";
        if (element instanceof CustomElement && ((CustomElement) element).getData() != null) {
            // Custom bytes are decoded with the platform default charset.
            text = new String(((CustomElement) element).getData());
        } else if (element instanceof TextElement) {
            text = ((TextElement) element).getTextContent();
        }
        // Empty text also keeps the previous title and content.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(text);
            JSONObject body = object.optJSONObject("body");
            // JSON without a body object falls through like plain text. {"type":1} becomes the
            // content as it is, with an empty title, while {"body":{"title":"T","content":"C"}}
            // sets title T and content C.
            if (body != null) {
                pushTitle = body.optString("title", "");
                pushContent = body.optString("content", "");
                return;
            }
        } catch (Exception ignored) {
            // not JSON: the notice is the text itself
        }
        pushTitle = "";
        pushContent = text;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    /** Hands the latest notice text to callback; type is the caller's display kind. */
    public void getPushContent(CallbackString callback, int type) {
        // type does not change what is handed over, and a null callback gets nothing.
        if (callback != null) {
            callback.onBack(pushContent);
        }
    }

    /** Marks the stored system notices read. */
    public void updateAllRead() {
        SystemMessageManager.INSTANCE.saveHasReadMsg();
    }

    public void recycleRes() {
        pushTitle = "";
        pushContent = "";
    }
}
