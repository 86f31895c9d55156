/*
 * A lazily created singleton holding string values by key in the private SharedPreferences file
 * "CachePreRelation", built the same way as CacheHomeManager. Each getInstance call retries
 * opening the file and the single shared editor. While the global context is null, reads return
 * null and writes are lost. Empty or null keys are skipped.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreRelationCacheManager {
    private static PreRelationCacheManager instance;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private PreRelationCacheManager() {}

    public static PreRelationCacheManager getInstance() {
        if (instance == null) {
            synchronized (PreRelationCacheManager.class) {
                if (instance == null) {
                    instance = new PreRelationCacheManager();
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
                    "CachePreRelation",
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
        // All writes share one editor. apply updates the in-memory values at once and queues the
        // disk write, so getCacheValue sees a new value immediately.
        if (editor != null) {
            editor.putString(key, value);
            editor.apply(); // 异步保存
        }
    }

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

    /**
     * A null value passes through to putString, which the SharedPreferences contract treats as
     * removing the key.
     */
    public void putCacheValue(String key, String value) {
        if (TextUtils.isEmpty(key)) return;

        saveToPrefs(key, value);
    }
}
