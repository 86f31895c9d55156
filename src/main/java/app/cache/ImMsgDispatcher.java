/*
 * Holds one global CallBackObj and forwards ImMsgInfo objects to it. setCallback replaces any
 * earlier receiver, and dispatch drops the message when either the callback or the message is
 * null.
 */
package app.cache;

import com.jaltavel.baselibrary.bean.ImMsgInfo;
import com.jaltavel.baselibrary.callback.CallBackObj;

/**
 * <p>消息分发器</p>
 */
public abstract class ImMsgDispatcher {

    /**
     * 消息回调
     */
    public static CallBackObj callback;

    /**
     * 消息分发
     * @param msgInfo 消息对象
     */
    public static void dispatch(ImMsgInfo msgInfo){
        if(callback!=null&&msgInfo!=null){
            callback.onBack(msgInfo);
        }
    }

    /**
     * 设置消息回调
     * @param callbackIn 回调接口
     */
    public static void setCallback(CallBackObj callbackIn){
        callback = callbackIn;
    }
}
