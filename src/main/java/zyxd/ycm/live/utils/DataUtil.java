/*
 * Persists per-user session values and storage configuration in the SpCache key-value store, and
 * mirrors several of them in static fields that act as in-memory caches. The bucket, endpoint and
 * source-domain getters return their static field when it is non-empty and otherwise read the
 * stored key. Those getters therefore see new server values only after one of the cacheConfig
 * overloads has run. Picture and video URLs are built by prefixing a file name with the path from
 * getOssPath, falling back to getSourceDomain when that path is empty. hasLogin keeps a
 * comma-separated list of account ids to tell an id's first appearance from a repeat.
 */
package zyxd.ycm.live.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltavel.baselibrary.bean.DynamicInfo;
import com.jaltavel.baselibrary.bean.LoginResponse;
import com.jaltavel.baselibrary.bean.OnlineUserInfo;
import com.jaltavel.baselibrary.bean.OssRespond;

import app.chat.PicUploadManager;
import app.util.ActivityCache;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.SpCache;
import app.schedule.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zyxd.ycm.live.data.CacheData;

public class DataUtil {

    /**
     * cacheConfig fills these three fields, and the getters also fill them lazily from
     * OSS_ENDPOINT_KEY, BUCKET_NAME_KEY and SOURCE_DO_MAIN_KEY; an empty field means the next
     * getter call reads storage again.
     */
    private static String tempOssEndPoint; // endPoint
    private static String tempBucketName; // bucketName
    private static String tempSourceDomain; // 阿里云Oss地址格式

    /**
     * Set once by getVideoPagePath and never cleared in this class, so a later cacheOssPath does
     * not change the base used for video URLs.
     */
    private static String basePathVideo;

    /**
     * In-memory copy of the "mOssPath" key; cacheOssPath writes the field and the key together.
     */
    private static String mOssPath;

    /**
     * Last user id cached or read; getUserId returns it unchanged when called with a null context.
     */
    private static long mUserId;

    private static int mGender;
    private static int userCharmLevel;

    public static final String DEFAULT_OSS_END_POINT = "oss-cn-shanghai.aliyuncs.com";
    public static final String DEFAULT_SOURCE_DOMAIN = "https://oss.app.example/";
    public static final String DEFAULT_BUCKET = "example-bucket";

    /**
     * 保存 at 的消息 ordSeq
     *
     * @param key
     * @param list
     */
    public static void saveConversationAtSeqs(String key, List<Long> list) {
        // The list is stored as a JSON array string under the caller's key, e.g. [12,15] for two
        // sequence numbers, so each conversation key keeps its own list.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SpCache.getInstance().putString(key, json);
    }

