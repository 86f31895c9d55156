// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served by Maven Central): this device is not supported
// (INIT_ERROR_DEVICE_NOSUPPORT); the listener is not called, as with the SDK.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
