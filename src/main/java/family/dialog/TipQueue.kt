package family.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import java.util.concurrent.LinkedBlockingQueue

/**
 * Shows queued tips one at a time over the top of the current page. Items go into [getQueue];
 * [showNext] (any thread) hands the next one to [bind] on the main thread, and the subclass builds
 * its view, adds it to [getContainer] and calls [showView]. The tip stays up for the show time
 * (3 s unless [setShowTime] changes it), slides out, and the next item follows.
 */
abstract class TipQueue {
    private val queue = LinkedBlockingQueue<Any>()
    private val handler = Handler(Looper.getMainLooper())
    private var showTimeMs = 3000L
    private var currentView: View? = null

    /** Builds and shows the tip for one queued item. */
    abstract fun bind(bean: Any?)

    fun getQueue(): LinkedBlockingQueue<Any> = queue

    fun getHostActivity(): Activity? = ActivityUtils.getTopActivity()

    /** The host page's content frame, where the tips are added. */
    fun getContainer(): ViewGroup? = getHostActivity()?.findViewById(android.R.id.content)

    fun getLayoutParams(): ViewGroup.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)

    /** How long each following tip stays up, in seconds. */
    fun setShowTime(seconds: Long) {
        showTimeMs = seconds * 1000
    }

    fun showNext() {
        handler.post {
            while (currentView == null) {
                val next = queue.poll() ?: break
                bind(next)
            }
        }
    }

    /** Slides the added [view] in from the right, [topMarginDp] dp below the top. */
    fun showView(view: View, topMarginDp: Int) {
        currentView = view
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = (topMarginDp * view.resources.displayMetrics.density).toInt()
            view.layoutParams = it
        }
        view.translationX = view.resources.displayMetrics.widthPixels.toFloat()
        view.animate().translationX(0f).setDuration(300).start()
        handler.postDelayed({ hide(view) }, showTimeMs)
    }

    private fun hide(view: View) {
        view.animate().translationX(-view.width.toFloat()).setDuration(300).withEndAction {
            (view.parent as? ViewGroup)?.removeView(view)
            currentView = null
            showNext()
        }.start()
    }

    /** Drops the waiting tips and removes the one on screen. */
    fun clear() {
        queue.clear()
        handler.removeCallbacksAndMessages(null)
        currentView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        currentView = null
    }
}
