/*
 * Static facade over two analytics SDKs: the Tracking SDK, initialised with an app key and
 * channel, and UMConfigure, used here to obtain an OAID. init debounces calls and starts the
 * Tracking SDK on a background thread. After a delay it marks the SDK ready and caches its device
 * id in UserConfig; the id getters return an empty string until that flag is set. Event reporters
 * re-run init with the key and channel saved in UserState and send their event 5 seconds later.
 * The OAID from UMConfigure is cached in UserConfig and passed to the Tracking SDK on later inits.
 */
package com.jaltavel.baselibrary.track;

import android.text.TextUtils;
import android.util.Log;

import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.jaltavel.baselibrary.callback.CallbackString;

import app.util.ActivityCache;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.RomUtils;
import app.util.UserConfig;
import app.util.UserState;

import java.util.Arrays;
import java.util.List;

public class TrackAgent {
    /**
     * Set only by the delayed task in startInit on the main handler, not when init returns.
     */
    private static boolean isInit=false;
    /**
     * Time of the last accepted init; 0 means init has never run.
     */
    private static long lastInitTime = 0L;
    /**
     * Literal strings treated as missing values by isEmpty; the comparison is case sensitive.
     */
    private static final List<String> emptyList = Arrays.asList("null", "NULL", "unknown", "UNKNOWN", "unKnow");
    /**
     * 热云
     */
    public static String getAndroidId() {
        // Returns Tracking.getAppId() when it is non-null and not "unknown", otherwise an empty
        // string.
        if (!isInit) {
            return "";
        }
        String id = "";
        if (Tracking.getAppId()!=null&&!Tracking.getAppId().equals("unknown")) {
            id = Tracking.getAppId();
            LogUtil.info("统计的用户设备 AppId:" + id);
        }

        return id;
    }
    /**
     * 热云
     */
    public static String getDeviceId() {
        // Tries the device id, then the app id, then the second IMEI, taking the first that is
        // non-null and not "unknown"; if none qualifies the result is empty.
        if (!isInit) {
            return "";
        }
        String id = "";
        if (Tracking.getDeviceId()!=null&&!Tracking.getDeviceId().equals("unknown")) {
            id = Tracking.getDeviceId();
            LogUtil.info("统计的用户设备 DeviceId:" + id);
        } else if (Tracking.getAppId()!=null&&!Tracking.getAppId().equals("unknown")) {
            id = Tracking.getAppId();
            LogUtil.info("统计的用户设备 AppId:" + id);
        } else if (Tracking.getImei2()!=null&&!Tracking.getImei2().equals("unknown")) {
            id = Tracking.getImei2();
            LogUtil.info("统计的用户设备 Imei2:" + id);
        }
        LogUtil.info("统计的用户设备 ID:" + id);

        return id;
    }
    /**
     * 热云
     */
    public static String getId() {
        if (!isInit) {
            return "";
        }
        // Unlike the other getters, returns the device id without filtering out "unknown".
        String deviceId = Tracking.getDeviceId();
        LogUtil.trace("Tracking 热云getId:" + deviceId);

        LogUtil.trace("我的马甲 Track2：" + deviceId);

        return deviceId;
    }
    /**
     * 热云
     */
    public static String getImei() {
        if (!isInit) {
            return "";
        }
        String deviceId = "";
        // Same chain as getDeviceId but without the app id step.
        if (Tracking.getDeviceId()!=null&&!Tracking.getDeviceId().equals("unknown")) {
            deviceId = Tracking.getDeviceId();
            LogUtil.info("统计的用户设备 DeviceId:" + deviceId);
        } else if (Tracking.getImei2()!=null&&!Tracking.getImei2().equals("unknown")) {
            deviceId = Tracking.getImei2();
            LogUtil.info("统计的用户设备 Imei2:" + deviceId);
        }
        return deviceId;
    }

