/*
 * Records voice clips from the microphone as AAC in an MPEG-4 container, into a timestamped file
 * under the app's external Movies/sounds directory, and reports the file path through a string
 * callback. requestPermissionAndStart asks for storage and audio permissions. On result 1 it
 * builds a fresh recorder and starts recording, which also starts a one-second tick on the main
 * handler. A tick may cancel the recording when the main activity is invalid or, in chatOnly mode,
 * is not the single chat page, and the 60th tick finishes it. finishWithResult reports the path
 * and cancel reports an empty string; both release the recorder, the player and the timer.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.callback.CallbackString;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 语音录制类
 */
public class VoiceRecorder {
    /**
     * 录制完成相关
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Set to null at the start of each recording and to the new file's path once that file is
     * created, and finishWithResult hands it to the callback.
     */
    private String filePath;
    /**
     * Counts completed ticks of about one second each, and both cancel and reset put it back to 0.
     */
    private int elapsedSeconds = 0;
    /**
     * Kept so releaseMedia can remove the pending tick from the main handler, and set to null
     * there.
     */
    private Runnable timerTask;
    //录制结果回调
    private CallbackString callback;

    /**
     * When true, each tick cancels the recording unless the main activity's simple class name
     * contains SingleChatActivity.
     */
    private boolean chatOnly;

    /**
     * 构造函数
     */
    public VoiceRecorder() {

    }

    /**
     * 权限请求结果
     */
    private void onPermissionResult(Activity mActivity, int granted) {
        // Any result other than 1 records nothing and leaves the callback uncalled.
        if (granted == 1) {
            setupRecorder();
            startRecording(mActivity);
        }
    }

