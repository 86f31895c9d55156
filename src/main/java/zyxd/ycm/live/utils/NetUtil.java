/*
 * Tracks network availability and passes changes to keyed CallbackBoolean listeners and to
 * EventBus. init registers a NetworkChangeReceiver for connectivity broadcasts, replacing any
 * earlier one. update sends a notice only when availability differs from lastIsAvailable. update2
 * always notifies listeners and posts NetworkChangeEvent instead of NetStateEvent. All state is
 * static and shared by every caller.
 */
package zyxd.ycm.live.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.jaltavel.baselibrary.callback.CallbackBoolean;

import org.greenrobot.eventbus.EventBus;

import app.util.AppGlobals;
import app.util.LogUtil;
import util.NetworkUtil;

import java.util.HashMap;
import java.util.Iterator;

import event.NetworkChangeEvent;

import message.NetStateEvent;

import zyxd.ycm.live.event.NetworkChangeReceiver;

public class NetUtil {
    /**
     * Listeners are keyed by string, so adding with an existing key replaces the earlier callback.
     */
    private static HashMap<String, CallbackBoolean> netStateCallbackMap = new HashMap<>();
    /**
     * Dispatch iterates this copy, so a listener can add or remove entries in the main map while
     * being notified.
     */
    private static HashMap<String, CallbackBoolean> tempNetStateCallbackMap = new HashMap<>();
    private static NetworkChangeReceiver receiver;
    /**
     * Starts false, so the first update(true) notifies and a first update(false) is swallowed.
     */
    private static boolean lastIsAvailable = false;// 最近一次网络状态

    public static void addListener(String key, CallbackBoolean callback) {
        if (!TextUtils.isEmpty(key) && callback != null) {
            netStateCallbackMap.put(key, callback);
        }
    }

    public static void init(Context context) {
        // Unregistering first prevents a second receiver from being registered and resets
        // lastIsAvailable to false.
        unRegister(context);
        registerReceiver(context);
    }

    /**
     * 网络状态，如果context为空默认网络可用
     */
    public static boolean isConnect(Context context) {
        // A null context yields true; any other argument is only a presence check, since the
        // app-global context is queried.
        if (context == null) {
            return true;
        }
        return NetworkUtil.isNetworkAvailable(AppGlobals.INSTANCE.getContext());
    }

    public static boolean isLastIsAvailable() {
        return lastIsAvailable;
    }

    private static void netStateCallback(boolean isAvailable) {
        // The copy is cleared before the size check, so no entries from an earlier dispatch
        // linger.
        tempNetStateCallbackMap.clear();
        if (netStateCallbackMap.size() <= 0) {
            return;
        }
        // An exception thrown by one listener ends the loop, so listeners later in iteration order
        // are not called; it is printed, not rethrown.
        try {
            tempNetStateCallbackMap.putAll(netStateCallbackMap);
            Iterator<String> callbacks = tempNetStateCallbackMap.keySet().iterator();
            while (callbacks.hasNext()) {
                CallbackBoolean b = tempNetStateCallbackMap.get(callbacks.next());
                if (b != null) {
                    b.onBack(isAvailable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void registerReceiver(Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            receiver = new NetworkChangeReceiver();
            // Registers on the app-global context whatever context was passed. The receiver is
            // kept in a field so unRegister can remove it.
            AppGlobals.INSTANCE.getContext().registerReceiver(receiver, intentFilter);
            LogUtil.info("网络状态变化：注册");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeListener(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            if (netStateCallbackMap.size() == 0) {
                return;
            }
            // An unknown key is a no-op.
            if (netStateCallbackMap.containsKey(key)) {
                netStateCallbackMap.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void unRegister(Context context) {
        try {
            // Reset even when no receiver was registered. A failing unregister is caught and
            // printed, and the receiver field then stays set.
            lastIsAvailable = false;
            if (receiver != null) {
                LogUtil.info("网络状态变化：注销");
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(boolean isAvailable) {
        LogUtil.info("网络状态变化：" + isAvailable);
        // Example: with lastIsAvailable true, update(true) returns here; update(false) stores
        // false, notifies listeners, then posts NetStateEvent(false).
        if (isAvailable && lastIsAvailable) {
            LogUtil.info("网络状态变化：无变化");
            return;
        }
        if (!isAvailable && !lastIsAvailable) {
            LogUtil.info("网络状态变化：无变化");
            return;
        }

        LogUtil.info("网络状态变化：发送网络变化通知");
        lastIsAvailable = isAvailable;
        netStateCallback(isAvailable);
        EventBus.getDefault().post(new NetStateEvent(isAvailable));
    }

    /**
     * Has no duplicate check and leaves lastIsAvailable unchanged, so repeated equal values each
     * notify.
     */
    public static void update2(boolean isAvailable) {
        LogUtil.info("网络变化：2--=" + isAvailable);
        netStateCallback(isAvailable);
        EventBus.getDefault().post(new NetworkChangeEvent(isAvailable));
    }
}
