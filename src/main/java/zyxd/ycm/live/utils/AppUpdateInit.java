/*
 * Fetches version-update information in the background, caches the last VersionInfo received and
 * passes it to an optional CallBackObj. getCheckVersion(callback) answers from the cache when one
 * is present; otherwise it calls init(). init() needs a cached user id, resets the shared retry
 * counter and runs startInit() on a new thread. updateCheckVersion() empties the cache and
 * refetches without a callback.
 */
package zyxd.ycm.live.utils;

import com.jaltavel.baselibrary.bean.VersionInfo;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppHelper;
import app.util.LogUtil;

/**
 * app更新信息。
 */
public class AppUpdateInit {
    private static final String TAG = "AppUpdateInit_";
    /**
     * Shared by every fetch, so starting a new fetch resets the count of one that is still
     * retrying.
     */
    private int retryCount = 0;
    private VersionInfo versionInfo;
    private static AppUpdateInit ourInstance;

    private AppUpdateInit() {
    }

    public static AppUpdateInit getInstance() {
        if (ourInstance == null) {
            synchronized (AppUpdateInit.class) {
                ourInstance = new AppUpdateInit();
            }
        }
        return ourInstance;
    }


    public void clearInfo() {
        versionInfo = null;
    }

    public VersionInfo getCheckVersion() {
        return versionInfo;
    }


    /**
     * 检查版本升级
     */
    private void startInit(CallBackObj callback) {
        ApiRequests.runInBackground(new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int subCode) {
                super.onFail(msg, code, subCode);
                LogUtil.info(TAG + "code:" + code + "_" + msg);
                // Retries immediately with no delay. The count goes from 0 to 6 over six retries,
                // so the seventh failure in a row reports null to the callback.
                if (retryCount > 5) {
                    if (callback != null) {
                        callback.onBack(null);
                    }
                    return;
                }
                retryCount++;
                startInit(callback);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int subCode) {
                super.onSuccess(data, msg, code, subCode);
                if (data == null) {
                    if (callback != null) {
                        callback.onBack(null);
                    }
                    return;
                }
                // Non-null data of any other type neither updates the cache nor calls the
                // callback.
                if (data instanceof VersionInfo) {
                    versionInfo = (VersionInfo)data;
                    if (callback != null) {
                        callback.onBack(data);
                    }
                }


            }
        });
    }


    public void init(CallBackObj callback) {
        // With no cached user id nothing is requested and the callback is never invoked.
        if (AppHelper.getCachedUserId() == 0) {
            return;
        }
        new Thread(() -> {
            retryCount = 0;
            LogUtil.info(TAG + "初始化");
            startInit(callback);
        }).start();
    }

    public void updateCheckVersion() {
        // Clearing first makes the next getCheckVersion() fetch again instead of answering from
        // the cache.
        versionInfo = null;
        init(null);
    }

    public void getCheckVersion(CallBackObj callback) {
        if (versionInfo != null) {
            if (callback!=null) callback.onBack(versionInfo);
        } else {
            init(callback);
        }
    }
}
