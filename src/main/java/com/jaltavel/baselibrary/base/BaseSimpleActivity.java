package com.jaltavel.baselibrary.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.util.InputHelper;

import dialog.LoadingDialog;
import event.NetworkChangeEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import zyxd.ycm.live.base.MyBaseActivity2;

/**
 * Base of the pages that draw their own status-bar spacer (phone login, chat, VIP, family pages).
 * onCreate makes the status bar transparent with the content laid out behind it, sets the layout
 * from attachLayoutRes, registers the page with EventBus and then calls initViews. Dialogs and
 * requests handed to the page are released in onDestroy.
 */
public abstract class BaseSimpleActivity extends MyBaseActivity2 implements IBasePage {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<Dialog> pageDialogs = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Hides the keyboard on a touch outside the focused input (and outside the views added to it).
     */
    public InputHelper inputHelper = new InputHelper();
    /**
     * Starts the pages opened with startNewActivityLaunch; their result comes back through result().
     */
    private final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::result);

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    /**
     * True gives dark status-bar icons for a light page; pages with a dark top return false.
     */
    public boolean barForegroundColorIsBlack() {
        return true;
    }

    /**
     * The page's pull-to-refresh layout, for setupRefresh. Null when the page has none.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (barForegroundColorIsBlack()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        setContentView(attachLayoutRes());
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN && inputHelper.shouldHideInput(ev)) {
            inputHelper.hideInput(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void addDialog(Dialog dialog) {
        if (dialog != null) {
            pageDialogs.add(dialog);
        }
    }

    @Override
    public void removeDialog(Dialog dialog) {
        pageDialogs.remove(dialog);
    }

    /**
     * Any spinner still showing is dismissed first, so only one is up at a time.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a page whose result this page wants (e.g. the family member picker of a mention).
     */
    public void startNewActivityLaunch(Intent intent) {
        activityLauncher.launch(intent);
    }

    /**
     * The result of a page opened with startNewActivityLaunch; pages that open one override it.
     */
    public void result(ActivityResult activityResult) {
    }

    /**
     * The base's own subscriber, so a page without handlers can still be registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A chat page unregisters itself when it releases, before finishing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoadingDialog();
        for (Dialog dialog : pageDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        pageDialogs.clear();
        compositeDisposable.dispose();
    }
}
