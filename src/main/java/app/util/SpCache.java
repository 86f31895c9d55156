/*
 * Wraps one private SharedPreferences file behind a lazily created singleton; the preferences and
 * a single shared editor live in static fields. getInstance is the entry point: on every call it
 * tries to open the file from the global context, so reads and writes only work after it succeeds.
 * Until then, reads return the given default or null and writes are silently dropped, as they are
 * for an empty key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

@SuppressWarnings("all")
public class SpCache {
    private static SpCache instance;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences prefs;
    private SpCache() {
    }
    public static SpCache getInstance() {
        if (instance == null) {
            synchronized (SpCache.class) {
                if (instance == null) instance = new SpCache();
            }
        }

        //内部基本是判空了
        initPrefs(AppGlobals.INSTANCE.getContext());
        return instance;
    }

    private static void initPrefs(Context context) {
        // A null context leaves prefs unset, so a later getInstance can still open it.
        if (context == null) return;

        if (prefs == null) {
            prefs = context.getSharedPreferences("ZyFishCache",
                    Context.MODE_PRIVATE);
        }
        // Created once and reused by every put, each of which applies its own change
        // asynchronously.
        if (editor == null) {
            editor = SpCache.prefs.edit();
            editor.apply();
        }
    }

    public void clearAll() {
        if (SpCache.prefs == null) return;
        SharedPreferences.Editor editor = SpCache.prefs.edit();
        if (editor != null) {
            editor.clear();
            editor.apply();
        }
    }


    public String getString(String key) {
        // Returns null, not an empty string, for an empty key, an unopened file or a failed read.
        if (TextUtils.isEmpty(key)) return null;
        try {
            if (SpCache.prefs != null)
                return SpCache.prefs.getString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) return defValue;
        try {
            if (SpCache.prefs != null)
                return SpCache.prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key)) return defValue;
        // A value stored under the key with another type makes SharedPreferences throw; that is
        // logged and turns into defValue.
        try {
            if (SpCache.prefs != null)
                return SpCache.prefs.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();

            LogUtil.e("Get int exception fail:" + key + " msg:" + e.getMessage());
        }

        return defValue;
    }

    public long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key)) return defValue;
        try {
            if (SpCache.prefs != null) return SpCache.prefs.getLong(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        if (SpCache.editor != null) {
            // A null value removes the key, as Editor.putString defines.
            SpCache.editor.putString(key, value);
            SpCache.editor.apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) return;
        if (SpCache.editor != null) {
            SpCache.editor.putBoolean(key, value);
            SpCache.editor.apply();
        }
    }

    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) return;
        if (SpCache.editor != null) {
            SpCache.editor.putInt(key, value);
            SpCache.editor.apply();
        }
    }

    public void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) return;
        if (SpCache.editor != null) {
            SpCache.editor.putLong(key, value);
            SpCache.editor.apply();
        }
    }
}
