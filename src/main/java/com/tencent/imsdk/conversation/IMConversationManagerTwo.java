/*
 * Registers one conversation listener and then walks the conversation list page by page. Every
 * batch goes into NewConversationTask.update, whether it comes from a page reply or from a
 * listener event. Nothing happens until init is called. A page reply asks for the next page only
 * while the SDK reports more, and an error reply ends the walk after logging it.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import app.util.LogUtil;

/**
 * Keeps NewConversationTask in step with the IM conversation list: loads every page once after
 * login, then follows the conversation listener.
 */
public class IMConversationManagerTwo {
    /**
     * Page size sent with every getConversationList request.
     */
    private static final int PAGE = 100;
    private static IMConversationManagerTwo ourInstance;

    private final ConversationListener listener = new ConversationListener() {
        @Override
        public void onNewConversation(List<Conversation> conversationList) {
            NewConversationTask.getInstance().update(conversationList);
        }

        @Override
        public void onConversationChanged(List<Conversation> conversationList) {
            NewConversationTask.getInstance().update(conversationList);
        }
    };

    public static IMConversationManagerTwo getInstance() {
        if (ourInstance == null) {
            synchronized (IMConversationManagerTwo.class) {
                if (ourInstance == null) {
                    ourInstance = new IMConversationManagerTwo();
                }
            }
        }
        return ourInstance;
    }

    private IMConversationManagerTwo() {
    }

    public void init() {
        ConversationManager manager = MyIMManager.getConversationManager();
        // Removing before adding means a second init call does not register the listener twice,
        // which would send each event to update two times.
        manager.removeConversationListener(listener);
        manager.addConversationListener(listener);
        loadPage(0);
    }

    private void loadPage(long nextSeq) {
        MyIMManager.getConversationManager().getConversationList(nextSeq, PAGE, new V2TIMValueCallback<ConversationResult>() {
            @Override
            public void onSuccess(ConversationResult result) {
                NewConversationTask.getInstance().update(result.getConversationList());
                if (!result.isFinish()) {
                    // The next request starts at the sequence the SDK returned, so pages chain
                    // until isFinish is true; nothing retries after onError.
                    loadPage(result.getNextSeq());
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.log("会话列表加载失败:" + code + " " + desc);
            }
        });
    }
}
