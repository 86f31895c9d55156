/*
 * Fetches the signed-in user's profile from the API on a new thread and copies its fields into
 * app-wide stores: AppConstants, CacheData, UserConfig, AppSettings and UserSession. Results reach
 * the caller's ApiCallback on the main thread through ActivityCache.mainHandler, and every
 * successful fetch also posts a UserInfoUpdate on EventBus. The last fetched UserInfo stays in the
 * shared instance, where initShowUnRead reads it to tell the registered CallbackBoolean whether a
 * task reward is unclaimed. Register that callback with setShowUnReadCallback before calling
 * updateHomeConfig, so the flag is delivered once the fetch succeeds; recycle clears both.
 */
package zyxd.ycm.live.utils;

import com.jaltavel.baselibrary.bean.UserInfo;
import com.jaltavel.baselibrary.bean.UserInfoUpdate;
import com.jaltavel.baselibrary.callback.CallbackBoolean;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppConstants;
import config.AppSettings;
import app.util.ActivityCache;
import app.util.LogUtil;
import app.util.UserConfig;

import app.schedule.UserSession;

import zyxd.ycm.live.data.CacheData;

/**
 * 描述：个人信息初始化工具，请求接口后更新本地缓存
 */

public class MyUserInfoInit {
    public static final int INIT_FAIL = 0;
    public static final int INIT_SUCCESS = 1;
    private static MyUserInfoInit ourInstance;
    private UserInfo info;
    private CallbackBoolean showUnReadCallback;
    private static final String TAG = "MyUserInfoInit_";

    private MyUserInfoInit() {
    }

    /**
     * Lazily creates the one shared instance; every caller sees the same info and
     * showUnReadCallback fields.
     */
    public static MyUserInfoInit getInstance() {
        if (ourInstance == null) {
            synchronized (MyUserInfoInit.class) {
                ourInstance = new MyUserInfoInit();
            }
        }
        return ourInstance;
    }

    //首页数据初始化
    private void startInitHomeConfig(final ApiCallback callback) {
        ApiRequests.requestOwnUserInfo(null, 0, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);

                if (callback != null) {
                    // Failures are forwarded on the main thread, so the callback may touch views.
                    ActivityCache.mainHandler.post(() -> {
                        if (callback != null) {
                            callback.onFail(msg, code, type);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                // A null or non-UserInfo result returns without updating any cache and reports
                // a failure to the callback on the main thread.
                if (!(data instanceof UserInfo)) {
                    if (callback != null) {
                        ActivityCache.mainHandler.post(() -> callback.onFail(msg == null ? "" : msg, code, type));
                    }
                    return;
                }
                if (data instanceof UserInfo) {
                    // The fetched object is kept both here, for getInfo and initShowUnRead, and in
                    // UserSession.currentUser, before any field is copied.
                    info = (UserInfo) data;
                    UserSession.currentUser = info;

                    AppConstants.syncHelloMsg = info.isSyncHelloMsg();//同步使用问候语
                    AppConstants.authHello = info.getAuthHello();//问候语审核状态
                    AppConstants.showLocation = info.getShowLocation();//是否展示位置
                    AppConstants.showIpLocation = info.getShowIpLocation();//是否展示当前IP归属地
                    AppConstants.hideLev = info.getHideLev();
                    AppConstants.superWomanSwitch = info.getSuperWomanSwitch();
                    AppConstants.superUser = info.isSuperUser();
                    AppConstants.b1 = info.getB1();
                    AppConstants.wechatInOff = info.getWechatInOff();

                    // A null phone number or WeChat ID is cached as an empty string, so CacheData
                    // never holds null for either.
                    if (info.getPhoneNum() == null) {

                        CacheData.INSTANCE.setSetPhoneNumber("");
                    } else {

                        CacheData.INSTANCE.setSetPhoneNumber(info.getPhoneNum());
                    }
                    if (info.getWechatId() == null) {

                        CacheData.INSTANCE.setSetWeChatId("");
                    } else {

                        CacheData.INSTANCE.setSetWeChatId(info.getWechatId());
                    }

                    CacheData.INSTANCE.setMSex(info.getB());
                    CacheData.INSTANCE.setMsgAuth(info.getMsgAuth());
                    CacheData.INSTANCE.setMAvatar(info.getL());
                    CacheData.INSTANCE.setVip(info.isVip());
                    CacheData.INSTANCE.setVipExpirationTime(info.getVipTimestamp());
                    CacheData.INSTANCE.setSVip(info.isSvip());
                    CacheData.INSTANCE.setSvipExpirationTime(info.getSVipTimestamp());

                    LogUtil.debug(TAG + "勿扰模式入口开关--" + info.getQuietModel() + "--是否客户端混流：" + info.getMixedFlow());
                    UserConfig.INSTANCE.setSvipDisturbSwitch(info.getQuietModel());
                    UserConfig.INSTANCE.setIsMixVideo(info.getMixedFlow());
                    AppSettings.INSTANCE.setTeenModel(info.getTeenModel());
                    CacheData.INSTANCE.setUserCharmLevel(info.getCharmLev());
                    // This reads the sex value cached a few lines above, so that write must come
                    // first. Only when it is 0 is the video time replaced by limitSecond; for any
                    // other value the earlier video time is kept.
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        CacheData.INSTANCE.setVideoTime(info.getLimitSecond());
                    }

                    // initShowUnRead runs only when a callback was passed. With a null callback
                    // the caches are still updated, but the unread flag is not pushed.
                    if (callback != null) {
                        ActivityCache.mainHandler.post(() -> {
                            if (callback != null) {
                                callback.onSuccess(data, msg, code, type);
                            }
                            initShowUnRead();
                        });
                    }
                    // The event is posted whether or not a callback was given, on the thread that
                    // delivered onSuccess rather than through mainHandler.
                    EventBus.getDefault().post(new UserInfoUpdate());
                }
            }
        });
    }

    public UserInfo getInfo() {
        return info;
    }

    /**
     * Does nothing before the first successful fetch or after recycle, because info is then null.
     */
    public void initShowUnRead() {
        if (info == null) {
            return;
        }
        boolean isHaveTaskReward = info.isHaveTaskReward();   //是否有未领取

        LogUtil.info(TAG + "任务未完成：" + isHaveTaskReward);
        if (showUnReadCallback != null) {
            showUnReadCallback.onBack(isHaveTaskReward);
        }
    }

    /**
     * After this, getInfo returns null until the next successful fetch. UserSession.currentUser
     * and the cached values are left as they are.
     */
    public void recycle() {
        info = null;
        showUnReadCallback = null;
    }

    public void setShowUnReadCallback(CallbackBoolean showUnReadCallback) {
        this.showUnReadCallback = showUnReadCallback;
    }

    /**
     * Each call starts its own thread, so overlapping calls each overwrite info in the order their
     * responses arrive.
     */
    public void updateHomeConfig(final ApiCallback callback) {
        new Thread(() -> startInitHomeConfig(callback)).start();
    }

}
