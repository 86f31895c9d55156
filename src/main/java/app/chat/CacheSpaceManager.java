/*
 * Logs the app's heap limits and the device's overall memory figures through the Android
 * ActivityManager, behind a lazily created shared instance. Callers get the instance from
 * getInstance and pass any Context to logMemoryInfo; no state besides the instance is kept between
 * calls.
 */
package app.chat;

import android.app.ActivityManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import app.util.LogUtil;

/**
 *  @desc 空间管理类
 */
public class CacheSpaceManager {

    private static CacheSpaceManager instance;

    private CacheSpaceManager() {
    }

    /**
     * Creates the instance on the first call and returns the stored one afterwards.
     */
    public static CacheSpaceManager getInstance() {
        if (instance == null) {
            synchronized (CacheSpaceManager.class) {
                instance = new CacheSpaceManager();
            }
        }
        return instance;
    }


    public void logMemoryInfo(Context context){
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        //应用程序最大可用内存
        int maxMemory = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getLargeMemoryClass is the heap limit in megabytes for apps that request a large heap,
        // next to the normal limit from getMemoryClass above.
        int largerSpace = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass();
        //系统当前手机的可用内存
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        LogUtil.info("CacheSpaceManager_当前可用最大内存："+maxMemory + "_largerSpace:"+largerSpace);
        // totalMem and availMem are in bytes, so dividing twice by 1024 logs whole megabytes, e.g.
        // 4294967296 bytes logs as 4096; lowMemory is the system's own low-memory flag.
        LogUtil.info("CacheSpaceManager_当前可用最大内存 memoryInfo："+memInfo.totalMem / 1024 / 1024 + "_:"+memInfo.availMem / 1024 / 1024 + "_" + memInfo.lowMemory);


        // 内存回调对象，创建后未注册
        new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {
            }
        };
    }
}
