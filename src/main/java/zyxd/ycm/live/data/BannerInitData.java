/*
 * Caches the server's banner lists in one shared instance and hands the list for a requested
 * display position to a callback. getBannerInfo answers from memory, from HomeCacheStore when
 * offline, or by fetching through ApiRequests; a successful fetch is stored, written to
 * HomeCacheStore, then passed through parser and callbackData. Banner images are downloaded one at
 * a time into a static url-to-Bitmap map that getImage and getLoveStoryImage read and loginOut
 * clears. loadCallback is a one-shot listener fired after an image download and dropped after
 * every delivery.
 */
package zyxd.ycm.live.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.cache.BannerImageLoader;

import com.jaltavel.baselibrary.bean.BannerBean;
import com.jaltavel.baselibrary.bean.BannerList;
import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackListBanner;

import app.util.AppGlobals;
import app.util.HomeCacheStore;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zyxd.ycm.live.utils.NetUtil;

public class BannerInitData {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static BannerInitData ourInstance = null;
    /**
     * Static, so it outlives bannerDataList and is emptied only by loginOut.
     */
    private static Map<String, Bitmap> imageMap = new HashMap<>(); // 键是图片的url，值是bitmap
    private final static String TAG = "BannerInitData_";
    private BannerList bannerDataList; //数据实体对象
    /**
     * Set only by setLoadCallback when no image is cached yet; cleared after any delivery, image
     * download or logout.
     */
    private Callback loadCallback; //图片加载完成的回调
    
    private BannerInitData() {
    
    }
    
    private void callbackData(BannerLocation type, CallbackListBanner callback) {
        // INIT is used for a warm-up fetch and a null callback means nobody waits, so nothing is
        // delivered; loadCallback is still dropped.
        if (callback == null || type == BannerLocation.INIT) {
            loadCallback = null;
            return;
        }
        // When no list is held, for example after a failed first fetch, the caller gets an empty
        // list rather than null.
        if (bannerDataList == null) {
            callback.onBack(new ArrayList<>());
            return;
        }
        switch (type) {
            case DYNAMIC: //动态banner
                callback.onBack(bannerDataList.getA());
                // Only DYNAMIC preloads its own images here; the other positions rely on the
                // HOME_TOP preload done in parser.
                preloadImage(bannerDataList.getA());
                break;
            case CHAT_PAGE_TOP: //IM页面顶
                callback.onBack(bannerDataList.getJ());
                break;
            case CHAT_PAGE_AD: //IM页面广告
                callback.onBack(bannerDataList.getC());
                break;
            case CHAT_PAGE_AD_FAMILY: //IM页面广告（家族）
                callback.onBack(bannerDataList.getL());
                break;
            case SPLASH: //闪屏
                callback.onBack(bannerDataList.getD());
                break;
            case HOME_DIALOG: // 首页弹窗
                callback.onBack(bannerDataList.getE());
                break;
            case HOME_TOP: //首页顶部
                callback.onBack(bannerDataList.getF());
                break;
            case FAMILY_SQUARE: //家族广场(轮播)
                callback.onBack(bannerDataList.getK());
                break;
            case MINE: //我的
                callback.onBack(bannerDataList.getI());
                break;
            case HOME_INSERT: // 首页插入
                callback.onBack(bannerDataList.getHomeBanner());
                break;
            case TASK_PAGE_TOP: // 任务页面顶部
                callback.onBack(bannerDataList.getTaskBanner());
                break;
        }
        loadCallback = null;
    }
    
    public static BannerInitData getInstance() {
        
        if (ourInstance == null) {
            synchronized (BannerInitData.class) {
                ourInstance = new BannerInitData();
            }
        }
        return ourInstance;
    }
    
    /**
     * 解析数据
     */
    private void parser(BannerLocation type, CallbackListBanner callback) {
        // Needs bannerDataList to be non-null, which startInit ensures by assigning it first;
        // HOME_TOP images start loading before the caller gets its list.
        preloadImage(bannerDataList.getF());
        callbackData(type, callback);
    }
    
