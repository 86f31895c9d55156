/*
 * Shows a bottom-anchored, non-cancelable dialog with a checkbox and a confirm button; on confirm
 * the checkbox state is saved through CacheData.setForbidSendGift and the caller's callback runs.
 * Showing is throttled by AppHelper.passedInterval(2000) and deferred to ActivityCache.resumeBack,
 * which supplies the activity.
 */
package app.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.cache.DialogManager;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.Callback;

import app.util.ActivityCache;
import app.util.AppHelper;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.view.BaseLayoutDialog;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;

public abstract class ForbidGiftDialog {
 /**
  * Static, so one value is shared by every dialog shown; buildDialog resets it to false so each
  * dialog starts unchecked.
  */
 private  static boolean checked;
    public static void showForbidGiftDialog(Callback callback) {
        if(AppHelper.passedInterval(2000)){
            ActivityCache.resumeBack(activity -> showOn(callback, activity));
        }
    }

    private static void showOn(Callback callback, Activity activity){
        buildDialog(activity, callback);
    }

    private static void onConfirm(Callback callback, BaseLayoutDialog dialog, View v) {
        CacheData.INSTANCE.setForbidSendGift(checked);
        callback.callback();
        DialogManager.getInstance().dismissDialog(dialog);
    }

    private static void onCheckToggle(BaseLayoutDialog dialog, View v) {
        ImageView iv = (ImageView)(dialog.getItemView(R.id.forbidGiftCheck));
        // Flips checked and swaps the check image's background to match; the value is read only on
        // confirm.
        if(checked){
            checked = false;
            iv.setBackgroundResource(R.mipmap.ydd_app_chat_tsic);
        }else{
            checked = true;
            iv.setBackgroundResource(R.mipmap.ydd_app_chat_tsic2);
        }
    }

    private static void buildDialog(Activity activity, Callback callback){
        if(!AppUtil.isActivityRunning(activity)){
            return;
        }
        checked = false;
        BaseLayoutDialog dialog = new BaseLayoutDialog(activity, R.layout.ydd_forbid_send_gift_view, R.style.myVideoDialogThemTwo);
        dialog.setCancelable(false);

        dialog.setOnClick(R.id.forbidGiftConfirm, v -> onConfirm(callback, dialog, v));

        dialog.setOnClick(R.id.forbidGiftCheckParent, v -> onCheckToggle(dialog, v));

        // 顯示在底部
        dialog.fromBottom();

        BusinessHelper.addPageDialog(dialog, null);
        dialog.show();
    }
}
