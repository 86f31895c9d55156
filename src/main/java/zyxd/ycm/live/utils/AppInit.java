/*
 * Fetches the app's start-up configuration from the server on a background thread and stores the
 * whole result as JSON in UserSession. Later queries are answered from that stored copy. init()
 * starts the request; a failure schedules init() again, while a success updates the static
 * domainFail and RomUtils.reviewFlag and copies some fields into CacheHelper. The getters built on
 * getInitInfo() parse the stored JSON afresh on each call and return a fixed fallback when nothing
 * is stored or a value is empty. resetInit() raises the static isChangeNet flag before refetching,
 * so the next outcome is shown as a toast, and a success also posts a NetSwitchEvent.
 */
package zyxd.ycm.live.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.AppInitResult;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.CacheStore;
import app.util.CacheHelper;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.schedule.UserSession;
import util.NetworkUtil;
import app.util.RomUtils;

import app.register.RegisterCache;

import event.NetSwitchEvent;

import zyxd.ycm.live.data.CacheData;

/**
 * 描述：app启动配置、获取${domain}
 */
public class AppInit implements AppInitImpl {

    /**
     * Changed only by the init request: true after a failure while the network is reported
     * available, and false after any success. A failure while offline leaves it unchanged.
     */
    public static boolean domainFail;//true = 域名请求失败

    private static AppInit ourInstance;

    private AppInit() {
    }

    public static AppInit getInstance() {
        if (ourInstance == null) {
            synchronized (AppInit.class) {
                ourInstance = new AppInit();
            }
        }
        return ourInstance;
    }