    /**
     * 读取 at 的消息 ordSeq
     *
     * @param key
     */
    public static List<Long> getConversationAtSeqs(String key) {
        Gson gson = new Gson();
        String json = SpCache.getInstance().getString(key);
        // Only a null read yields a fresh empty list; any other stored text goes straight to Gson
        // and its result is returned as-is.
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<Long>>() {}.getType());
    }

    /**
     * 保存支付记录
     *
     * @param context
     * @param status
     */
    public static void payRecord(Context context, String status) {
        // A single fixed key is overwritten on each call, so only the latest status is kept.
        SpCache.getInstance().putString("payRecord", status);
    }

    public static String getPayRecord(Context context) {
        return SpCache.getInstance().getString("payRecord");
    }

    public static void cacheWxPayState(Context context, int state) {
        SpCache.getInstance().putInt("wxPayState", state);
    }

    public static int checkWxPayState(Context context) {
        // -2 is the value returned when no state has been stored.
        return SpCache.getInstance().getInt("wxPayState", -2);
    }

    public static void cacheUserId(Context context, long userId) {
        // The static field is updated even with a null context, so getUserId(null) still returns
        // this id within the process.
        mUserId = userId;
        if (context != null) {
            SpCache.getInstance().putLong("fish_user_id", userId);
        }
    }

    public static void cacheHasTaskComplete(Context context, boolean complete) {
        if (context != null) {
            SpCache.getInstance().putBoolean("HasTaskRewardComplete", complete);
        }
    }

    public static boolean hasCompleteRewardTask(Context context) {
        // A null context reports false whatever is stored.
        if (context != null) return SpCache.getInstance().getBoolean("HasTaskRewardComplete", false);

        return false;
    }

    /**
     * 缓存在线下单订单的时效
     *
     * @param context
     * @param value
     */
    public static void cacheOrderTimeOut(Context context, int value) {
        // Both timeouts are written only with a context; their getters return 0 both for a null
        // context and when nothing is stored.
        if (context != null) {
            SpCache.getInstance().putInt("OrderTimeOut", value);
        }
    }

    public static void cacheGrabbingOrderTimeOut(Context context, int value) {
        if (context != null) {
            SpCache.getInstance().putInt("GrabbingOrderTimeOut", value);
        }
    }

    public static int getGrabbingOrderTimeOut(Context context) {
        if (context != null) {
            return SpCache.getInstance().getInt("GrabbingOrderTimeOut", 0);
        } else {
            return 0;
        }
    }

    /**
     * 获取在线下单支付订单的订单时效
     *
     * @param context
     * @return
     */
    public static int getOrderTimeOut(Context context) {
        if (context != null) {
            return SpCache.getInstance().getInt("OrderTimeOut", 0);
        } else {
            return 0;
        }
    }

    public static long getUserId(Context context) {
        if (context != null) {
            // With a context, the stored id is always re-read and overwrites the field; a stored 0
            // falls back to the separate preferences file. With a null context the last in-memory
            // id is returned, 0 if none was set.
            mUserId = SpCache.getInstance().getLong("fish_user_id", 0);
            if (mUserId == 0) {
                mUserId = getUserIdTwo(context);
            }
        }
        return mUserId;
    }

    private static long getUserIdTwo(Context context) {
        // Reads "user_id" from the private preferences file "kotlin_demo_file", giving 0 when the
        // key is absent.
        SharedPreferences preferences = context.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE);
        return preferences.getLong("user_id", 0L);
    }

    public static void cacheGender(Context context, int gender) {
        // Same pattern as cacheUserId: the field is always set, storage only with a context.
        mGender = gender;
        if (context != null) {
            LogUtil.logInfo("用户的性别:" + " cache:" + mGender);
            SpCache.getInstance().putInt("fish_user_gender", gender);
        }
    }

    public static int getGender(Context context) {
        if (context != null) {
            // With a context the stored value replaces the field on every call, defaulting to 0.
            mGender = SpCache.getInstance().getInt("fish_user_gender", 0);
            LogUtil.logInfo("用户的性别:" + " Get:" + mGender);
        }
        return mGender;
    }

    public static void cacheUserCharmLevel(Context context, int level) {
        // Same field-then-storage pattern as gender, under "fish_user_charmLev".
        userCharmLevel = level;
        if (context != null) {
            LogUtil.logInfo("用户的魅力等级:" + " cache:" + userCharmLevel);
            SpCache.getInstance().putInt("fish_user_charmLev", level);
        }
    }

    public static int getUserCharmLevel(Context context) {
        if (context != null) {
            userCharmLevel = SpCache.getInstance().getInt("fish_user_charmLev", 0);
            LogUtil.logInfo("用户的魅力等级:" + " cache:" + userCharmLevel);
        }
        return userCharmLevel;
    }

    public static void cacheIcon(Context context, String icon) {
        if (context != null) {
            LogUtil.logInfo("用户的头像:" + " cache:" + icon);
            // With a context the avatar goes to PicUploadManager before being persisted; with a
            // null context neither happens.
            PicUploadManager.INSTANCE.updateAvatar(icon);
            SpCache.getInstance().putString("fish_icon_url", icon);
        }
    }

    public static void cacheOssPath(Context context, String ossUrl) {
        LogUtil.logInfo("加载图片的url 111:" + ossUrl);
        // Updating field and key together lets getOssPath return the new path immediately.
        mOssPath = ossUrl;
        SpCache.getInstance().putString("mOssPath", ossUrl);
    }

    /**
     * 获取在线缓存的 用户头像
     *
     * @param context
     * @return
     */
    public static String getIcon(Context context) {
        // A null context returns "" without touching storage.
        if (context != null) {
            return SpCache.getInstance().getString("fish_icon_url");
        }
        return "";
    }

    public static String getOssPath(Context context) {
        // The stored path is read only while the field is empty. Once it is non-empty it is reused
        // until cacheOssPath replaces it.
        if (TextUtils.isEmpty(mOssPath)) {
            mOssPath = SpCache.getInstance().getString("mOssPath");
        }
        return mOssPath;
    }

    public static String getPicPath(Context context, final String icon) {
        String picPath;

        String path = getOssPath(context);
        if (TextUtils.isEmpty(path)) {
            // If the source domain is empty too, the result is just the icon text.
            path = getSourceDomain(ActivityCache.getApplication()) + icon;
        } else {
            path = path + icon;
        }

        picPath = path;

        LogUtil.logInfo("加载的图片哈哈哈:" + picPath);

        return picPath;
    }

    public static String getPicPath(Context context, final String fileName, long userId) {
        String support = getOssPath(context);
        String path;
        if (TextUtils.isEmpty(support)) {
            // Example: userId 42 and fileName "p.png" give "<base>client/album/img/42_p.png".
            path = getSourceDomain(ActivityCache.getApplication()) + "client/album/img/" + userId + "_" + fileName;
        } else {
            path = support + "client/album/img/" + userId + "_" + fileName;
        }
        return path;
    }

    public static String getVideoPagePath(final String icon) {
        // Two-step fallback: cached OSS path first, then source domain; once non-empty the base is
        // reused for all later calls.
        if (TextUtils.isEmpty(basePathVideo)) {
            basePathVideo = getOssPath(AppGlobals.INSTANCE.getApplication());
        }

        if (TextUtils.isEmpty(basePathVideo)) {
            basePathVideo = getSourceDomain(AppGlobals.INSTANCE.getApplication());
        }

        String lastPath = basePathVideo + icon;
        LogUtil.logInfo("加载的图片哈哈哈:" + lastPath);

        return lastPath;
    }

    public static void cacheNickName(Context context, String nickName) {
        SpCache.getInstance().putString("myNickName", nickName);
    }

    public static String getNickName(Context context) {
        return SpCache.getInstance().getString("myNickName");
    }

    /**
     * 缓存检测接口原始数据
     *
     * @param result
     */
    public static void cacheCheckInOriginalData(Context context, String result) {
        SpCache.getInstance().putString("checkInOriginalData", result);
    }

    /**
     * 获取检测接口原始数据
     */
    public static String getCheckInOriginalData(Context context) {
        return SpCache.getInstance().getString("checkInOriginalData");
    }

    private static String getIntimacyKey(Context context, String targetId) {
        // The key pairs the current user from CacheData with the target, e.g. user 7 and target
        // "9" give "intimacy_7_9", so each conversation partner has its own flag.
        return "intimacy_" + CacheData.INSTANCE.getMUserId() + "_" + targetId;
    }

    /**
     * 更新显示亲密度的状态
     *
     * @param context
     */
    public static void updateShowIntimacyState(Context context, String targetId) {
        // The flag is only ever set to true here; no method in this class clears it.
        SpCache.getInstance().putBoolean(getIntimacyKey(context, targetId), true);
    }

    /**
     * 获取显示亲密度的状态：是否显示过
     *
     * @param context
     */
    public static boolean isShowIntimacy(Context context, String targetId) {
        return SpCache.getInstance().getBoolean(getIntimacyKey(context, targetId), false);
    }

    /**
     * 当前是否关闭首页推荐功能（-1 未读取，1 关闭，0 打开）
     */
    public static int closeRecommendState = -1;

    /**
     * CacheData is consulted only while the state is -1; setCloseRecommendState resets it so the
     * next call reads CacheData again.
     */
    public static boolean isCloseRecommend() {
        if (closeRecommendState == -1) {
            if (CacheData.INSTANCE.isCloseRecommend()) {
                closeRecommendState = 1;
            } else {
                closeRecommendState = 0;
            }
        }
        return closeRecommendState == 1;
    }

    public static void setCloseRecommendState() {
        closeRecommendState = -1;
    }

    /**
     * 登录 + 用户
     *
     * @param context
     * @param id      用户Id
     * @return
     */
    public static boolean hasLogin(Context context, long id) {
        //账号1,账号2,账号3(都是存在记录，说明不是第一次，反之第一次)
        String storedIds = SpCache.getInstance().getString("showRechargeMoneyDialog");
        // With nothing stored, the id becomes the whole list and the call reports a first
        // appearance.
        if (TextUtils.isEmpty(storedIds)) {
            SpCache.getInstance().putString("showRechargeMoneyDialog", id + "");
            return false;
        } else {
            LogUtil.logInfo("展示赚钱攻略4：" + storedIds + " acount:" + id);
            // Example: stored "5,8" and id 8 return true with no write; id 9 stores "5,8,9" and
            // returns false. Matching is on exact split elements, so 8 does not match 18.
            if (Arrays.asList(storedIds.split(",")).contains(id + "")) {
                return true;
            } else {
                SpCache.getInstance().putString("showRechargeMoneyDialog", storedIds + "," + id);
                return false;
            }
        }

    }

    private static HashSet<Long> userIdSet1 = new HashSet<>();
    private static HashSet<Long> userIdSet2 = new HashSet<>();
    private static HashSet<Long> userIdSet3 = new HashSet<>();

    public static List<OnlineUserInfo> randomUserData(List<OnlineUserInfo> list) {
        // Null or empty input returns null, not an empty list; otherwise the caller's list is
        // shuffled in place and the same instance is returned.
        if (list == null || list.size() == 0) return null;

        Collections.shuffle(list);
        return list;
    }

    private static List<String> dynamicIdList = new ArrayList<>();
    private static List<String> dynamicIdList2 = new ArrayList<>();

    private static void preLoadDynamic(OnlineUserInfo info) {
        // Keys are URLs in insertion order, so a repeated URL is stored once and priority follows
        // the order of the blocks below.
        Map<String, Object> map = new LinkedHashMap<>(3);

        //视频
        String v = info.getV();
        if (!AppHelper.isNullString(v)) {
            String urlPath = AppUtil.getUrlPath(ActivityCache.getApplication(), v);
            // The video URL goes in first, so it always takes one of the three slots when present.
            map.put(urlPath, 3);
        }

        //动态
        List<DynamicInfo> dynamicInfo = info.getT();
        if (dynamicInfo != null && dynamicInfo.size() > 0) {

            for (DynamicInfo dInfo : dynamicInfo) {
                // Dynamics fill slots only until the map holds three entries; a duplicate URL does
                // not grow the map, so the loop may go on to later items.
                if (map.size() >= 3) break;
                //图片
                String b = dInfo.getB();
                String urlPath = AppUtil.getUrlPath(ActivityCache.getApplication(), b);
                map.put(urlPath, dInfo.getA());
            }
        }

        //图片
        if (map.size() < 4) {
            List<String> s = info.getS();
            if (s != null && s.size() > 0) {
                // Album pictures fill whatever slots remain, up to three in total, e.g. a video
                // plus one dynamic leaves room for one picture.
                for (String sS : s) {
                    if (map.size() >= 3) break;
                    String urlPath = AppUtil.getUrlPath(ActivityCache.getApplication(), sS);
                    map.put(urlPath, 2);
                }
            }
        }

        if (map.size() <= 0) return;

        Set<String> strings = map.keySet();
        for (String string : strings) {
            // Only the keys are used; null or empty URLs are skipped before preloading.
            if (string == null || TextUtils.isEmpty(string)) {
                continue;
            }

            LogUtil.logWarn("图片预加载 xinren3");
            ImageLoader2.preloadImage(string);
        }
    }

    /**
     * 更新阿里云配置
     *
     * @param context
     * @param result
     */
    public static void cacheConfig(Context context, LoginResponse result) {
        // A null response does nothing; a null context falls back to the application and returns
        // if that is null too.
        if (result == null) {
            return;
        }
        if (context == null) {
            context = ActivityCache.getApplication();
            if (context == null) {
                return;
            }
        }

        try {
            // 更新基础路径
            String basePaht = result.getJ();
            // Each setting is updated only when the response carries a non-empty value, so an
            // empty field keeps the previous setting. The source domain is written to the field,
            // to mOssPath through cacheOssPath, to storage and to UserSession.
            if (!AppHelper.isNullString(basePaht)) {
                tempSourceDomain = basePaht;
                cacheOssPath(context, basePaht);
                SpCache.getInstance().putString("SOURCE_DO_MAIN_KEY", tempSourceDomain);

                UserSession.INSTANCE.saveSourceDomain(basePaht);
            }

            // 更新bucketName
            String bucketName = result.getBucket();
            if (!AppHelper.isNullString(bucketName)) {
                tempBucketName = bucketName;
                SpCache.getInstance().putString("BUCKET_NAME_KEY", tempBucketName);
            }
            // 更新EndPoint
            String endPointKey = result.getEndpoint();
            if (!AppHelper.isNullString(endPointKey)) {
                tempOssEndPoint = endPointKey;
                SpCache.getInstance().putString("OSS_ENDPOINT_KEY", tempOssEndPoint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新阿里云配置
     *
     * @param context
     * @param result
     */
    public static void cacheConfig(Context context, OssRespond result) {
        // Same steps as the LoginResponse overload, reading domain, bucket and endpoint from getA,
        // getB and getC.
        if (result == null) {
            return;
        }
        if (context == null) {
            context = ActivityCache.getApplication();
            if (context == null) {
                return;
            }
        }

        try {
            // 更新基础路径
            String basePaht = result.getA();
            if (!AppHelper.isNullString(basePaht)) {
                tempSourceDomain = basePaht;
                cacheOssPath(context, basePaht);
                SpCache.getInstance().putString("SOURCE_DO_MAIN_KEY", tempSourceDomain);

                UserSession.INSTANCE.saveSourceDomain(basePaht);
            }

            // 更新bucketName
            String bucketName = result.getB();
            if (!AppHelper.isNullString(bucketName)) {
                tempBucketName = bucketName;
                SpCache.getInstance().putString("BUCKET_NAME_KEY", tempBucketName);
            }
            // 更新EndPoint
            String endPointKey = result.getC();
            if (!AppHelper.isNullString(endPointKey)) {
                tempOssEndPoint = endPointKey;
                SpCache.getInstance().putString("OSS_ENDPOINT_KEY", tempOssEndPoint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取BucketName
     *
     * @param context 以防 tempBucketName 为null
     * @return bucketName
     */
    public static String getBucketName(Context context) {

        if (!TextUtils.isEmpty(tempBucketName)) {
            return tempBucketName;
        } else {
            // The context is only checked for null together with the application and is not used
            // for the read; an empty stored value leaves the field empty, so the next call reads
            // storage again.
            if (context == null && ActivityCache.getApplication() == null) {
                return "";
            }
            tempBucketName = SpCache.getInstance().getString("BUCKET_NAME_KEY");
            return tempBucketName;
        }
    }

    /**
     * @param context 以防tempSourceDomain为null
     * @return 阿里路径
     */
    public static String getSourceDomain(Context context) {
        // Same lazy read as getBucketName, from SOURCE_DO_MAIN_KEY.
        if (!TextUtils.isEmpty(tempSourceDomain)) {
            return tempSourceDomain;
        } else {

            if (context == null && ActivityCache.getApplication() == null) {
                return "";
            }
            tempSourceDomain = SpCache.getInstance().getString("SOURCE_DO_MAIN_KEY");
            return tempSourceDomain;
        }
    }

    /**
     * @param context 以防tempOssEndPoint为null
     * @return 阿里EndPoint
     */
    public static String getOssEndPoint(Context context) {
        // Same lazy read as getBucketName, from OSS_ENDPOINT_KEY.
        if (!TextUtils.isEmpty(tempOssEndPoint)) {
            return tempOssEndPoint;
        } else {
            if (context == null && ActivityCache.getApplication() == null) {
                return "";
            }
            tempOssEndPoint = SpCache.getInstance().getString("OSS_ENDPOINT_KEY");
            return tempOssEndPoint;
        }
    }
}
