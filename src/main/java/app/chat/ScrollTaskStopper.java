/*
 * Removes the held scroll Runnable from the main handler, if one is set, and clears the reference.
 */
package app.chat;

import app.util.ActivityCache;

/**
 * 取消滚动任务
 */
public abstract class ScrollTaskStopper {

    /**
     * 滚动任务
     */
    private static Runnable scrollTask;

    public static void cancelScroll() {
        if (scrollTask != null) {
            ActivityCache.mainHandler.removeCallbacks(scrollTask);
            scrollTask = null;
        }
    }
}
