/*
 * Runs a per-second countdown for one voice clip at a time and shows full-screen date, location
 * and list pickers. Voice playback shares countdownSeconds, countdownActive and countdownListener
 * across calls. startVoicePlayback sets the count and posts countdownRunnable, which each second
 * decrements it and hands the value to the listener. onCountdownTick updates the label and calls
 * stopVoicePlayback at zero. Each picker is added over the activity's content at MATCH_PARENT size
 * and removed by its handler after an event.
 */
package app.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ResultCallback;

import app.cache.MediaVoiceManager;

import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackString;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ImageUtils;

import java.util.List;

import zyxd.ycm.live.ui.view.DatePickerView;
import zyxd.ycm.live.ui.view.LocationPickerView;
import zyxd.ycm.live.ui.view.SelectDialog;
import zyxd.ycm.live.utils.AppUtil;

public class PickerDialogHelper {
    private static PickerDialogHelper instance;
    private boolean countdownActive;
    private int countdownSeconds = 0;
    private ResultCallback countdownListener;

    // 倒计时任务
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements first, so the listener sees the new value. With no listener the runnable
            // stops itself; otherwise it reposts every 1000 ms while the count stays above zero.
            countdownSeconds--;
            if (countdownListener == null) {
                ActivityCache.mainHandler.removeCallbacks(this);
                return;
            }
            countdownListener.onResult(countdownSeconds);
            if (countdownSeconds > 0) {
                ActivityCache.mainHandler.postDelayed(this, 1000);
            } else {
                ActivityCache.mainHandler.removeCallbacks(this);
            }
        }
    };

    public PickerDialogHelper() {

    }

    public static PickerDialogHelper getInstance() {
        if (instance == null) {
            synchronized (PickerDialogHelper.class) {
                instance = new PickerDialogHelper();
            }
        }
        return instance;
    }

    /**
     * Playback completion handler given to MediaVoiceManager: it shows the recording tip. Only
     * when a loading image was set does it hide the status image and stop the countdown; the
     * callback runs either way.
     */
    private void onVoiceUploaded(View recordingTip, int loadingResId, ImageView statusImage, TextView countdown, int totalSeconds, Callback callback, int status) {
        recordingTip.setVisibility(View.VISIBLE);
        if (loadingResId != 0) {
            statusImage.setVisibility(View.GONE);
            stopVoicePlayback(countdown, totalSeconds, statusImage);
        }
        if (callback != null) {
            callback.callback();
        }
    }

    /**
     * Listener body: it labels the count with a '' suffix. At zero or below it hides the status
     * image, shows the tip, resets through stopVoicePlayback and runs the callback. Example:
     * totalSeconds 5 shows 4'' at start, then 3, 2, 1 and 0 on the next four ticks, and the last
     * tick ends playback.
     */
    private void onCountdownTick(TextView countdown, ImageView statusImage, View recordingTip, int totalSeconds, Callback callback, int status) {
        countdown.setText(countdownSeconds + "''");
        if (countdownSeconds <= 0) {
            statusImage.setVisibility(View.GONE);
            recordingTip.setVisibility(View.VISIBLE);
            stopVoicePlayback(countdown, totalSeconds, statusImage);
            if (callback != null) {
                callback.callback();
            }
        }
    }

    private static void onDateSelected(DatePickerView datePicker, TextView target, CallbackString callback, Activity activity, int[] dateValues, int eventType) {
        // Only event type 4 writes the formatted date and calls back; every event removes the
        // picker.
        if (eventType == 4) {
            String dateStr = datePicker.getDateString(dateValues);
            target.setText(dateStr);
            callback.onBack(dateStr);
        }
        AppHelper.removeViewSafely(activity, datePicker, null);
    }

    private static void onLocationSelected(TextView target, String originalPlace, Activity activity, LocationPickerView picker, String newPlace, int eventType) {
        if (!TextUtils.isEmpty(newPlace)) {
            target.setText(newPlace);
            target.setTextColor(Color.parseColor("#333333"));
            // The field is submitted only when the choice differs from the text the picker opened
            // with. An empty choice leaves the label unchanged.
            if (!newPlace.equals(originalPlace)) {
                EditInfoManager.getInstance().submitSingleField(activity, "n", newPlace, -1);
            }
        }
        AppHelper.removeViewSafely(activity, picker, null);
    }

    private static void onItemSelected(TextView target, CallbackString callback, Activity activity, SelectDialog dialog, String selectedValue, int eventType) {
        // An empty selection leaves the label and the callback untouched, but the dialog is
        // removed for every event.
        if (!TextUtils.isEmpty(selectedValue)) {
            target.setText(selectedValue);
            target.setTextColor(Color.parseColor("#333333"));
            callback.onBack(selectedValue);
        }
        AppHelper.removeViewSafely(activity, dialog, null);
    }

    /**
     * Detaching the listener makes the runnable remove itself on its next tick without touching
     * any view.
     */
    public void clearListener() {
        if (countdownListener != null) {
            countdownListener = null;
        }
    }

    public void startVoicePlayback(Activity activity, TextView countdownText, int totalSeconds, ImageView statusImage,
                                   View recordingTip, String voicePath, int loadingResId, Callback callback) {
        // A clip that is still counting is finished through its old listener with count 0. This
        // resets the previous row's views and runs its callback before this clip takes over the
        // shared fields.
        if (countdownActive && countdownListener != null) {
            countdownSeconds = 0;
            countdownListener.onResult(countdownSeconds);
        }
        ActivityCache.mainHandler.removeCallbacks(countdownRunnable);
        // The label starts one below totalSeconds, and the first tick follows 1000 ms later.
        countdownSeconds = totalSeconds - 1;
        countdownText.setText(countdownSeconds + "''");
        ActivityCache.mainHandler.postDelayed(countdownRunnable, 1000);
        // The old listener is cleared here, and the new one is installed only at the end, after
        // playback and the loading image start; the runnable's first run is still 1000 ms away.
        if (countdownListener != null) {
            countdownListener = null;
        }
        countdownActive = true;
        AppConstants.isVoicePlaying = true;
        String urlPath = AppUtil.getUrlPath(activity, voicePath);
        MediaVoiceManager.getInstance().playVoiceMessage(urlPath, (status) -> onVoiceUploaded(recordingTip, loadingResId, statusImage, countdownText, totalSeconds, callback, status));
        if (loadingResId != 0) {
            ImageUtils.loadResource(activity, statusImage, loadingResId);
        }
        countdownListener = (status) -> onCountdownTick(countdownText, statusImage, recordingTip, totalSeconds, callback, status);
    }

    public void showDatePicker(Activity activity, TextView target, CallbackString callback) {
        DatePickerView datePicker = new DatePickerView(activity, target);
        datePicker.setDateCallback((dateValues, eventType) -> onDateSelected(datePicker, target, callback, activity, dateValues, eventType));
        activity.addContentView(datePicker, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void showLocationPicker(Activity activity, TextView target) {
        String originalPlace = AppHelper.getTextString(target);
        LocationPickerView picker = new LocationPickerView(activity, originalPlace);
        picker.setDateCallback((newPlace, eventType) -> onLocationSelected(target, originalPlace, activity, picker, newPlace, eventType));
        activity.addContentView(picker, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void showSelectDialog(Activity activity, TextView target, List selectList, int showCount, int defaultIndex, CallbackString callback) {
        SelectDialog dialog = new SelectDialog(activity, selectList, AppHelper.getTextString(target), defaultIndex);
        dialog.setShowCount(showCount);
        dialog.setCallback((selectedValue, eventType) -> onItemSelected(target, callback, activity, dialog, selectedValue, eventType));
        activity.addContentView(dialog, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Does nothing unless a countdown is active, so the completion handler and the final tick stop
     * the voice only once between them. It restores the label to the full length.
     */
    public void stopVoicePlayback(TextView countdownText, int totalSeconds, ImageView statusImage) {
        if (countdownActive) {
            countdownActive = false;
            countdownSeconds = 0;
            MediaVoiceManager.getInstance().stopVoice();
            ActivityCache.mainHandler.removeCallbacks(countdownRunnable);
            countdownText.setText(totalSeconds + "''");
            ImageUtils.stopGif(statusImage);
        }
    }
}
