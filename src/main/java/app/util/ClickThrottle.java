/*
 * Rejects a click that comes within an interval of the last accepted click, using one timestamp
 * shared by every caller.
 */
package app.util;

/**
 * 防抖工具类，避免短时间内重复点击
 */
public abstract class ClickThrottle {

    //通用防抖间隔（毫秒）
    private static final long DEFAULT_INTERVAL = 800;
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        return isFastClickWithin(DEFAULT_INTERVAL);
    }

    public static boolean isFastClickWithin(long interval) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < interval) {
            return true;
        }

        // Only accepted clicks move the mark: if a click is accepted at 1000 ms, a tap at 1500 is
        // fast and one at 1900 is accepted.
        lastClickTime = curTime;
        return false;
    }
}
