/*
 * Holds the home screen's tab list in a static field behind a lazily created singleton, loading it
 * from the server, or from HomeCacheStore when offline or when a fetch fails, and answers tab id
 * and title lookups from it. init checks three login conditions and the network, then starts the
 * request on a new thread. Success stores and caches the list, starts a banner warm-up fetch in
 * BannerInitData with INIT, and passes the list to the TabCallback; failure posts the cached list
 * to the main thread and retries. recycle drops the list so the next getHomeTab or getTabId loads
 * it again.
 */
package zyxd.ycm.live.data;

import com.jaltavel.baselibrary.bean.HomeTabObject;
import com.jaltavel.baselibrary.bean.HomeTabObjectList;
import com.jaltavel.baselibrary.bean.SiftInfo;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.AppGlobals;
import app.util.HomeCacheStore;
import app.util.LogUtil;
import app.schedule.UserSession;

import java.util.List;

import callback.TabCallback;
import home.HomeTabType;

import zyxd.ycm.live.utils.NetUtil;

public class HomeTopIndexData implements HomeTopIndexDataImpl {
    
    /**
     * Tab ids as sent by the server in each HomeTabObject's getA; parseTabId matches against them.
     */
    public static final int TAB_ID_RECOMMEND = 1; //推荐
    public static final int TAB_ID_LOCAL = 2; // 同城
    public static final int TAB_ID_NEWCOMER = 3; // 新人
    public static final int TAB_ID_ACTIVE = 4; // 活力
    
    private static volatile HomeTopIndexData ourInstance = null;
    private static HomeTabObjectList homeTabObjectList;
    private final static String TAG = "HomeTopIndexData_";
    /**
     * Counts immediate retries after failures; reset to 0 only by the delayed retry.
     */
    private int retryCount = 0;
    
    private HomeTopIndexData() {
    
    }
    
    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static HomeTopIndexData getInstance() {
        
        if (ourInstance == null) {
            synchronized (HomeTopIndexData.class) {
                if (ourInstance == null) {
                    ourInstance = new HomeTopIndexData();
                }
            }
        }
        return ourInstance;
    }
    
    private void parseTabId(HomeTabObjectList homeTabObjectList, HomeTabType type, CallbackInt callback) {
        // An empty or missing tab list gives the recommend id. Otherwise the first tab that
        // matches the type wins: LOCAL_FRA accepts id 2 or 4, so tabs [1, 4, 2] give 4. If no tab
        // matches, the callback is not called.
        List<HomeTabObject> tabList = homeTabObjectList.getA();
        if (tabList == null || tabList.size() == 0) {
            callback.onBack(TAB_ID_RECOMMEND);
            return;
        }
        
        for (HomeTabObject object : tabList) {
            if (object == null) continue;
            int tabId = object.getA();
            if (type == HomeTabType.RECOMMEND_FRA && tabId == TAB_ID_RECOMMEND) {
                callback.onBack(tabId);
                break;
            } else if (type == HomeTabType.LOCAL_FRA && (tabId == TAB_ID_LOCAL || tabId == TAB_ID_ACTIVE)) {
                callback.onBack(tabId);
                break;
            } else if (type == HomeTabType.NEWCOMER && tabId == TAB_ID_NEWCOMER) {
                callback.onBack(tabId);
                break;
            }
        }
    }
    
    private void preloadHomeData() {
        if (homeTabObjectList == null) return;
        List<HomeTabObject> tabList = homeTabObjectList.getA();
        if (tabList == null || tabList.size() == 0) return;
        for (HomeTabObject object : tabList) {
            if (object.getC() == 1 /*首页*/) {
                int tabId = object.getA();
                break;
            }
        }
    }
    
