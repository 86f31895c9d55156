/*
 * Routes arbitrary objects, such as the invitation strings from CustomMessageParser, to a single
 * replaceable CallBackObj. dispatch does nothing until a non-null callback is set, and null data
 * is passed through.
 */
package app.cache;

import com.jaltavel.baselibrary.callback.CallBackObj;

/**
 * <p> 通用数据分发器 </p>
 */
public abstract class ObjectDispatcher {

    /**
     * 用于记录回调接口
     */
    private static CallBackObj callback;

    /**
     * 数据分发
     */
    public static void dispatch(Object data) {
        if (callback != null) {
            callback.onBack(data);
        }
    }

    /**
     * 设置数据回调
     * @param callback 回调接口
     */
    public static void setCallback(CallBackObj callback) {
        ObjectDispatcher.callback = callback;
    }
}
