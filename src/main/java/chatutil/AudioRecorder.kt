package chatutil

import android.Manifest
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.blankj.utilcode.util.PermissionUtils

/**
 * Times a voice recording of the chat page. startCountDown marks the start; the listener is told
 * once the longest allowed recording (MAX_SECONDS) is reached, so the page can end it. getDuration
 * gives the recorded seconds, capped at MAX_SECONDS.
 */
class AudioRecorder private constructor() {

    /** Told when the recording time is up; isValid is false when it ended under one second. */
    fun interface OnTimeListener {
        fun onTime(isValid: Boolean)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L
    private var listener: OnTimeListener? = null
    private val timeUp = Runnable {
        val l = listener
        listener = null
        l?.onTime(getDuration() >= 1)
    }

    /** Starts timing a new recording; an earlier count-down is dropped. */
    fun startCountDown(listener: OnTimeListener) {
        handler.removeCallbacks(timeUp)
        this.listener = listener
        startTime = SystemClock.elapsedRealtime()
        handler.postDelayed(timeUp, MAX_SECONDS * 1000L)
    }

    /** Whole seconds since startCountDown (0 before any recording), at most MAX_SECONDS. */
    fun getDuration(): Int {
        if (startTime == 0L) return 0
        val seconds = ((SystemClock.elapsedRealtime() - startTime) / 1000L).toInt()
        return minOf(seconds, MAX_SECONDS)
    }

    /** Stops the count-down and forgets the listener. */
    fun release() {
        handler.removeCallbacks(timeUp)
        listener = null
        startTime = 0L
    }

    companion object {
        const val MAX_SECONDS = 60

        private val shared by lazy { AudioRecorder() }

        @JvmStatic
        fun getInstance(): AudioRecorder = shared

        /** Runs granted once the record-audio permission is granted; nothing happens on denial. */
        @JvmStatic
        fun requestPermission(activity: Activity, granted: () -> Unit) {
            if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                granted()
                return
            }
            PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        if (!activity.isFinishing) granted()
                    }

                    override fun onDenied() {}
                })
                .request()
        }
    }
}
