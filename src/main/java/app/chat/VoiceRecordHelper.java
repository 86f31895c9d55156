/*
 * Drives a hold-to-talk button. bindPressButton builds a new VoiceRecorder and attaches a touch
 * listener, and touch events start, cancel and finish a recording while an overlay with an
 * animated volume icon shows progress. A press checks four audio and storage permissions and
 * starts recording only when all are already held. Dragging more than 100 pixels up switches the
 * overlay to a cancel prompt, and lifting the finger finishes the recorder. When the recorder
 * reports its file, onRecordStopped either discards it after a cancel or measures it and hands the
 * path and status to the callback from setResultCallback.
 */
package app.chat;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.PermissionHelper;
import app.util.VoiceRecorder;
import app.chat.family.ChatLauncher;
import app.chat.family.IMLog;

public class VoiceRecordHelper {
    private VoiceRecorder recorder;
    /**
     * Set when a press found a permission missing. startRecording does nothing while it holds, and
     * the next ACTION_DOWN clears it.
     */
    private boolean recordBlocked;
    /**
     * True while the finger sits more than 100 pixels above where it went down. onRecordStopped
     * reads and clears it to discard the file.
     */
    private boolean cancelState;
    private float touchStartY;
    /**
     * Keeps showRecordingView from restarting the overlay animation on every MOVE event. Cleared
     * whenever the animation is stopped.
     */
    private boolean volumeAnimating;
    private boolean volumeShown;
    private AnimationDrawable volumeAnimation;

  /**
   * Clearing volumeAnimating lets the overlay restart when the finger slides back down.
   */
  private void showCancelState(Activity act) {
    cancelState = true;
    volumeAnimating = false;
    stopVolumeAnimation();
    ((ImageView) act.findViewById(R.id.chatPageRecordVoiceIcon)).setImageResource(R.mipmap.ydd_ic_volume_dialog_cancel);
    ((TextView) act.findViewById(R.id.chatPageRecordVoiceTips)).setText("松开手指,取消发送");}

  private static void onPressClick(View view) {
    // Clicks are consumed here; recording is driven by the touch listener.
  }