    /**
     * 预加载图片
     */
    private void preloadImage(List<BannerBean> bannerList1) {
        if (bannerList1 == null || bannerList1.size() == 0)
            return;
        
        // The walk goes by recursion: the first url is loaded, and when its download finishes the
        // copy minus its head is passed on. For banners [a, b, c] it loads a, then [b, c], then
        // [c], then stops on the empty list. A url already in imageMap ends the walk there.
        List<BannerBean> bannerList2 = new ArrayList<>(bannerList1);
        String imgUrl = bannerList1.get(0).getImg();
        if (imageMap.containsKey(imgUrl)) return;
        // ImageLoader2 is also asked to preload the same url, separately from the Bitmap kept
        // here.
        ImageLoader2.preloadImage(imgUrl);
        BannerImageLoader.getInstance().loadAsync(imgUrl, bitmap -> {
            LogUtil.info(TAG + "当前banner下载成功");
            // A null bitmap is not stored, yet the walk still moves on to the next banner.
            if (bitmap != null) {
                imageMap.put(imgUrl, bitmap);
            }
            if (loadCallback != null) loadCallback.callback();
            loadCallback = null;
            if (bannerList2.size() > 0)
                bannerList2.remove(0);
            preloadImage(bannerList2);
        });
    }
    
    /**
     * 开始获取数据
     */
    private void startInit(final BannerLocation location, final CallbackListBanner callback) {
        ApiRequests.fetchBannerList(new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                LogUtil.info(TAG + "onFail:" + code + "_" + msg);
                // On failure the caller still gets an answer: the list already held, or an empty
                // list if none.
                callbackData(location, callback);
            }
            
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                LogUtil.info(TAG + "onSuccess:" + data);
                // A null or non-BannerList payload leaves the callback uncalled.
                if (data == null) {
                    return;
                }
                if (data instanceof BannerList) {
                    bannerDataList = (BannerList) data;
                    HomeCacheStore.cacheBannerList(bannerDataList);
                    parser(location, callback);
                }
            }
        });
    }
    
    public BannerList getBannerDataList() {
        if (bannerDataList == null) {
            // Falls back to the persisted copy, which also becomes the in-memory list.
            bannerDataList = getCacheData();
        }
        return bannerDataList;
    }
    
    public void getBannerInfo(BannerLocation type, CallbackListBanner callback) {
        // CHAT_PAGE_TOP skips the in-memory list and refetches when online; offline it uses the
        // stored copy like the other positions.
        if (bannerDataList != null && type != BannerLocation.CHAT_PAGE_TOP) {
            callbackData(type, callback);
        } else if (!NetUtil.isConnect(AppGlobals.INSTANCE.getContext())) {
            // Offline, the stored copy is tried first; only if none exists is a fetch attempted
            // anyway.
            bannerDataList = getCacheData();
            if (bannerDataList != null) callbackData(type, callback);
            else {
                init(type, callback);
            }
        } else {
            init(type, callback);
        }
    }
    
    /**
     * 获取缓存数据
     */
    public BannerList getCacheData() {
        return HomeCacheStore.getBannerList();
    }
    
    /**
     * 获取图片
     */
    public Bitmap getImage(String imgName) {
        // Returns null for urls never downloaded or whose download failed; no load is started
        // here.
        if (!imageMap.containsKey(imgName)) return null;
        
        return imageMap.get(imgName);
    }
    
    /**
     * 获取图片
     */
    public Bitmap getLoveStoryImage(String imgName) {
        if (TextUtils.isEmpty(imgName)) return null;
        
        // A miss starts a background download and returns null at once; a later call with the same
        // name gets the bitmap once it has arrived.
        if (!imageMap.containsKey(imgName)) {
            BannerImageLoader.getInstance().loadAsync(imgName, bitmap -> {
                if (bitmap != null) {
                    imageMap.put(imgName, bitmap);
                }
            });
            return null;
        }
        
        return imageMap.get(imgName);
    }
    
    public void init(BannerLocation type, CallbackListBanner callback) {
        LogUtil.info("初始化");
        startInit(type, callback);
    }
    
    public void loginOut() {
        if (bannerDataList != null) {
            bannerDataList = null;
        }
        if (imageMap != null) {
            imageMap.clear();
        }
        loadCallback = null;
    }
    
    public void setLoadCallback(Callback callback) {
        // The callback fires at once in both cases; it is also kept for one more call after the
        // next image download only when no image is cached yet.
        if (imageMap.size() > 0) {
            callback.callback();
            loadCallback = null;
        } else {
            callback.callback();
            loadCallback = callback;
        }
    }
    
}
