package com.tencent.imsdk.v2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zyxd.fish.chat.data.bean.MsgBean;

/**
 * Runs IM message tasks one after another off the main thread.
 */
public class ReceiveNewMsgHelper {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void enqueueTask(Runnable task) {
        executor.execute(task);
    }

    /**
     * Stores a message whose custom data the caller changed (for example a reply whose quoted
     * message was recalled), so later history loads return the new data.
     */
    public static class ModifyMessageTask implements Runnable {
        private final MsgBean bean;
        private final V2TIMValueCallback<V2TIMMessage> callback;

        public ModifyMessageTask(MsgBean bean, V2TIMValueCallback<V2TIMMessage> callback) {
            this.bean = bean;
            this.callback = callback;
        }

        @Override
        public void run() {
            V2TIMManager.getMessageManager().modifyMessage(bean.getImMessage(), new V2TIMCompleteCallback<V2TIMMessage>() {
                @Override
                public void onComplete(int code, String desc, V2TIMMessage message) {
                    if (callback == null) {
                        return;
                    }
                    if (code == 0) {
                        callback.onSuccess(message);
                    } else {
                        callback.onError(code, desc);
                    }
                }
            });
        }
    }
}
