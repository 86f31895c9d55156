/*
 * Drives a login screen for several UI styles: it picks the layout, wires the buttons and the
 * agreement checkbox, and sends each login through an agreement check before it runs. Operator
 * one-key login first prefetches the phone number to relabel the main button, then opens the
 * OneKeyLoginManager auth page, whose token feeds an anti-cheat token fetch, request building and
 * finally LoginPresenter. Quick login, WeChat login and phone-page login share the same
 * checkAgreement gate, which reads and writes the agreed flag on UserSession. The fields
 * phoneNumberShown, loginInProgress and prefetchSucceeded carry state between the asynchronous
 * callbacks. setLayoutByUi must run before the init methods, because they look views up in the
 * inflated layout.
 */
package app.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cache.AntiCheatTokenManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.shlogin.sdk.OneKeyLoginManager;
import com.shlogin.sdk.tool.LoginUIConfig;
import com.tencent.imsdk.conversation.IMAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.LoginRequest;
import com.jaltavel.baselibrary.bean.OperatorInfoRep;
import com.jaltavel.baselibrary.bean.TxPhoneTokenTrueRsp;
import com.jaltavel.baselibrary.bean.TxPhoneTrueRsp;
import com.jaltavel.baselibrary.bean.VersionInfo;
import com.jaltavel.baselibrary.callback.CallbackBoolean;
import com.jaltavel.leliao.library.entity.AppUpdate;

import app.api.ApiCallback;
import app.api.ApiRequests;

import tracking.DialogEvent;
import tracking.EventHelper;
import tracking.EventTracker;

import app.update.UpdateDialog;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.CornerType;
import app.util.ErrorToast;
import app.util.GsonHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.SpCache;
import app.schedule.UserSession;
import app.util.UserState;
import app.util.ViewHelper;

import config.AppSettings;
import config.UiStyle;

import app.install.InstallHelper;

import app.register.RegisterCache;

import app.chat.AppInitManager;
import app.chat.ChannelFeatures;
import app.chat.LoginAgreementDialog;
import app.chat.WeChatHelper;

import app.ui.ext.ViewUtil;

import app.callback.VoiceState;

import app.util.AppGlobals;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.LoginPresenter;
import zyxd.ycm.live.page.YoungModeClosePage;
import zyxd.ycm.live.ui.activity.ChangeNetPage;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.activity.LoginByPhoneActivity;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.IMFunc;
import zyxd.ycm.live.utils.LoginConfigUtils;
import zyxd.ycm.live.utils.OaidUtil;
import zyxd.ycm.live.web.MyWebPageTwo;

/**
 * The class is not final, and onBeforeDestroy, onBeforeFinish, onPrefetchFailed and
 * onLoginInitHook are public with empty bodies, so a subclass can override them to add behaviour
 * at those points.
 */
public class LoginPageManager {

    private final FragmentActivity activity;
    /**
     * Becomes true only in showOperatorUi once a non-empty number has been shown, and nothing here
     * resets it; it is passed to every LoginAgreementDialog this class opens.
     */
    private boolean phoneNumberShown = false;
    /**
     * Set by doLogin and cleared in both of its callbacks; only the one-key branch of
     * onLoginByPhoneClick reads it, to ignore taps while a request is pending.
     */
    private boolean loginInProgress = false; // 是否正在进行登录操作

    private final LoginPresenter loginPresenter = new LoginPresenter(); // 登录Presenter，用于处理登录逻辑

    public LoginPageManager(FragmentActivity activity) {
        this.activity = activity;
    }

    private void loginAfterAgreement() {
        // Only the quick-login button reaches this; onAgreementResult runs synchronously if the
        // user has already agreed, otherwise after the dialog answers.
        checkAgreement(this::onAgreementResult);
    }

