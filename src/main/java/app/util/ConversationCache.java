/*
 * Keeps draft text keyed by an id in a private SharedPreferences file and writes it on one
 * background thread. getInstance creates the single instance and, on every call, tries to open the
 * preferences file and its editor if they are still unset. saveInBackground then queues each write
 * to putValue, which goes through the one shared static editor. A write is only stored once some
 * getInstance call has found a context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 将预敲键盘的内容存入本地缓存。
 */
public class ConversationCache {
    private static ConversationCache instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    //构造函数
    private ConversationCache() {
    }

    /**
     * 获取唯一实例
     */
    public static ConversationCache getInstance() {
        if (instance == null) {
            synchronized (ConversationCache.class) {
                if (instance == null) {
                    instance = new ConversationCache();
                }
            }
        }
        // Runs on every call, not only the first, so a context that was missing on an earlier call
        // is picked up on a later one.
        initPrefs();
        return instance;
    }

    /**
     * 初始化
     */
    private static void initPrefs() {
        Context mContext = AppGlobals.INSTANCE.getContext();
        if (null == mContext) return;
        if (prefs == null) {
            // MODE_PRIVATE limits the file to this app, and the file is opened once, then kept in
            // the static field.
            prefs = mContext.getSharedPreferences("CachePreConversation", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            //获取编辑器
            editor = prefs.edit();
            editor.apply();
        }
    }

    /**
     * 提交数据
     */
    private static void putValue(String key, String value) {
        // A null editor means initPrefs has not yet found a context, so the value is dropped with
        // no error and no retry.
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * 子线程异步写入缓存信息
     *
     * @param id      唯一标识码
     * @param message 缓存内容
     */
    public void saveInBackground(String id, String message) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Saves run one at a time on a single background thread, in the order they were made.
        writeExecutor.execute(() -> putValue(id, message));
    }

}
