/*
 * Plays a notification sound for incoming notification types and tracks a static ringing flag with
 * a static MediaPlayer. notifyRing forwards types below 30 to MediaVoiceManager.startMessageSound,
 * but only when the ringing flag is clear and the user switch is enabled. stop and resetRinging
 * clear the flag, and stop also releases the player. Every method that touches the flag or the
 * player is synchronized, either on the instance or through class-level static calls.
 */
package app.cache;

import android.content.Context;
import android.media.MediaPlayer;

import app.util.AppHelper;
import app.util.LogUtil;

public class CallRingPlayer {
    private static CallRingPlayer instance;

    private static boolean ringing;

    private static MediaPlayer player;

    private static final Runnable stopRunnable = CallRingPlayer::onRingEnd;

    private CallRingPlayer() {
    }

    public static CallRingPlayer getInstance() {
        if (instance == null) {
            synchronized (CallRingPlayer.class) {
                instance = new CallRingPlayer();
            }
        }
        return instance;
    }

    /**
     * Clears the flag before releasing the player. It is static so it can serve as a method
     * reference as well as the body of stop.
     */
    private static void onRingEnd() {
        LogUtil.log("电话铃响：结束");
        ringing = false;
        releasePlayer();
    }

    public synchronized void resetRinging() {
        ringing = false;
    }

    /**
     * Stops the call ring (busy, answered, cancelled or hung up): clears ringing and releases
     * the player.
     */
    public synchronized void stop() {
        onRingEnd();
    }

    /**
     * Any exception from MediaVoiceManager is printed and swallowed, so notifyRing never throws
     * because of the message tone.
     */
    private void triggerMessageSound() {
        try {
            MediaVoiceManager.getInstance().startMessageSound();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Pause and stop run only while the player is playing, while reset and release always run.
     * Nulling the field makes a second call a no-op, and any exception is printed and ignored.
     */
    private static void releasePlayer() {
        try {
            ringing = false;
            if (null != player) {
                if (player.isPlaying()) {
                    player.pause();
                    player.stop();
                }
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // type 小于 30 时播放消息提示音
    public synchronized void notifyRing(Context appCtx, int type) {
        LogUtil.log("通知栏消息 消息声音提示 playRing:" + type);
        synchronized (CallRingPlayer.class) {
            // Type 30 falls into an empty branch and types above 30 match nothing. For example,
            // type 12 with ringing clear and the switch on plays the message tone, while type 30
            // or 31 plays nothing.
            if (type == 30) {
            } else if (type < 30) {
                if (ringing) {
                    return;
                }
                if (AppHelper.isUserSwitchEnabled()) {
                    triggerMessageSound();
                }
            }
        }
    }
}
