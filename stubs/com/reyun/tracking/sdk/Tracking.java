// Stand-in for the Reyun tracking SDK (not served by Maven Central): events are written to the log, nothing is
// sent; ids are "unknown" as the SDK answers before it has any.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static final String TAG = "Reyun";

    public static void initWithKeyAndChannelId(Context context, InitParameters parameters) {
        Log.d(TAG, "init channel " + parameters.channelId);
    }

    public static void setDebugMode(boolean debug) {
    }

    public static String getAppId() {
        return "unknown";
    }

    public static String getDeviceId() {
        return "unknown";
    }

    public static String getImei2() {
        return "unknown";
    }

    public static void setEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "login " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.d(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }
}
