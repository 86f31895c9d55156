// Stand-in for the Aliyun face verification SDK (ZIM, not served by Maven Central): face verification is
// not available: the device meta info names the device, and verify answers code 1001 (system error) on the main looper.
package com.alipay.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class ZIMFacade {
    public static final int ZIM_RESPONSE_SUCCESS = 1000;
    public static final int ZIM_RESPONSE_NOT_AVAILABLE = 1001;

    public static void install(Context context) {
    }

    /** The device's description, which the app's server hands on to the verification service. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"model\":\"" + android.os.Build.MODEL + "\",\"osVersion\":\""
                + android.os.Build.VERSION.RELEASE + "\",\"bioMetaInfo\":\"unsupported\"}";
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> params, ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = ZIM_RESPONSE_NOT_AVAILABLE;
            response.reason = "face verification is not available";
            callback.response(response);
        });
    }
}
