/*
 * Keeps a weak reference to the most recently tracked page, subject to a class-name filter and the
 * AppConstants.cacheCallPage flag. trackActivity and replaceActivity both drop the old reference
 * before storing a new one, and clearActivityRef empties it. Because the reference is weak, a
 * tracked page can still be garbage-collected.
 */
package app.cache;

import android.app.Activity;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * <p>通话页面管理</p>
 */
public abstract class CallPageManager {

    /**
     * 通话页面弱引用
     */
    private static WeakReference activityRef;

    /**
     * 记录页面
     */
    public static void trackActivity(Activity page) {
        // 验证有效性
        if (AppHelper.isActivityInvalid(page)) {
            clearActivityRef();
            LogUtil.info("CallPageManager_缓存,页面已销毁");
            return;
        }

        String className = page.getClass().getSimpleName();
        LogUtil.info("CallPageManager_缓存：" + className);
        // Pages with these three class names leave any previously stored reference untouched.
        if (className.equals("ActivityCall") || className.equals("AnswerActivity") || className.equals("HomePage")) {
            LogUtil.info("CallPageManager_缓存,页面过滤");
            return;
        }
        if (AppConstants.cacheCallPage) {
            clearActivityRef();
            LogUtil.info("CallPageManager_缓存 页面");
            activityRef = new WeakReference(page);
        } else {
            // 清除引用
            clearActivityRef();
        }
    }

    /**
     * 替换通话页面上下文
     * @param page 页面
     */
    public static void replaceActivity(Activity page) {
        if (AppHelper.isActivityInvalid(page)) {
            return;
        }
        // Unlike trackActivity, this applies no class-name filter and no cacheCallPage check.
        clearActivityRef();
        activityRef = new WeakReference<Activity>(page);
    }

    /**
     * 清除通话页面上下文
     */
    public static void clearActivityRef() {
        Reference ref = activityRef;
        if (ref != null) {
            // Clearing the referent as well as nulling the field means any copy of the old
            // reference held elsewhere also yields null.
            ref.clear();
            activityRef = null;
        }
    }
}