    /**
     * 开始获取首页信息
     */
    private void startInit(final TabCallback callback) {
        long userId = CacheData.INSTANCE.getMUserId();
        // Without a positive user id no request is made and no callback runs.
        if (userId <= 0) return;
        
        ApiRequests.getHomeTabList(userId, null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                LogUtil.info(TAG + "onFail：" + code + "_msg:" + msg);
                // The in-memory list becomes whatever the stored copy is, and a non-null copy is
                // delivered on the main thread.
                homeTabObjectList = HomeCacheStore.getHomeTopIndexList();
                if (homeTabObjectList != null) {
                    ActivityCache.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && homeTabObjectList != null) {
                                callback.onResult(homeTabObjectList);
                            }
                        }
                    });
                }
                // Trace from 0: the first four failures each retry at once, raising the count to
                // 4; the fifth sees 4 > 3, waits 3 seconds, resets the count and tries again.
                if (retryCount > 3) {
                    ActivityCache.mainHandler.postDelayed(() -> {
                        retryCount = 0;
                        startInit(callback);
                    }, 3000);
                    return;
                }
                retryCount++;
                startInit(callback);
            }
            
            @Override
            public void onSuccess(Object msg, String hintMsg, int code, int type) {
                super.onSuccess(msg, hintMsg, code, type);
                LogUtil.info(TAG + "onSuccess：" + msg);
                if (msg == null) return;
                if (msg instanceof HomeTabObjectList) {
                    homeTabObjectList = (HomeTabObjectList) msg;
                    if (callback != null) {
                        // Called directly here, not posted through mainHandler as on the failure
                        // path.
                        callback.onResult(homeTabObjectList);
                    }
                    
                    HomeCacheStore.cacheHomeTabList(homeTabObjectList);
                    // INIT with a null callback makes BannerInitData fetch and preload banners
                    // without delivering any list.
                    BannerInitData.getInstance().init(BannerLocation.INIT, null);
                    preloadHomeData();
                }
            }
        });
    }
    
    public void getHomeTab(TabCallback callback) {
        if (homeTabObjectList != null) {
            // A held list answers synchronously; otherwise the callback runs only if init passes
            // its login and network checks and a list is obtained.
            callback.onResult(homeTabObjectList);
        } else {
            init(callback);
        }
    }
    
    /**
     * Returns the title of the first tab whose id differs from tabId: with tabs [1 "a", 2 "b"],
     * tabId 1 gives "b" and tabId 2 gives "a". null without a list, "" when every tab has that id.
     */
    public String getNextTabTitle(int tabId) {
        if (homeTabObjectList == null) return null;
        
        List<HomeTabObject> tabList = homeTabObjectList.getA();
        if (tabList == null || tabList.size() <= 0) return null;
        
        String title = "";
        for (HomeTabObject object : tabList) {
            int id = object.getA();
            if (id != tabId) {
                title = object.getB();
                break;
            }
        }
        return title;
    }
    
    public void getTabId(HomeTabType type, CallbackInt callback) {
        if (homeTabObjectList != null) {
            if (callback != null) {
                parseTabId(homeTabObjectList, type, callback);
            }
        } else {
            // The lookup uses the list passed to the callback, not the field.
            init(data -> {
                if (callback != null) {
                    parseTabId(data, type, callback);
                }
            });
        }
    }
    
    /**
     * null without a list; "" when no tab has this id.
     */
    public String getTitle(int tabId) {
        if (homeTabObjectList == null) return null;
        List<HomeTabObject> tabList = homeTabObjectList.getA();
        if (tabList == null || tabList.size() <= 0) return null;
        String title = "";
        for (HomeTabObject object : tabList) {
            int id = object.getA();
            if (id == tabId) {
                title = object.getB();
                break;
            }
        }
        return title;
    }
    
    public void init(TabCallback callback) {
        // All three login checks must pass; any failure returns without calling the callback.
        if (CacheData.INSTANCE.getMUserId() == 0) {
            LogUtil.info(TAG + "不是登录态1");
            return;
        }
        
        if (!CacheData.INSTANCE.isLogin()) {
            LogUtil.info(TAG + "不是登录态2");
            return;
        }
        
        if (!UserSession.INSTANCE.isLoggedIn()) {
            LogUtil.info(TAG + "不是登录态3");
            return;
        }
        
        // Offline, only the stored copy is used and no request is made.
        if (!NetUtil.isConnect(AppGlobals.INSTANCE.getContext())) {
            homeTabObjectList = HomeCacheStore.getHomeTopIndexList();
            if (homeTabObjectList != null && callback != null) {
                LogUtil.info(TAG + "初始化 使用缓存");
                callback.onResult(homeTabObjectList);
            }
            return;
        }
        
        // The request starts off the calling thread.
        new Thread(() -> {
            LogUtil.info(TAG + "初始化");
            startInit(callback);
        }).start();
    }
    
    public void recycle() {
        homeTabObjectList = null;
    }
    
    @Override
    public boolean showScreenAge() {
        // false only when a list is loaded and its filter info list is empty or missing; with no
        // list loaded the answer is true.
        if (homeTabObjectList != null) {
            List<SiftInfo> siftInfoList = homeTabObjectList.getB();
            if (siftInfoList == null || siftInfoList.size() == 0) return false;
        }
        return true;
    }
    
    
}
