/*
 * Base activity that wraps the layout a subclass passes to setContentView(int) in a shared page
 * layout with status-bar spacers and a no-network banner, and ties common app state to the
 * activity lifecycle. setContentView builds that wrapper, while EventBus network events and
 * onResume toggle the banner through onNetStateChanged. Dialogs and Rx disposables handed in
 * through addDialog and addDisposable are released in onDestroy, along with the EventBus
 * registration made in onCreate. Subclasses steer behavior by overriding the hooks
 * enableNetworkTip, useEventBus, onNetChange and showError.
 */
package zyxd.ycm.live.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppStateManager;
import app.cache.CallPageManager;
import app.cache.SoftKeyboardManager;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.base.IBasePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.AppConfig;
import app.util.AppConstants;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.ErrorToast;
import app.util.InputHelper;
import app.util.LogUtil;
import util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import event.NetworkChangeEvent;
import event.NetworkErrorEvent;
import event.QuickMatchEvent;
import event.RefreshEvent;

import app.chat.ChannelFeatures;
import app.chat.IMNotifier;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.NetUtil;

public class BasePage extends AppCompatActivity implements IBasePage {
    /**
     * Collects Rx subscriptions from addDisposable; it is disposed once in onDestroy, after which
     * any further add disposes the new item at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public InputHelper inputHelper = new InputHelper();
    /**
     * Dialogs registered through addDialog; duplicates are kept, and removeDialog removes only the
     * first match.
     */
    private final List<Dialog> pageDialog = new ArrayList();
    private View quickMatchView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;

    /**
     * Looks the banner up in the current content, so it works only after setContentView installed
     * the base layout; otherwise findViewById returns null and nothing happens.
     */
    private void showNoNetworkTip() {
        LogUtil.info("网络变化通知 无网络，添加提示:" + getClass().getSimpleName());
        View view = findViewById(R.id.netWorkTipsParent);
        if (view != null) {
            LogUtil.info("网络变化通知 无网络，添加提示 VISIBLE");
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when enableNetworkTip returns false; otherwise true hides the banner and false
     * shows it.
     */
    private void onNetStateChanged(Boolean isConnected) {
        LogUtil.info("网络变化通知= $isConnected:" + isConnected);
        if (enableNetworkTip()) {
            if (isConnected) {
                hideNetTip(0);
            } else {
                showNoNetworkTip();
            }
        }
    }

    /**
     * Sets the spacer's height to the cached status-bar height so content starts below the
     * transparent status bar; skipped when the layout lacks the view or its params are not margin
     * params.
     */
    private void adjustStatusBarView() {
        LinearLayout linearLayout = findViewById(R.id.statusBarViewEmpty);
        if (linearLayout != null) {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.height = AppHelper.getStatusBarHeightCached(this);
                linearLayout.setLayoutParams(marginLayoutParams);
                LogUtil.error("设置状态栏的高度：");
            }
        }
    }

    /**
     * Same as adjustStatusBarView, for the second spacer id.
     */
    private void adjustStatusBarViewSecond() {
        LinearLayout linearLayout = findViewById(R.id.statusBarViewEmpty2);
        if (linearLayout != null) {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.height = AppHelper.getStatusBarHeightCached(this);
                linearLayout.setLayoutParams(marginLayoutParams);
                LogUtil.error("设置状态栏的高度：");
            }
        }
    }