    //获取app启动配置、${domain}
    private void startInitConfig() {
        // 查询域名
        ApiRequests.initApp(new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int subCode) {
                LogUtil.info("初始化失败");
                // 失败重试
                ActivityCache.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info("初始化失败 重试");
                        init();
                    }
                }, 5000);
                if (isChangeNet) {
                    isChangeNet = false;
                    ErrorToast.showError("网络切换失败，换另一个试试");
                }
                // 域名获取失败
                if (NetworkUtil.isNetworkAvailable()) {
                    domainFail = true;
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int subCode) {
                super.onSuccess(data, msg, code, subCode);
                AppInitResult initResult = (AppInitResult) data;
                LogUtil.debug("今天天气真的好好啊~1:" + initResult.getO());
                //请求域名成功
                domainFail = false;


                if (initResult.getO()) {
                    RomUtils.reviewFlag = 1;
                } else {
                    RomUtils.reviewFlag = 0;
                }

                CacheHelper.INSTANCE.setUserAgreement(initResult.getR());
                CacheHelper.INSTANCE.setPrivateAgreement(initResult.getQ());
                CacheHelper.INSTANCE.setInitExtra(initResult.getT());
                Gson gson = new Gson();
                // The whole result is saved as JSON so that getInitInfo() and every getter built
                // on it can rebuild it later without a new request.
                String jsonStr = gson.toJson(initResult);
                UserSession.INSTANCE.saveInitConfig(jsonStr);
                if (isChangeNet) {
                    isChangeNet = false;
                    ErrorToast.showError("网络切换成功");
                    EventBus.getDefault().post(new NetSwitchEvent(true));
                }
            }

        });
    }

    @Override
    public String birthdayDefault() {
        String birthday = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            // A CacheData sex of 0 selects getL() and any other value selects getF(). For example,
            // with sex 0 and an empty getL(), the fallback below gives 1995/01/01.
            birthday = CacheData.INSTANCE.getMSex() == 0 ? initResult.getL() : initResult.getF();
            LogUtil.debug("获取默认的生日信息1：" + birthday);
        }

        if (TextUtils.isEmpty(birthday)) {
            birthday = CacheData.INSTANCE.getMSex() == 0 ? "1995/01/01" : "1990/01/01";
        }
        LogUtil.info("获取默认的生日信息：" + birthday);
        return birthday;
    }

    @Override
    public String birthdayEarly() {
        String birthday = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            // A RegisterCache.registerFlag of 0 selects getG() and any other value selects getB().
            // A missing config or an empty value yields 1948/03/05; birthdayLate does the same
            // with getH()/getC() and 2005/03/05.
            birthday = RegisterCache.registerFlag == 0 ? initResult.getG() : initResult.getB();
            LogUtil.debug("获取默认的生日信息 early,girl:" + initResult.getG() + "_boy:" + initResult.getB());
        }

        if (TextUtils.isEmpty(birthday)) {
            birthday = "1948/03/05";
        }
        return birthday;
    }

    @Override
    public String birthdayLate() {
        String birthday = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            birthday = RegisterCache.registerFlag == 0 ? initResult.getH() : initResult.getC();
            LogUtil.debug("获取默认的生日信息 late,girl:" + initResult.getH() + "_boy:" + initResult.getC());
        }

        if (TextUtils.isEmpty(birthday)) {
            birthday = "2005/03/05";
        }
        return birthday;
    }

    public boolean checkAppAudit() {
        // Reads a separately stored boolean rather than the init config, and gives false when the
        // key has never been written.
        return CacheStore.INSTANCE.getBoolean("key_is_review_user", false);
    }

    @Override
    public int checkCodeLength() {
        AppInitResult initResult = getInitInfo();
        return initResult != null ? initResult.getM() : 0;
    }

    @Override
    public String defaultIconBoy() {
        String defaultIcon = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            defaultIcon = initResult.getE();
        }
        return defaultIcon;
    }

    @Override
    public String defaultIconGirl() {
        String defaultIcon = "";
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            defaultIcon = initResult.getK();
        }
        return defaultIcon;
    }

    @Override
    public String getDefaultIcon() {
        String defaultIcon = "";
        // Only a sex value of 1 picks the girl icon; 0 or any other value picks the boy icon.
        // Either path returns an empty string when no config is stored.
        if (AppHelper.getSex() == 1) {
            defaultIcon = defaultIconGirl();
        } else {
            defaultIcon = defaultIconBoy();
        }
        return defaultIcon;
    }

    @Override
    public AppInitResult getInitInfo() {
        AppInitResult initResult = null;
        String jsonStr = UserSession.INSTANCE.getInitConfig();
        // Before the first successful init request nothing has been saved, so this returns null.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            initResult = gson.fromJson(jsonStr, AppInitResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initResult;
    }

    public void init() {
        // Each call starts a new thread, including every 5-second retry and every resetInit().
        new Thread(() -> {
            LogUtil.info("初始化");
            startInitConfig();
        }).start();
    }

    @Override
    public boolean isCheckServer() {
        String hawei = "ui7_ydd_huawei";
        if (!hawei.toLowerCase().contains("huawei")) {
            LogUtil.debug("hw--渠道");
            return false;
        }
        // The answer is getO() from the stored config, the same value that sets
        // RomUtils.reviewFlag on success. It is false when no config exists.
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            LogUtil.debug("hw--渠道--是否提审= " + initResult.getO());
            return initResult.getO();
        } else {
            return false;
        }
    }

    @Override
    public boolean isNeedInviteCode() {
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            return initResult.getA();
        }
        return false;
    }

    @Override
    public String privateAgreement() {
        String privateAgreement;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            privateAgreement = initResult.getI();
        } else {
            privateAgreement = "";
        }

        // A missing or empty name falls back to a fixed page name, and the result is that name
        // appended to a fixed base address. userAgreement() builds its address the same way.
        if (TextUtils.isEmpty(privateAgreement)) {
            privateAgreement = "app-proctol.html";
        }

        return "https://h5.app.example/" + privateAgreement;
    }

    //域名是否有更换
    public static boolean isChangeNet = false;

    public void resetInit() {
        isChangeNet = true;
        init();
    }

    @Override
    public String userAgreement() {
        String userAgreement;
        AppInitResult initResult = getInitInfo();
        if (initResult != null) {
            userAgreement = initResult.getJ();
        } else {
            userAgreement = "";
        }
        if (TextUtils.isEmpty(userAgreement)) {
            userAgreement = "app-user-service.html";
        }
        return "https://h5.app.example/" + userAgreement;
    }

}
