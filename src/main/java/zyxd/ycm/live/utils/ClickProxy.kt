package zyxd.ycm.live.utils

import android.view.View

/**
 * Click listener that ignores taps within 1 s of the last accepted one, so a pay or confirm button
 * fires once per deliberate tap.
 */
class ClickProxy(private val origin: (View?) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - lastClick >= 1000) {
            lastClick = now
            origin(v)
        }
    }
}