    public static void getOaidByUm(final CallbackString cb){
        String od = UserConfig.INSTANCE.getOaidByUmData();
        // A cached OAID is answered at once, but only when a callback is given; with a null
        // callback the fetch below still runs.
        if(!isEmpty(od)&&cb!=null) {
            cb.onBack(od);
            return;
        }
        try {
            Log.d("ZyDomestic_","ZyDomestic_初始化友盟");
            // When UMConfigure is not yet initialised it is initialised first, and the fetch waits
            // 5 seconds on the main handler.
            if(!UMConfigure.isInit){
                initUm();
                ActivityCache.mainHandler.postDelayed(() -> {
                    LogUtil.debug("我的马甲友盟开始获取");
                    getOaidByUmStart(cb);
                }, 5*1000L);
                return;
            }
            getOaidByUmStart(cb);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void getOaidByUmStart(final CallbackString cb){
        try{
            UMConfigure.getOaid(AppGlobals.INSTANCE.getContext(), oid -> {
                LogUtil.debug("我的马甲友盟开始获取:"+oid);
                // Special ROMs keep the value only if it is a valid UUID; other devices keep any
                // value isEmpty does not reject; the callback gets the raw value whether it was
                // stored or not.
                if(RomUtils.isSpecialRom()){
                    if(AppHelper.isValidUuid(oid)){
                        UserConfig.INSTANCE.setOaidByUmData(oid);
                    }
                }
                else {
                    if(!isEmpty(oid)) {
                        UserConfig.INSTANCE.setOaidByUmData(oid);
                    }
                }

                if(cb!=null) {
                    cb.onBack(oid);
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 和初始化
     */
    public static void init(String key,String cid) {
        // Calls within 3000 ms of the last accepted one are ignored. For example, a first call at
        // t=0 starts a thread, calls at 1000 ms return, and a call at 4000 ms resets the time and
        // starts another.
        if (lastInitTime != 0) {
            if (System.currentTimeMillis() - lastInitTime < 3000) {
                LogUtil.trace("开始初始化，热云,已经初始化");
                return;
            }
            lastInitTime = System.currentTimeMillis();
        }
        // Covers the first call, when the block above was skipped.
        if (lastInitTime == 0) {
            lastInitTime = System.currentTimeMillis();
        }
        new Thread(() -> {
            LogUtil.trace("开始初始化，热云");
            startInit(key,cid);
        }).start();
    }
    /**
     * Re-runs init with the key and channel that startInit last saved, subject to the same 3
     * second debounce.
     */
    private static void initReYun(){
        UserState state = UserState.INSTANCE;
        TrackAgent.init(state.getReRunKey(),state.getChannelKey());
    }
    public static void initUm(){
        try {
            // SDK logging follows the app's debug mode.
            UMConfigure.setLogEnabled(RomUtils.debugMode);
            UMConfigure.init(AppGlobals.INSTANCE.getApplication(),
                    RomUtils.getUmAppKey(), RomUtils.getChannel()
                    /*渠道名*/, UMConfigure.DEVICE_TYPE_PHONE
                    /*仅适用于移动⼿机*/, "YOUR_UMENG_PUSH_SECRET"/*⾃⾏配置，不⽤时置为null*/);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True for null, the empty string and any string in emptyList; for example "UNKNOWN" counts as
     * empty while "Unknown" does not.
     */
    public static boolean isEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        if (emptyList.contains(s)) {
            return true;
        }
        return false;
    }
    /**
     * 自定义统计
     */
    public static void setEvent(String eventName) {
        Tracking.setEvent(eventName);
    }
    public static void setLoginSuccessBusiness(long myId){
        LogUtil.debug("Tracking 热云 Login Prepare:" + myId);
        initReYun();
        // The event is posted 5 seconds later whether or not the delayed ready flag has been set
        // by then; setPayment and setRegisterWithAccountID follow the same pattern.
        ActivityCache.mainHandler.postDelayed(() -> {
            LogUtil.debug("Tracking 热云 Login Start:" + myId);
            Tracking.setLoginSuccessBusiness(String.valueOf(myId));
        }, 5*1000L);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        LogUtil.debug("Tracking 热云setPayment Prepare:" + amount);
        initReYun();
        ActivityCache.mainHandler.postDelayed(() -> {
            LogUtil.debug("Tracking 热云setPayment Start:" + amount);
            Tracking.setPayment(transactionId, paymentType, currencyType, amount);
        }, 5*1000L);
    }
    public static void setRegisterWithAccountID(long myId) {
        LogUtil.debug("Tracking 热云 Register Prepare:" + myId);
        initReYun();
        ActivityCache.mainHandler.postDelayed(() -> {
            LogUtil.debug("Tracking 热云 Register Start:" + myId);
            Tracking.setRegisterWithAccountID(String.valueOf(myId));
        }, 5*1000L);
    }
    /**
     * 是否开启调试
     */
    public static void setdebug(Boolean flag) {
        Tracking.setDebugMode(flag);
    }

    /**
     * Runs on the thread started by init. Saving key and channel in UserState lets initReYun
     * repeat the init later without the caller supplying them.
     */
    private static void startInit(String rekey,String rechannel) {
        LogUtil.trace("Tracking 热云init:" + rekey);

        setdebug(false);
        UserState.INSTANCE.setReRunKey(rekey);
        UserState.INSTANCE.setChannelKey(rechannel);

        InitParameters initParameters = new InitParameters();
        initParameters.appKey = rekey;
        initParameters.channelId = rechannel;

        //获取OIAD
        UserConfig uc = UserConfig.INSTANCE;
        String oaid = uc.getOaidByUmData();
        if(TextUtils.isEmpty(oaid)){
            initParameters.oaid = null;//null表示初始化从系统读取oaid。
        }
        else {
            initParameters.oaid = oaid;
        }

        // Wait before reading the device id: 2500 ms normally; for channels containing the matched
        // substring, the stored device time, or 3500 ms when that is 0.
        long delayTime = 2500;
        String channel = RomUtils.getChannel();
        if (!TextUtils.isEmpty(channel) && channel.contains("huawei")) {
            int defTime = uc.getDeviceTime();
            if(defTime==0){
                defTime = 3500;
            }
            delayTime = defTime;
        }
        LogUtil.trace("我的马甲 Track,delayTime："+delayTime);

        Tracking.initWithKeyAndChannelId(AppGlobals.INSTANCE.getApplication(),initParameters);

        // After the wait the SDK counts as ready, and its device id is cached under the same split
        // as the OAID: special ROMs need a valid UUID, others any non-empty string.
        ActivityCache.mainHandler.postDelayed(() -> {
            isInit = true;
            String deviceId = Tracking.getDeviceId();
            LogUtil.trace("我的马甲 Track："+deviceId);
            if(RomUtils.isSpecialRom()){
                if(!TextUtils.isEmpty(deviceId)) {
                    if(AppHelper.isValidUuid(deviceId)) {
                        UserConfig.INSTANCE.setNumberData(deviceId);
                    }
                }
            }
            else {
                if(!TextUtils.isEmpty(deviceId)){
                    UserConfig.INSTANCE.setNumberData(deviceId);
                }
            }

        }, delayTime);
    }
}
