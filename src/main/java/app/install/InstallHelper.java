/*
 * Connects the app to the OpenInstall SDK: initWithIntent initializes it, hands the launch intent
 * to the wake-up listener, and two seconds later, on the main handler, asks the SDK for install
 * data, which is delivered to WakeUpCallback. initWithIntent, parseWakeUp and handleWakeUp skip
 * the SDK while AppInit reports isCheckServer as true.
 */
package app.install;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.OpenInstall;

import com.fm.openinstall.listener.AppWakeUpAdapter;

import com.fm.openinstall.model.AppData;

import app.util.LogUtil;
import app.util.ActivityCache;

import zyxd.ycm.live.utils.AppInit;

public abstract class InstallHelper {
    /**
     * Shared static listener used by parseWakeUp and handleWakeUp; it only logs the wake-up data,
     * dropping the channel and data values it reads.
     */
    private static AppWakeUpAdapter wakeUpListener = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            appData.getChannel();
            appData.getData();
            LogUtil.debug("OpenInstall getWakeUp : wakeupData = " + appData.toString());
        }
    };

    public static void scheduleInit(Context context) {
        // The install query runs 2000 ms later on the main handler, whatever thread the caller is
        // on.
        ActivityCache.mainHandler.postDelayed(new Runnable() {
            public void run() {
                InstallHelper.registerInstallCallback();
            }
        }, 2000);
    }

    public static void initWithIntent(Context context, Intent intent) {
        // A null context, or isCheckServer being true, returns before the SDK is touched, so
        // nothing is initialized or scheduled.
        if (context != null) {
            if (AppInit.getInstance().isCheckServer()) {
                return;
            }
            LogUtil.info("初始化要情报参数 初始化");
            // OpenInstall.init runs before the wake-up parse and the delayed callback registration.
            OpenInstall.init(context);
            parseWakeUp(intent);
            scheduleInit(context);
        }
    }

    private static void registerInstallCallback() {
        OpenInstall.getInstall(new WakeUpCallback());
    }

    public static void parseWakeUp(Intent intent) {
        // parseWakeUp and handleWakeUp perform the same check and the same call.
        if (!AppInit.getInstance().isCheckServer()) {
            OpenInstall.getWakeUp(intent, wakeUpListener);
        }
    }

    public static void clearWakeUpListener() {
        // After this call, parseWakeUp and handleWakeUp pass null as the listener to OpenInstall.getWakeUp.
        wakeUpListener = null;
    }

    public static void handleWakeUp(Intent intent) {
        if (!AppInit.getInstance().isCheckServer()) {
            OpenInstall.getWakeUp(intent, wakeUpListener);
        }
    }
}
