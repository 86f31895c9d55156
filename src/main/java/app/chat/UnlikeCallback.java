/*
 * Completes a successful unlike request from ChatMenu. It sets the shared ImPageInfo's I1 to 0,
 * rebinds the like row back to offering like, and dismisses the sheet through DialogManager;
 * onFail is inherited unchanged from ApiCallback.
 */
package app.chat;

import android.app.Activity;

import app.api.ApiCallback;
import app.cache.DialogManager;

import com.jaltavel.baselibrary.bean.ImPageInfo;

import dialog.CommonDialog;

class UnlikeCallback extends ApiCallback {
    final CommonDialog dialog;
    final ImPageInfo info;
    final Activity activity;
    final long userId;

    UnlikeCallback(ImPageInfo imPageInfo, Activity activity, CommonDialog commonDialog, long userId) {
        this.info = imPageInfo;
        this.activity = activity;
        this.dialog = commonDialog;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object data, String msg, int code, int type) {
        info.setI1(0);
        ChatMenu.bindLikeButton(activity, dialog, info, userId);
        DialogManager.getInstance().dismissDialog(dialog);
    }
}
