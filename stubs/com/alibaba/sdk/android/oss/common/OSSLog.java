// Stand-in for the Aliyun OSS Android SDK (the brief has uploads go to the backend stand-in, not Aliyun): log helper (android.util.Log).
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    public static void logInfo(String msg) {
        Log.i("OSS", msg);
    }

    public static void logError(String msg) {
        Log.e("OSS", msg);
    }
}
