// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served by Maven Central): there is no referral service: the install answer carries no channel
// and no data (on the main looper), and no intent carries wake-up data.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(AppInstallListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInstallFinish(new AppData("", ""), null));
        }
    }

    /** Returns false: the intent carries no wake-up data, so the listener is not called. */
    public static boolean getWakeUp(Intent intent, AppWakeUpListener listener) {
        return false;
    }
}
