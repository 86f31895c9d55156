/*
 * Runs the home screen's chain of prompts. Each public entry method either shows its dialog or
 * skips it, and in most paths it then calls the CallbackInt so the caller can start the next
 * prompt. Code 0 means continue; the location request also reports 1 and 2. Skip decisions come
 * from once-only flags in UserSession, from CacheData, and from channel and server settings or
 * TaskInit and AppUpdateInit data. When that data is not loaded yet, the entry starts the load and
 * posts the result onto ActivityCache.mainHandler before any dialog is built.
 */
package app.chat;

import app.page.YoungModeDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.BannerBean;
import com.jaltavel.baselibrary.bean.MyTabRes;
import com.jaltavel.baselibrary.bean.ReComebackInfo;
import com.jaltavel.baselibrary.bean.VersionInfo;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.leliao.library.entity.AppUpdate;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.AnalyticsHelper;
import app.util.CornerType;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.PermissionHelper;
import app.schedule.UserSession;

import app.util.UploadIconManager;

import dialog.CommonDialog;

import app.update.UpdateDialog;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUpdateInit;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.HomeInit;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.utils.TaskInit;

/**
 * 首页弹窗控制器
 * 负责检查并展示首页的各类弹窗，每个弹窗结束后通过回调推进到下一个。
 */
public class HomeDialogController {

    /**
     * Prefix for this controller's log lines so they can be filtered by one tag; the overlay check
     * logs under its own fixed strings instead.
     */
    private final String logTag = "HomeDialogManager_";

    // ────────── 版本更新 ──────────

    /** 在主线程处理版本信息 */
    private void onVersionResult(CallbackInt ci, Activity activity, final Object data) {
        // Posting to the main handler keeps the update dialog on the UI thread, whatever thread
        // the loader calls back on; data may be null or a VersionInfo.
        ActivityCache.mainHandler.post(() -> onVersionInfoResult(data, ci, activity));
    }

    // ────────── 召回奖励 ──────────

    /** 初始化完成后在主线程分发结果 */
    private void onReComebackResult(TaskInit taskInit, int code, CallbackInt ci, Activity activity) {
        // The gift info is read again after init. A null info or an init code of 0 both mean there
        // is nothing to show, so the chain continues with 0.
        ReComebackInfo info = taskInit.getReComebackGiftInfo();
        if (info == null || code == 0) {
            if (ci != null) {
                ci.onBack(0);
            }
            return;
        }
        if (!info.getC()) {
            if (ci != null) {
                ci.onBack(0);
            }
            return;
        }
        showReComebackGiftDialog(activity, info, ci);
    }

    /** TaskInit 初始化完成后切回主线程处理召回奖励 */
    private void onReComebackInitResult(TaskInit taskInit, CallbackInt ci, Activity activity, int code) {
        // The init status code is carried into the posted task because onReComebackResult treats 0
        // as a failed load.
        ActivityCache.mainHandler.post(() -> onReComebackResult(taskInit, code, ci, activity));
    }

    // ────────── 悬浮窗权限 ──────────

