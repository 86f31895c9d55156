/*
 * Caches profile responses in a static map keyed by user id, so that profile pages can show
 * something before the network answers. getPersonaHomeData delivers any cached entry at once and
 * always starts a background thread that requests fresh data, stores it and calls the same
 * callback again. cacheOnlineUserInfo seeds placeholder entries from online-list data and preloads
 * their images, but never overwrites an existing entry. loginOut resets the callback state and
 * discards the map, which whichever method needs it next recreates.
 */
package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.DynamicInfo;
import com.jaltavel.baselibrary.bean.EditUserBaseInfo;
import com.jaltavel.baselibrary.bean.GuardInfo;
import com.jaltavel.baselibrary.bean.OnlineUserInfo;
import com.jaltavel.baselibrary.bean.PersonaRespond;
import com.jaltavel.baselibrary.callback.CallBackPersonaRes;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zyxd.ycm.live.utils.AppUtil;

/**
 * @desc：缓存个人主页信息，方便减少接口频繁请求
 */
public class PersonaHomePageData implements PersonaHomePageDataImpl {

    private static PersonaHomePageData ourInstance;
    /**
     * Static cache of profiles by user id; it is null until first used and again after loginOut.
     */
    private static HashMap<Long, PersonaRespond> personaHomeMap;
    private static final String TAG = "PersonaHomePageData_";

    public static PersonaHomePageData getInstance() {
        // Creates the instance on the first call; the lock wraps only the construction.
        if (ourInstance == null) {
            synchronized (PersonaHomePageData.class) {
                ourInstance = new PersonaHomePageData();
            }
        }
        return ourInstance;
    }

    private PersonaHomePageData() {

    }

    /**
     * Plain holder for a callback with a getter and setter; onDestroy resets it to null.
     */
    private CallbackInt homeCallback;
    private boolean isClickVideo;

    @Override
    public void getPersonaHomeData(final long userId, final CallBackPersonaRes callBackPersonaRes) {
        if (null == personaHomeMap) {
            personaHomeMap = new HashMap<>();
        }
        // The callback can fire twice. With user 42 cached, it gets the cached entry now and the
        // fresh response later. With a null callback nothing is read from the cache, but the
        // request still refreshes the map.
        if (personaHomeMap.containsKey(userId) && callBackPersonaRes != null) {
            PersonaRespond respond = personaHomeMap.get(userId);
            if (respond != null) {
                LogUtil.info(TAG + "回调缓存");
                callBackPersonaRes.onCallBack(respond);
            }
        }
        // Always runs, whether or not a cached entry was delivered.
        updatePersonaHomeData(userId, callBackPersonaRes);
    }

    private void requestData(final long userId, final CallBackPersonaRes callBackPersonaRes) {
        ApiRequests.requestPersonaHome(userId, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                // Recreated here because loginOut may have set the map to null while the request
                // was still in flight.
                if (null == personaHomeMap) {
                    personaHomeMap = new HashMap<>();
                }
                // Responses of any other type are neither cached nor passed to the callback.
                if (data instanceof PersonaRespond) {
                    PersonaRespond personaRespond = (PersonaRespond) data;
                    personaHomeMap.put(userId, personaRespond);
                    if (callBackPersonaRes != null) {
                        LogUtil.info(TAG + "回调刷新:" + Thread.currentThread().getName());
                        callBackPersonaRes.onCallBack(personaRespond);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                // On failure an error is shown, the cache is left unchanged and the callback is
                // not called.
                ErrorToast.showError(msg);
            }
        });
    }

    @Override
    public void updatePersonaHomeData(final long userId, final CallBackPersonaRes callBackPersonaRes) {
        // Starts a new thread for each call, and that thread only issues the request.
        new Thread(() -> {
            LogUtil.info(TAG + "请求开始：" + Thread.currentThread().getName());
            requestData(userId, callBackPersonaRes);
        }).start();
    }

    /**
     * 缓存在线推荐用户的个人主页占位数据，并预加载图片
     *
     * @param onlineUserInfo 在线用户属性
     */

