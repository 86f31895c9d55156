/*
 * A lazily created singleton that keeps string values by key in the private SharedPreferences file
 * "CacheHomeManager". Every getInstance call retries opening that file and creating the one editor
 * that all writes share. If the global context was null earlier, setup still happens on a later
 * call. Until it does, reads return null and writes are dropped. Null or empty keys are ignored on
 * both paths.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CacheHomeManager {
    private static CacheHomeManager instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private CacheHomeManager() {}

    /**
     * The instance is built under a class lock with a second null check, so concurrent first calls
     * create only one. Preference setup runs outside the lock on every call.
     */
    public static CacheHomeManager getInstance() {
        if (instance == null) {
            synchronized (CacheHomeManager.class) {
                if (instance == null) {
                    instance = new CacheHomeManager();
                }
            }
        }
        initPreferences(); // 确保SharedPreferences已初始化
        return instance;
    }

    /**
     * 初始化SharedPreferences相关资源（只初始化一次）
     */
    private static void initPreferences() {
        Context context = AppGlobals.INSTANCE.getContext();
        if (context == null) return;

        if (preferences == null) {
            preferences = context.getSharedPreferences(
                    "CacheHomeManager",
                    Context.MODE_PRIVATE
            );
        }

        if (editor == null) {
            editor = preferences.edit();
            editor.apply(); // 提交初始设置
        }
    }

    /**
     * 单例保存方法
     */
    private static void saveToPrefs(String key, String value) {
        // A null editor means no context was available yet, so the value is discarded without any
        // error.
        if (editor != null) {
            editor.putString(key, value);
            editor.apply(); // 异步保存
        }
    }

    /**
     * Returns null for an empty key, for a key that was never stored, or when the file is not open
     * yet.
     */
    public String getCacheValue(String key) {
        if (TextUtils.isEmpty(key)) return null;
        try {
            if (preferences != null) {
                return preferences.getString(key, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void putCacheValue(String key, String value) {
        if (TextUtils.isEmpty(key)) return;

        // Each put updates the preferences on the calling thread, so back-to-back writes to one key
        // keep their order.
        saveToPrefs(key, value);
    }
}
