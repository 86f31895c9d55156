/*
 * Decides whether a video call goes ahead at once or first needs a cost confirmation dialog, and
 * reports the outcome through a CallbackInt.
 */
package app.cache;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.dialog.DialogHelper2;
import app.util.AppHelper;

public class VideoCallChecker {
    private static VideoCallChecker instance;

    private VideoCallChecker() {
    }

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static VideoCallChecker getInstance() {
        if (instance == null) {
            synchronized (VideoCallChecker.class) {
                instance = new VideoCallChecker();
            }
        }
        return instance;
    }
    
    /**
     * 检查视频通话费用
     */
    public void checkVideoCallCost(Activity activity, long currentTime, 
                                   long videoAmount, 
                                   long price, long start, 
                                   String uid,
                                   CallbackInt callback) {
        // The value from AppHelper.getCachedUserId is compared with currentTime; a value of 0
        // reports 1 right away.
        long serverTimestamp = AppHelper.getCachedUserId();
        if (serverTimestamp == 0) {
            if (callback != null) callback.onBack(1);
            return;
        }
        
        // Only an exact match shows the dialog, and the callback is handed to the dialog rather
        // than called here. Example: videoAmount 30 puts 30 into the per-minute cost text. Any
        // other value reports 1 directly.
        if (serverTimestamp == currentTime) {
            String message = "本次视频接通后将\n消耗" + videoAmount + "金币/分钟";
            DialogHelper2.getInstance().showConfirmDialog(activity,
                    message,
                    uid,
                    "取消",
                    "拨打视频",
                    callback);
        } else {
            if (callback != null) callback.onBack(1);
        }
    }
}
