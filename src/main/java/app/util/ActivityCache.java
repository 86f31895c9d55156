/*
 * Keeps weak references to the application, the main page, the current page and a compat page, so
 * static callers can reach them without keeping them alive. Registered pages are the exception:
 * the map holds them directly until recycleAll. Each getter returns null, or a fallback, once its
 * page is collected or finishing. resumeBack runs a callback on the main page. While that page is
 * not set, tryBack polls for it on the main thread, using a shared retry runnable and counter.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.callback.CallbackActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ActivityCache {
    private static WeakReference activityRef;
    /**
     * Page key to activity. A repeated key replaces the earlier activity, which recycleAll then no
     * longer finishes. The map is null until the first register and again after recycleAll.
     */
    public static HashMap registeredActivities;
    private static WeakReference compatActivityRef;
    /**
     * Counts tryBack attempts since the last resumeBack; tryBack stops once it passes 30.
     */
    private static int retryCount = 0;
    private static WeakReference appRef;
    /**
     * The pending poll, reused by every retry so removeCallbacks can cancel it. It keeps the
     * callback of the resumeBack that created it.
     */
    private static Runnable retryRunnable;
    private static WeakReference mainActivityRef;
    public static final Handler mainHandler =
            new android.os.Handler(Looper.getMainLooper());

    public static void setMainActivity(AppCompatActivity activity) {
        SessionHelper.onMainActivitySet();
        if (mainActivityRef != null) {
            mainActivityRef.clear();
            mainActivityRef = null;
        }
        mainActivityRef = new WeakReference<>(activity);
    }

    public static void setApplication(Application app) {
        if (appRef != null) {
            appRef.clear();
            appRef = null;
        }
        appRef = new WeakReference<>(app);
    }

    public static void setActivity(Activity activity) {
        // An invalid page leaves the earlier reference in place.
        if (AppHelper.isActivityInvalid(activity)) return;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }

    public static void setCompatActivity(AppCompatActivity activity) {
        if (compatActivityRef != null) {
            compatActivityRef.clear();
            compatActivityRef = null;
        }
        compatActivityRef = new WeakReference<>(activity);
    }

    public static void register(Activity activity, String page) {
        if (registeredActivities == null)
            registeredActivities = new HashMap();
        registeredActivities.put(page, activity);
        LogUtil.d("当前缓存的注册页面：" + registeredActivities.size());
    }

    private static void cancelRetry() {
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
    }

    public static FragmentActivity getMainActivity() {
        if (mainActivityRef != null) {
            AppCompatActivity act = (AppCompatActivity) mainActivityRef.get();
            if (act != null && !act.isFinishing()) {
                return act;
            }
        }
        return null;
    }

    /**
     * Resetting the counter and cancelling first drops any poll left from an earlier call. Because
     * cancelRetry also nulls the runnable, the next retry captures this callback rather than the
     * old one.
     */
    public static void resumeBack(CallbackActivity callback) {
        retryCount = 0;
        cancelRetry();
        tryBack(callback);
    }

    //优先使用缓存的Application，否则从主页面获取
    public static Application getApplication() {
        if (appRef != null) {
            Application app = (Application) appRef.get();
            if (app != null) {
                return app;
            }
        }
        Activity activity = getMainActivity();
        if (activity != null) {
            return activity.getApplication();
        }
        return null;
    }

    public static AppCompatActivity getCompatActivity() {
        if (compatActivityRef != null) {
            AppCompatActivity act = (AppCompatActivity) compatActivityRef.get();
            if (act != null && !act.isFinishing()) {
                return act;
            }
        }
        return null;
    }

    /** The page last given to setActivity while it is not finishing, else the top page of the task. */
    public static Activity getCurrentActivity() {
        if (activityRef != null) {
            Activity act = (Activity) activityRef.get();
            if (act != null && !act.isFinishing()) {
                return act;
            }
        }
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }

    /** The application as a context (see getApplication). */
    public static Application getAppContext() {
        return getApplication();
    }

    private static void retryBack(CallbackActivity callback) {
        tryBack(callback);
    }

    //结束所有注册过的页面并清空缓存
    public static void recycleAll() {
        LogUtil.d("当前缓存的注册页面：回收：");
        if (registeredActivities == null || registeredActivities.size() == 0) {
            LogUtil.d("当前缓存的注册页面：回收 null：");
            return;
        }
        // A failing finish is printed and skipped, so the remaining pages are still finished.
        // Pages already finishing are left alone.
        for (Iterator it = registeredActivities.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            Activity ac = (Activity) registeredActivities.get(key);
            LogUtil.d("当前缓存的注册页面：回收 key：" + key);
            if (ac != null && !ac.isFinishing()) {
                try {
                    LogUtil.d("当前缓存的注册页面：回收 执行：" + key);
                    ac.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        registeredActivities.clear();
        registeredActivities = null;
    }

    //主页面还不可用时每100毫秒重试一次，最多30次
    private static void tryBack(CallbackActivity callback) {
        // Worked count: resumeBack sets 0, so the first check is attempt 1. With no main page,
        // checks run about 100 ms apart up to attempt 30, whose posted run reaches 31 and stops
        // without ever calling back.
        retryCount++;
        if (retryCount > 30) {
            return;
        }
        FragmentActivity activity = getMainActivity();
        if (activity == null) {
            if (retryRunnable == null) {
                retryRunnable = () -> {
                    retryBack(callback);
                };
            }
            mainHandler.postDelayed(retryRunnable, 100L);
        } else {
            if (callback != null) {
                callback.back(activity);
            }
            cancelRetry();
        }
    }
}
