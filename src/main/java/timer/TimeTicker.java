package timer;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide one-second timer: once started, posts a {@link TimeEvent} on the main looper every second
 * (the home page's accost polling and reload, the TV wall countdown, the pinned-message countdown, the chat's
 * message times).
 */
public final class TimeTicker {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000L);
            EventBus.getDefault().post(new TimeEvent());
        }
    };

    private TimeTicker() {
    }

    /** Starts the ticks a second from now; a second call restarts them rather than adding a second timer. */
    public static void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000L);
    }
}
