// Stand-in for Tencent Mars xlog (not served by Maven Central): logs through android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    /** Nothing is buffered, so there is nothing to flush. */
    public static void appenderClose() {
    }
}
