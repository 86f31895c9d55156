/*
 * Plays three kinds of sound through one MediaPlayer held in MediaState: a looping call ring, a
 * one-shot message tone and voice messages read from a file path. Two shared flags coordinate
 * them: MediaState.isPlaying is set while the ring is active, and MediaState.isPaused is set while
 * a voice message is in progress. Each public entry point checks these flags on the caller's
 * thread and then starts a new thread that resets the player, sets its data source and prepares
 * it. A timeout task posted to ActivityCache.mainHandler stops the ring after 30 seconds, and the
 * voice-message callback is also delivered on that handler.
 */
package app.cache;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.jaltavel.baselibrary.R;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppGlobals;
import app.util.ErrorToast;
import app.util.LogUtil;

/**
 * @description 来电铃响和消息提示音
 */
public class MediaVoiceManager {
    private static MediaVoiceManager instance;

    /**
     * Calls init so the player, both raw-resource descriptors and the timeout task exist before
     * first use.
     */
    private MediaVoiceManager() {
        init();
    }

    public static MediaVoiceManager getInstance() {
        if (instance == null) {
            synchronized (MediaVoiceManager.class) {
                instance = new MediaVoiceManager();
            }
        }
        return instance;
    }

    /**
     * Creates each MediaState field only when it is null. Every public entry point calls this
     * method, so repeated calls reuse the same player and descriptors. pendingAsset holds the call
     * ring and currentAsset holds the message tone.
     */
    public void init() {

        if (MediaState.mediaPlayer == null) {
            MediaState.mediaPlayer = new MediaPlayer();
        }

        if (MediaState.pendingAsset == null) {
            MediaState.pendingAsset = AppGlobals.INSTANCE.getContext().getResources().openRawResourceFd(R.raw.call);
        }

        if (MediaState.currentAsset == null) {
            MediaState.currentAsset = AppGlobals.INSTANCE.getContext().getResources().openRawResourceFd(R.raw.message_voice);
        }
        if (MediaState.pendingTask == null) {
            // This same Runnable object is passed to both postDelayed and removeCallbacks, so it
            // must be created once and kept; replacing it would stop removeCallbacks from
            // cancelling an already posted timeout.
            MediaState.pendingTask = () -> onRingTimeout();
        }
    }


    private void onRingTimeout() {
        LogUtil.log("MediaVoiceManager_30s停止来电铃响");
        stopRinging();

    }

    /**
     * A repeat call while ringing is ignored, and an active voice message is stopped first.
     * isPlaying is set before the worker thread starts, so startMessageSound and playVoiceMessage
     * called meanwhile already see the ring. Any pending timeout is removed here because
     * playRingLoop posts a new one.
     */
    public void startRinging() {
        LogUtil.log("MediaVoiceManager_来电铃响：触发");

        init();
        if (MediaState.isPlaying) {
            LogUtil.log("MediaVoiceManager_来电铃响：正在铃响");
            return;
        }
        if (MediaState.isPaused) {
            stopVoice();
        }
        MediaState.isPlaying = true;
        //定时器开始循环30秒停止
        ActivityCache.mainHandler.removeCallbacks(MediaState.pendingTask);
        new Thread(MediaVoiceManager::playRingLoop).start();


    }

