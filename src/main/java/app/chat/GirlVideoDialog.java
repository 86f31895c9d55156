/*
 * Sets the shared video-dialog flag, logs, and opens the tab dialog through a new
 * HomeDialogController; the int callback given to it clears the flag and logs again, ignoring its
 * value.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.LogUtil;

public abstract class GirlVideoDialog {

    private static void onVideoDialogDismissed(int result) {
        DialogShowState.girlVideoShowing = false;
        LogUtil.info("HomeMineDialogGirl_videoShowDialog app_back");
    }

    public static void showVideoDialog(Activity activity) {
        DialogShowState.girlVideoShowing = true;
        LogUtil.info("HomeMineDialogGirl_videoShowDialog");

        CallbackInt callback = result -> onVideoDialogDismissed(result);
        new HomeDialogController().showTabDialog(activity, callback);
    }
}