  /**
   * Always returns false, so the button's own touch handling still runs. The click listener makes
   * the button clickable, which keeps MOVE and UP events arriving after DOWN.
   */
  private boolean onBlockedTouch(TextView tv, FragmentActivity act, View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (AppHelper.isCallingBusy()) return false;
            recordBlocked = false;
            touchStartY = event.getY();
            tv.setText("松开结束");
            // Recording starts only when all permissions are already granted. A press that has to
            // ask for them records nothing, and the next press starts recording.
            requestPermissions(act);
        } else if (action == MotionEvent.ACTION_UP) {
            // While AppConstants.recordLocked is set, lifting or moving the finger leaves the
            // recording and overlay as they are.
            if (AppConstants.recordLocked) return false;
            volumeShown = false;
            volumeAnimating = false;
            tv.setText("按住说话");
            // The file path comes back through the callback set in startRecording.
            recorder.finishWithResult();
            hideRecordingView(act);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (AppConstants.recordLocked) return false;
            float deltaY = event.getY() - touchStartY;
            // Y grows downward. A finger that went down at 500 and is now at 380 gives -120 and
            // shows the cancel prompt; at 420 it gives -80 and shows recording.
            if (deltaY < -100) {
            showCancelState(act);
            } else {
                cancelState = false;
                IMLog.logError("录音返回路径_ACTION_MOVE:" + volumeShown);
                showRecording(act);
          }
        }
        return false;
    }

    private CallbackIntString resultCallback;

    private void onResultPath(String path, int statusCode) {
        if (resultCallback != null) {
            LogUtil.info("录音返回路径_回调");
            resultCallback.onCallback(statusCode, path);
        }
    }

    /**
     * A cancelled recording is reset and nothing is reported. A null path reports nothing but
     * still hides the overlay.
     */
    private void onRecordStopped(FragmentActivity act, String path) {
        volumeAnimating = false;
        if (cancelState) {
            cancelState = false;
            recorder.reset();
            return;
        }
        if (path != null) {
            LogUtil.info("录音返回路径_" + path + "_" + cancelState);
            AppHelper.measureAudioDurationDelayed(path, statusCode -> onResultPath(path, statusCode));
      }
      hideRecordingView(act);
    }

    private void onPermissionsCallback(FragmentActivity act, int resultCode) {
        // The press that asked has set recordBlocked, so even result code 1 records nothing here;
        // the next press records.
        if (resultCode == 1) {
            startRecording(act);
        }
  }

  private void stopVolumeAnimation() {
    volumeAnimating = false;
    AnimationDrawable animation = volumeAnimation;
    if (animation != null) {
      if (animation.isRunning()) {
        animation.stop();
      }
      volumeAnimation = null;
    }
  }

  private void showRecording(FragmentActivity act) {
    showRecordingView(act);
  }

  private void showRecordingView(Activity act) {
    if (volumeAnimating) return;
    volumeAnimating = true;
    act.findViewById(R.id.chatPageRecordVoiceParent).setVisibility(View.VISIBLE);

        LogUtil.debug("播放背景动图啊");
    // 获取ImageView并将其源设置为AnimationDrawable
        ImageView backgroundImageView = act.findViewById(R.id.chatPageRecordVoiceIcon);
        backgroundImageView.setImageResource(R.drawable.ydd_chat_recording_volume);
        // The cast needs that drawable resource to be an animation list.
        volumeAnimation = (AnimationDrawable) backgroundImageView.getDrawable();
    volumeAnimation.start();
    ((TextView) act.findViewById(R.id.chatPageRecordVoiceTips)).setText("手指上滑,取消发送");
  }

  private void startRecording(FragmentActivity act) {
    if (recordBlocked) return;
    if (!volumeShown) {
      volumeShown = true;
      showRecordingView(act);
    }
        // The stop callback is replaced on every start, so it uses the activity of the current
        // press.
        recorder.setCallback(path -> onRecordStopped(act, path));
        recorder.requestPermissionAndStart(act);
  }

  /**
   * The first missing permission triggers a request for all four at once and ends the loop.
   */
  private void requestPermissions(FragmentActivity act) {
    String[] permissions = {
      "android.permission.MODIFY_AUDIO_SETTINGS",
      "android.permission.RECORD_AUDIO",
      "android.permission.WRITE_EXTERNAL_STORAGE",
      "android.permission.READ_EXTERNAL_STORAGE"
    };
    for (String permission : permissions) {
      if (!ChatLauncher.hasPermission(act, permission)) {
        recordBlocked = true;
        PermissionHelper.requestPermissions(act, resultCode -> onPermissionsCallback(act, resultCode), permissions);
        return;
    }
    }
    startRecording(act);
  }

  private void hideRecordingView(Activity act) {
    touchStartY = 0f;
    stopVolumeAnimation();
    View parent = act.findViewById(R.id.chatPageRecordVoiceParent);
    if (parent != null) {
      parent.setVisibility(View.GONE);
    }
  }

  public void bindPressButton(FragmentActivity act) {
    volumeShown = false;
    cancelState = false;
    recordBlocked = false;
        IMLog.logError("录音返回路径_longClickRecordVoice");

    // Any earlier recorder is reset and replaced, so rebinding starts from a fresh recorder.
    if (recorder != null) {
      recorder.reset();
      recorder = null;
    }
    recorder = new VoiceRecorder();

    TextView voiceBtn = act.findViewById(R.id.chatPagePressVoice);
    voiceBtn.setOnClickListener(v -> onPressClick(v));
        voiceBtn.setOnTouchListener((v, event) -> onBlockedTouch(voiceBtn, act, v, event));
  }

  /**
   * Clears only the block and animation flags; cancel and overlay flags keep their values.
   */
  public void reset() {
    recordBlocked = false;
    volumeAnimating = false;
  }

  public void setResultCallback(CallbackIntString callback) {
    resultCallback = callback;
  }
}
