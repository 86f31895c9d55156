/*
 * Shows the dialogs for a video answer page. When the report request for a video succeeds, a
 * notice with confirm and cancel buttons appears, and pressing cancel there opens a second dialog
 * asking whether to hang up. Every dialog goes through the one shared DialogHelper, which is reset
 * before each show and on detach, so only the latest callback set on it is in use. The warning
 * dialog is guarded by a flag, so further warnings are dropped until the current one is confirmed.
 */
package zyxd.ycm.live.manager;

import android.text.TextUtils;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.VideoComeReportRes;

import app.api.ApiCallback;
import app.api.ApiRequests;

import io.reactivex.disposables.Disposable;

import dialog.DialogAction;
import dialog.DialogActionCallback;
import dialog.DialogHelper;

import mvp.AnswerView;

import zyxd.ycm.live.base.BasePresenter;

public class AnswerPageHelper extends BasePresenter<AnswerView> {
    private final DialogHelper dialog = new DialogHelper();
    /**
     * Set just before a warning is shown and cleared only on CONFIRM. While it is true,
     * showWarning returns at once.
     */
    private boolean warningShowing = false;

    /**
     * Passes only CANCEL on to the caller and drops every other action, so from the hang-up dialog
     * the caller hears only a cancel.
     */
    private static void dispatchCancel(DialogActionCallback callback, DialogAction type) {
        if (type == DialogAction.CANCEL && callback != null) {
            callback.onAction(type);
        }
    }

    /**
     * On CANCEL the caller is not told right away: the hang-up confirmation replaces the report
     * dialog, and the caller hears of it only through dispatchCancel. CONFIRM goes straight to the
     * caller, and other actions do nothing.
     */
    private void handleDialogAction(DialogActionCallback callback, DialogAction type) {
        switch (type) {
            case CANCEL:
                showLeaveDialog(callback);
                break;
            case CONFIRM:
                if (callback != null) callback.onAction(DialogAction.CONFIRM);
                break;
        }
    }

    private void showLeaveDialog(DialogActionCallback callback) {
        dialog.reset();
        DialogActionCallback cb = type -> dispatchCancel(callback, type);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCallback(cb);
        dialog.show(R.layout.ydd_dialog_style_9_layout, "", "缘分不易，确定要挂断吗？", "留下", "去意已决");
    }

    private void showReportDialog(VideoComeReportRes content, DialogActionCallback callback) {
        if (content == null) return;
        // The reset comes before the empty-text check, so a report with empty text still resets
        // the shared dialog but shows nothing.
        dialog.reset();
        String text = content.getA();
        if (TextUtils.isEmpty(text)) return;
        DialogActionCallback cb = type -> handleDialogAction(callback, type);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelButtonVisible(true);
        dialog.setCallback(cb);
        dialog.show(R.layout.ydd_dialog_style_8_layout, "温馨提示", text, "确定", "取消");
    }

    @Override
    public void detachView() {
        super.detachView();
        dialog.reset();
    }

    /**
     * Calls the report request. A success whose data is a VideoComeReportRes opens the report
     * dialog, while a failure only goes to the base callback. A non-null Disposable is registered
     * with the presenter through addDisposable.
     */
    public void fetchVideoReport(long videoId, int money, DialogActionCallback callback) {
        Disposable call = ApiRequests.reportVideoComeCall(videoId, money, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                super.onSuccess(data, msg, code, type);
                if (data instanceof VideoComeReportRes) {
                    showReportDialog((VideoComeReportRes) data, callback);
                }
            }
        });
        if (call != null) {
            addDisposable(call);
        }
    }

    /**
     * Actions other than CONFIRM leave warningShowing true, so every later warning stays blocked.
     */
    private void onWarningDismissed(DialogAction type) {
        if (type == DialogAction.CONFIRM) {
            warningShowing = false;
        }
    }

    public void showWarning(String text) {
        if (warningShowing) return;
        if (TextUtils.isEmpty(text)) return;
        dialog.reset();
        // The flag is raised before the dialog shows, so a second call made in the meantime is
        // also rejected.
        warningShowing = true;
        DialogActionCallback cb = type -> onWarningDismissed(type);
        dialog.setCallback(cb);
        dialog.show(R.layout.ydd_dialog_style_10_layout, "警告", text, "我知道了", "");
    }
}
