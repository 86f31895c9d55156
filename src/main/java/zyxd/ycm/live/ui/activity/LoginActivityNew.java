/*
 * Drives the login screen, with most of the work delegated to a LoginPageManager created in
 * onCreate. onCreate lays out the page, logs out any session and then stops early in young mode,
 * for a non-zero register status, or when the session says the login page is already active.
 * Otherwise it starts quick login, handles the intent and checks for updates. onResume rebuilds
 * the login views on every visit, starts the background animation for some UI styles and registers
 * the network helper. EventBus handlers react to page-finish requests, domain switches and
 * connectivity changes. The lifecycle methods use pageManager without a null check, so they depend
 * on onCreate having created it.
 */
package zyxd.ycm.live.ui.activity;

import app.page.LoginPageManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.shlogin.sdk.OneKeyLoginManager;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.widget.VerticalMarqueeImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.ActivityCache;
import app.util.AppGlobals;
import app.util.LogUtil;
import app.util.RomUtils;
import app.util.StatusBarHelper;
import app.schedule.UserSession;

import org.greenrobot.eventbus.ThreadMode;

import event.NetworkChangeEvent;

import popup.NetWorkNullDialog;

import app.changenet.ChangeNetManager;

import bus.PageFinishEvent;
import bus.PageType;
import message.NetStateEvent;

import app.chat.ChannelFeatures;
import app.chat.LoginBgAnimator;

import config.UiStyle;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUpdateInit;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DialogHelper;
import zyxd.ycm.live.utils.NetUtil;

public class LoginActivityNew extends BasePage {
    private final DialogHelper dialogHelper = new DialogHelper();
    private final ChangeNetManager changeNetHelper = new ChangeNetManager();
    private LoginPageManager pageManager;
    private NetWorkNullDialog netWorkNullDialog;
    /**
     * Keeps a single no-network dialog on screen until the network returns.
     */
    private boolean isShowNetDialog = false;

    /**
     * Always false here, so the UI3, UI4, UI5 and UI_YDD styles always start the background
     * animation.
     */
    private boolean isLeLiao() {
        return false;
    }

    private void initChangeService() {
        View changeServiceTv = findViewById(R.id.changeServiceTv);
        if (changeServiceTv == null) return;
        // The service switch button is only made visible in debug mode.
        if (RomUtils.debugMode) {
            changeServiceTv.setVisibility(View.VISIBLE);
        }
        changeServiceTv.setOnClickListener(v -> dialogHelper.showServiceTypeChangeDialog(this));
    }

    /**
     * Tears down one-key login, its listeners and the network helper; the null check lets this run
     * before onCreate has built the manager.
     */
    public void finishLoginPage() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        changeNetHelper.unregister();
        if (pageManager != null) {
            pageManager.onBeforeDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(PageFinishEvent msg) {
        if (msg == null) return;
        finishLoginPage();
        // Any event triggers the teardown, but only FINISH_LOGIN_PAGE also finishes this page and
        // recycles all cached activities.
        if (msg.getType() == PageType.FINISH_LOGIN_PAGE) {
            finish();
            LogUtil.warn("销毁登录页面");
            ActivityCache.recycleAll();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        pageManager.onBeforeFinish();
        LoginBgAnimator.stop();
    }

    @SuppressLint("UnsafeIntentLaunch")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageManager = new LoginPageManager(this);
        // The layout must be set before findViewById can find the status bar view.
        pageManager.setLayoutByUi();
        StatusBarHelper.fitStatusBar(findViewById(R.id.stateBar));
        AppUpdateInit.getInstance().clearInfo();
        NetUtil.init(AppGlobals.INSTANCE.getContext());
        CacheData mm = CacheData.INSTANCE;
        ChannelFeatures.logoutAndReinit(this, mm.isLogin());
        pageManager.logout();
        // Each early return skips the remaining setup, including quick login and the update check,
        // but onResume still runs afterwards.
        if (pageManager.checkYoungMode()) return;
        pageManager.handleLoginIntent(getIntent());
        if (pageManager.checkRegisterStatus() != 0) return;
        initChangeService();
        UserSession session = UserSession.INSTANCE;
        // When the login page is already marked active, only the state is logged.
        if (session.isLoginPageActive()) {
            LogUtil.info("登录首页状态--进入= " + session.isLoginPageActive() + "是否登录= " + mm.isLogin());
            pageManager.logLoginState();
            return;
        }
        pageManager.initQuickLogin();
        pageManager.handleIntent(getIntent());
        pageManager.checkVersionUpdate();
        AppUtil.trackEvent(this, "LoginRegisterPage_Style2_UI1zyq_np");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("销毁登录页面 onDestroy");
        LogUtil.debug("MyRealPersonVerifyWebView_ MyRealPersonVerify onDestroy");
        LoginBgAnimator.stop();
        changeNetHelper.unregister();
        // The UI1 style also stops its background before the manager is destroyed.
        if (ChannelFeatures.uiStyle == UiStyle.UI1) pageManager.onBeforeFinish();
        pageManager.onBeforeDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDomain(NetStateEvent msg) {
        // Domain switching is acted on only outside the production environment.
        if (pageManager != null && !ChannelFeatures.isEnvProduction()) {
            pageManager.initChangeNet(this, msg.getFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        LogUtil.debug("Login--检测网络= " + event.isConnected());
        if (!event.isConnected()) {
            FragmentActivity activity = ActivityCache.getMainActivity();
            // The dialog is shown only when the cached main activity is this login page and none
            // is showing yet.
            if (!isShowNetDialog && activity != null && activity instanceof LoginActivityNew) {
                netWorkNullDialog = new NetWorkNullDialog();
                netWorkNullDialog.show();
                isShowNetDialog = true;
            }
            // Posted on every disconnect; onEventDomain in this class listens for this event type.
            EventBus.getDefault().post(new NetStateEvent(false));
        } else {
            if (netWorkNullDialog != null && netWorkNullDialog.getDialog().isShowing()) {
                netWorkNullDialog.dismiss();
                isShowNetDialog = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume recycles cached activities and then registers this page as the current one.
        ActivityCache.recycleAll();
        ActivityCache.setCompatActivity(this);
        // The page views and links are rebuilt on every resume, not just once.
        pageManager.initUiConfig();
        pageManager.prefetchPhoneNumber();
        pageManager.initLoginPage();
        pageManager.initPhoneLoginViews();
        pageManager.initCheckbox();
        pageManager.initCustomerService(this);
        pageManager.initUserAgreement();
        pageManager.initPrivacyLink();
        switch (ChannelFeatures.uiStyle) {
            case UI_BDXY:
                // The UI_BDXY style only looks up the marquee view and starts no animation.
                VerticalMarqueeImageView marqueeImageView = findViewById(R.id.login_img_bg);
                break;
            case UI3:
            case UI4:
            case UI5:
            case UI_YDD:
                if (!isLeLiao()) {
                    LoginBgAnimator.start(findViewById(R.id.scroll_layout), findViewById(R.id.login_img_bg));
                }
                break;
            default:
                break;
        }
        // Balanced by unregister in onDestroy and finishLoginPage.
        changeNetHelper.register();
    }

    public void stopAnimationBg() {
        if (pageManager != null) {
            pageManager.onBeforeFinish();
        }
    }

    @Override
    public boolean enableNetworkTip() {
        return false;
    }
}
