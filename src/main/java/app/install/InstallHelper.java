package app.install;

import android.content.Context;
import android.content.Intent;

import f3.b_2;

import g3.c_2;

import h3.a_2;

import app.util.LogUtil;
import app.util.ActivityCache;

import zyxd.ycm.live.utils.AppInit;

public abstract class InstallHelper {
    private static c_2 wakeUpListener = new c_2() {
        @Override
        public void b(a_2 appData) {
            appData.a();
            appData.b();
            LogUtil.debug("OpenInstall getWakeUp : wakeupData = " + appData.toString());
        }
    };

    public static void scheduleInit(Context context) {
        // The install callback is registered 2000 ms later on the main handler; context is not
        // used.
        ActivityCache.mainHandler.postDelayed(new Runnable() {
            public void run() {
                InstallHelper.registerInstallCallback();
            }
        }, 2000);
    }

    public static void initWithIntent(Context context, Intent intent) {
        if (context != null) {
            // When isCheckServer is true, nothing is initialised, parsed or scheduled.
            if (AppInit.getInstance().isCheckServer()) {
                return;
            }
            LogUtil.info("初始化要情报参数 初始化");
            // b_2.g runs before the wake-up parse and the delayed callback registration.
            b_2.g(context);
            parseWakeUp(intent);
            scheduleInit(context);
        }
    }

    private static void registerInstallCallback() {
        b_2.c(new WakeUpCallback());
    }

    public static void parseWakeUp(Intent intent) {
        if (!AppInit.getInstance().isCheckServer()) {
            b_2.f(intent, wakeUpListener);
        }
    }

    public static void clearWakeUpListener() {
        // After this call, parseWakeUp and handleWakeUp pass null as the listener to b_2.f.
        wakeUpListener = null;
    }

    public static void handleWakeUp(Intent intent) {
        if (!AppInit.getInstance().isCheckServer()) {
            b_2.f(intent, wakeUpListener);
        }
    }
}
