/*
 * Marks IM messages as read for every conversation, for one one-to-one peer, or for one group, by
 * handing the request to ConversationManager or MessageCenter. Every request carries a
 * V2TIMCallback wrapped in an IMCallback, which logs the outcome. On success it passes the id back
 * only when a CallbackString was supplied, and only setAllRead supplies one, which posts
 * BusEvent(2, null) on EventBus.
 */
package com.tencent.imsdk.message;

import android.text.TextUtils;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.conversation.ConversationManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.jaltavel.baselibrary.callback.CallbackString;

import org.greenrobot.eventbus.EventBus;

import app.util.LogUtil;

import event.BusEvent;

public class IMMessageUtil {

    /**
     * Failures are only logged and never reach callbackString, so a caller waiting on it hears
     * nothing when the call fails.
     */
    private static V2TIMCallback getCallback(String userId, CallbackString callbackString){
        return new V2TIMCallback(){
            @Override
            public void onError(int code, String desc) {
                LogUtil.log("设置消息已读状态 失败：" + code + " " + desc + "_" + userId);
            }

            @Override
            public void onSuccess() {
                LogUtil.log("设置消息已读状态 成功:" + userId);
                LogUtil.log("设置消息已读状态 更新会话消息 成功:" + userId);

                if(callbackString != null){
                    callbackString.onBack(userId);
                }
            }
        };
    }
    /**
     * The anonymous subclass adds no behaviour; it only lets the V2 callback be passed where an
     * IMCallback is expected.
     */
    private static IMCallback<V2TIMCallback> getIMCallback(String userId, CallbackString callbackString){
        return new IMCallback<V2TIMCallback>(getCallback(userId, callbackString)) {
        };
    }

    public static void setAllRead(){
        ConversationManager.getInstance().clearUnreadMessage(true, false,
                getIMCallback("", s -> EventBus.getDefault().post(new BusEvent(2, null))));
    }

    public static void setRead(String userId){
        // A null or empty id returns before any request is made, so no callback fires.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        LogUtil.log("设置消息已读状态 开始：" + userId);
        // The sequence argument is fixed at 0 here; the two-argument setReadGroup is the only
        // method that lets the caller choose it.
        MessageCenter.getInstance().setC2CMessageRead(userId, 0, getIMCallback(userId, null));
    }

    /**
     * 群
     */
    public static void setReadGroup(String grooupId){
        if(TextUtils.isEmpty(grooupId)){
            return;
        }
        LogUtil.log("设置家族消息已读状态 开始：" + grooupId);
        MessageCenter.getInstance().setGroupMessageRead(grooupId, 0, getIMCallback(grooupId, null));
    }

    /**
     * 群
     */
    public static void setReadGroup(String grooupId, long messageSeq){
        if(TextUtils.isEmpty(grooupId)){
            return;
        }
        LogUtil.log("设置家族消息已读状态 开始：" + grooupId);
        // Same as the one-argument overload, except that the caller's messageSeq is passed on
        // instead of 0.
        MessageCenter.getInstance().setGroupMessageRead(grooupId, messageSeq, getIMCallback(grooupId, null));
    }
}
