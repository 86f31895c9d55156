/*
 * Gives access to the top activity through a weak reference, so holding it never keeps an activity
 * alive.
 */
package app.chat;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 顶部 Activity 持有器
 * - 以弱引用持有最上层 Activity
 *
 */
public abstract class TopActivityHolder {

    private static WeakReference activityRef = null;

    /** 获取当前最顶部且未结束的 Activity，没有则返回 null */
    public static Activity getTopActivity() {
        // Returns null when no reference is set, when the activity has been collected, or when it
        // is finishing.
        if (activityRef != null) {
            Activity act = (Activity) activityRef.get();
            if (act != null && !act.isFinishing()) {
                return act;
            }
        }
        return null;
    }
}
