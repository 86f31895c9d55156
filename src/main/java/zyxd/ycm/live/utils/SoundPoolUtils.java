package zyxd.ycm.live.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Feedback for a "pat" or accost: a short vibration wave when vibration is enabled (no sound is
 * played by the callers, which all pass sound = false). One instance is shared; each getInstance
 * call sets the vibration flag.
 */
public class SoundPoolUtils {
    private static SoundPoolUtils instance;
    /**
     * Off, on, off, on in milliseconds: two short pulses.
     */
    private static final long[] WAVE = {0, 180, 120, 180};
    private Vibrator vibrator;
    private boolean vibrate;

    public static synchronized SoundPoolUtils getInstance(Context context, boolean sound, boolean vibrate) {
        if (instance == null) {
            instance = new SoundPoolUtils();
        }
        if (instance.vibrator == null && context != null) {
            instance.vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        instance.vibrate = vibrate;
        return instance;
    }

    public void startVibratorWave() {
        if (vibrate && vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(WAVE, -1);
        }
    }

    /**
     * Stops any vibration and drops the shared instance; the next getInstance builds a new one.
     */
    public void release() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        synchronized (SoundPoolUtils.class) {
            instance = null;
        }
    }
}