    /**
     * 初始化MediaRecorder对象
     */
    private void setupRecorder() {
        // reset first frees any earlier recorder and pending tick, so they are released before a
        // new recorder is made.
        reset();
        try {
            // If creation or configuration throws, recorder may be null or half-configured. The
            // later calls in startRecording then fail inside its try, which cancels the recording.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 启动定时任务
     */
    private void scheduleTick() {
        // Storing the method reference once lets removeCallbacks match the same Runnable later.
        timerTask = this::onTick;
        ActivityCache.mainHandler.postDelayed(timerTask, 1000L);
    }

    private void onTick() {
        FragmentActivity mainActivity = ActivityCache.getMainActivity();
        // This check runs on every tick, and once it fails the recording is cancelled and the
        // callback gets an empty string.
        if (AppHelper.isActivityInvalid(mainActivity)) {
            cancel();
            return;
        }
        if (chatOnly) {
            String currentActivityName = mainActivity.getClass().getSimpleName();
            if (TextUtils.isEmpty(currentActivityName)) {
                cancel();
                return;
            }
            if (!currentActivityName.contains("SingleChatActivity")) {
                cancel();
                return;
            }
        }
        elapsedSeconds++;
        // At 60 ticks (about 60 s) the path is reported, and the callback is then cleared so a
        // later cancel cannot report a second time.
        if ((elapsedSeconds >= 60)) {
            finishWithResult();
            callback = null;
            ErrorToast.showError("已达到最大语音长度");
            return;
        }
        if (timerTask != null) {
            ActivityCache.mainHandler.postDelayed(timerTask, 1000L);
        }
    }

    /**
     * 开始录制语音
     */
    private void startRecording(Activity mActivity) {
        try {
            filePath = null;
            // getExternalFilesDir returns null when external storage is unavailable. The method
            // then returns before the timer starts, and with filePath null nothing is recorded.
            File externalFilesDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (externalFilesDir == null) {
                return;
            }
            File externalDirectory = new File(externalFilesDir.getAbsolutePath(), "sounds");
            LogUtil.log("当前的录音文件地址" + " 目录：" + externalDirectory.getAbsolutePath());
            //列出目录内已有的录音文件
            if (externalDirectory.isDirectory()) {
                File[] list = externalDirectory.listFiles();
                if (list != null && list.length > 0) {
                    for (File file : list) {
                        if (file.isFile()) {
                            LogUtil.log("当前的录音文件地址" + " 删除：" + file.getAbsolutePath());
                        }
                    }
                }
            }
            if (!externalDirectory.exists()) {
                externalDirectory.mkdirs();
            }
            // The name is the current time to the second, in the pattern yyyyMMdd_HH_mm_ss, so a
            // second recording in the same second replaces the earlier file.
            String timestamp = AppHelper.formatNow(new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE));
            File audioFile = new File(externalDirectory, timestamp + ".mp3");
            if (audioFile.exists()) {
                audioFile.delete();
            }
            audioFile.createNewFile();
            filePath = audioFile.getAbsolutePath();
            // The timer starts before the recorder does; a failed prepare or start below cancels
            // it.
            scheduleTick();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A missing directory or an IOException above leaves filePath null, so neither the timer
        // nor the recorder starts.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            // MediaRecorder needs the output file set before prepare, and prepare before start.
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            LogUtil.log("录制语音：开始:" + filePath);
        } catch (Exception ex) {
            ex.printStackTrace();
            cancel();
        }
    }

    /**
     * 释放资源
     */
    private void releaseMedia() {
        // The pending tick is removed first, so no later tick can finish or cancel a recording
        // that has already been released.
        if (null != timerTask) {
            ActivityCache.mainHandler.removeCallbacks(timerTask);
            timerTask = null;
        }
        try {
            if (null != recorder) {
                // A failure in pause or stop is printed; reset and release still run.
                try {
                    // pause exists only on API 24 (N) and later, and there it runs before stop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        recorder.pause();
                    }
                    recorder.stop();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // reset and release free the recorder, and nulling the field lets setupRecorder
                // create a new one.
                recorder.reset();
                recorder.release();
                recorder = null;
                LogUtil.log("录制语音：播放结束1");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Only a player that is playing is stopped, released and cleared.
            if (null != player && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
                LogUtil.log("录制语音：播放结束2");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取消录制，回调空路径
     */
    public void cancel() {
        // The empty string tells the callback that no file resulted, and clearing the callback
        // afterwards means a later cancel reports nothing.
        if (null != callback) {
            callback.onBack("");
        }
        callback = null;
        elapsedSeconds = 0;
        releaseMedia();
    }

    /**
     * 删除之前的录音
     *
     * @param context context
     */
    public void deleteRecordings(Context context) {
        if (null == context) {
            return;
        }
        // This is the same external Movies/sounds directory that startRecording writes to.
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFilesDir == null) {
            return;
        }
        File externalDirectory = new File(externalFilesDir.getAbsolutePath(), "sounds");
        LogUtil.log("当前的录音文件地址" + " 目录：" + externalDirectory.getAbsolutePath());
        //删除目录内的录音文件
        if (externalDirectory.isDirectory()) {
            File[] list = externalDirectory.listFiles();
            if (list != null && list.length > 0) {
                for (File file : list) {
                    if (file.isFile()) {
                        LogUtil.log("当前的录音文件地址" + " 删除：" + file.getAbsolutePath());
                        try {
                            // File.delete reports failure by returning false, so the catch only
                            // covers thrown errors such as a SecurityException.
                            file.delete();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 结束录制并回调文件路径
     */
    public void finishWithResult() {
        // The callback is not cleared here, and onTick clears it itself after reaching the limit.
        if (null != callback) {
            callback.onBack(filePath);
        }
        releaseMedia();
    }

    /**
     * 重置
     */
    public void reset() {
        // Releases everything without calling the callback, unlike cancel and finishWithResult.
        releaseMedia();
        {
            elapsedSeconds = 0;
        }
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    public void setCallback(CallbackString callback) {
        // The callback must be set before recording ends to receive the path or the empty string.
        this.callback = callback;
    }

    /**
     * 请求权限并开始录音
     *
     * @param context context
     */
    public void requestPermissionAndStart(Activity context) {
        // The cast requires a FragmentActivity, and all four permissions are requested together,
        // with a single result code deciding the outcome.
        PermissionHelper.requestPermissions((FragmentActivity) context,
                result -> onPermissionResult(context, result),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.RECORD_AUDIO);
    }
}