    /**
     * Tapping the no-network banner opens the system airplane-mode settings screen.
     */
    private void bindNetTipClick() {
        View view = findViewById(R.id.netWorkTipsParent);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BasePage.this.startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
                }
            });
        }
    }

    private void hideNetTip(int i) {
        LogUtil.info("网络，检测");
        View view = findViewById(R.id.netWorkTipsParent);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void setStatusBarStyle(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(9216);
    }

    /**
     * Toasts appear only when ChannelFeatures.serverEnv is 0 or 4: code 502 shows its fixed toast
     * and returns without showError, code 404 toasts "404:" plus the message, and code 200 toasts
     * nothing. Every other path ends in showError(""), which does nothing unless a subclass
     * overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkErrorEve(NetworkErrorEvent networkErrorEvent) {
        int serverEnv = ChannelFeatures.serverEnv;
        if (serverEnv == 0 || serverEnv == 4) {
            LogUtil.error("网络请求异常= " + networkErrorEvent.getCode() + ":" + networkErrorEvent.getMsg());
            if (networkErrorEvent.getCode() == 502) {
                ErrorToast.showError(networkErrorEvent.getCode() + ":服务器重启");
                return;
            } else if (networkErrorEvent.getCode() != 200) {
                ErrorToast.showError(networkErrorEvent.getCode() + ":" + networkErrorEvent.getMsg());
            }
        }
        showError("");
    }

    @Override
    public void addDialog(Dialog dialog) {
        if (dialog != null) {
            this.pageDialog.add(dialog);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        if (compositeDisposable != null && disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Dismisses only dialogs still showing, then empties the list; if a dismiss throws, the stack
     * trace is printed and the list stays uncleared.
     */
    public void clearDialog() {
        try {
            for (int i = 0; i < this.pageDialog.size(); i++) {
                Dialog dialog = this.pageDialog.get(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            this.pageDialog.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearDisposable() {
        this.compositeDisposable.dispose();
    }

    /**
     * Every touch sets the global active flag. On a finger-down where inputHelper.shouldHideInput
     * reports true, the soft keyboard is hidden before the views see the event. Any exception
     * during dispatch is printed and the event is reported unhandled by returning false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        AppConfig.active = true;
        try {
            if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.inputHelper.shouldHideInput(motionEvent)) {
                this.inputHelper.hideInput(this);
            }
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideNetTip(0);
    }

    /**
     * Hook: a subclass returns false to keep the no-network banner hidden whatever the network
     * events say.
     */
    public boolean enableNetworkTip() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideNetTip(2);
        AppHelper.cancelPendingClick();
    }

    /**
     * Records this page as the current activity and notifies AppStateManager before registering
     * with EventBus; the register must be matched by the unregister in onDestroy, so useEventBus
     * must return the same value both times.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityCache.setMainActivity(this);
        AppStateManager.setIntCallback(null);
        AppStateManager.onPageCreated(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * After the framework's onDestroy, unregisters, dismisses tracked dialogs and disposes
     * subscriptions, so any subscription added later never runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        clearDialog();
        clearDisposable();
        hideNetTip(1);
        AppHelper.cancelPendingClick();
    }

    /**
     * The subclass hook onNetChange runs before the banner update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        onNetChange(networkChangeEvent.isConnected());
        onNetStateChanged(networkChangeEvent.isConnected());
    }

    public void onNetChange(Boolean bool) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConstants.inForeground = false;
        SoftKeyboardManager.stopListening();
    }

    /**
     * Connectivity is re-read on each resume so the banner reflects changes missed while the page
     * was hidden; a RefreshEvent is then posted to all EventBus subscribers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.active = true;
        IMNotifier.getInstance().stopCallAlert();
        AppStateManager.onPageResumed(this);
        AppConstants.inForeground = true;
        ActivityCache.setMainActivity(this);
        CallPageManager.trackActivity(this);
        onNetStateChanged(NetworkUtil.isNetworkAvailable(this));
        AppUtil.restartAnswerActivity(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppStateManager.onPagePaused(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quickMatchVideoMsg(QuickMatchEvent quickMatchEvent) {
        if (CacheData.INSTANCE.getIscall()) {
            return;
        }
        if (CacheData.INSTANCE.getIsanswer()) {
            return;
        }
        if (this.quickMatchView == null || this.quickMatchView.getVisibility() != 0) {
            return;
        }
    }

    @Override
    public void removeDialog(Dialog dialog) {
        if (dialog != null) {
            this.pageDialog.remove(dialog);
        }
    }

    /**
     * The given id is not used as the window content directly: the shared base layout is installed
     * first and the given layout is inflated into its baseContentView container, so the wrapper
     * lookups below only work after that. The status bar is made transparent, the spacers sized,
     * the banner wired, and the banner shown at once when NetUtil reports no connection and
     * enableNetworkTip allows it.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(R.layout.ydd_base_page_layout);
        FrameLayout frameLayout = findViewById(R.id.root_layout);
        getWindow().setStatusBarColor(0);
        frameLayout.setSystemUiVisibility(1280);
        View.inflate(this, i, (FrameLayout) findViewById(R.id.baseContentView));
        setStatusBarStyle(this);
        adjustStatusBarView();
        adjustStatusBarViewSecond();
        bindNetTipClick();
        if (!NetUtil.isConnect(AppGlobals.INSTANCE.getContext()) && enableNetworkTip()) {
            showNoNetworkTip();
        }
    }

    /**
     * Sets the content container's top margin to AppUtil's status-bar height; it relies on
     * setContentView having installed the base layout with FrameLayout params.
     */
    public void setMarginTopBar() {
        ((FrameLayout.LayoutParams) ((FrameLayout) findViewById(R.id.baseContentView)).getLayoutParams()).topMargin = AppUtil.getStatusBarHeight(this);
    }

    public void showError(String msg) {
    }

    public boolean useEventBus() {
        return true;
    }
}
