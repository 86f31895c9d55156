/*
 * Static helpers shared across the app's screens: request throttles, lazily cached user and device
 * values, resource path and URL builders, page launchers, text styling, media pickers and SVGA
 * playback. Most cached values live in private static fields that are filled on first read from
 * UserConfig, UserSession, UserState or SpCache. A sentinel of 0, -1 or an empty string means "not
 * loaded yet", and resetCache and the reset* methods restore some of those sentinels so the next
 * read reloads. Each passedInterval* method owns its own timestamp field, so throttles with
 * different letters never block each other. Page launches mostly check the activity with
 * isActivityInvalid first, and view work goes through runOnMainThread or
 * ActivityCache.mainHandler.
 */
package app.util;

import app.schedule.UserSession;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.umeng.analytics.MobclickAgent;
import com.jaltavel.baselibrary.bean.ImMsgInfo;
import com.jaltavel.baselibrary.bean.VideoImageLikeInfo;
import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;
import com.jaltavel.baselibrary.utils.preview.CustomPreviewFragment;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;

import event.ChatPageEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionUtil;


public abstract class AppHelper {
    private static long lastTimeQ;
    private static long lastTimeW;
    private static long lastTimeX;
    private static long lastTimeN;
    private static long lastTimeO;
    private static long lastTimeP;
    /**
     * Permission hook given to every picker built by buildLoader. It holds no state, so one shared
     * instance serves all pickers.
     */
    static OnPermissionsInterceptListener permissionInterceptor = new OnPermissionsInterceptListener() {
        // Asks PermissionUtil for the requested permissions on the fragment's activity. Inside the
        // PermissionUtil callback, a call in progress (AppConstants.inCall) shows an error toast
        // and drops the request, so the selector's callback is never told. Otherwise the callback
        // gets the permissions with true. A null fragment does nothing, and the callback is not
        // invoked at all.
        @Override
        public void requestPermission(Fragment fragment, String[] strings, OnRequestPermissionListener callback) {
            if (fragment != null) {
                PermissionUtil.request(fragment.getActivity(), () -> {
                    if (AppConstants.inCall) {
                        ErrorToast.showError("正在通话中，请稍后重试");
                    } else {
                        callback.onCall(strings, true);
                    }
                }, strings);
            }
        }

        // Always reports false, whatever permissions are asked about.
        @Override
        public boolean hasPermissions(Fragment fragment, String[] strings) {
            return false;
        }
    };
    /**
     * Common builder for every picker here. The int goes straight to openGallery, and the callers
     * in this class pass SelectMimeType values as it. Each picker gets ImageLoader as its image
     * engine, PictureSelectConfig for compression and the shared permission hook. The extend
     * loader, PictureSelectCallback, is attached only when enableWebImage is true. The returned
     * model is not started, so the caller still chains options and calls forResult.
     */
    public static PictureSelectionModel buildLoader(Context context, int maxSelectCount, boolean enableWebImage) {
        PictureSelectionModel builder = PictureSelector.create(context)
                .openGallery(maxSelectCount)
                .setImageEngine(ImageLoader.getInstance())
                .setPermissionsInterceptListener(permissionInterceptor)
                .setCompressEngine(new PictureSelectConfig());
        if (enableWebImage) {
            builder.setExtendLoaderEngine(new PictureSelectCallback());
        }
        return builder;
    }
    /**
     * Image picker with the camera entry shown, finished with PictureConfig.CHOOSE_REQUEST as the
     * request code. The caller's result handler must match that code.
     */
    public static void openPictureSelector(Context context) {
        createImageLoader(context)
                .isDisplayCamera(true)
                .setSelectionMode(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    /**
     * Video-only picker that allows clips of 5 to 60 seconds. VideoLengthChecker supplies the tip
     * shown when a clip falls outside those limits. Results come back under request code 909, so
     * the receiving onActivityResult has to test for 909, not CHOOSE_REQUEST.
     */
    public static void openPictureSelectorMulti(Context context) {
        createLoader(context, SelectMimeType.ofVideo())
                .setSelectionMode(1)
                .setSelectMaxDurationSecond(60)
                .setSelectMinDurationSecond(5)
                .setSelectLimitTipsListener(new VideoLengthChecker())
                .forResult(909);
    }
    /**
     * Timestamps of the lettered throttles. Each one starts at 0, so the first call of its
     * passedInterval* method always passes, because the current time minus 0 exceeds any realistic
     * interval.
     */
    private static long lastTimeS;
    private static long lastTimeR;
    private static long lastTimeT;
    private static long lastTimeU;
    private static long lastTimeV;
    private static long lastTimeY;
    private static long lastTimeZ;
    private static long lastTimeJ;
    private static long lastTimeK;
    private static long lastTimeI;
    /**
     * Pixel height of the status bar. A value of 0 means not measured yet, and the getters reload
     * it from UserConfig or the system resource while it is 0.
     */
    private static int statusBarHeight;
    private static int videoHintSwitch;
    /**
     * Timestamp of the last isIntervalPassed call that returned true. isIntervalPassed is its only
     * user.
     */
    private static long lastIntervalTime;

    /**
     * Cached display size in pixels. A value of 0 means unknown, and initScreenSize fills both
     * fields together.
     */
    private static int screenWidth;
    private static Application application;
    private static int screenHeight;
    private static String baseDirPath;
    /**
     * Cached sex of the signed-in user. -1 means not loaded, and getSex, getPronoun and resetCache
     * rely on that sentinel.
     */
    private static int cachedGender = -1;

    private static long cachedUserId;
    /**
     * Tri-state cache of UserSession.isUserSwitchOn: -1 unknown, 1 on, 0 off. resetUserSwitchFlag
     * and resetCache force a reload.
     */
    private static int userSwitchFlag = -1;

    /**
     * Pronoun derived from cachedGender. It stays fixed until resetCache empties it.
     */
    private static String cachedPronoun = "";
    /**
     * Document directory prefixed to every effect and frame path. It is read lazily from
     * UserSession.getDocPath and emptied by resetCache, so the next path build re-reads it.
     */
    private static String imageDir;
    private static String cachedUserIdString;
    private static int userCacheCount;
    /**
     * The one pending "make clickable again" task of setClickableDelayed. Only one exists at a
     * time across all views.
     */
    private static Runnable clickRunnable;

    /**
     * List handed over through setPendingList. The previous list is cleared when it is replaced.
     */
    private static List pendingList;
    private static long lastTimeB;
    private static int titleBarHeight;
    /**
     * Player reused by measureAudioDuration. It is reset before each new source rather than
     * recreated.
     */
    private static MediaPlayer mediaPlayer;
    private static String userCacheText;
    private static boolean userCacheMark;
    private static boolean userCacheFlag;
    private static String webBaseUrl;
    private static String sourceDomain;
    /**
     * Tri-state cache of UserSession.isGlobalSwitchOn, like userSwitchFlag, but only
     * resetGlobalSwitchFlag resets it. resetCache leaves it alone.
     */
    private static int globalSwitchFlag = -1;

    /**
     * In-memory mirror of the "fishLog" preference. isFishLogEnabled refreshes it only when given
     * a context.
     */
    private static boolean fishLogEnabled;
    private static String fishChannel;

    /**
     * Three-level lookup: the field first, then the value persisted in UserConfig, then a live
     * measurement through initScreenSize, which also persists it. If the measurement fails, the
     * result stays 0 and the next call measures again.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            screenHeight = UserConfig.INSTANCE.getScreenHeight();
            if (screenHeight == 0) {
                initScreenSize(context);
            }
        }
        return screenHeight;
    }

    /**
     * Lazily copies the config code from UserSession into the shared AppConstants.configCode
     * field. An empty stored code is re-read on every call.
     */
    public static String getCachedCode() {
        if (TextUtils.isEmpty(AppConstants.configCode)) {
            AppConstants.configCode = UserSession.INSTANCE.getConfigCode();
        }
        return AppConstants.configCode;
    }

    /**
     * Switch of the chat hint about free video coins gifted by the system (1 = on). No config in this
     * build turns it on.
     */
    public static int getVideoHintSwitch() {
        return videoHintSwitch;
    }

    /** True when at least interval ms passed since the last call that returned true. */
    public static boolean isIntervalPassed(long interval) {
        long now = System.currentTimeMillis();
        // The test is strict "less than". With an interval of 1000 and a pass at time T, a call at
        // T+999 fails and one at T+1000 passes. A failed call does not move the timestamp.
        if (now - lastIntervalTime < interval) {
            return false;
        }
        lastIntervalTime = now;
        return true;
    }

    /** Address of the app's own server: the base URL requests are built on. */
    public static String getBaseServer() {
        return getCachedCode();
    }

    /**
     * Consumes the "notify" marker. On a match the extra is overwritten with an empty string, so
     * checking the same Intent again returns false. Any other value, a missing extra or a null
     * intent returns false.
     */
    public static boolean checkFromNotify(Intent intent) {
        if (intent != null) {
            String page = intent.getStringExtra("fromPage");
            if (TextUtils.isEmpty(page)) {
                return false;
            }
            if (page != null) {
                if (page.equals("notify")) {
                    intent.putExtra("fromPage", "");
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Wraps each path in a LocalMedia and opens the library's preview on the current top activity,
     * starting at position. Every element must be a String, because the cast in the loop is
     * outside any try. Failures to create or start the preview are only logged.
     */
    public static void previewImages(List resList, int position) {
        if (resList == null) {
            return;
        }
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < resList.size(); i++) {
            String path = (String) resList.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            list.add(media);

        }
        // ActivityUtils.getTopActivity may give no activity, so picture stays null after a failure
        // and the method quietly returns.
        PictureSelector picture = null;
        try {
            picture = PictureSelector.create(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            return;
        }
        try {
            picture.openPreview().setImageEngine(ImageLoader.getInstance()).startActivityPreview(position, false, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking duration probe. prepare() loads the source before getDuration can be read, and the
     * result is reported through cb on the calling thread. Any failure reports 0 instead. Callers
     * reach it through measureAudioDurationDelayed, which runs it on ActivityCache.mainHandler one
     * second later.
     */
    private static void measureAudioDuration(String url, CallbackInt cb) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            LogUtil.logInfo("录音_停止录音1：");
            LogUtil.logInfo("录音_停止录音：" + url);
            mediaPlayer.setDataSource(url);
            LogUtil.logInfo("录音_停止录音2：");
            mediaPlayer.prepare();
            LogUtil.logInfo("录音_停止录音3：");
            int time = mediaPlayer.getDuration();
            LogUtil.logInfo("录音_停止录音4：" + time);
            // 时长为毫秒时换算成秒
            if (time > 60) {
                // Values above 60 are taken as milliseconds. For example, 4500 becomes 4, and 60
                // or less passes through unchanged as seconds.
                time /= 1000;
            }
            if (cb != null) {
                cb.onBack(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfo("录音_停止录音5：");
            if (cb != null) {
                cb.onBack(0);
            }
        }
    }

    /**
     * Reverse of saveImMsgInfo, using the same JSON keys. The stored "callType" is placed into
     * msgType. Missing keys come back as "" or 0 from opt*, and an empty or unparsable stored
     * string yields null.
     */
    public static ImMsgInfo getImMsgInfoFromPrefs() {
        String callingInfo = UserState.INSTANCE.getNotifyCallingInfo();
        if (TextUtils.isEmpty(callingInfo)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(callingInfo);
            String iv = json.optString("iconUrl");
            String nickName = json.optString("userName");
            String userId = json.optString("userId");
            int callType = json.optInt("callType");
            String gender = json.optString("gender");
            long ts = json.optLong("time");
            long msgTime = json.optLong("msgTimeStamp");
            ImMsgInfo msgInfo = new ImMsgInfo();
            msgInfo.setIcoUrl(iv);
            msgInfo.setUserId(userId);
            msgInfo.setSenderName(nickName);
            msgInfo.setMsgType(callType);
            msgInfo.setGender(gender);
            msgInfo.setTimeStamp(ts);
            msgInfo.setMsgTimeStamp(msgTime);
            return msgInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds docDir + resourcePrefix + "_" + name + ".webp". For a doc dir D and a prefix p, "car"
     * becomes "Dp_car.webp". An empty name gives "" with no path at all.
     */
    public static String getEntranceEffectPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        LogUtil.log("入场特效= " + fileName);
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = UserSession.INSTANCE.getDocPath();
        }
        return imageDir + AppConstants.resourcePrefix() + "_" + fileName + ".webp";
    }

    /**
     * Image-only picker without the extend loader.
     */
    public static PictureSelectionModel createImageLoader(Context context) {
        return buildLoader(context, SelectMimeType.ofImage(), false);
    }

    /**
     * Despite its name, count becomes the openGallery argument of buildLoader, which
     * openPictureSelectorMulti fills with SelectMimeType.ofVideo().
     */
    public static PictureSelectionModel createLoader(Context context, int count) {
        return buildLoader(context, count, false);
    }

    /**
     * Image-only picker whose extend loader depends on enableWebImage.
     */
    public static PictureSelectionModel createLoaderWithFlag(Context context, boolean enableWebImage) {
        return buildLoader(context, SelectMimeType.ofImage(), enableWebImage);
    }

    /**
     * Like previewImages, but each item carries like data as JSON in its custom data, and the
     * preview uses the given fragment. likeList must be non-null. Paths at indexes past its end
     * get a placeholder VideoImageLikeInfo labelled "审核中" with false, 0L and 0.
     */
    public static void previewImagesWithFragment(List list, int position, List likeList, PictureSelectorPreviewFragment videoFragment) {
        if (list == null) {
            return;
        }
        ArrayList<LocalMedia> resList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String path = (String) list.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            // Pairs path i with like entry i by index, so both lists must be in the same order.
            if (i < likeList.size()) {
                media.setCustomData(GsonHelper.INSTANCE.toJson(likeList.get(i)));
            } else {
                media.setCustomData(GsonHelper.INSTANCE.toJson(new VideoImageLikeInfo("审核中", false, 0L, 0)));
            }
            resList.add(media);
        }

        PictureSelector picture = null;
        try {
            picture = PictureSelector.create(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            return;
        }
        try {
            picture.openPreview().setImageEngine(ImageLoader.getInstance()).setInjectActivityPreviewFragment(() -> videoFragment)
                        .startActivityPreview(position, false, resList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the drawable through the application context. A missing resource or an absent global
     * context logs the error and returns null.
     */
    public static Drawable getDrawableById(int resId) {
        try {
            return androidx.core.content.ContextCompat.getDrawable(AppGlobals.INSTANCE.getContext().getApplicationContext(), resId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares the current thread with the main looper's thread.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Reads one string field from a JSON text. Empty inputs or invalid JSON give null, while a
     * missing field gives "" because of optString.
     */
    public static String getGiftValue(String content, String name) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            String value = json.optString(name);
            LogUtil.logInfo("收到礼物的数据:" + value);
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The banner images of a gift (its comma-separated image list); null when there are none. */
    public static List<String> parseBanner(String banner) {
        if (TextUtils.isEmpty(banner)) {
            return null;
        }
        List<String> images = new ArrayList<>();
        for (String image : banner.split(",")) {
            if (!image.trim().isEmpty()) {
                images.add(image.trim());
            }
        }
        return images;
    }

    /**
     * Sends an analytics event with a fixed "num" value of "1". The context only gates the call,
     * since the event is always sent with the global application. A null context sends nothing.
     */
    public static void trackEvent(Context context, String eventType) {
        if (context == null) {
            return;
        }
        LogUtil.log("统计事件：" + eventType);
        Map<String, Object> map = new HashMap<>();
        map.put("num", "1");
        MobclickAgent.onEventObject(AppGlobals.INSTANCE.getApplication(), eventType, map);
    }

    /**
     * Same event as the overload, without the context gate.
     */
    public static void trackEvent(String eventType) {
        LogUtil.log("统计事件：" + eventType);
        Map<String, Object> map = new HashMap<>();
        map.put("num", "1");
        MobclickAgent.onEventObject(AppGlobals.INSTANCE.getApplication(), eventType, map);
    }

    /**
     * Posts a ChatPageEvent with code 50 on the default EventBus. Subscribers for that event type
     * decide what code 50 triggers.
     */
    public static void postChatPageEvent() {
        ChatPageEvent event = new ChatPageEvent();
        event.setCode(50);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Shows the in-call error toast and returns true while AppConstants.inCall is set. Callers use
     * it to skip actions during a call.
     */
    public static boolean isCallingBusy() {
        if (AppConstants.inCall) {
            ErrorToast.showError("正在通话中，请稍后重试");
            return true;
        }
        return false;
    }

    /**
     * Stores the caller card as one JSON string in UserState for getImMsgInfoFromPrefs. "time" is
     * set to the moment of saving, not taken from info. A JSONException leaves the previous stored
     * value unchanged.
     */
    public static void saveImMsgInfo(ImMsgInfo info) {
        try {
            JSONObject json = new JSONObject();
            json.put("iconUrl", info.getIcoUrl());
            json.put("userName", info.getSenderName());
            json.put("userId", info.getUserId());
            json.put("callType", info.getCallType());
            json.put("gender", info.getGender());
            json.put("time", System.currentTimeMillis());
            json.put("msgTimeStamp", info.getMsgTimeStamp());
            String jsonStr = json.toString();
            UserState.INSTANCE.setNotifyCallingInfo(jsonStr);

            LogUtil.logError(">>>>>>>>>" + jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes when strictly more than timeMs have gone by since the last pass of this slot, and
     * records the time only on a pass. For example, with timeMs 500 and a pass at T, T+500 fails
     * and T+501 passes. The other lettered throttles below follow this same rule, each with its
     * own field.
     */
    public static boolean passedIntervalJ(int timeMs) {
        if (System.currentTimeMillis() - lastTimeJ > timeMs) {
            lastTimeJ = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Timestamp of passedHeartbeatInterval only.
     */
    private static long lastTimeHeartbeat;

    /** Throttle of one heartbeat request (HeartbeatManager.syncHeartbeat): its own timestamp, so a beat takes no tap's slot. */
    public static boolean passedHeartbeatInterval(int timeMs) {
        if (System.currentTimeMillis() - lastTimeHeartbeat > timeMs) {
            lastTimeHeartbeat = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Timestamp of passedSyncInterval only.
     */
    private static long lastSyncTime;

    /** Throttle of the heartbeat sync (HeartbeatManager), with its own timestamp like passedIntervalJ. */
    public static boolean passedSyncInterval(int timeMs) {
        if (System.currentTimeMillis() - lastSyncTime > timeMs) {
            lastSyncTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Same rule as passedIntervalJ on lastTimeN. A negative timeMs lets every call through.
     */
    public static boolean passedIntervalN(int timeMs) {
        if (System.currentTimeMillis() - lastTimeN > timeMs) {
            lastTimeN = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalO(int timeMs) {
        if (System.currentTimeMillis() - lastTimeO > timeMs) {
            lastTimeO = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalP(int timeMs) {
        if (System.currentTimeMillis() - lastTimeP > timeMs) {
            lastTimeP = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalQ(int timeMs) {
        if (System.currentTimeMillis() - lastTimeQ > timeMs) {
            lastTimeQ = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalR(int timeMs) {
        if (System.currentTimeMillis() - lastTimeR > timeMs) {
            lastTimeR = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalS(int timeMs) {
        if (System.currentTimeMillis() - lastTimeS > timeMs) {
            lastTimeS = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalT(int timeMs) {
        if (System.currentTimeMillis() - lastTimeT > timeMs) {
            lastTimeT = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalU(int timeMs) {
        if (System.currentTimeMillis() - lastTimeU > timeMs) {
            lastTimeU = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalV(int timeMs) {
        if (System.currentTimeMillis() - lastTimeV > timeMs) {
            lastTimeV = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalW(int timeMs) {
        if (System.currentTimeMillis() - lastTimeW > timeMs) {
            lastTimeW = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalX(int timeMs) {
        if (System.currentTimeMillis() - lastTimeX > timeMs) {
            lastTimeX = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalY(int timeMs) {
        if (System.currentTimeMillis() - lastTimeY > timeMs) {
            lastTimeY = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalZ(int timeMs) {
        if (System.currentTimeMillis() - lastTimeZ > timeMs) {
            lastTimeZ = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalK(int timeMs) {
        if (System.currentTimeMillis() - lastTimeK > timeMs) {
            lastTimeK = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean passedIntervalI(int timeMs) {
        if (System.currentTimeMillis() - lastTimeI > timeMs) {
            lastTimeI = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static void clearIntervalI() {
        lastTimeI = 0;
    }

    /**
     * The signed-in user's role on the home page: the sex value (0 woman, 1 man). Women get the
     * quick accost entry and the accost notices.
     */
    public static int getRoleValue() {
        return UserConfig.INSTANCE.getMSex();
    }

    /** The app's sign-in state (CacheData.isLogin): 0 signed in, 1 signed out. */
    public static int getLoginStatus() {
        return zyxd.ycm.live.data.CacheData.INSTANCE.isLogin() ? 0 : 1;
    }

    /**
     * How local pictures are shown on the real-name and publish pages: 0 = the plain loader
     * (the one mode this build uses), other = the placeholder loader.
     */
    public static int getImageLoadType() {
        return 0;
    }

    /**
     * lastTimeM backs passedIntervalM, and lastTimeDefault backs passedInterval.
     */
    private static long lastTimeM;
    private static long lastTimeDefault;

    /**
     * Same rule as passedIntervalJ on lastTimeM.
     */
    public static boolean passedIntervalM(int timeMs) {
        if (System.currentTimeMillis() - lastTimeM > timeMs) {
            lastTimeM = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * The general throttle (its own slot, like the lettered ones).
     */
    public static boolean passedInterval(int timeMs) {
        if (System.currentTimeMillis() - lastTimeDefault > timeMs) {
            lastTimeDefault = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * lastTimeClick backs checkClickInterval, and lastTimeClickStrict backs
     * checkClickIntervalStrict. The two never share a value.
     */
    private static long lastTimeClick;
    private static long lastTimeClickStrict;

    /** Click throttle of the profile / video pages (its own slot). */
    public static boolean checkClickInterval(int timeMs) {
        if (System.currentTimeMillis() - lastTimeClick > timeMs) {
            lastTimeClick = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Strict throttle: every tap, also a refused one, restarts the interval, so a burst of taps
     * passes once.
     */
    public static boolean checkClickIntervalStrict(int timeMs) {
        // For example, with timeMs 500: the first tap passes against the initial 0, a tap 300 ms
        // later is refused and restarts the timer, and a tap 400 ms after that is refused again.
        long now = System.currentTimeMillis();
        boolean passed = now - lastTimeClickStrict > timeMs;
        lastTimeClickStrict = now;
        return passed;
    }

    /** Disables {@code view} for {@code timeMs} so a second tap can't fire its action again. */
    public static void preventRepeatClick(View view, long timeMs) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), timeMs);
    }

    /**
     * Density-based conversion through the application context. It returns the truncated dp value
     * when no application is available.
     */
    public static int dp2px(float dp) {
        return dpToPxFromApp(dp);
    }

    /** Full URL of a video cover thumbnail (relative ones live under the source domain). */
    public static String getThumbUrl(String url) {
        return getFullImageUrl(url);
    }

    /**
     * Picture style of the gender package the server config names (setPkgGender): 1 loads list
     * pictures with the gender placeholder (ImageLoader2.loadTopHomeImage), 0 plain rounded.
     */
    public static int getImageLoadMode() {
        return getPkgGender(application);
    }

    /** Starts {@code targetClass} with each entry of {@code params} as an extra of its own type. */
    public static void startPageWithParams(Activity activity, Class targetClass, Map<String, Object> params, boolean finish) {
        // params must be non-null. Values of other types, including null, are skipped without an
        // extra. Long and Integer are tested before Serializable, so they keep their primitive
        // extra types.
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent(activity, targetClass);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                intent.putExtra(entry.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else if (value instanceof String) {
                intent.putExtra(entry.getKey(), (String) value);
            } else if (value instanceof java.io.Serializable) {
                intent.putExtra(entry.getKey(), (java.io.Serializable) value);
            }
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Never returns null, because a null view or null text both give "".
     */
    public static String getTextString(TextView tv) {
        if (tv != null) {
            CharSequence text = tv.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    /**
     * Unlike getTextString, returns null for a null view or null text.
     */
    public static String getEditTextString(EditText et) {
        if (et != null) {
            Editable text = et.getText();
            if (text != null) {
                return text.toString();
            }
        }
        return null;
    }

    /**
     * Same path pattern as getEntranceEffectPath, without the log line.
     */
    public static String getWebpPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = UserSession.INSTANCE.getDocPath();
        }
        return imageDir + AppConstants.resourcePrefix() + "_" + fileName + ".webp";
    }

    /**
     * Single-line colored text with white turned off. Red wins over purple when both are true.
     */
    public static void setTextStyled(String text, TextView tv, boolean isPurple, boolean isRed) {
        setTextWithStyle(text, tv, isPurple, isRed, false);
    }

    /**
     * For example, ("abcdef", 3) gives "abc...", and text of exactly maxLength is returned
     * unchanged. A negative maxLength makes substring throw, which is caught and turned into "".
     */
    public static String truncateWithEllipsis(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Limits the view to one line with an end ellipsis and then colors it. An empty text clears
     * the view but leaves its earlier line and color settings in place.
     */
    public static void setTextWithStyle(String text, TextView tv, boolean isPurple, boolean isRed, boolean isWhite) {
        if (tv == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            return;
        }
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(text);
        // Priority is red, then purple, then white, then dark as the default, so only the first
        // true flag counts.
        if (isRed) {
            setRedText(tv);
        } else if (isPurple) {
            setPurpleText(tv);
        } else if (isWhite) {
            setWhiteText(tv);
        } else {
            setDarkText(tv);
        }
    }

    /**
     * Runs the listener inline on the main thread and otherwise posts it to
     * ActivityCache.mainHandler, so a caller off the main thread returns before it runs. listener
     * must be non-null.
     */
    public static void runOnMainThread(final Callback listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.callback();
        } else {
            ActivityCache.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.callback();
                }
            });
        }
    }

    /**
     * A null activity returns without calling the listener. A null topView calls the listener
     * immediately. Otherwise the removal and the callback both run through runOnMainThread.
     */
    public static void removeViewSafely(Activity activity, ViewGroup topView, Callback listener) {
        if (activity == null) {
            return;
        }
        if (topView == null) {
            if (listener != null) {
                listener.callback();
            }
            return;
        }
        runOnMainThread(new Callback() {
            @Override
            public void callback() {
                AppHelper.removeViewFromActivity(activity, topView, listener);

            }
        });
    }

    public static String[] splitString(String text, String separator) {
        // contains() tests separator as literal text, while split() treats it as a regular
        // expression. When text is empty or lacks separator, the result is a one-element array
        // holding text itself, possibly null.
        if (!TextUtils.isEmpty(text) && text.contains(separator)) {
            return text.split(separator);
        }
        return new String[]{text};
    }

    /**
     * Formats with the caller's DateFormat, so its pattern and time zone decide the output.
     */
    public static String formatTime(long timestamp, DateFormat dateFormat) {
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatNow(DateFormat dateFormat) {
        return formatTime(System.currentTimeMillis(), dateFormat);
    }

    /**
     * Reads the stored "TextPri" value, defaulting to 0. The context only gates the read, and a
     * null context returns 0.
     */
    public static long getTextPri(Context context) {
        return context != null ? SpCache.getInstance().getLong("TextPri", 0L) : 0L;
    }

    /**
     * Stores the balance under "MyMoney" when a context is given. A null context drops the write.
     */
    public static void setMyMoney(Context context, Long money) {
        if (context != null) {
            SpCache.getInstance().putLong("MyMoney", money);
        }
    }

    public static long getMyMoney(Context context) {
        return context != null ? SpCache.getInstance().getLong("MyMoney", 0L) : 0L;
    }

    /**
     * The write happens when either the context or the cached application exists. The context is
     * not used to store the value.
     */
    public static void setFishProtect(Context context, String protectedFish) {
        if (context == null && ActivityCache.getApplication() == null) {
            return;
        }
        SpCache.getInstance().putString("fishProtect", protectedFish);
    }

    public static void setFishChargeProtect(Context context, String protectedFish) {
        if (context == null && ActivityCache.getApplication() == null) {
            return;
        }
        SpCache.getInstance().putString("fishChargeProtect", protectedFish);
    }

    /**
     * Treats empty text and the three spellings "null", "NULL" and "Null" as missing. Other
     * casings such as "nUll" count as real text.
     */
    public static boolean isNullString(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        if ("null".equals(text)) {
            return true;
        }
        if ("NULL".equals(text)) {
            return true;
        }
        if ("Null".equals(text)) {
            return true;
        }
        return false;
    }

    public static void setFishUserService(Context context, String fishUserService) {
        if (context == null && ActivityCache.getApplication() == null) {
            return;
        }
        SpCache.getInstance().putString("fishUserService", fishUserService);
    }

    /**
     * Updates the in-memory flag in all cases and persists it only when a context is given.
     */
    public static void setFishLog(Context context, boolean fishInfo) {
        fishLogEnabled = fishInfo;
        if (context != null) {
            SpCache.getInstance().putBoolean("fishLog", fishInfo);
        }
    }

    /**
     * With a context, reloads the flag from preferences, defaulting to false. Without one, returns
     * whatever this process last set or loaded.
     */
    public static boolean isFishLogEnabled(Context context) {
        if (context != null) {
            fishLogEnabled = SpCache.getInstance().getBoolean("fishLog", false);
        }
        return fishLogEnabled;
    }

    /**
     * Same gate as setFishProtect, stored under "huaweiBaseUrlKey".
     */
    public static void setHuaweiBaseUrl(Context context, String url) {
        if (context == null && ActivityCache.getApplication() == null) {
            return;
        }
        SpCache.getInstance().putString("huaweiBaseUrlKey", url);
    }

    /**
     * Returns "" when the cached application is missing. Otherwise it returns whatever SpCache
     * holds for the key.
     */
    public static String getHuaweiBaseUrl() {
        if (ActivityCache.getApplication() != null) {
            return SpCache.getInstance().getString("huaweiBaseUrlKey");
        }
        return "";
    }

    /**
     * Null-like text, as isNullString defines it, gives null. A value containing "http" anywhere
     * is left alone, and anything else is appended directly to getSourceDomain() without an added
     * separator. So "img/a.png" with domain D becomes "Dimg/a.png".
     */
    public static String getFullImageUrl(String imageUrl) {
        if (isNullString(imageUrl)) {
            return null;
        } else {
            if (!imageUrl.contains("http")) {
                imageUrl = getSourceDomain() + imageUrl;
            }
            return imageUrl;
        }
    }

    /**
     * Relative links get the web base URL prepended, which is read once from UserConfig into
     * webBaseUrl and never reset here. Null or empty input, and any text containing "http", pass
     * through unchanged.
     */
    public static String getFullUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            if (TextUtils.isEmpty(webBaseUrl)) {
                webBaseUrl = UserConfig.INSTANCE.getWebBaseUrl();
            }
            url = webBaseUrl + url;
        }
        LogUtil.log("加载的链接地址:" + url);
        return url;
    }

    /**
     * The context is unused, and the state is stored directly in SpCache.
     */
    public static void setBaseInfoState(Context context, int state) {
        SpCache.getInstance().putInt("baseInfoState", state);
    }

    public static int getBaseInfoState(Context context) {
        return SpCache.getInstance().getInt("baseInfoState", 0);
    }

    /**
     * Current year minus the age, fixed to the first day of January. For an age of "30" it gives
     * the year 30 before the current one. Non-numeric or empty age counts as 0 and gives the
     * current year.
     */
    public static String birthDateFromAge(String age) {
        long timeLine = System.currentTimeMillis();
        String year = DateUtil.format(timeLine, "yyyy");
        int y = parseIntOrZero(year) - parseIntOrZero(age);
        return y + "-01-01";
    }

    /**
     * Stores the flag under "checkIosKey", which getCheckIosFlag reads.
     */
    public static void setCheckIosFlag(int checkIosFlag) {
        SpCache.getInstance().putInt("checkIosKey", checkIosFlag);
    }

    /**
     * Returns -1 when no context or application exists, and also when the flag was never stored.
     */
    public static int getCheckIosFlag(Context context) {
        int checkIosFlag = -1;
        if (context == null) {
            context = ActivityCache.getApplication();
            if (context == null) {
                return checkIosFlag;
            }
        }
        checkIosFlag = SpCache.getInstance().getInt("checkIosKey", -1);
        return checkIosFlag;
    }

    /**
     * Keeps the channel in memory and persists it only when a context is given.
     */
    public static void setFishChannel(Context context, String fishChannel) {
        AppHelper.fishChannel = fishChannel;
        if (context != null) {
            SpCache.getInstance().putString("fishChannel", fishChannel);
        }
    }

    /**
     * Falls back to 96 when there is no global context, without caching it. Otherwise it uses the
     * same field, UserConfig and system-resource chain as getStatusBarHeightCached, and persists a
     * measured value for later launches.
     */
    public static int getStatusBarHeight() {

        Context context = AppGlobals.INSTANCE.getContext();
        if (context == null) {
            return 96;
        }
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            UserConfig userConfig = UserConfig.INSTANCE;
            statusBarHeight = userConfig.getStateBarHeight();
            if (statusBarHeight != 0) {
                return statusBarHeight;
            }
            // A lookup that finds no resource throws inside getDimensionPixelSize. The catch then
            // leaves statusBarHeight at 0, so the next call retries.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            userConfig.setStateBarHeight(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Head-frame path that uses headFramePrefix, unlike the two helpers below. An empty name or
     * exactly "default_head" gives "". A name containing "svga" gets the .svga extension and any
     * other gets .webp.
     */
    public static String getFrameUrl(String imageFrame) {
        if (TextUtils.isEmpty(imageFrame) || imageFrame.equals("default_head")) {
            return "";
        } else {
            LogUtil.log("头框名称= " + imageFrame);
            if (TextUtils.isEmpty(imageDir)) {
                imageDir = UserSession.INSTANCE.getDocPath();
            }
            if (imageFrame.contains("svga")) {
                return imageDir + AppConstants.headFramePrefix() + "_" + imageFrame + ".svga";
            } else {
                return imageDir + AppConstants.headFramePrefix() + "_" + imageFrame + ".webp";
            }
        }
    }

    /**
     * Same as getFrameUrl but with resourcePrefix and no default-name check.
     */
    public static String getFrameFilePath(String imageFrame) {
        if (TextUtils.isEmpty(imageFrame)) {
            return "";
        }
        LogUtil.log("头框名称= " + imageFrame);
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = UserSession.INSTANCE.getDocPath();
        }
        if (imageFrame.contains("svga")) {
            return imageDir + AppConstants.resourcePrefix() + "_" + imageFrame + ".svga";
        } else {
            return imageDir + AppConstants.resourcePrefix() + "_" + imageFrame + ".webp";
        }
    }

    /**
     * Like getFrameFilePath, but any name containing "default" anywhere gives "".
     */
    public static String getFrameFile(String imageFrame) {
        if (TextUtils.isEmpty(imageFrame)) {
            return "";
        }
        LogUtil.log("头框名称= " + imageFrame);
        if (imageFrame.contains("default")) {
            return "";
        }
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = UserSession.INSTANCE.getDocPath();
        }

        String pre = AppConstants.resourcePrefix();
        if (imageFrame.contains("svga")) {
            return imageDir + pre + "_" + imageFrame + ".svga";
        } else {
            return imageDir + pre + "_" + imageFrame + ".webp";
        }
    }

    /**
     * Reads UserSession once and keeps the answer until resetGlobalSwitchFlag is called.
     */
    public static boolean isGlobalSwitchEnabled() {
        if (globalSwitchFlag == -1) {
            globalSwitchFlag = UserSession.INSTANCE.isGlobalSwitchOn() ? 1 : 0;
        }
        return globalSwitchFlag == 1;
    }

    public static void resetGlobalSwitchFlag() {
        globalSwitchFlag = -1;
    }

    /**
     * Reads UserSession once and keeps the answer until resetUserSwitchFlag or resetCache is
     * called.
     */
    public static boolean isUserSwitchEnabled() {
        if (userSwitchFlag == -1) {
            userSwitchFlag = UserSession.INSTANCE.isUserSwitchOn() ? 1 : 0;
        }
        return userSwitchFlag == 1;
    }

    /**
     * Same chain as getStatusBarHeight but with the caller's context. With a null context and
     * nothing cached, the exception is caught and 0 is returned.
     */
    public static int getStatusBarHeightCached(Context context) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            UserConfig userConfig = UserConfig.INSTANCE;
            statusBarHeight = userConfig.getStateBarHeight();
            if (statusBarHeight != 0) {
                return statusBarHeight;
            }
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            userConfig.setStateBarHeight(statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * A null context returns 1080 without caching it. Otherwise the lookup order matches
     * getScreenHeight, and 0 is returned if the measurement fails.
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 1080;
        }
        if (screenWidth != 0) {
            return screenWidth;
        }
        screenWidth = UserConfig.INSTANCE.getScreenWidth();
        if (screenWidth != 0) {
            return screenWidth;
        }
        initScreenSize(context);
        return screenWidth;
    }

    /**
     * Measures through the window service and persists both sizes to UserConfig, so later launches
     * skip the measurement. A failure leaves the fields as they were.
     */
    private static void initScreenSize(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;
            screenHeight = outMetrics.heightPixels;
            UserConfig userConfig = UserConfig.INSTANCE;
            userConfig.setScreenHeight(screenHeight);
            userConfig.setScreenWidth(screenWidth);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole file and Base64-encodes it. An empty path or any read failure returns null,
     * and the stream is closed in all cases.
     */
    public static String fileToBase64(String path) {
        String base64 = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // The buffer size comes from available(), and a single read fills it.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // NO_CLOSE is not NO_WRAP, so the encoded text keeps Base64's default line breaks.
            base64 = Base64.encodeToString(bytes, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return base64;
    }

    /**
     * setSystemUiVisibility replaces the whole flag set each time. The light branch leaves out
     * LAYOUT_STABLE, and the other branch leaves out LIGHT_STATUS_BAR.
     */
    private static void setStatusBarVisibility(Activity activity, boolean isLight) {
        try {
            final View decorView = activity.getWindow().getDecorView();
            if (isLight) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                return;
            }
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the status bar transparent with content drawn under it. The final call replaces the
     * flags set above, so the window ends with LIGHT_STATUS_BAR plus LAYOUT_FULLSCREEN.
     */
    public static void setTransparentStatusBar(Activity activity) {
        try {
            Window window = activity.getWindow();

            // 设置内容延伸到状态栏区域
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            // 设置状态栏背景透明
            window.setStatusBarColor(Color.TRANSPARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setStatusBarVisibility(activity, true);
    }

    /**
     * When from has a gender and userId is not the signed-in user, the plain preview is used.
     * Otherwise the preview with CustomPreviewFragment for that user shows the like data.
     */
    public static void dispatchPreview(List list, int position, int from, long userId, List likeInfos) {
        if (UserSession.hasGender(from) && !UserSession.isCurrentUser(userId)) {
            previewImages(list, position);
        } else {
            previewImagesWithFragment(list, position, likeInfos, CustomPreviewFragment.newInstance(userId));
        }
    }

    /**
     * Short toast through ToastUtils.
     */
    public static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Starts the in-app web page by class name and passes the URL, title and token flag as
     * "myWebUrl", "myWebTitle" and "myWebRefresh".
     */
    public static void openWebPage(Activity activity, String url, String name, boolean isNeedToken) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("myWebUrl", url);
        intent.putExtra("myWebRefresh", isNeedToken);
        intent.putExtra("myWebTitle", name);
        intent.setClassName(activity, "zyxd.ycm.live.web.MyWebPage");
        activity.startActivity(intent);
    }

    /**
     * A missing top activity makes openWebPage return without doing anything.
     */
    public static void openWebPageOnTop(String url, boolean needToken) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        openWebPage(activity, url, "", needToken);
    }

    /**
     * Defers the probe by 1000 ms on ActivityCache.mainHandler. The catch covers only the posting,
     * because failures inside the probe are handled by measureAudioDuration itself. Either way, cb
     * receives 0 on failure.
     */
    public static void measureAudioDurationDelayed(String url, CallbackInt cb) {
        try {
            ActivityCache.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    measureAudioDuration(url, cb);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfo("录音_停止录音：异常：" + e.getMessage());
            if (cb != null) {
                cb.onBack(0);
            }
        }
    }


    /**
     * Returns the stored application, or finds one by reflection and stores it through
     * setApplication.
     */
    public static Application application() {
        Application app = application;
        if (app != null) {
            return app;
        } else {
            app = getApplicationReflect();
            setApplication(app);
        }
        return app;
    }

    // 通过反射从 ActivityThread 获取当前 Application
    private static Application getApplicationReflect() {
        // Reflection into ActivityThread. A null application raises a NullPointerException, which
        // none of these catches handle, so it reaches the caller. The four reflective failures
        // return null instead.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object thread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object app = activityThreadClass.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * White through the gradient helper, with the same color at all three stops.
     */
    public static void setWhiteText(TextView tv) {
        applyGradient(tv, "#ffffff", "#ffffff", "#ffffff");
    }

    /**
     * Paints the text with a horizontal three-stop gradient. Color.parseColor throws on malformed
     * color strings, and nothing here catches that.
     */
    public static void applyGradient(TextView tv, String colorStart, String colorMid, String colorEnd) {
        int[] colors = {Color.parseColor(colorStart), Color.parseColor(colorMid), Color.parseColor(colorEnd)};
        float[] positions = {0f, 0.5f, 1f};
        // Re-sets the text to its plain string form, which drops any spans.
        tv.setText(getTextString(tv));
        // Gradient width is estimated as text size times character count, so 5 characters at 40 px
        // span 200 px. Pixels beyond that repeat the end color because of CLAMP.
        float textLength = tv.getPaint().getTextSize() * tv.getText().length();
        LinearGradient shader = new LinearGradient(0f, 0f, textLength, 0f, colors, positions, Shader.TileMode.CLAMP);
        tv.getPaint().setShader(shader);
        tv.invalidate();
    }

    public static void setRedText(TextView tv) {
        applyGradient(tv, "#FF383D", "#FF383D", "#FF383D");
    }

    public static void setPurpleText(TextView tv) {
        applyGradient(tv, "#B110FD", "#B110FD", "#B110FD");
    }

    public static void setDarkText(TextView tv) {
        applyGradient(tv, "#1C1C1E", "#1C1C1E", "#1C1C1E");
    }

    /**
     * Empties the old list before swapping it out, so anyone still holding that list sees it
     * cleared. Passing the current list again therefore stores it empty.
     */
    public static void setPendingList(List newPendingList) {
        if (pendingList != null) {
            pendingList.clear();
            pendingList = null;
        }
        pendingList = newPendingList;
    }

    /**
     * Three named pages go to the web package prefix. Other short names get the activity package
     * prefix unless they already contain it. If the start throws, the same Intent is retried by
     * startPageInApp under the page package using the bare name.
     */
    public static void startActivityByName(Activity activity, Intent intent, String clsName) {
        if (isActivityInvalid(activity)) {
            return;
        }
        if (TextUtils.isEmpty(clsName)) {
            return;
        }
        String hfStr = "";
        // These three names are matched exactly and only in this form. A fully qualified name
        // skips this branch.
        if (clsName.equals("MyInComeActivity") || clsName.equals("MyWebViewNoScreenshots") || clsName.equals("MyRealPersonVerifyWebView")) {
            hfStr = "zyxd.ycm.live.web.";
        } else {
            if (!clsName.contains("zyxd.ycm.live.ui.activity.")) {
                hfStr = "zyxd.ycm.live.ui.activity.";
            }
        }

        String allClsName = "" + hfStr + clsName;

        if (intent == null) {
            intent = new Intent();
        }
        try {
            intent.setClassName(activity, allClsName);
            activity.startActivity(intent);
        } catch (Exception e) {
            // The fallback receives the original short name, not the prefixed one.
            startPageInApp(activity, intent, clsName);
            e.printStackTrace();
        }
    }

    /**
     * Prefixes the page package unless the name already contains it, then starts the page. A
     * failure is only logged.
     */
    public static void startPageInApp(Activity activity, Intent intent, String clsName) {
        if (isActivityInvalid(activity)) {
            return;
        }
        if (TextUtils.isEmpty(clsName)) {
            return;
        }
        String allClsName = clsName;
        if (!clsName.contains("zyxd.ycm.live.page.")) {
            allClsName = "zyxd.ycm.live.page." + clsName;
        }
        if (intent == null) {
            intent = new Intent();
        }
        try {
            intent.setClassName(activity, allClsName);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column count from a media size. 0 for either side gives 3. For example, 1000x500 (ratio 2)
     * gives 2, 500x1000 gives 3, and near-square sizes such as 1100x1000 or 1000x1100 give 1.
     */
    public static int getGridColumns(int width, int height) {
        int columns = 3;
        if (width != 0 && height != 0) {
            // Two columns only for landscape sizes more than 1.2 times wider than they are tall.
            int wideColumns = width > height && (float) width / height > 1.2 ? 2 : 1;
            if (height <= width || !((float) height / width > 1.2)) {
                columns = wideColumns;
            }
        }
        return columns;
    }

    /**
     * Starts the intent and optionally finishes the caller. Any failure is logged and the caller
     * is then not finished.
     */
    public static void startActivitySafely(Activity activity, Intent intent, boolean finishCurrent) {
        try {
            activity.startActivity(intent);
            if (finishCurrent) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a vertical WrapContentLinearLayoutManager and leaves the list with no item animator. An
     * invalid activity leaves the view unchanged.
     */
    public static void setupRecyclerView(Activity activity, RecyclerView recyclerView) {
        if (isActivityInvalid(activity)) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // The current animator, if any, must be a DefaultItemAnimator, or the cast throws.
        if (animator != null) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Removing the animator turns off all item animations, not just change animations.
        recyclerView.setItemAnimator(null);
    }

    /**
     * Twenty characters, each from nextInt(9), so every digit is between 0 and 8.
     */
    public static String randomDigits20() {
        String uuid = "";
        for (int i = 0; i < 20; i++) {
            uuid += new Random().nextInt(9);
        }
        return uuid;
    }

    /**
     * Navigation-key height is the real display height minus the usable display height. Any value
     * above 100 is replaced by 170, so a 2400 px real height against 2280 px usable gives 170,
     * while 80 stays 80.
     */
    public static int getVirtualKeyHeight(Activity context) {
        int virtualKeyHeight = 0;
        Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, realDisplayMetrics);

            // getRealMetrics is called by reflection. If it fails, the height stays 0.
            virtualKeyHeight = realDisplayMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (virtualKeyHeight > 100) {
            virtualKeyHeight = 170;
        }
        int pxV = dpToPx(context, 200);
        LogUtil.logInfo("当前虚拟按键的高度 xx:" + virtualKeyHeight + "_" + pxV);
        return virtualKeyHeight;
    }

    /**
     * Unlike isActivityInvalid, this does not check isDestroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Hides the soft keyboard for the view's window. Null inputs or a missing service do nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty text gives 0 and unparsable text gives -1, so callers can tell the two apart.
     */
    public static int parseIntSafely(String text) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(text)) {
                value = Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    /**
     * Both empty and unparsable text give 0.
     */
    public static int parseIntOrZero(String text) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(text)) {
                value = Integer.parseInt(text);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same results as parseIntOrZero, but it catches every exception.
     */
    public static int toInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty text and the three literal ids "administrator", "notify_service" and "dynamic_tips"
     * give 0. Unparsable text also gives 0, without any log.
     */
    public static long parseLongSafely(String text) {
        long value = 0;
        try {
            if (TextUtils.isEmpty(text)) {
                return 0;
            }
            if (!TextUtils.isEmpty(text) && !text.equals("administrator") && !text.equals("notify_service") && !text.equals("dynamic_tips")) {
                value = Long.parseLong(text);
            }
            return value;
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * Returns 0, which has a zero alpha channel, when the string is empty or is not a color
     * parseColor accepts.
     */
    public static int parseColorSafe(String colorStr) {
        int color = 0;
        try {
            if (!TextUtils.isEmpty(colorStr)) {
                color = Color.parseColor(colorStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 10 dp gives 27.5 + 0.5 = 28. The context must
     * be non-null.
     */
    public static int dpToPx(Context context, float dp) {
        int px = 0;
        float density = context.getResources().getDisplayMetrics().density;
        px = (int) (dp * density + 0.5F);
        return px;
    }

    /**
     * Makes the view unclickable and schedules it to become clickable again after timeDelay ms.
     */
    public static void setClickableDelayed(View view, int timeDelay) {
        // Only one restore is tracked at a time. A new call cancels the previous pending restore,
        // so the view from that earlier call stays unclickable until something else enables it.
        if (clickRunnable != null) {
            cancelPendingClick();
        }
        if (view == null) {
            return;
        }
        clickRunnable = new Runnable() {
            @Override
            public void run() {
                restoreClickable(view);
            }
        };
        view.setClickable(false);
        ActivityCache.mainHandler.postDelayed(clickRunnable, timeDelay);
    }

    /**
     * Restores the view and drops the shared task reference so that cancelPendingClick has nothing
     * left to remove.
     */
    private static void restoreClickable(View view) {
        if (view != null) {
            try {
                view.setClickable(true);
                cancelPendingClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //取消操作
    public static void cancelPendingClick() {
        // Removes the shared restore task from the handler and forgets it, leaving the affected
        // view's clickable state as it is.
        if (clickRunnable != null) {
            ActivityCache.mainHandler.removeCallbacks(clickRunnable);
            clickRunnable = null;
        }
    }

    /**
     * Title-bar height is the absolute gap between the content view's top and the status bar
     * height. For example, a content top of 210 with a 96 px status bar gives 114. It is kept in
     * memory and persisted only when non-zero, so a 0 result is recomputed on the next call.
     */
    public static void initTitleBarHeight(Activity activity) {
        try {
            if (titleBarHeight == 0) {
                UserConfig userConfig = UserConfig.INSTANCE;
                titleBarHeight = userConfig.getTitleBarHeight();
                if (titleBarHeight == 0) {
                    // The value depends on layout already having placed the content view at this
                    // moment.
                    titleBarHeight = Math.abs(activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - getStatusBarHeightCached(activity));
                    if (titleBarHeight != 0) {
                        userConfig.setTitleBarHeight(titleBarHeight);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LogUtil.log("标题栏的高度:" + titleBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes topView from the activity's content. It returns early without calling the listener
     * when the activity is finishing or destroyed. The listener is called after a successful
     * removal, when the content view is missing, and after any exception.
     */
    private static void removeViewFromActivity(Activity activity, ViewGroup topView, Callback listener) {
        try {
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            View decorView = activity.getWindow().getDecorView();
            ViewGroup contentView = decorView.findViewById(android.R.id.content);
            if (contentView == null) {
                if (listener != null) {
                    listener.callback();
                }
                return;
            }
            topView.removeAllViews();
            contentView.removeView(topView);
            if (listener != null) {
                listener.callback();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("remove error:" + e.getMessage());
            if (listener != null) {
                listener.callback();
            }
        }
    }


    /**
     * Stores the gender package value. With no context and no application, the write is dropped.
     */
    public static void setPkgGender(Context context, int gender) {
        if (context == null) {
            context = ActivityCache.getApplication();
            if (context == null) {
                return;
            }
        }
        SpCache.getInstance().putInt("pkgGender", gender);
    }

    /**
     * Returns 0 when nothing is stored or no context or application is available.
     */
    public static int getPkgGender(Context context) {
        int pkgGender = 0;
        if (context == null) {
            context = ActivityCache.getApplication();
            if (context == null) {
                return pkgGender;
            }
        }
        pkgGender = SpCache.getInstance().getInt("pkgGender", 0);
        return pkgGender;
    }

    /**
     * Forces isUserSwitchEnabled to re-read UserSession.
     */
    public static void resetUserSwitchFlag() {
        userSwitchFlag = -1;
    }

    /**
     * Caches the user id as text. An empty cache, including the one left by resetCache, makes it
     * read the id again.
     */
    public static String getCachedUserIdString() {
        if (!TextUtils.isEmpty(cachedUserIdString)) {
            return cachedUserIdString;
        }
        cachedUserIdString = String.valueOf(UserState.INSTANCE.getUserId());
        return cachedUserIdString;
    }

    /**
     * Always reads the sex from UserState and overwrites the cache, with no check of the sentinel.
     */
    public static int loadGender() {
        cachedGender = UserState.INSTANCE.getSex();
        return cachedGender;
    }

    /** The signed-in user's sex (0 or 1), read once and kept until resetCache. */
    public static int getSex() {
        // Loads once while the cache holds -1.
        if (cachedGender == -1) {
            loadGender();
        }
        return cachedGender;
    }

    /**
     * A cached sex of 0 gives "他" and any other value gives "她". The result is kept until
     * resetCache empties it, even if the sex is reloaded.
     */
    public static String getPronoun() {
        if (TextUtils.isEmpty(cachedPronoun)) {
            if (cachedGender == -1) {
                loadGender();
            }
            if (cachedGender == 0) {
                cachedPronoun = "他";
            } else {
                cachedPronoun = "她";
            }
        } else {
            return cachedPronoun;
        }
        return cachedPronoun;
    }

    /**
     * Returns "" for id 0, when there is no context or resources, or when the resource is missing.
     */
    public static String getStringRes(int resId) {
        if (resId == 0) {
            return "";
        }
        Context context = AppGlobals.INSTANCE.getContext();
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        try {
            return resources.getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Tells the pages that data they show changed (a chat card was answered or opened). */
    public static void postRefreshEvent() {
        // Posts a new RefreshEvent on the default EventBus. Subscribers decide what they reload.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.RefreshEvent());
    }

    /**
     * 0 means not loaded, so a stored id of 0 is read again on each call.
     */
    public static long getCachedUserId() {
        if (cachedUserId != 0L) {
            return cachedUserId;
        }
        cachedUserId = UserState.INSTANCE.getUserId();
        return cachedUserId;
    }

    /**
     * Checks only the 8-4-4-4-12 group lengths, not that the characters are hex digits.
     */
    public static boolean isValidUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        if (!uuid.contains("-")) {
            return false;
        }
        // split drops trailing empty strings, so a value ending in "-" loses that last empty group
        // before the length checks.
        String[] parts = uuid.split("-");
        if (parts.length != 5) {
            return false;
        }
        if (parts[0].length() != 8) {
            return false;
        }
        if (parts[1].length() != 4 || parts[2].length() != 4 || parts[3].length() != 4) {
            return false;
        }
        if (parts[4].length() != 12) {
            return false;
        }
        return true;
    }

    /**
     * Copies the text as plain text and shows the "复制成功" toast only after the clipboard was set.
     * Failures are logged without a toast.
     */
    public static void copyToClipboard(Activity activity, String content) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", content);
            clipboardManager.setPrimaryClip(clipData);
            ErrorToast.showError("复制成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Supports Integer, String, Boolean, Long and Float values. Empty keys, null values and other
     * types are skipped. Any failure, including in the start itself, is caught and only logged.
     */
    public static void startActivityFromContext(Context context, Class clazz, Map params) {
        try {
            Intent intent = new Intent(context, clazz);
            if (params != null) {
                for (String key : (Set<String>) params.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    Object value = params.get(key);
                    if (value != null) {
                        if (value instanceof Integer) {
                            int myValue = (int) value;
                            intent.putExtra(key, myValue);
                        } else if (value instanceof String) {
                            String myValue = (String) value;
                            intent.putExtra(key, myValue);
                        } else if (value instanceof Boolean) {
                            boolean myValue = (boolean) value;
                            intent.putExtra(key, myValue);
                        } else if (value instanceof Long) {
                            long myValue = (long) value;
                            intent.putExtra(key, myValue);
                        } else if (value instanceof Float) {
                            float myValue = (float) value;
                            intent.putExtra(key, myValue);
                        }
                    }
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same extras handling as startActivityFromContext, but it first checks that the activity is
     * usable and can finish the caller after the start.
     */
    public static void startActivityWithExtras(Activity activity, Class targetClass, Map intentMap, boolean finish) {
        try {
            if (isActivityInvalid(activity)) {
                return;
            }
            Intent targetIntent = new Intent(activity, targetClass);
            if (intentMap != null) {
                for (String key : (Set<String>) intentMap.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    Object valueObj = intentMap.get(key);
                    if (valueObj != null) {
                        if (valueObj instanceof Integer) {
                            int myValue = (int) valueObj;
                            targetIntent.putExtra(key, myValue);
                        } else if (valueObj instanceof String) {
                            String myValue = (String) valueObj;
                            targetIntent.putExtra(key, myValue);
                        } else if (valueObj instanceof Boolean) {
                            boolean myValue = (boolean) valueObj;
                            targetIntent.putExtra(key, myValue);
                        } else if (valueObj instanceof Long) {
                            long myValue = (long) valueObj;
                            targetIntent.putExtra(key, myValue);
                        } else if (valueObj instanceof Float) {
                            float myValue = (float) valueObj;
                            targetIntent.putExtra(key, myValue);
                        }
                    }
                }
            }
            LogUtil.logInfo("启动优质页面");
            activity.startActivity(targetIntent);
            if (finish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for a null, finishing or destroyed activity. Page launchers use it to avoid starting
     * pages from a dead screen.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Checks only for null, not finishing or destroyed. Start failures are logged under a fixed
     * tag.
     */
    public static void startPage(Activity activity, Class targetClass, boolean finish) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, targetClass);
            activity.startActivity(intent);
            if (finish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            String newerror = e.getLocalizedMessage();
            Log.e("查看動態", "查看動態" + newerror);
        }
    }

    /**
     * Version name from the package info, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo(application());
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "";
    }

    /**
     * True when Build.BRAND contains the literal text in the check, which is case-sensitive. The
     * activity argument is unused.
     */
    public static boolean isGoogleBrand(Activity activity) {
        if (Build.BRAND.contains("google")) {
            return true;
        }
        return false;
    }

    /**
     * Any failure, including a null context, gives null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            return manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same rounding as dpToPx, but using the cached application. Without one, the dp value is
     * returned truncated to an int, so 12.7 gives 12.
     */
    public static int dpToPxFromApp(float dp) {
        int value = (int) dp;
        try {
            Context context = ActivityCache.getApplication();
            if (context == null) {
                return value;
            }
            //获取手机参数
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            //根据手机密度转化为px
            value = (int) ((dp * density) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same as dpToPxFromApp with the caller's context. A null context returns the truncated dp
     * value.
     */
    public static int dpToPxWithContext(Context context, float dp) {
        int value = (int) dp;
        try {
            if (context == null) {
                return value;
            }
            //获取手机参数
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            //根据手机密度转化为px
            value = (int) ((dp * density) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Activity class name relative to the package, or "" for null.
     */
    public static String getActivityName(Activity activity) {
        if (activity == null) {
            return "";
        }
        return activity.getLocalClassName();
    }

    /**
     * Caches the domain from SpCache. An empty value is read again on every call, and resetCache
     * does not clear it.
     */
    public static String getSourceDomain() {
        if (!TextUtils.isEmpty(sourceDomain)) {
            return sourceDomain;
        }
        sourceDomain = SpCache.getInstance().getString("SOURCE_DO_MAIN_KEY");
        return sourceDomain;
    }

    /**
     * Prefers the stored path. Otherwise it builds root dir + separator + system folder name +
     * separator and stores the result for later launches.
     */
    public static void initBaseDirPath(Context context) {
        baseDirPath = SpCache.getInstance().getString("baseDirPath");
        if (!TextUtils.isEmpty(baseDirPath)) {
            return;
        }
        if (TextUtils.isEmpty(baseDirPath)) {
            baseDirPath = StorageUtil.getRootDir(context) + File.separator + StorageUtil.getSysFolderName() + File.separator;
        }
        if (!TextUtils.isEmpty(baseDirPath)) {
            SpCache.getInstance().putString("baseDirPath", baseDirPath);
        }
    }

    /**
     * Builds the path on first use through initBaseDirPath.
     */
    public static String getBaseDirPath(Context context) {
        if (!TextUtils.isEmpty(baseDirPath)) {
            return baseDirPath;
        }
        initBaseDirPath(context);
        return baseDirPath;
    }

    /**
     * Same path pattern as getWebpPath.
     */
    public static String getWebpFilePath(String imageFrame) {
        if (TextUtils.isEmpty(imageFrame)) {
            return "";
        }
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = UserSession.INSTANCE.getDocPath();
        }
        return imageDir + AppConstants.resourcePrefix() + "_" + imageFrame + ".webp";
    }

    /**
     * Returns the per-user caches to their sentinels so the next reads reload them. Status-bar
     * height, screen size, web base URL, source domain and the global switch are left as they are.
     */
    public static void resetCache() {
        cachedGender = -1;
        cachedUserId = 0L;
        cachedUserIdString = "";
        userSwitchFlag = -1;
        imageDir = "";
        cachedPronoun = "";
        userCacheText = "";
        userCacheMark = false;
        userCacheFlag = false;
        userCacheCount = 0;
    }

    /**
     * Rounded background with a 1 px stroke. A radius of 0 becomes 43, and empty colors fall back
     * to "#FF4141".
     */
    public static void setRoundBackground(View view, String color, String strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius == 0 ? 43 : radius);
        String fillColor = TextUtils.isEmpty(color) ? "#FF4141" : color;
        String lineColor = TextUtils.isEmpty(strokeColor) ? "#FF4141" : strokeColor;
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setStroke(1, Color.parseColor(lineColor));
        view.setBackground(drawable);
    }

    /**
     * Colors only the first occurrence of keyword. If keyword is absent, the plain text is still
     * set. When any input is empty, the view is left unchanged.
     */
    public static void setHighlightText(TextView tv, String text, String keyword, String color) {
        if (tv == null) {
            return;
        }
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(color)) {
            SpannableString string = new SpannableString(text);
            int start = text.indexOf(keyword);
            int end = keyword.length() + start;
            if (start >= 0) {
                string.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, 18);
            }
            tv.setText(string);
        }
    }

    /**
     * Initializes the shared parser with the global context on every call, then plays the asset
     * once it is decoded. Decode errors are only logged.
     */
    public static void playSvgaFromAssets(SVGAImageView view, String assetName) {
        if (view == null) {
            return;
        }
        SVGAParser.Companion companion = SVGAParser.Companion;
        companion.shareParser().init(AppGlobals.INSTANCE.getContext());
        companion.shareParser().decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity entity) {
                view.setVideoItem(entity);
                view.startAnimation();
            }

            @Override
            public void onError() {
                Log.e("SVGA", "加载 SVGA 失败");
            }
        });
    }

    /**
     * Runs only for a non-empty URL and an existing view. Loading waits for
     * ActivityCache.resumeBack to supply an activity.
     */
    public static void playSvgaFromUrl(SVGAImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            ActivityCache.resumeBack(activity -> loadSvgaFromUrl(activity, view, url));
        }
    }

    /**
     * Decodes from the URL with the shared parser initialized on that activity and starts
     * playback. A malformed URL is logged, and decode errors are ignored.
     */
    private static void loadSvgaFromUrl(Activity activity, SVGAImageView view, String url) {
        try {
            SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity entity) {
                    if (view == null) {
                        return;
                    }
                    view.setVideoItem(entity);
                    // Re-applies the view's own loop count, leaving its loop setting as it was.
                    view.setLoops(view.getLoops());
                    view.startAnimation();
                    view.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {}

                        @Override
                        public void onPause() {}

                        @Override
                        public void onRepeat() {}

                        @Override
                        public void onStep(int frame, double percentage) {}
                    });
                }

                @Override
                public void onError() {}
            };
            // URL parsing is the only step here that throws MalformedURLException, so a bad link
            // stops the method before the parser is touched.
            URL svgaUrl = new URL(url);
            SVGAParser.Companion companion = SVGAParser.Companion;
            companion.shareParser().init(activity);
            companion.shareParser().decodeFromURL(svgaUrl, completion);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets slot B so that its next check passes at once.
     */
    public static void clearIntervalB() {
        lastTimeB = 0;
    }

    /**
     * Same rule as passedIntervalJ on lastTimeB.
     */
    public static boolean passedIntervalB(int timeMs) {
        if (System.currentTimeMillis() - lastTimeB > timeMs) {
            lastTimeB = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * While no application is stored, a null argument triggers the reflective lookup. Once one is
     * stored, the argument replaces it as given, so a null argument clears it.
     */
    public static void setApplication(Application application) {
        if (AppHelper.application == null) {
            if (application == null) {
                AppHelper.application = getApplicationReflect();
            } else {
                AppHelper.application = application;
            }
        } else {
            AppHelper.application = application;
        }

    }

    /**
     * Same reset as clearIntervalI.
     */
    public static void clearIntervalISecond() {
        lastTimeI = 0;
    }

    /**
     * Same reset as clearIntervalI.
     */
    public static void clearIntervalIFirst() {
        lastTimeI = 0;
    }


}
