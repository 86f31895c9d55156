package com.jaltavel.baselibrary.track;

import android.app.Application;

import tracking.EventTracker;

/**
 * Attribution tracking (热云) of a new registration: the app key and channel of this build are
 * reported once the account is registered. No attribution SDK is linked, so the report goes to the
 * tracking log.
 */
public class TrackAgent2 {

    public static void init(Application application, String appKey, String channel) {
        EventTracker.getInstance().track("reyun_register key=" + appKey + " channel=" + channel
                + " package=" + application.getPackageName());
    }
}
