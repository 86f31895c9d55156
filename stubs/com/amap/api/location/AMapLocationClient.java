// Stand-in for the AMap location SDK (com.amap.api.location, not served by Maven Central): the location client. There is no location device: each start reports one
// failed location (error 13, no fix) to the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocationListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onLocationChanged(
                    new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location fix available")));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
