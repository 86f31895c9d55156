/*
 * Caches the home page switch configuration fetched from the server and tracks which home pop-up
 * banner is shown. Both init and updateHomeConfig go through requestConfig. A reply carrying a
 * SwitchConfigRes is stored by onConfig before the caller's callback runs. The show getters return
 * false until a config has arrived. getAdvertisement picks the banner list entry at showIndex,
 * which the setShowIndex methods advance or set.
 */
package zyxd.ycm.live.utils;

import com.jaltavel.baselibrary.bean.BannerBean;
import com.jaltavel.baselibrary.bean.BannerList;
import com.jaltavel.baselibrary.bean.SwitchConfigRes;
import com.jaltavel.baselibrary.callback.CallbackInt;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.AppConstants;
import app.util.CacheHelper;
import app.util.LogUtil;
import zyxd.ycm.live.data.BannerInitData;

/**
 * 首页初始化：首页的功能入口开关配置（switchConfig：爱情故事、话题入口、一键搭讪、上线提醒、悬浮窗引导、视频 tab、
 * 正能量 tab），以及首页弹窗广告（banner 的首页弹窗位）当前展示到第几条。
 */
public class HomeInit {
    /**
     * Built lazily by getInstance and shared by all callers.
     */
    private static HomeInit instance;
    /**
     * Last config received; null until the first successful reply, so every getter below returns
     * false until then.
     */
    private SwitchConfigRes config;
    /**
     * Set only by onConfig; setHasInit(false) makes the next init request the config again.
     */
    private boolean hasInit;
    /**
     * Index into the banner list's E entries, starting at 0.
     */
    private int showIndex;

    private HomeInit() {
    }

    public static HomeInit getInstance() {
        if (instance == null) {
            synchronized (HomeInit.class) {
                instance = new HomeInit();
            }
        }
        return instance;
    }

    /**
     * 首页初始化：已初始化过直接回传 1；否则请求首页配置，成功回传 1，失败回传 0（调用方稍后重试）。
     */
    public void init(CallbackInt callback) {
        if (hasInit) {
            callback.onBack(1);
            return;
        }
        requestConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                // Reports 1 even when data is not a SwitchConfigRes; then hasInit stays false and
                // the next init requests again.
                callback.onBack(1);
            }

            @Override
            public void onFail(String msg, int code, int type) {
                callback.onBack(0);
            }
        });
    }

    /**
     * 重新请求首页配置，结果交给 callback。
     */
    public void updateHomeConfig(ApiCallback callback) {
        requestConfig(callback);
    }

    private void requestConfig(ApiCallback callback) {
        // switchConfig2 returns null when it sends no request, which the check below turns into a
        // failure.
        Disposable request = ApiRequests.switchConfig2(null, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                if (data instanceof SwitchConfigRes) {
                    onConfig((SwitchConfigRes) data);
                }
                // Runs after onConfig, so the caller already sees the new config and hasInit.
                callback.onSuccess(data, msg, code, type);
            }

            @Override
            public void onFail(String msg, int code, int type) {
                LogUtil.info("首页配置请求失败：" + code + "_" + msg);
                callback.onFail(msg, code, type);
            }
        });
        // 未登录（没有用户 id）时不会发出请求，也不会有回调。
        if (request == null) {
            // Code -1 lets init report 0 instead of never calling back.
            callback.onFail("", -1, 0);
        }
    }

    private void onConfig(SwitchConfigRes res) {
        config = res;
        hasInit = true;
        // The video tab flag is saved to the cache so it is kept apart from this instance.
        CacheHelper.setVideoTabOpen(res.getF());
        // 动态页按旧的 PET_UI_TYPE 判断是否需要重建 tab，所以先发事件再更新。
        EventBus.getDefault().post(res);
        AppConstants.PET_UI_TYPE = res.getI();
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    /**
     * 当前展示的首页弹窗广告；没有（或已展示完）时为 null。
     */
    public BannerBean getAdvertisement() {
        BannerList bannerList = BannerInitData.getInstance().getBannerDataList();
        if (bannerList == null) {
            return null;
        }
        List<BannerBean> list = bannerList.getE();
        // With 3 entries, showIndex 3 gives null, so all entries have been shown; a negative index
        // from setShowIndex(int) also gives null.
        if (list == null || showIndex < 0 || showIndex >= list.size()) {
            return null;
        }
        return list.get(showIndex);
    }

    /**
     * 展示下一条首页弹窗广告。
     */
    public void setShowIndex() {
        // Has no upper bound; once past the end, getAdvertisement returns null.
        showIndex++;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public boolean isShowWindowFloat() {
        return config != null && config.getE();
    }

    public boolean showLoveStory() {
        return config != null && config.getA();
    }

    public boolean showTopicEnter() {
        return config != null && config.getB();
    }

    public boolean showQuickHello() {
        return config != null && config.getC();
    }

    public boolean showOnlineNotify() {
        return config != null && config.getD();
    }
}