    /**
     * 获取运营商信息，解析失败返回 null
     */
    public static OperatorInfoRep getOperatorInfo() {
        // Any exception, including a parse failure, yields null; buildLoginRequest then sends a
        // null network name instead of failing.
        try {
            String result = OneKeyLoginManager.getInstance()
                    .getOperatorInfo(AppUtil.getContext());
            return GsonHelper.INSTANCE.fromJson(result, OperatorInfoRep.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private TxPhoneTokenTrueRsp parseTokenResponse(String result) {
        try {
            // Only JsonSyntaxException is caught here; other runtime exceptions propagate to the
            // catch block in onTokenResult.
            return new Gson().fromJson(result, TxPhoneTokenTrueRsp.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtil.info("腾讯--获取token成功后--数据格式化失败--原因= " + e.getMessage());
            return null;
        }
    }

    private void showLoginLog() {
        // Used by initQuickLogin whenever the quick-login panel is hidden, so one of the two areas
        // is always visible after that method runs.
        activity.findViewById(R.id.loginLogLl)
                .setVisibility(View.VISIBLE);
    }

    private TxPhoneTrueRsp parsePhoneResponse(String result) {
        try {
            return new Gson().fromJson(result, TxPhoneTrueRsp.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtil.info("腾讯--获取手机号成功后--数据格式化失败--原因= " + e.getMessage());
            return null;
        }
    }

    /**
     * 登录接口调用，登录过程中标记 loginInProgress
     */
    private void doLogin(Activity activity, LoginRequest request) {
        // Set before the request starts; if neither callback ever fires, the flag stays true and
        // the one-key button remains blocked for this instance.
        loginInProgress = true;
        loginPresenter.login(activity, request, 0, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
                ErrorToast.showError(msg);
                loginInProgress = false;
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestCode) {
                super.onSuccess(data, msg, code, requestCode);
                loginInProgress = false;
                // On success the cache records login type 1 and login state 0; the onFail branch
                // changes no cached values and only shows the server message.
                CacheData.INSTANCE.setLoginType(1);
                CacheData.INSTANCE.setLoginstate(0);
                ErrorToast.showError("登录成功");
            }
        });
    }

    /**
     * 手机号登录点击分发
     *
     * @param loginType 1=一键登录  其他=进入手机号登录页
     */
    private void onPhoneLoginClick(int loginType) {
        LogUtil.info("腾讯--手机号登录点击事件--tag= " + loginType);
        // 1 comes from the one-key branch of onLoginByPhoneClick; startPhoneLogin and the
        // plain-label branch pass 0 and open LoginByPhoneActivity instead.
        if (loginType == 1) {
            LogUtil.debug("LoginPageManager_手机登录 快捷登录");
            // This goes back through setupOneKeyLogin, so the auth page opens only if the agreed
            // flag is set and LoginActivityNew is the top activity; otherwise the tap does nothing
            // visible.
            recheckOperatorLogin();
        } else {
            LogUtil.debug("LoginPageManager_手机登录 登录界面");
            AppHelper.startPage(activity, LoginByPhoneActivity.class, false);
        }
    }

    /**
     * 版本更新弹窗显示
     */
    private void showUpdateDialog(String updateUrl, String updateInfo, int isForceUpdate, String versionCode) {
        // isForceUpdate arrives as 1 or 0, already reduced from the server value by
        // checkVersionUpdate.
        AppUpdate update = new AppUpdate.Builder()
                .newVersionUrl(updateUrl)
                .isSilentMode(false)
                .newVersionCode(versionCode)
                .updateInfo(updateInfo)
                .updateResourceId(R.layout.ydd_t_dialog_update)
                .forceUpdate(isForceUpdate)
                .build();

        new UpdateDialog().show(activity, update);
    }

    /**
     * 设置一键登录授权页
     */
    private void setupOneKeyLogin() {
        // This also runs from onPrefetchResult, so the auth page opens straight after a successful
        // prefetch only when the user has already agreed and ActivityUtils.getTopActivity() is a LoginActivityNew.
        if (!isAgreementChecked()) {
            return;
        }
        if (!(com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof LoginActivityNew)) {
            return;
        }
        // The click handler given to the auth-page config sends that view's taps to
        // startPhoneLogin, so from the auth page the user falls back to the
        // agreement-then-phone-page path.
        LoginUIConfig config = LoginConfigUtils.getHConfig(AppUtil.getContext(),
                (context, view) -> onAuthPhoneClick(context, view));
        // The theme and the action listener are installed before openOneKeyLoginAuth is called, so
        // the page opens with both already in place.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(config, null);

        OneKeyLoginManager.getInstance().setActionListener(
                (code, result, msg) -> onAuthAction(code, result, msg));

        openOneKeyLoginAuth();
    }

    /**
     * 更新勾选图标样式
     */
    private void updateCheckIcon(ImageView iconView) {
        // The icon mirrors the shared UserSession flag, so every caller that changes agreement
        // must call this afterwards to keep the view in sync.
        if (isAgreementChecked()) {
            setCheckedBackground(iconView);
        } else {
            setUncheckedBackground(iconView);
        }
    }

    private void showOperatorUi(String result) {
        // For UI3 with feature R the operator UI is left untouched; initLoginPage also skips
        // normal wiring for that combination.
        if (ChannelFeatures.uiStyle == UiStyle.UI3 && ChannelFeatures.isFeatureR()) {
            return;
        }
        TxPhoneTrueRsp phoneRsp = parsePhoneResponse(result);
        // A parse failure or an empty number both fall back to the plain phone-login label, and
        // phoneNumberShown keeps its previous value.
        if (phoneRsp == null) {
            hideOperatorUi();
            return;
        }
        if (TextUtils.isEmpty(phoneRsp.getNumber())) {
            hideOperatorUi();
            return;
        }
        phoneNumberShown = true;
        LogUtil.info("腾讯--获取手机号成功--显示成功UI");

        TextView tvPhone = activity.findViewById(R.id.login_operator_phone);
        TextView tvType = activity.findViewById(R.id.login_operator_agree);
        TextView tvPrivate = activity.findViewById(R.id.login_operator_private);
        TextView tvLoginTxt = activity.findViewById(R.id.login_txt);

        activity.findViewById(R.id.login_operator_ll)
                .setVisibility(View.VISIBLE);
        activity.findViewById(R.id.loginByPhone2)
                .setVisibility(View.VISIBLE);
        // The label text doubles as state: onLoginByPhoneClick compares it with this exact string
        // to choose the one-key branch, so changing one string requires changing the other.
        tvLoginTxt.setText("本机号码一键登录");

        tvPhone.setText(phoneRsp.getNumber());
        String protocolName = phoneRsp.getProtocolName();
        tvType.setText(protocolName);
        tvPrivate.setText("《" + protocolName + "》");

        // An empty protocol name hides the bracketed link; the plain type text above is still set,
        // possibly to empty.
        ViewHelper.INSTANCE.setVisible(tvPrivate, !TextUtils.isEmpty(protocolName));

        // The click handler is attached only when a URL exists, so a visible protocol name without
        // a URL is inert.
        if (!TextUtils.isEmpty(phoneRsp.getProtocolUrl())) {
            tvPrivate.setOnClickListener(cb -> openProtocolUrl(phoneRsp, cb));
        }
    }

    private void hideOperatorUi() {
        // INVISIBLE rather than GONE keeps the layout space reserved; the label reset below sends
        // later taps down the normal phone-login branch.
        activity.findViewById(R.id.login_operator_tip)
                .setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.login_operator_ll)
                .setVisibility(View.INVISIBLE);
        TextView tvLoginTxt = activity.findViewById(R.id.login_txt);
        tvLoginTxt.setText("手机号登录");
    }

    private void setCheckedBackground(ImageView iconView) {
        // For UI3 and UI4 a tracking event fires every time the checked icon is applied, including
        // from initCheckbox and the agreement callbacks, not only on direct taps.
        switch (ChannelFeatures.uiStyle) {
            case UI_YDD, UI_LL -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui7);
            case UI_TCCL -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_tccl);
            case UI_FJSL -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui10);
            case UI_MY -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui7);
            case UI_HXL -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui12);
            case UI_BDXY -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_bdxy);
            case UI_FJCL -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_fjcl);
            case UI3 -> {
                AppUtil.trackEvent(AppUtil.getContext(),"click_tyyhxytk_ty_Register_Style2_UI1zyq_np");
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui3);
            }
            case UI4 -> {
                AppUtil.trackEvent(AppUtil.getContext(),"click_tyyhxytk_bty_Register_Style2_UI1zyq_np");
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui4);
            }
            case UI5 -> {
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check_ui5);
            }
            default -> iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_check);
        }
    }

    private void setUncheckedBackground(ImageView iconView) {
        // 按 UI 枚举序号选择未勾选图标
        switch (ChannelFeatures.uiStyle.ordinal()) {
            case 3:
            case 7:
            case 11:
            case 12:
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_uncheck_tccl);
                break;
            case 8:
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_uncheck_ui10);
                break;
            case 1:
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_uncheck_ui3);
                break;
            case 2:
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_uncheck_ui4);
                break;
            default:
                iconView.setBackgroundResource(R.mipmap.ydd_app_agree_login_uncheck);
                break;
        }
    }

    /**
     * 协议勾选框点击
     */
    private void onCheckboxClick(ImageView iconView, View v) {
        // Toggles the shared flag that checkAgreement and setupOneKeyLogin read, so unchecking
        // here makes the next login attempt show the agreement dialog again.
        if (UserSession.INSTANCE.isAgreed()) {
            UserSession.INSTANCE.setAgreed(false);
        } else {
            UserSession.INSTANCE.setAgreed(true);
        }
        updateCheckIcon(iconView);
        // Both events fire on every toggle, whether the box is being checked or unchecked.
        EventTracker.getInstance().track(DialogEvent.click_checkbox_Register.getEventName());
        AppUtil.trackEvent(activity, "click_checkbox_Register_Style2_UI1zyq_np");
    }

    private static void onCustomerServiceClick(Activity activity, View v) {
        AppUtil.startCustomerWeb(activity);
    }

    private void openPrivacyPage(View v) {
        Intent intent = new Intent(activity, MyWebPageTwo.class);
        // The two link handlers differ only in this extra (1 here, 2 in openUserAgreement) and in
        // the tracking event that openUserAgreement sends.
        intent.putExtra("web_type", 1);
        activity.startActivity(intent);
    }

    /**
     * 协议弹窗回调
     */
    private void onAgreementResult(boolean isAgree) {
        LogUtil.debug("是否同意用户协议：" + isAgree);
        // A false answer does nothing here, unlike onPhoneLoginAgreement, which finishes the
        // activity.
        if (isAgree) {
            updateCheckIcon(activity.findViewById(R.id.login_check_icon_click));
            // Initialization is started before the quick-login request, which runs as the last
            // step.
            AppInitManager.getInstance().start("login");
            AppUtil.trackEvent(activity, "click_LogInImmediatelye_InLoginPage");
            startQuickLogin(activity);
        }
    }

    private void openUserAgreement(View v) {
        Intent intent = new Intent(activity, MyWebPageTwo.class);
        intent.putExtra("web_type", 2);
        activity.startActivity(intent);
        AppUtil.trackEvent(activity, "pop_tyyhxytk_Register_Style2_UI1zyq_np");
    }

    /**
     * 预取号结果回调
     */
    private void onPrefetchResult(int code, String result) {
        LogUtil.debug("腾讯--预取号结果--code= " + code + "--内容= " + result);
        // Only 1022 counts as success; any other code hides the operator UI and passes the result
        // to the onPrefetchFailed hook with a fixed prefix.
        if (code == 1022) {
            // Set before the UI work, so any later prefetchPhoneNumber call skips the SDK; after a
            // failure the flag stays false and a retry is possible.
            prefetchSucceeded = true;
            LogUtil.debug("腾讯--预取号成功= " + result);
            showOperatorUi(result);
            // After a successful prefetch the auth page may open at once, subject to the two early
            // returns in setupOneKeyLogin.
            setupOneKeyLogin();
        } else {
            LogUtil.debug("腾讯--预取号失败= " + result);
            hideOperatorUi();
            onPrefetchFailed("预取号失败：", result);
        }
    }

    private static void openChangeNet(Activity activity, View v) {
        AppHelper.startPage(activity, ChangeNetPage.class, false);
    }

    private void onAuthPhoneClick(Context context, View view) {
        startPhoneLogin();
    }

    public void onBeforeDestroy() {
        // 默认空实现
    }

    private static void confirmAuthCheckbox(Activity activity, boolean isChecked) {
        // The checkbox value is stored even when the button is not found, in which case nothing is
        // clicked and the auth activity stays open.
        OneKeyLoginManager.getInstance().setCheckBoxValue(isChecked);
        View loginBtn = activity.findViewById(R.id.shanyan_view_bt_one_key_login);
        if (loginBtn != null) {
            // The click runs before finishAuthActivity, so the SDK sees the press while its page
            // still exists.
            loginBtn.performClick();
            OneKeyLoginManager.getInstance().finishAuthActivity();
        }
    }

    /**
     * 授权页操作回调
     */
    private void onAuthAction(int code, int result, String msg) {
        // Only the pair code 3 and result 0 opens the agreement dialog; the user's answer, true or
        // false, is forwarded to confirmAuthCheckbox.
        if (code == 3 && result == 0) {
            // The top activity is used instead of the stored activity because the auth page can
            // sit above it, and the login button is looked up in that page.
            Activity curActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            LoginAgreementDialog dialog = new LoginAgreementDialog();
            dialog.showStartAgreement(curActivity, phoneNumberShown, isAgree ->
                    confirmAuthCheckbox(curActivity, isAgree));
        }
    }

    private static void buildLoginRequest(Activity activity, Long deviceId, int userId, String account, String extKey, String channelInfo, VoiceState voiceState, String token) {
        String oaid = OaidUtil.getId();
        String initId = UserState.INSTANCE.getInviteInfo();
        LogUtil.verbose("初始化要情报参数 initParams:" + initId);
        String registTime = DateUtil.getCurrentTime();
        String deviceModel = DateUtil.getDeviceModel();
        LogUtil.verbose("我的马甲：" + oaid);

        // A null operator info leaves netName null instead of aborting the request.
        OperatorInfoRep rep = getOperatorInfo();
        String netName = rep != null ? rep.getTelecom() : null;
        String imei = DeviceConfig.getImei(ViewUtil.getAppContext());
        String oaidOther = DeviceConfig.getOaid(ViewUtil.getAppContext());

        // The constructor is positional, so the order of these arguments must match LoginRequest
        // exactly; the literals here are sent unchanged on every request.
        LoginRequest request = new LoginRequest(
                deviceId,
                userId,
                account,
                "ui7_ydd_huawei",
                extKey,
                deviceModel,
                initId,
                registTime,
                oaid,
                "com.talvevio.ydd",
                CacheData.INSTANCE.getMToken(),
                token,
                channelInfo,
                "3.9.0",
                1,
                netName,
                EventHelper.INSTANCE.getChannelId(AppGlobals.INSTANCE.getContext()),
                imei,
                oaidOther,
                DeviceUtils.getAndroidID()
        );
        // With a null callback the request is built and then dropped, and no login happens.
        if (voiceState != null) {
            voiceState.accept(request);
        }
    }

    private void openProtocolUrl(TxPhoneTrueRsp phoneRsp, View v) {
        LogUtil.info("腾讯--登录--手机号协议跳转= " + phoneRsp.getProtocolUrl());
        AppUtil.jumpToMyWebPage(activity, phoneRsp.getProtocolUrl(), "协议", false);
    }

    private void onWechatLoginResult(boolean isAgree) {
        if (isAgree) {
            updateCheckIcon(activity.findViewById(R.id.login_check_icon_click));
            // Even after agreeing, a device without WeChat gets only the toast and no auth
            // request.
            if (!WeChatHelper.isWxInstalled(activity)) {
                ErrorToast.showError("您还未安装微信客户端！");
                return;
            }
            WeChatHelper.sendAuthRequest(activity);
        } else {
            // On decline only a tracking event is sent, and the login page stays open.
            AppUtil.trackEvent(activity, "click_yjdl_Register_Style2_UI1zyq_np");
        }
    }

    private void onWechatLoginClick(View v) {
        // If the user has already agreed, the callback runs synchronously before this tracking
        // call; otherwise the event is sent first and the dialog answers later.
        checkAgreement(this::onWechatLoginResult);
        EventTracker.getInstance().track(DialogEvent.click_WechatBT_inLoginPage.getEventName());
    }

    private static boolean onPressTouch(View phonePress, View v, MotionEvent event) {
        // DOWN shows the press overlay and UP hides it; other actions leave it in its current
        // state.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            phonePress.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            phonePress.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the button's click listener still fires
        // after the overlay is updated.
        return false;
    }

    public void onBeforeFinish() {
        // 默认空实现
    }

    public void finishLoginPage() {
        // Once finishing has started, repeated calls return early, so the hooks run at most once
        // through this path.
        if (activity != null && !activity.isFinishing()) {
            // The hooks run in this order, and both run before activity.finish().
            onBeforeFinish();
            onBeforeDestroy();
            activity.finish();
            LogUtil.debug("LoginPageManager_销毁登录页面");
        }
    }

    private void onLoginByPhoneClick(View view) {
        TextView loginTxt = activity.findViewById(R.id.login_txt);
        // The label text set by showOperatorUi or hideOperatorUi decides the branch, so the result
        // of the operator prefetch controls what this tap does.
        if (TextUtils.equals(loginTxt.getText(),
                "本机号码一键登录")) {
            // A tap that fails either check is ignored, but the tracking event at the end of the
            // method is still sent.
            if (AppHelper.passedIntervalI(1000) && !loginInProgress) {
                LogUtil.info("腾讯--一键登录点击事件--");
                showAgreementAndLogin(1);
                EventTracker.getInstance().track(DialogEvent.click_yjdl_Register.getEventName());
            }
        } else {
            LogUtil.info("普通--手机号登录点击事件--");
            // The plain branch has no interval or in-progress check, so repeated taps can open the
            // agreement dialog repeatedly.
            showAgreementAndLogin(0);
            EventTracker.getInstance().track(DialogEvent.click_sjhdl_Register.getEventName());
        }
        // Sent on every tap, whichever branch ran.
        AppUtil.trackEvent(activity, "click_sjhdl_Register_Style2_UI1zyq_np");
    }

    private void onPhoneLoginButtonClick(View view) {
        startPhoneLogin();
    }

    private void onPhoneLoginAgreement(int loginType, boolean isAgree) {
        LogUtil.debug("LoginPageManager_手机登录 click,状态：" + isAgree);
        // Agreement clears the reviewing flag before dispatching; declining instead finishes the
        // login activity.
        if (isAgree) {
            updateCheckIcon(activity.findViewById(R.id.login_check_icon_click));
            LogUtil.debug("LoginPageManager_手机登录 提审");
            UserSession.INSTANCE.setReviewing(false);
            onPhoneLoginClick(loginType);
        } else {
            activity.finish();
        }
    }

    public void initPrivacyLink() {
        if (activity == null) return;
        TextView tvPrivacy = activity.findViewById(R.id.login_user_private);
        tvPrivacy.setOnClickListener(cb -> openPrivacyPage(cb));
    }

    public void handleLoginIntent(Intent intent) {
        // Only an already logged-in session is redirected away from the login page; otherwise the
        // intent is ignored.
        if (!CacheData.INSTANCE.isLogin()) {
            return;
        }
        LogUtil.info("登录首页---isLogin= " + CacheData.INSTANCE.isLogin()
                + "--账号= " + CacheData.INSTANCE.getAccount());
        Bundle bundle = intent.getExtras();
        LogUtil.info("登录首页---bundle= " + bundle
                + "--账号= " + CacheData.INSTANCE.getAccount());
        if (bundle == null) {
            // No extras means a plain AppUtil.startPage with a null intent.
            AppUtil.startPage(activity, null, true);
            return;
        }
        String content = bundle.getString("extKey");
        LogUtil.info("登录首页---bundle= " + bundle + "--content= " + content);
        // An empty extKey is replaced by "vivo" on vivo devices, which then go to MainActivity;
        // other devices take the plain startPage path.
        if (TextUtils.isEmpty(content)) {
            if (IMFunc.isBrandVivo()) {
                content = "vivo";
            } else {
                AppUtil.startPage(activity, null, true);
                return;
            }
        }
        LogUtil.info("登录首页---bundle= " + bundle + "--content= " + content
                + "--账号= " + CacheData.INSTANCE.getAccount());
        // The content reaches MainActivity under the "tuisong" extra.
        Intent mainIntent = new Intent(activity, MainActivity.class).putExtra("tuisong", content);
        AppUtil.startPage(activity, mainIntent, true);
    }

    public void onPrefetchFailed(String prefix, String result) {
        // 默认空实现
    }

    public void checkVersionUpdate() {
        if (activity == null) return;

        // The update check is skipped for logged-in users.
        if (CacheData.INSTANCE.isLogin()) {
            return;
        }

        ApiRequests.checkVersion(new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int ret) {
                super.onSuccess(data, msg, code, ret);
                // Any payload that is not a VersionInfo, including null, is ignored without a
                // dialog.
                if (data == null || !(data instanceof VersionInfo)) {
                    return;
                }
                LogUtil.info("版本更新--登录页= " + data);
                VersionInfo versionInfo = (VersionInfo) data;
                int forceUpdate = versionInfo.getA();
                String updateInfo = versionInfo.getB();
                String updateUrl = versionInfo.getC();
                String versionCode = versionInfo.getD();
                // Example: getA() = 0 shows nothing; 2 gives isForceUpdate 1; 1 or any other
                // non-zero value gives 0. An empty URL suppresses the dialog whatever the flag.
                if (forceUpdate == 0) {
                    return;
                }
                if (TextUtils.isEmpty(updateUrl)) {
                    return;
                }
                boolean isForce = forceUpdate == 2;
                showUpdateDialog(updateUrl, updateInfo, isForce ? 1 : 0, versionCode);
            }
        });
    }

    public void handleIntent(Intent intent) {
        // Install data is read from the intent only on share channels.
        if (ChannelFeatures.isShareChannel()) {
            InstallHelper.initWithIntent(activity, intent);
        }
    }

    public boolean isAgreementChecked() {
        return UserSession.INSTANCE.isAgreed();
    }

    public int checkRegisterStatus() {
        // Return codes: 6 after opening real-name verification, 1 after opening registration, 0
        // otherwise; -1 maps to 0 before the other checks, and 6 wins over an active registration.
        int registerStatus = UserSession.INSTANCE.getRegisterStatus();
        if (registerStatus == -1) {
            return 0;
        }
        if (registerStatus == 6) {
            LogUtil.info("LoginPageManager_注册状态为6时，不跳过实名");
            AppUtil.goToRealNameVerifyWoman(activity, "");
            return 6;
        }
        if (RegisterCache.isRegistering()) {
            LogUtil.debug("跳转注册页面");
            AppUtil.startRegisterActivity(activity, false, 10);
            return 1;
        }
        return 0;
    }

    public boolean checkYoungMode() {
        // A non-empty stored password opens YoungModeClosePage and returns true so the caller can
        // stop its own flow; empty returns false with no side effect.
        String youngStr = UserSession.INSTANCE.getYoungModePwd();
        LogUtil.debug("点击确认密码 checkYoungModel:" + youngStr);
        if (!TextUtils.isEmpty(youngStr)) {
            Intent intent = new Intent(activity, YoungModeClosePage.class);
            LogUtil.debug("点击确认密码 checkYoungModel 启动");
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    public void initLoginPage() {
        if (activity == null) return;
        LogUtil.debug("登录初始化 0");
        // UI3 with feature R only calls the hook and leaves the WeChat button unwired.
        if (ChannelFeatures.uiStyle == UiStyle.UI3) {
            LogUtil.debug("登录初始化 1");
            if (ChannelFeatures.isFeatureR()) {
                LogUtil.debug("登录初始化 2");
                onLoginInitHook();
                return;
            }
        }
        TextView btnWx = activity.findViewById(R.id.loginByWx);
        btnWx.setOnClickListener(cb -> onWechatLoginClick(cb));
    }

    public void onLoginInitHook() {
        // 默认空实现
    }

    public void initPhoneLoginViews() {
        if (activity == null) return;
        ImageView btnPhone = activity.findViewById(R.id.loginByPhone);
        btnPhone.setOnClickListener(cb -> onLoginByPhoneClick(cb));

        TextView btnPhoneLogin = activity.findViewById(R.id.loginByPhone2);
        btnPhoneLogin.setOnClickListener(cb -> onPhoneLoginButtonClick(cb));

        View phonePress = activity.findViewById(R.id.phonePress);
        // The touch listener only toggles the overlay; taps still reach the click listener set
        // above.
        btnPhone.setOnTouchListener((v, event) -> onPressTouch(phonePress, v, event));
    }

    public void initUserAgreement() {
        if (activity == null) return;
        TextView tvUser = activity.findViewById(R.id.login_user_agreement);
        tvUser.setOnClickListener(cb -> openUserAgreement(cb));
    }

    public void checkAgreement(CallbackBoolean callback) {
        LogUtil.debug("LoginPageManager_showAgreementDialog");
        // When already agreed, the callback receives true synchronously and no dialog is shown.
        if (isAgreementChecked()) {
            LogUtil.debug("LoginPageManager_isCheckAgreement,has show");
            callback.onBack(true);
            return;
        }
        LogUtil.debug("LoginPageManager_start show agreement dialog");
        LoginAgreementDialog dialog = new LoginAgreementDialog();
        // The dialog is told whether an operator number was shown, and its answer is passed
        // straight to the caller's callback.
        dialog.showStartAgreement(activity, phoneNumberShown, callback);
    }

    /**
     * Set only in onPrefetchResult and never cleared, so once set it disables prefetchPhoneNumber
     * for this instance.
     */
    private boolean prefetchSucceeded = false;

    public void setLayoutByUi() {
        // Must run before the init methods, which look up views in the inflated layout; styles
        // without a case fall back to the ui7 layout.
        switch (ChannelFeatures.uiStyle) {
            case UI_YDD -> activity.setContentView(R.layout.ydd_login_page_layout_ui7);
            case UI_AY -> activity.setContentView(R.layout.ydd_login_page_layout_ui8);
            case UI_TCCL -> activity.setContentView(R.layout.ydd_login_page_layout_ui9);
            case UI_FJSL -> activity.setContentView(R.layout.ydd_login_page_layout_ui10);
            case UI_MY -> activity.setContentView(R.layout.ydd_login_page_layout_ui11);
            case UI_HXL -> activity.setContentView(R.layout.ydd_login_page_layout_ui12);
            case UI_BDXY -> activity.setContentView(R.layout.ydd_login_page_layout_ui14);
            case UI_FJCL -> activity.setContentView(R.layout.ydd_login_page_layout_fjcl);
            default -> activity.setContentView(R.layout.ydd_login_page_layout_ui7);
        }
    }

    public void initCheckbox() {
        if (activity == null) return;
        FrameLayout clickArea = activity.findViewById(R.id.loginAgreeCheckClick);
        ImageView imgCheck = activity.findViewById(R.id.login_check_icon_click);
        // The icon is synced to the stored flag before the listener is attached, so the first tap
        // toggles from the state the user can see.
        updateCheckIcon(imgCheck);
        clickArea.setOnClickListener(cb -> onCheckboxClick(imgCheck, cb));
    }

    public void initQuickLogin() {
        if (activity == null) return;
        ImageView ivIcon = activity.findViewById(R.id.loginQuickIcon);
        LinearLayout llParent = activity.findViewById(R.id.loginQuickParent);
        TextView tvQuick = activity.findViewById(R.id.loginQuickButton);
        View phonePress = activity.findViewById(R.id.loginQuickButtonPress);
        TextView textPair = activity.findViewById(R.id.pairTv);
        // Only the icon and parent are null-checked; the button, press overlay and pair text are
        // assumed to exist in every layout that has these two.
        if (ivIcon == null || llParent == null) return;
        ViewUtil.adjustPairText(textPair);
        LogUtil.debug("login_lg  " + CacheData.INSTANCE.getMUserId());

        // Four checks must all pass for the panel to show: a non-empty avatar, a non-empty token,
        // verify state 5 and a non-zero user id. Example: a cached token with verify state 4 hides
        // the panel and shows the log row.
        String headImg = CacheData.INSTANCE.getMAvatar();
        if (TextUtils.isEmpty(headImg)) {
            llParent.setVisibility(View.GONE);
            showLoginLog();
            return;
        }
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMToken())) {
            llParent.setVisibility(View.GONE);
            showLoginLog();
            return;
        }
        if (CacheData.INSTANCE.getLoginVerifyState() != 5) {
            llParent.setVisibility(View.GONE);
            showLoginLog();
            return;
        }
        if (CacheData.INSTANCE.getMUserId() == 0) {
            llParent.setVisibility(View.GONE);
            showLoginLog();
            return;
        }
        llParent.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.loginLogLl)
                .setVisibility(View.GONE);
        // Sex 0 selects one placeholder and any other value the other; with rounded avatars both
        // use the same 24 corner load without a placeholder.
        if (AppHelper.getSex() == 0) {
            if (AppSettings.useRoundedAvatar()) {
                ImageLoader2.loadCornerImage(ivIcon, headImg, CornerType.ALL, 24);
            } else {
                ImageLoader2.loadImageWithPlaceholder(ivIcon, headImg, R.mipmap.ydd_lib_iv_bg_circle_girl);
            }
        } else {
            if (AppSettings.useRoundedAvatar()) {
                ImageLoader2.loadCornerImage(ivIcon, headImg, CornerType.ALL, 24);
            } else {
                ImageLoader2.loadImageWithPlaceholder(ivIcon, headImg, R.mipmap.ydd_lib_iv_bg_circle_boy);
            }
        }
        tvQuick.setOnClickListener(cb -> onQuickLoginClick(cb));
        tvQuick.setOnTouchListener((v, event) -> onQuickPressTouch(phonePress, v, event));
    }

    public void startQuickLogin(Activity activity) {
        // Arguments are relayed by position: the int 0 and the cached user id fill the int and
        // Long slots of buildLoginRequest, and the three strings are empty.
        fetchLoginRequest(activity, 0, "", "", CacheData.INSTANCE.getMUserId(), "", req -> doLoginRequest(activity, req));
    }

    private static boolean onQuickPressTouch(View phonePress, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            phonePress.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            phonePress.setVisibility(View.GONE);
        }
        return false;
    }

    public void initCustomerService(Activity activity) {
        if (activity == null) return;
        // Only these five styles wire the service link; other layouts may lack linkServiceTv, so
        // the lookup happens inside the check.
        if (ChannelFeatures.uiStyle == UiStyle.UI_TCCL
                || ChannelFeatures.uiStyle == UiStyle.UI_FJSL
                || ChannelFeatures.uiStyle == UiStyle.UI_MY
                || ChannelFeatures.uiStyle == UiStyle.UI_HXL
                || ChannelFeatures.uiStyle == UiStyle.UI_BDXY) {
            TextView linkServiceTv = activity.findViewById(R.id.linkServiceTv);
            linkServiceTv.setOnClickListener(cb -> onCustomerServiceClick(activity, cb));
        }
    }

    /**
     * 退出登录时清理 IM 连接和登录相关状态
     */
    public void logout() {
        // The IM connection is recycled first, then global caches and session flags are reset;
        // none of this clears CacheData's token or user id.
        IMAgent.recycle();
        AppHelper.resetCache();
        AppConstants.sessionActive = false;
        CacheData.INSTANCE.setMInviteUserId("");
        CacheData.INSTANCE.setWxlogin(0);
        SpCache.getInstance().putString("myNickName", "");
        UserSession.INSTANCE.setReviewing(false);
        AppUtil.recycleOnLoginPage();
        UserSession.INSTANCE.setPendingLogin(false);
        UserSession.INSTANCE.setLoadingFlag(false);
        UserSession.INSTANCE.setRealNameFlag(false);
        UserSession.INSTANCE.setNetworkFlag(false);
        UserSession.INSTANCE.setCallFlag(false);
        UserSession.INSTANCE.setBindFlag(false);
        UserSession.INSTANCE.setPhoneBound(false);
    }

    public void logLoginState() {
        if (!CacheData.INSTANCE.isLogin()) return;
        long userId = CacheData.INSTANCE.getMUserId();
        String account = CacheData.INSTANCE.getAccount();
        LogUtil.info("登录首页状态--请求首页tag--账号= " + account + "--用户ID= " + userId);
        TextUtils.isEmpty(account);
    }

    private void doLoginRequest(Activity activity, LoginRequest req) {
        doLogin(activity, req);
    }

    public void initUiConfig() {
        boolean isBaseFlag = ChannelFeatures.isBaseFlag;
        UiStyle curUi = UiStyle.UI1;
    }

    // 先确认协议，再按登录方式分发
    private void showAgreementAndLogin(int loginType) {
        // loginType is captured in the lambda, so it is still available when the dialog answers
        // later.
        checkAgreement(cb -> onPhoneLoginAgreement(loginType, cb));
    }

    private void recheckOperatorLogin() {
        setupOneKeyLogin();
    }

    private void startPhoneLogin() {
        LogUtil.debug("LoginPageManager_手机登录 click");
        showAgreementAndLogin(0);
        EventTracker.getInstance().track(DialogEvent.click_PhoneBT_inLoginPage.getEventName());
    }

    private void onQuickLoginClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            // The guard stops a tap that arrives while the page is finishing from starting a
            // login.
            loginAfterAgreement();
        }
    }

    private void openOneKeyLoginAuth() {
        // The first callback only logs the auth-page launch; the second receives the token result
        // that continues the login.
        OneKeyLoginManager.getInstance().openLoginAuth(true,
                (code, result) -> logAuthPageResult(code, result),
                (code, result) -> onTokenResult(code, result));
    }

    private static void logAuthPageResult(int code, String result) {
        try {
            LogUtil.warn("拉起授权页：code" + code + " result:" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTokenResult(int code, String result) {
        // Any code other than 1000 ends the flow silently, leaving the user on the auth page or
        // login screen.
        if (code != 1000) {
            return;
        }
        try {
            LogUtil.warn("获取token：code" + code);
            // Initialization starts before parsing, so it runs even if the token response turns
            // out to be unparseable.
            AppInitManager.getInstance().start("login");
            TxPhoneTokenTrueRsp tokenRsp = parseTokenResponse(result);
            if (tokenRsp == null) {
                return;
            }
            // A parsed response with a null token is still passed on; only a failed parse stops
            // here.
            loginWithToken(activity, tokenRsp.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initChangeNet(Activity activity, boolean hide) {
        View parent = activity.findViewById(R.id.loginChangeNetParentContainer);
        // Layouts without the container skip this setup entirely; hide collapses it and leaves the
        // click listener unset.
        if (parent == null) {
            return;
        }
        if (hide) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            LinearLayout changeNetView = activity.findViewById(R.id.loginChangeNet);
            changeNetView.setOnClickListener(cb -> openChangeNet(activity, cb));
        }
    }

    public void loginWithToken(Activity activity, String verifyToken) {
        // Token login uses the int 4, the verify token as the first string, an empty second
        // string, a 0 id and the channel's SMS info string.
        fetchLoginRequest(activity, 4, verifyToken, "",
                0L, ChannelFeatures.getTencentSmsInfo(),
                req -> loginWithRequest(activity, req));
    }

    private void loginWithRequest(Activity activity, LoginRequest req) {
        // The global login type is set to 4 only on this path; startQuickLogin goes straight to
        // doLogin without touching it.
        AppConstants.loginType = 4;
        doLogin(activity, req);
    }

    public void fetchLoginRequest(Activity activity, int loginType, String accountExtKey, String deviceToken, Long deviceId, String userId, VoiceState callback) {
        // The request is built only inside the anti-cheat token callback, so login waits for that
        // token; the int and Long parameters swap positions when passed on to buildLoginRequest.
        AntiCheatTokenManager.getInstance()
                .getToken(token -> buildLoginRequest(activity, deviceId, loginType, accountExtKey, deviceToken, userId, callback, token),
                        "YOUR_ANTI_CHEAT_BUSINESS_ID");
    }

    /**
     * 预取手机号，成功后不再重复预取
     */
    public void prefetchPhoneNumber() {
        // A null activity or an earlier success skips the SDK call; after a failed prefetch,
        // calling again retries it.
        if (activity != null && !prefetchSucceeded) {
            OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> onPrefetchResult(code, result));
        }
    }
}
