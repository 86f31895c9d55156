/*
 * Holds love-story entry info for the whole process. getData answers from memory when it can. When
 * offline, it first replays the JSON copy kept in CacheData. It still starts a network request on
 * the computation scheduler, whose success updates the memory copy and the cached JSON and
 * delivers the result on the main thread. recycle clears the memory copy and the share-web flag,
 * so the next getData requests again.
 */
package zyxd.ycm.live.ui.activity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.LoveStoryEnterInfoRespond;
import com.jaltavel.baselibrary.callback.CallBackObj;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.AppGlobals;
import app.util.ClickThrottle;
import app.util.LogUtil;

import app.schedule.RxTasks;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.NetUtil;

public class LoveStoryEnterData {
    private static LoveStoryEnterData ourInstance;
    /**
     * Set from outside by setBackFromShareWeb; only recycle resets it.
     */
    private boolean backFromShareWeb = false;
    private LoveStoryEnterInfoRespond respond;

    public static LoveStoryEnterData getInstance() {
        if (ourInstance == null) {
            synchronized (LoveStoryEnterData.class) {
                ourInstance = new LoveStoryEnterData();
            }
        }
        return ourInstance;
    }

    private LoveStoryEnterData() {
    }

    /**
     * Failures and non-LoveStoryEnterInfoRespond data never reach the callback.
     */
    private void request(CallBackObj callBackObj) {
        ApiRequests.loadLoveStoryEntry(new ApiCallback() {
            @Override
            public void onFail(String msg, int method, int code) {
                super.onFail(msg, method, code);
            }

            @Override
            public void onSuccess(Object data, String msg, int method, int code) {
                super.onSuccess(data, msg, method, code);
                if (data == null) {
                    return;
                }
                if (data instanceof LoveStoryEnterInfoRespond) {
                    LoveStoryEnterInfoRespond loaded = (LoveStoryEnterInfoRespond) data;
                    respond = loaded;
                    String s = new Gson().toJson(loaded);
                    CacheData.INSTANCE.setLoveStoryInfo(s);
                    // Delivered through the main handler, so callers can update views directly.
                    ActivityCache.mainHandler.post(() -> {
                        if (callBackObj != null) {
                            callBackObj.onBack(loaded);
                        }
                    });
                }
            }
        });
    }

    private void startInit(CallBackObj callback) {
        RxTasks.INSTANCE.runOnComputation(() -> {
            // A call that lands inside the fast-click window drops the request, and its callback
            // is not invoked from this path.
            if (ClickThrottle.isFastClick()) return null;
            request(callback);
            return null;
        });
    }

    /**
     * When offline with a cached copy, the callback fires with that copy and a request still
     * starts; if it succeeds, the callback fires a second time with fresh data. When online with
     * an empty memory copy, only the request path runs.
     */
    public void getData(CallBackObj callback) {
        if (respond != null) {
            if (callback != null) {
                callback.onBack(respond);
            }
            return;
        }
        if (!NetUtil.isConnect(AppGlobals.INSTANCE.getContext())) {
            String loveStoryInfo = CacheData.INSTANCE.getLoveStoryInfo();
            LogUtil.warn("爱情故事缓存 数据：1");
            try {
                if (!TextUtils.isEmpty(loveStoryInfo)) {
                    // A parse failure is caught and the network request below still runs.
                    respond = new Gson().fromJson(loveStoryInfo, LoveStoryEnterInfoRespond.class);
                    LogUtil.warn("爱情故事缓存 数据2");
                    if (callback != null) {
                        LogUtil.warn("爱情故事缓存 数据3");
                        callback.onBack(respond);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startInit(callback);
    }

    /**
     * Prefetches the data with no callback; a successful result fills the memory copy for later
     * getData calls.
     */
    public void init() {
        startInit(null);
    }

    public boolean isBackFromShareWeb() {
        return backFromShareWeb;
    }

    public void recycle() {
        backFromShareWeb = false;
        respond = null;
    }

    public void setBackFromShareWeb(boolean backFromShareWeb) {
        this.backFromShareWeb = backFromShareWeb;
    }

    public LoveStoryEnterInfoRespond getData() {
        return respond;
    }

}
