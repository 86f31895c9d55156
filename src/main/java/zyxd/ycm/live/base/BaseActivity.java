package zyxd.ycm.live.base;

import android.os.Bundle;

import dialog.LoadingDialog;

/**
 * Template page for the settings, verification, web and publish screens. It keeps everything
 * BasePage does (shared frame, no-network tip, EventBus, dialogs, disposables) and runs the
 * subclass steps in onCreate: the layout from attachLayoutRes, then initData, initView and start.
 */
public abstract class BaseActivity extends BasePage {
    private LoadingDialog loadingDialog;

    /**
     * Layout set as this page's content before any init step runs, so every step can look up views.
     */
    protected abstract int attachLayoutRes();

    public abstract void initData();

    public abstract void initView();

    public abstract void start();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        initData();
        initView();
        start();
    }

    /**
     * Any dialog still showing is dismissed before a new one is shown, so only one spinner is up.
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

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
