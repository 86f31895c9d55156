// Stand-in for the Umeng common SDK (not served by Maven Central): device ids; none are available here.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {
    public static String getImei(Context context) {
        return "";
    }

    public static String getOaid(Context context) {
        return "";
    }
}
