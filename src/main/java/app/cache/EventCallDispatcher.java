package app.cache;

import com.jaltavel.baselibrary.callback.CallEventTypeCallback;
import com.jaltavel.baselibrary.eventbus.EventCallData;

/**
 * <p> 回调事件分发器 </p>
 */
public abstract class EventCallDispatcher {

    /**
     * 事件回调器
     */
    public static CallEventTypeCallback callback;

    /**
     * 事件分发
     * @param event 消息对象
     */
    public static void dispatch(EventCallData event){
        // A null event, or no callback set, drops the event silently.
        if(callback!=null&&event!=null){
            callback.back(event);
        }
    }

    /**
     * 设置事件回调
     * @param callbackIn 回调事件接口
     */
    public static void setCallback(CallEventTypeCallback callbackIn){
        // There is a single slot, and a new callback replaces the old one.
        callback = callbackIn;
    }
}