    /**
     * Does nothing unless a voice message is marked active. The flag is cleared first, and then
     * both listeners are detached so a late prepared or completion event cannot restart playback
     * or fire the callback again. The player is stopped but not reset here; the next playback path
     * resets it.
     */
    public void stopVoice() {
        LogUtil.log("MediaVoiceManager_播放语音消息 停止触发");
        if (!MediaState.isPaused) {
            LogUtil.log("MediaVoiceManager_播放语音消息 停止结束无需再停止");
            return;
        }
        MediaState.isPaused = false;
        try {
            if (MediaState.mediaPlayer != null) {
                LogUtil.log("MediaVoiceManager_播放语音消息 停止开始");
                MediaState.mediaPlayer.setLooping(false);

                if (MediaState.mediaPlayer.isPlaying()) {
                    MediaState.mediaPlayer.pause();
                    MediaState.mediaPlayer.stop();
                }
                MediaState.mediaPlayer.setOnPreparedListener(null);
                //移除监听
                MediaState.mediaPlayer.setOnCompletionListener(null);
                LogUtil.log("MediaVoiceManager_播放语音消息 停止完成");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Mirrors stopVoice for the ring. It also removes the pending timeout, so a stop before 30
     * seconds does not cause a second, redundant stop.
     */
    public void stopRinging() {
        try {
            LogUtil.log("MediaVoiceManager_来电铃响：停止触发");

            if (!MediaState.isPlaying) {

                LogUtil.log("MediaVoiceManager_来电铃响：已经停止");
                return;
            }
            MediaState.isPlaying = false;
            ActivityCache.mainHandler.removeCallbacks(MediaState.pendingTask);
            if (MediaState.mediaPlayer != null) {
                LogUtil.log("MediaVoiceManager_来电铃响：停止开始");
                MediaState.mediaPlayer.setLooping(false);
                if (MediaState.mediaPlayer.isPlaying()) {
                    MediaState.mediaPlayer.pause();
                    MediaState.mediaPlayer.stop();
                }
                MediaState.mediaPlayer.setOnPreparedListener(null);
                //移除监听
                MediaState.mediaPlayer.setOnCompletionListener(null);
                LogUtil.log("MediaVoiceManager_来电铃响：停止结束");

            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    /**
     * Refuses with an error toast while the ring is active. stopVoice ends any earlier voice
     * message, and isPaused is then set before the thread starts so the message tone is suppressed
     * during playback.
     */
    public void playVoiceMessage(String filePath, CallbackInt callbackInt) {

        init();
        LogUtil.log("MediaVoiceManager_播放语音消息 触发");

        if (MediaState.isPlaying) {
            ErrorToast.showError("当前正在通话中");
            return;
        }
        //停止所有的
        stopVoice();
        MediaState.isPaused = true;

        new Thread(() -> playVoice(filePath, callbackInt)).start();

    }

    /**
     * An empty path clears the voice flag through stopVoice and returns without invoking the
     * callback.
     */
    private void playVoice(String filePath, CallbackInt callbackInt) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                stopVoice();
                return;
            }
            if (MediaState.mediaPlayer == null) {
                return;
            }

            LogUtil.log("MediaVoiceManager_播放语音消息 开始");

            if (MediaState.mediaPlayer.isPlaying()) {
                MediaState.mediaPlayer.pause();
                MediaState.mediaPlayer.stop();
            }
            MediaState.mediaPlayer.reset();
            MediaState.mediaPlayer.setOnPreparedListener(null);
            //移除监听
            MediaState.mediaPlayer.setOnCompletionListener(null);

            if (TextUtils.isEmpty(filePath)) {
                stopVoice();
                return;
            }
            // Marks the stream as speech before the data source is set. Playback begins only in
            // onVoiceMessagePrepared, once prepareAsync has finished.
            MediaState.mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().
                    setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            MediaState.mediaPlayer.setLooping(false);
            MediaState.mediaPlayer.setDataSource(filePath);

            //监听装备好
            MediaState.mediaPlayer.setOnPreparedListener(MediaVoiceManager::onVoiceMessagePrepared);

            //监听播放完成
            MediaState.mediaPlayer.setOnCompletionListener(mediaPlayer -> onVoiceCompletion(callbackInt, mediaPlayer));

            MediaState.mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
            stopVoice();
            if (callbackInt != null) {
                ActivityCache.mainHandler.post(() -> notifyVoiceCallback(callbackInt));
            }

        }

    }

    /**
     * Runs on the player's callback thread, so the caller's callback is posted to the main handler
     * instead of being invoked directly.
     */
    private void onVoiceCompletion(CallbackInt callbackInt, MediaPlayer mediaPlayer) {
        LogUtil.log("MediaVoiceManager_播放语音消息 结束");

        stopVoice();
        //线程调用需要回调
        if (callbackInt != null) {
            ActivityCache.mainHandler.post(() -> notifyVoiceCallback(callbackInt));
        }
    }

    private static void onVoiceMessagePrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();

        LogUtil.log("MediaVoiceManager_播放语音消息 播放中");

    }

    /**
     * Always reports 1, whether playback completed or failed.
     */
    private static void notifyVoiceCallback(CallbackInt callbackInt) {

        LogUtil.log("MediaVoiceManager_播放语音消息 回调");

        callbackInt.onBack(1);
    }

    //启动播放消息铃声
    public void startMessageSound() {
        init();
        LogUtil.log("MediaVoiceManager_消息提示音，触发");
        if (AppConstants.inCall) {
            LogUtil.log("MediaVoiceManager_消息提示音，当前页面是拨打界面");
            return;
        }
        if (MediaState.isPaused) {
            LogUtil.log("MediaVoiceManager_消息提示音，正在播放语音消息");
            return;
        }
        if (MediaState.isPlaying) {
            LogUtil.log("MediaVoiceManager_消息提示音，正在播放来电铃声");
            return;
        }

        new Thread(MediaVoiceManager::playMessageSoundAsync).start();


    }


    /**
     * reset is required before setDataSource because the shared player may still be prepared or
     * started from an earlier sound.
     */
    private static void playMessageSoundAsync() {
        try {
            LogUtil.log("MediaVoiceManager_消息提示音，开始");
            if (MediaState.mediaPlayer.isPlaying()) {
                MediaState.mediaPlayer.pause();
                MediaState.mediaPlayer.stop();
            }
            MediaState.mediaPlayer.setOnPreparedListener(null);
            //移除监听
            MediaState.mediaPlayer.setOnCompletionListener(null);
            MediaState.mediaPlayer.reset();
            MediaState.mediaPlayer.setDataSource(MediaState.currentAsset.getFileDescriptor(), MediaState.currentAsset.getStartOffset(), MediaState.currentAsset.getLength());

            MediaState.mediaPlayer.prepareAsync();
            //只播放一次
            MediaState.mediaPlayer.setLooping(false);


            //监听装备好
            MediaState.mediaPlayer.setOnPreparedListener(MediaVoiceManager::onMessagePrepared);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onMessagePrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();

        LogUtil.log("MediaVoiceManager_消息提示音，播放");

    }

    /**
     * Prepares synchronously on the worker thread, then checks isPlaying again, because
     * stopRinging may have run during prepare. In that case no looping or timeout is set up.
     */
    private static void playRingLoop() {


        try {
            LogUtil.log("MediaVoiceManager_来电铃响：响铃开始");

            if (MediaState.mediaPlayer.isPlaying()) {
                MediaState.mediaPlayer.pause();
                MediaState.mediaPlayer.stop();
            }
            MediaState.mediaPlayer.reset();
            MediaState.mediaPlayer.setOnPreparedListener(null);
            //移除监听
            MediaState.mediaPlayer.setOnCompletionListener(null);

            MediaState.mediaPlayer.setDataSource(MediaState.pendingAsset.getFileDescriptor(), MediaState.pendingAsset.getStartOffset(), MediaState.pendingAsset.getLength());

            MediaState.mediaPlayer.prepare();
            if (!MediaState.isPlaying) {
                return;
            }
            //循环播放
            MediaState.mediaPlayer.setLooping(true);


            MediaState.mediaPlayer.setOnPreparedListener(MediaVoiceManager::onRingPrepared);

            // Schedules the timeout at 30 * 1000 = 30000 ms.
            ActivityCache.mainHandler.postDelayed(MediaState.pendingTask, 30 * 1000);

        } catch (Exception e) {
            // Clears the ring flag so a later startRinging is not blocked by the "already ringing"
            // check; no timeout is posted on this path.
            e.printStackTrace();
            MediaState.isPlaying = false;
        }

    }

    /**
     * Starts the player only while the ring flag is still set.
     */
    private static void onRingPrepared(MediaPlayer mp) {

        if (!MediaState.isPlaying) {
            return;
        }
        mp.start();

        LogUtil.log("MediaVoiceManager_来电铃响：响铃东东送，东东送~");
    }


}