    /** 前往系统悬浮窗权限设置页 */
    private static void openOverlayPermissionSettings(CommonDialog dialog, Activity activity, View v) {
        // Dismissing here also fires the dismiss listener set in showOverlayPermissionDialog, so
        // the chain moves on while the user is in system settings; the shared
        // DialogShowState.showing flag is cleared at the same time.
        try {
            LogUtil.d("HomeDialogGirl_7");
            dialog.dismiss();
            DialogShowState.showing = false;
            // Opens the system overlay-permission screen for this package; request code 122 is
            // what the activity's onActivityResult will receive for it.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:com.talvevio.ydd"));
            activity.startActivityForResult(intent, 122);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ────────── 头像上传 ──────────

    /** 头像上传弹窗关闭时通知回调 */
    private void onAvatarDialogDismiss(CallbackInt ci, DialogInterface dialog) {
        // Every way the avatar dialog closes (the close icon, or an empty upload result) ends
        // here, so the chain advances from a single place.
        notifyCallback(ci);
    }

    /** 关闭头像上传弹窗 */
    private static void dismissDialog(CommonDialog dialog, View v) {
        dialog.dismiss();
    }

    /** 加载头像预览图 */
    private static void loadAvatarImage(ImageView iv, CommonDialog dialog, String url) {
        // A non-empty URL from the uploader replaces the preview with a rounded image and keeps
        // the dialog open. An empty or null URL closes the dialog, which fires its dismiss
        // listener and advances the chain.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.loadCornerImage(iv, url, CornerType.ALL, 10);
        } else {
            dialog.dismiss();
        }
    }

    /** 打开头像选择入口 */
    private static void onEditAvatarClick(ImageView iv, CommonDialog dialog, View v) {
        AnalyticsHelper.trackEvent("click_Avatar_DialogBox_Edit");
        // The upload runs against the current top activity from ActivityCache, not the activity
        // passed to showAvatarUploadDialog; the lambda receives the uploaded URL.
        new UploadIconManager().uploadIcon(ActivityCache.getCurrentActivity(), url -> loadAvatarImage(iv, dialog, url), true);
    }

    // ────────── 每日签到 ──────────

    /** 需要展示签到时标记已展示并弹出签到 */
    private void showDailySignIfNeeded(TaskInit taskInit, CallbackInt ci, Activity activity) {
        // Runs after TaskInit has loaded. The init status code is not consulted; only
        // isShowDailySign decides.
        if (!taskInit.isShowDailySign()) {
            if (ci != null) {
                LogUtil.d(logTag + "showDailySign callback 2");
                ci.onBack(0);
            }
            return;
        }
        // The flag is set before the sign-in flow starts, so a later showDailySignDialog call
        // skips at once even while that flow is still open.
        UserSession.INSTANCE.setDailySignShown(true);
        TaskInfoHelper.checkTaskInfo(activity, ci);
    }

    /** 任务初始化完成后在主线程决定是否弹签到框 */
    private void onDailySignInitResult(TaskInit taskInit, CallbackInt ci, Activity activity, int code) {
        // Posted to the main handler because TaskInfoHelper may bring up UI.
        ActivityCache.mainHandler.post(() -> showDailySignIfNeeded(taskInit, ci, activity));
    }

    // ────────── 召回奖励弹窗按钮 ──────────

    /** 关闭奖励弹窗并继续下一个弹窗 */
    private static void onGiftNextClick(CommonDialog dialog, CallbackInt ci, View v) {
        // The gift dialog cannot be cancelled and has no dismiss listener, so this button and the
        // close button must each report 0 themselves.
        try {
            dialog.dismiss();
            if (ci != null) {
                ci.onBack(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 关闭奖励弹窗并继续下一个弹窗 */
    private static void onGiftCloseClick(CommonDialog dialog, CallbackInt ci, View v) {
        try {
            dialog.dismiss();
            if (ci != null) {
                ci.onBack(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ────────── 视频封面 ──────────

    /** 关闭视频封面弹窗 */
    private static void onVideoCloseClick(CommonDialog dialog, View v) {
        // Closing fires the dismiss listener from showVideoCoverDialog, which advances the chain.
        dialog.dismiss();
    }

    /** 关闭弹窗并跳转视频封面页 */
    private static void onVideoSureClick(CommonDialog dialog, Activity activity, View v) {
        // The dismiss comes before navigation, so the chain's next prompt is triggered while the
        // cover page opens.
        dialog.dismiss();
        MFGT.INSTANCE.gotoVideoCoverAt(activity);
    }

    /** 视频封面弹窗关闭后回传链路 */
    private void onVideoDialogDismiss(CallbackInt ci, DialogInterface dialog) {
        LogUtil.e(logTag + "检测视频秀弹框关闭");
        notifyCallback(ci);
    }

    // ────────── 悬浮窗权限弹窗 ──────────

    /** 展示悬浮窗权限引导弹窗 */
    private void showOverlayPermissionDialog(Activity activity, CallbackInt callback) {
        // Back press does not close this guide. However it closes, the next dialog follows.
        CommonDialog dialog = new CommonDialog.DialogBuilder(activity)
                .setLayout(R.layout.ydd_dialog_home_quanxian)
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .create();
        // The confirm button dismisses the guide before opening settings, which triggers the
        // dismiss listener below.
        dialog.findViewById(R.id.btn_sure).setOnClickListener(v -> openOverlayPermissionSettings(dialog, activity, v));
        if (callback != null) dialog.setOnDismissListener(d -> callback.onBack(0));
        try {
            LogUtil.d("HomeDialogGirl_6");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ────────── 召回奖励弹窗 ──────────

    /** 展示召回奖励弹窗 */
    private void showReComebackGiftDialog(Activity activity, ReComebackInfo info, CallbackInt ci) {
        // Back press and outside touch are both disabled, so the chain only moves on through the
        // two buttons or a failed show().
        CommonDialog dialog = new CommonDialog.DialogBuilder(activity)
                .setLayout(R.layout.ydd_re_comeback_rewards_gift_view)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        View closeBtn = dialog.findViewById(R.id.home_gold_close);
        View nextBtn = dialog.findViewById(R.id.home_gold_next);
        TextView titleTv = dialog.findViewById(R.id.home_gold_text1);
        TextView descTv = dialog.findViewById(R.id.home_gold_text2);
        titleTv.setText(info.getA());
        descTv.setText(info.getB());
        nextBtn.setOnClickListener(v -> onGiftNextClick(dialog, ci, v));
        closeBtn.setOnClickListener(v -> onGiftCloseClick(dialog, ci, v));
        try {
            dialog.show();
            // The flags change only after show() returns. A failed show leaves them unset, and the
            // catch reports 0 instead; the gift text is cleared once it has been displayed.
            UserSession.INSTANCE.setGiftShown(true);
            UserSession.INSTANCE.setGiftText("");
        } catch (Exception e) {
            notifyCallback(ci);
            e.printStackTrace();
        }
    }

    // ────────── 视频封面弹窗 ──────────

    /** 展示视频封面提示弹窗 */
    private void showVideoCoverDialog(Activity activity, CallbackInt ci) {
        // Cancelable, so back press also closes it. Every closing path ends in the dismiss
        // listener, and a failed show() reports directly.
        CommonDialog dialog = new CommonDialog.DialogBuilder(activity)
                .setLayout(R.layout.ydd_dialog_video_show)
                .setCancelable(true)
                .create();
        dialog.setViewClickListener(R.id.closeDialog, v -> onVideoCloseClick(dialog, v));
        dialog.setViewClickListener(R.id.sureBtn, v -> onVideoSureClick(dialog, activity, v));
        dialog.setOnDismissListener(d -> onVideoDialogDismiss(ci, d));
        try {
            dialog.show();
            LogUtil.i(logTag + "视频秀弹框显示");
        } catch (Exception ed) {
            notifyCallback(ci);
        }
    }

    // ────────── 版本更新弹窗 ──────────

    /** 根据后台更新类型展示版本更新弹窗 */
    private void showVersionUpdate(Activity activity, VersionInfo info, CallbackInt ci) {
        int updateType = info.getA();
        String targetUrl = info.getC();
        String versionCode = info.getD();
        String updateInfo = info.getB();
        // Type 0 or a missing download URL skips the update. Type 1 is shown only while
        // UserSession's versionUpdateShown flag is false. Type 2 forces the update, and any other
        // non-zero type is shown as optional every time. Example: type 2 with a URL sets isForce,
        // so forceUpdate(1) reaches the builder.
        if (updateType == 0 || TextUtils.isEmpty(targetUrl)) {
            if (ci != null) {
                ci.onBack(0);
            }
            return;
        }
        boolean isForce = false;
        if (updateType == 1) {
            // 普通更新：已弹过则跳过
            if (UserSession.INSTANCE.isVersionUpdateShown()) {
                if (ci != null) {
                    ci.onBack(0);
                }
                return;
            }
            // The flag is set before the dialog is built, so an update that fails to show still
            // counts as shown.
            UserSession.INSTANCE.setVersionUpdateShown(true);
        }
        if (updateType == 2) {
            isForce = true;
        }
        AppUpdate appUpdate = new AppUpdate.Builder()
                .newVersionUrl(targetUrl)
                .isSilentMode(false)
                .newVersionCode(versionCode)
                .updateInfo(updateInfo)
                .updateResourceId(R.layout.ydd_t_dialog_update)
                .forceUpdate(isForce ? 1 : 0)
                .build();
        // UpdateDialog is handed the callback; reporting back to the chain is up to it from here
        // on.
        new UpdateDialog().show(activity, appUpdate, ci);
    }

    // ════════════════════════════════════════════════════════════════
    //  私有辅助
    // ════════════════════════════════════════════════════════════════

    /** 回调不为空时回传 0 */
    private void notifyCallback(CallbackInt ci) {
        if (ci != null) {
            ci.onBack(0);
        }
    }

    /** 处理定位权限结果并恢复弹窗链 */
    private void onLocationPermissionResult(CallbackInt ci, int result) {
        // Maps the permission helper's result to chain codes: 1 becomes 0 (continue), and any
        // other value becomes 1. Nothing is sent when there is no callback.
        if (ci != null) {
            if (result == 1) {
                LogUtil.d(logTag + "applyPermissionLocation callback 2");
                ci.onBack(0);
            } else {
                LogUtil.d(logTag + "applyPermissionLocation callback 3");
                ci.onBack(1);
            }
        }
    }

    /** 版本信息为空时直接跳过 */
    private void onVersionInfoResult(Object data, CallbackInt ci, Activity activity) {
        // Null means no version info came back, so the update step is skipped. Anything else is
        // cast to VersionInfo, which throws ClassCastException for another type.
        if (data == null) {
            if (ci != null) {
                ci.onBack(0);
            }
            return;
        }
        showVersionUpdate(activity, (VersionInfo) data, ci);
    }

    // ════════════════════════════════════════════════════════════════
    //  公开入口方法
    // ════════════════════════════════════════════════════════════════

    /**
     * 召回奖励弹窗。
     * 已弹过则直接回调 code=0；否则读取任务信息，缺失时先初始化再判断是否展示。
     *
     * @param activity  当前 Activity
     * @param callback  弹窗流程结束后的回调
     */
    public void showReComebackDialogIfNeeded(Activity activity, CallbackInt callback) {
        // Skips with 0 once UserSession records the comeback prompt as shown.
        if (UserSession.INSTANCE.isReComebackShown()) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // A fresh TaskInit is used on each call. Cached gift info is read first, and init is
        // started only when it is absent; the result then arrives on the main thread through
        // onReComebackInitResult.
        TaskInit taskInit = new TaskInit();
        ReComebackInfo reComebackInfo = taskInit.getReComebackGiftInfo();
        if (reComebackInfo != null) {
            if (reComebackInfo.getC()) {
                showReComebackGiftDialog(activity, reComebackInfo, callback);
            } else {
                if (callback != null) {
                    callback.onBack(0);
                }
            }
            return;
        }
        taskInit.init(code -> onReComebackInitResult(taskInit, callback, activity, code));
    }

    /**
     * 头像上传提示弹窗。
     *
     * @param activity   当前 Activity
     * @param vipDesc    显示在 vipDayTv 上的文案
     * @param callback   弹窗消失后触发弹窗队列下一个
     */
    public void showAvatarUploadDialog(Activity activity, String vipDesc, CallbackInt callback) {
        // There is no skip check here; showTabDialog calls this with the server's text when the
        // avatar prompt is due.
        AnalyticsHelper.trackEvent("load_Avatar_DialogBox");
        CommonDialog dialog = new CommonDialog.DialogBuilder(activity)
                .setLayout(R.layout.ydd_dialog_boy_avatar_upload_hint)
                .create();
        TextView titleText = dialog.findViewById(R.id.vipDayTv);
        ImageView avatarImg = dialog.findViewById(R.id.avatarIv);
        titleText.setText(vipDesc);
        dialog.setOnDismissListener(d -> onAvatarDialogDismiss(callback, d));
        dialog.setViewClickListener(R.id.closeDialogIv, v -> dismissDialog(dialog, v));
        dialog.setViewClickListener(R.id.editInfoTv, v -> onEditAvatarClick(avatarImg, dialog, v));
        try {
            dialog.show();
        } catch (Exception e) {
            notifyCallback(callback);
            e.printStackTrace();
        }
    }

    /**
     * 引导弹窗（只弹出一次）。
     *
     * @param activity   当前 Activity
     * @param callback   弹窗消失后触发弹窗队列下一个
     */
    public void showFirstGuide(Activity activity, CallbackInt callback) {
        // Once-only: the flag is set before the guide is built, so even a guide that fails to open
        // is never tried again.
        if (UserSession.INSTANCE.isPopupShown()) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        UserSession.INSTANCE.setPopupShown(true);
        // Any guide still held by the holder is dismissed before the new one replaces it, so only
        // one guide is tracked at a time.
        ChatUpDialogHolder.getInstance().dismiss();
        ChatUpDialog chatUpDialog = new ChatUpDialog();
        ChatUpDialogHolder.getInstance().setDialog(chatUpDialog);
        chatUpDialog.open(activity, 2, callback);
    }

    /**
     * 每日签到弹窗（已弹过则跳过）。
     *
     * @param activity   当前 Activity
     * @param callback   弹窗消失后触发弹窗队列下一个
     */
    public void showDailySignDialog(Activity activity, CallbackInt callback) {
        // Skips once sign-in has been shown; otherwise the task data must be loaded before
        // isShowDailySign can be asked.
        if (UserSession.INSTANCE.isDailySignShown()) {
            if (callback != null) {
                LogUtil.d(logTag + "showDailySign callback 1");
                callback.onBack(0);
            }
            return;
        }
        TaskInit taskInit = new TaskInit();
        // With no init info yet, loading starts and the decision continues in
        // showDailySignIfNeeded on the main thread. The synchronous branch below makes the same
        // decision.
        if (taskInit.getInitInfo() == null) {
            taskInit.init(code -> onDailySignInitResult(taskInit, callback, activity, code));
            return;
        }
        if (!taskInit.isShowDailySign()) {
            if (callback != null) {
                LogUtil.d(logTag + "showDailySign callback 3");
                callback.onBack(0);
            }
            return;
        }
        UserSession.INSTANCE.setDailySignShown(true);
        TaskInfoHelper.checkTaskInfo(activity, callback);
    }

    /**
     * 通过 {@link YoungModeDialog} 展示弹窗。
     *
     * @param activity   当前 Activity
     * @param callback   弹窗消失后触发弹窗队列下一个
     */
    public void showPopupDialog(Activity activity, CallbackInt callback) {
        YoungModeDialog.getInstance().show(activity, callback);
    }

    /**
     * 请求开关接口：若开启视频封面则弹视频引导，否则尝试头像上传提示，都不需要时直接回调。
     *
     * @param activity   当前 Activity
     * @param callback   弹窗消失后触发弹窗队列下一个
     */
    public void showTabDialog(Activity activity, CallbackInt callback) {
        // The switch config is fetched on every call. The video cover prompt takes precedence over
        // the avatar prompt, so at most one of them is shown per call, and the callback is called
        // only from the success path with MyTabRes data.
        ApiRequests.requestPopupSwitchConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int requestId) {
                super.onSuccess(data, msg, code, requestId);
                if (data instanceof MyTabRes) {
                    MyTabRes tabRes = (MyTabRes) data;
                    if (tabRes.getA()) {
                        showVideoCoverDialog(activity, callback);
                    } else if (tabRes.getB()) {
                        showAvatarUploadDialog(activity, tabRes.getC(), callback);
                    } else {
                        notifyCallback(callback);
                    }
                }
            }
        });
    }

    /**
     * 节日活动弹窗（广告配置驱动，每天只弹一次）。
     * 若今日已弹过或无广告图，直接回传 code=0。
     *
     * @param activity   当前 Activity
     * @param callback   弹窗消失后触发弹窗队列下一个
     */
    public void showActivityQiXiDialog(Activity activity, CallbackInt callback) {
        // The banner comes from HomeInit's advertisement; without a banner or without an image URL
        // there is nothing to show.
        BannerBean tmpBannerBean = HomeInit.getInstance().getAdvertisement();
        if (tmpBannerBean == null || TextUtils.isEmpty(tmpBannerBean.getImg())) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        CacheData tmpCacheData = CacheData.INSTANCE;
        long actQixi = tmpCacheData.getActivityQiXiValue();
        String nowDate = String.valueOf(System.currentTimeMillis());
        String yesterdayDate = String.valueOf(actQixi);
        // The stored value is compared with System.currentTimeMillis() through AppUtil.isSameData.
        // A value of 0 or less fails the first test, so the dialog is shown; for example, a fresh
        // install with 0 stored goes straight to show().
        if (actQixi > 0 && AppUtil.isSameData(nowDate, yesterdayDate)) {
            // 今日已弹过，跳过
            LogUtil.d(logTag + "advertisement 今日不再弹出活动弹框");
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // The image and jump URLs reach ActivityQiXiHelper through CacheData, so they must be
        // stored before show() is called.
        tmpCacheData.setActDialogPicUrl(tmpBannerBean.getImg());
        tmpCacheData.setActivityQiXiShow(true);
        tmpCacheData.setActDialogPicJumpUrl(tmpBannerBean.getUrl());
        ActivityQiXiHelper.getInstance().show(activity, callback);
    }

    // ════════════════════════════════════════════════════════════════
    //  位置权限申请
    // ════════════════════════════════════════════════════════════════

    /**
     * 申请定位权限。
     * 部分渠道仅申请一次。
     *
     * @param activity   当前 Activity
     * @param callback   结果回调（code=2 已申请过；权限结果为 1 时回传 0，否则回传 1）
     */
    public void requestLocationPermission(Activity activity, CallbackInt callback) {
        // A null or finishing activity cannot host the permission request, so the method returns
        // here.
        if (activity == null || activity.isFinishing()) {
            LogUtil.d(logTag + "applyPermissionLocation activity null");
            return;
        }
        // On the channels picked by ChannelFeatures, the request is made only once: the first call
        // stores the flag and proceeds, and later calls report 2 without asking.
        if (ChannelFeatures.isVivoOrBaiduChannel()) {
            CacheData cacheData = CacheData.INSTANCE;
            boolean applied = cacheData.getPermissionHomeLocalStatus();
            if (!applied) {
                cacheData.setPermissionHomeLocalStatus(true);
            } else {
                if (callback != null) {
                    LogUtil.d(logTag + "applyPermissionLocation callback 1");
                    callback.onBack(2);
                }
                return;
            }
        }
        CallbackInt permCallback = code -> onLocationPermissionResult(callback, code);
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException. Fine
        // and coarse location are requested together, and the combined result goes to
        // onLocationPermissionResult.
        PermissionHelper.requestPermissions((FragmentActivity) activity, permCallback,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    // ════════════════════════════════════════════════════════════════
    //  悬浮窗权限检查
    // ════════════════════════════════════════════════════════════════

    /**
     * 检查并引导用户开启悬浮窗权限。
     * 以下三种情况跳过：开关未开启、性别为 1、已有悬浮窗权限。
     * 无权限时弹出引导弹窗。
     *
     * @param activity   当前 Activity
     * @param callback   检查完毕后触发下一个弹窗
     */
    public void showOverlayPermissionTip(Activity activity, CallbackInt callback) {
        // The checks run in order: server switch, then sex, then the real permission. Each one
        // that says skip reports 0 and stops.
        if (!HomeInit.getInstance().isShowWindowFloat()) {
            LogUtil.d("HomeDialogGirl_1");
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        int sex = CacheData.INSTANCE.getMSex();
        if (sex == 1) {
            LogUtil.d("HomeDialogGirl_3");
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // canDrawOverlays reads the actual system grant, so a user who enabled it earlier is not
        // prompted.
        if (Settings.canDrawOverlays(activity)) {
            LogUtil.d("HomeDialogGirl_4");
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        LogUtil.d("HomeDialogGirl_5");
        showOverlayPermissionDialog(activity, callback);
    }

    /**
     * 应用版本更新检查。
     * 版本信息已加载则直接弹窗；未加载则先获取版本信息再弹窗。
     *
     * @param activity   当前 Activity
     * @param callback   版本弹窗消失后回传
     */
    public void checkAppUpdate(Activity activity, CallbackInt callback) {
        // Null from the no-argument getter means no cached info. In that case the overload with a
        // callback fetches the info, and the result continues on the main thread through
        // onVersionResult.
        VersionInfo checkVersion = AppUpdateInit.getInstance().getCheckVersion();
        if (checkVersion == null) {
            AppUpdateInit.getInstance().getCheckVersion(data -> onVersionResult(callback, activity, data));
        } else {
            showVersionUpdate(activity, checkVersion, callback);
        }
    }
}
