/*
 * Keeps the screen on through a single bright wake lock. The lock is created on the first acquire
 * and released one delay after scheduleRelease, and an acquire during that delay cancels the
 * pending release.
 */
package app.util

import android.content.Context
import android.os.PowerManager
import app.ui.ext.ViewUtil
import app.ui.ext.runDelayed
import io.reactivex.disposables.Disposable

object WakeLockManager {
    private var wakeLock: PowerManager.WakeLock? = null
    private var timeout: Disposable? = null
    var isReleased: Boolean = false

    fun acquire() {
        acquireWithTimeout(0)
    }

    /**
     * When a lock already exists, this only cancels the pending release. No new timeout is set, so
     * the existing lock's original timeout still applies. Exceptions are printed and swallowed.
     */
    fun acquireWithTimeout(ms: Long) {
        try {
            timeout?.dispose()
            if (wakeLock == null) {
                wakeLock =
                    (ViewUtil.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ViewUtil.getApp()::class.java.canonicalName
                    )
                // 0 表示默认持有一小时
                if (0L == ms) wakeLock?.acquire(3600000)
                else wakeLock?.acquire(ms)
                isReleased = false
                // With reference counting off, a single release() frees the lock.
                wakeLock?.setReferenceCounted(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun scheduleRelease() {
        timeout?.dispose()
        // Releasing and nulling the lock lets the next acquire create and acquire a fresh one.
        // isReleased lets callers see that the release has happened.
        timeout = runDelayed(1000) {
            isReleased = true
            wakeLock?.release()
            wakeLock = null
        }
    }
}
