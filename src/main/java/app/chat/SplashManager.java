/*
 * Fetches the server config at startup and applies it: it picks the API base URL, stores flags and
 * agreement settings, drives the phone-login option, and keeps the cached splash advertisement in
 * step with the returned image link. init skips the request when a server type is already cached.
 * loadConfig blocks overlapping requests with a static loading flag that goes stale after 30
 * seconds, and requestServerConfig's callback clears that flag, applies the response and notifies
 * the caller. Failures retry a few times, and resetConfig wipes cached state and asks again
 * without the loading guard. All state is static and shared.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.UrlRequest;
import com.jaltavel.baselibrary.bean.UrlRespond;
import com.jaltavel.baselibrary.eventbus.EventUpdatePhoneBt;

import app.api.ApiCallback;

import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.DateUtil;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.MediaFileUtils;
import app.util.StorageSpec;
import app.schedule.UserSession;

import java.io.File;

import callback.ResultCallback;
import message.NetStateEvent;

import zyxd.ycm.live.data.CacheData;
import com.jaltavel.baselibrary.utils.http.RetrofitHelper;
import zyxd.ycm.live.mvp.presenter.FindPresenter;
import zyxd.ycm.live.service.AdvertiseService;
import zyxd.ycm.live.utils.AppUtil;

public class SplashManager {
    private static SplashManager instance;

    /**
     * True while a config request is pending; loadConfig treats it as cleared once 30 seconds have
     * passed since lastRequestTime.
     */
    private static boolean loading = false;
    private static long lastRequestTime = 0L;
    /**
     * Counts failed config requests and is reset only by resetConfig; once it reaches 3, no
     * further automatic retries are scheduled.
     */
    private static int failCount = 0;
    /**
     * Set by loadConfig and cleared by resetConfig; when non-null it is notified instead of the cb
     * captured by the request.
     */
    private static ResultCallback callback;

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        if (instance == null) {
            synchronized (SplashManager.class) {
                instance = new SplashManager();
            }
        }
        return instance;
    }

    private void handleAdvertise(Context context, UrlRespond urlRespond) {
        // An empty image link clears the cached advertisement URL, expiry time and jump URL and
        // deletes the downloaded image file.
        if (TextUtils.isEmpty(urlRespond.getI())) {
            LogUtil.debug("FishManger---下载广告图---活动图片为空--清除当前活动缓存");
            CacheData cache = CacheData.INSTANCE;
            cache.setAdvertisePictureUrl("");
            cache.setAdvertiseExpirationTime("");
            cache.setAdvertiseJumpUrl("");
            MediaFileUtils.deleteFile(StorageSpec.StorageDirs.getInstance().getPath(StorageSpec.StorageDirType.images)
                    + "/yidui_splash/advertise.jpg");
        } else {
            LogUtil.debug("未登录---闪屏图片不为空---" + urlRespond.getI()
                    + "\n--跳转链接--" + urlRespond.getK() + "--活动时间--" + urlRespond.getJ());
            LogUtil.info("当前开屏的链接 缓存：" + urlRespond.getI());
            // Otherwise the link is saved and the jump URL cached, with a null or empty getK()
            // stored as an empty string, before checkAdvertiseImage decides whether to download.
            UserSession.INSTANCE.saveSplashLink(urlRespond.getI());
            if (TextUtils.isEmpty(urlRespond.getK())) {
                CacheData.INSTANCE.setAdvertiseJumpUrl("");
            } else {
                CacheData.INSTANCE.setAdvertiseJumpUrl(urlRespond.getK());
            }
            checkAdvertiseImage(context, urlRespond.getI(), urlRespond.getJ());
        }
    }

    private void updatePhoneLoginState(int configType) {
        // Only channels where isHuaweiListedChannel is true react: a config type of 0 shows phone
        // login, any other type hides it, and the type is also posted in an EventUpdatePhoneBt.
        if (ChannelFeatures.isHuaweiListedChannel()) {
            if (configType == 0) {
                CacheData.INSTANCE.setShowPhoneLogin(true);
            } else {
                CacheData.INSTANCE.setShowPhoneLogin(false);
            }
            EventUpdatePhoneBt event = new EventUpdatePhoneBt();
            event.setState(configType);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    private boolean isRequestExpired() {
        // For example, if the last request started 10 s ago this is false and a pending load
        // blocks a new one; at 30 s or later it is true and the flag is ignored.
        return System.currentTimeMillis() - lastRequestTime >= 30000;
    }

    private synchronized void loadConfig(Activity activity, ResultCallback cb) {
        synchronized (SplashManager.class) {
            // The callback is stored before the loading check, so a call rejected because a
            // request is pending still replaces the callback that pending request will notify.
            callback = cb;
            if (isRequestExpired()) {
                loading = false;
            }
            if (loading) {
                AppUtil.showToast("正在加载中，请稍候！");
                return;
            }
            if (activity == null) {
                // A null activity falls back to the cached main activity, which is then used for
                // the request and the AppHelper setters.
                activity = ActivityCache.getMainActivity();
            }
            loading = true;
            // The server type stays -1 until a response supplies a new one, and the request time
            // starts the 30-second window.
            AppHelper.setCheckIosFlag(-1);
            lastRequestTime = System.currentTimeMillis();
            RetrofitHelper.INSTANCE.reset();
            requestServerConfig(activity, cb);
        }
    }

    private void startAdvertiseService(Context context, String url, String exceptionTime) {
        Intent intent = new Intent(context, AdvertiseService.class);
        intent.putExtra("advUrl", url);
        intent.putExtra("advExceptionTime", exceptionTime);
        context.startService(intent);
    }

    private void requestServerConfig(Activity activity, ResultCallback cb) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                // Unlike onSuccess, this does not call the base onFail; it clears loading, reports
                // 0, posts NetStateEvent(false) and schedules a retry 3 seconds later while
                // failCount is below 3.
                loading = false;
                if (SplashManager.callback != null) {
                    SplashManager.callback.onResult(0);
                } else if (cb != null) {
                    cb.onResult(0);
                }
                failCount++;
                ErrorToast.showError(msg);
                org.greenrobot.eventbus.EventBus.getDefault().post(new NetStateEvent(false));
                if (failCount < 3) {
                    ActivityCache.mainHandler.postDelayed(() -> retryLoadConfig(activity, cb), 3000);
                }
            }

            /**
             * 重试请求服务端配置
             */
            private void retryLoadConfig(Activity activity, ResultCallback cb) {
                // Goes back through loadConfig, so the retry is subject to the loading guard and
                // resets the static callback to cb.
                SplashManager.this.loadConfig(activity, cb);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                loading = false;
                // With null data the loading flag is cleared and the callback is told of a failure.
                if (data == null) {
                    if (SplashManager.callback != null) {
                        SplashManager.callback.onResult(0);
                    } else if (cb != null) {
                        cb.onResult(0);
                    }
                    return;
                }
                UrlRespond respond = (UrlRespond) data;
                try {
                    LogUtil.info("获取前缀链接结果信息：存储");
                    String json = new Gson().toJson(respond);
                    LogUtil.info("获取前缀链接结果信息：" + json);
                    UserSession.INSTANCE.saveSplashConfig(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.info("获取前缀链接结果信息：失败：" + e.getMessage());
                }
                // A config type of 0 clears the check-server flag and any other value sets it; the
                // same value is stored through setCheckIosFlag below.
                int configType = respond.getA();
                if (configType == 0) {
                    CacheData.INSTANCE.setCheckServer(false);
                } else {
                    CacheData.INSTANCE.setCheckServer(true);
                }
                updatePhoneLoginState(configType);
                String baseApi = respond.getB();
                String url;
                // An empty base address falls back to one of two fixed gateways chosen by the
                // config type; otherwise a trailing slash is appended to the returned address.
                if (TextUtils.isEmpty(baseApi)) {
                    if (configType == 0) {
                        url = "https://gateway.service-one.example/";
                    } else {
                        url = "https://h5.service-two.example/";
                    }
                } else {
                    url = baseApi + "/";
                }
                Log.d("ZyDomestic_", "ZyDomestic_服务器类型:" + configType
                        + " 男女包：" + respond.getG() + " url:" + url);
                AppHelper.setHuaweiBaseUrl(activity, url);
                AppHelper.setCheckIosFlag(configType);
                AppHelper.setPkgGender(activity, respond.getG());
                AppHelper.setFishProtect(activity, respond.getD());
                AppHelper.setFishUserService(activity, respond.getE());
                AppHelper.setFishChargeProtect(activity, respond.getF());
                CacheData.INSTANCE.setVipAgreement(respond.getH());
                handleAdvertise(activity, respond);
                // RetrofitHelper is reset again only after the new base URL and flags have been
                // stored, and then the callback receives 1.
                RetrofitHelper.INSTANCE.reset();
                if (SplashManager.callback != null) {
                    SplashManager.callback.onResult(1);
                } else if (cb != null) {
                    cb.onResult(1);
                }
            }
        };
        FindPresenter presenter = new FindPresenter();
        // Sends a fixed 0, the app version name and a fixed package tag; resetConfig also calls
        // this method directly, bypassing loadConfig.
        UrlRequest request = new UrlRequest(0, DateUtil.getVersionName(activity), "ui7_ydd_huawei");
        presenter.requestConfig(request, callback);
    }

    public void checkAdvertiseImage(Context context, String url, String timeText) {
        // A null context falls back to ActivityCache.getApplication() so the service can still be
        // started.
        if (context == null) {
            context = ActivityCache.getApplication();
        }
        String imagePath = StorageSpec.StorageDirs.getInstance().getPath(StorageSpec.StorageDirType.images)
                + "/yidui_splash/advertise.jpg";
        String cachedUrl = CacheData.INSTANCE.getAdvertisePictureUrl();
        File imageFile = new File(imagePath);
        // The download is skipped only when the image file exists and the cached picture URL
        // equals the new one; otherwise AdvertiseService is started with the URL and time text.
        if (imageFile.exists() && cachedUrl.equals(url)) {
            LogUtil.debug("不需要下载广告图---" + imagePath + "---" + cachedUrl);
            return;
        }
        LogUtil.debug("需要下载广告图---" + imagePath + "---" + cachedUrl);
        startAdvertiseService(context, url, timeText);
    }

    public void resetConfig(Activity activity) {
        // Clears the retry count, callback, cached domain, base URL, server type and VIP
        // agreement, then requests again with no callback, so no caller is notified and the
        // loading flag is not checked.
        failCount = 0;
        callback = null;
        RetrofitHelper.INSTANCE.reset();
        ChannelFeatures.cachedDomain = null;
        AppHelper.setHuaweiBaseUrl(activity, null);
        AppHelper.setCheckIosFlag(-1);
        CacheData.INSTANCE.setVipAgreement("");
        requestServerConfig(activity, null);
    }

    public boolean isAvailable() {
        return true;
    }

    public void init(Activity activity, ResultCallback cb) {
        // Only request the server config when no server type is cached yet
        if (AppHelper.getCheckIosFlag(activity) == -1) {
            loadConfig(activity, cb);
        } else {
            // With a cached server type the caller is told of success at once, with no network
            // request.
            if (cb != null) {
                cb.onResult(1);
            }
        }
    }
}