    @Override
    public void cacheOnlineUserInfo(OnlineUserInfo onlineUserInfo) {
        if (onlineUserInfo == null) {
            return;
        }
        if (null == personaHomeMap) {
            personaHomeMap = new HashMap<>();
        }
        long userId = onlineUserInfo.getA();
        // An existing entry, real or placeholder, is kept, so a placeholder never replaces fetched
        // data; only requestData replaces entries.
        if (personaHomeMap.containsKey(userId)) {
            return;
        }
        String userName = onlineUserInfo.getB();
        int sex = onlineUserInfo.getE();
        int age = onlineUserInfo.getD();
        String city = onlineUserInfo.getC();
        String serUserPic = onlineUserInfo.getN();
        int userLevel = onlineUserInfo.getU();
        int height = onlineUserInfo.getJ();
        int weight = onlineUserInfo.getM();
        List<String> userPhotoList = onlineUserInfo.getS();
        List<DynamicInfo> dynamicList = onlineUserInfo.getT();
        // The placeholder carries empty base-info fields, since the online data supplies none.
        EditUserBaseInfo editInfo = new EditUserBaseInfo(
                "",
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                "",
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "");
        boolean isVip = onlineUserInfo.getK();
        String sign = onlineUserInfo.getQ();
        String interest = onlineUserInfo.getR();
        boolean isRealHuman = onlineUserInfo.getX();
        boolean isRealHumans = onlineUserInfo.getW();
        GuardInfo guardInfo = new GuardInfo(new ArrayList<>(), "", "", 0, "", "", 0, false);
        boolean isShowBack = onlineUserInfo.getAccost();
        ArrayList<String> list = new ArrayList<>();
        // Builds the placeholder positionally, taking name, age, sex, avatar, city, photos,
        // dynamics, size, VIP, sign, interest, level, the two real-person flags and the accost
        // flag from the online info; every other argument is a fixed default.
        PersonaRespond personaRespond = new PersonaRespond(
                userName, age, sex, 0, serUserPic, "", "", city, 0, 0,
                "",
                userPhotoList,
                dynamicList,
                new ArrayList(),
                0,
                0L,
                0,
                0,
                "",
                0,
                height,
                weight,
                1,
                0,
                0,
                editInfo,
                0,
                "",
                isVip,
                0,
                false,
                sign,
                interest,
                userLevel,
                0,
                0,
                isRealHumans,
                0,
                "",
                0,
                isRealHuman,
                "",
                false,
                "",
                guardInfo,
                0,
                0,
                0,
                0,
                0,
                isShowBack,
                false,
                0L,
                0,
                0,
                0,
                0L,
                0L,
                false,
                "",
                0L,
                0L,
                0,
                0,
                0,
                false,
                false,
                0,
                0,
                "",
                "",
                "",
                "",
                false,
                list,
                "",
                "",
                0,
                0,
                0,
                0,
                40,
                "",
                "",
                "",
                "",
                "",
                null,
                null,
                0,
                false,
                0,
                false,
                null,
                Collections.emptyList(),
                "");
        // Preloads each photo URL after resolving it to a full path with getUrlPath; the next loop
        // does the same for the getB value of each dynamic.
        if (userPhotoList != null && userPhotoList.size() > 0) {
            for (String photoUrl : userPhotoList) {
                String fullPath = AppUtil.getUrlPath(ActivityCache.getAppContext(), photoUrl);
                ImageLoader2.preloadImage(fullPath);
                LogUtil.info("个人主页预加载1：" + fullPath);
            }
        }
        if (dynamicList != null && dynamicList.size() > 0) {
            for (DynamicInfo dynamicInfo : dynamicList) {
                String fullPath = AppUtil.getUrlPath(ActivityCache.getAppContext(), dynamicInfo.getB());
                ImageLoader2.preloadImage(fullPath);
                LogUtil.info("个人主页预加载2：" + fullPath);
            }
        }
        // Stored only after the preloads have been issued.
        personaHomeMap.put(userId, personaRespond);
    }


    /**
     * 用户登出的时候，释放所有缓存
     */
    public void loginOut() {
        // Resets the video flag and the callback first, then clears and drops the map so the next
        // access starts with an empty cache.
        onDestroy();
        if (null != personaHomeMap) {
            personaHomeMap.clear();
            personaHomeMap = null;
        }
    }

    public void onDestroy() {
        isClickVideo = false;
        homeCallback = null;
    }

    public boolean isClickVideo() {
        return isClickVideo;
    }

    public void setClickVideo(boolean clickVideo) {
        isClickVideo = clickVideo;
    }

    public void setHomeCallback(CallbackInt callback) {
        this.homeCallback = callback;
    }

    public CallbackInt getHomeCallback() {
        return homeCallback;
    }

}
