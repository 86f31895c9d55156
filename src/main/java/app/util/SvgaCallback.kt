/*
 * Kotlin objects implementing it override only the events they care about; the rest stay no-ops.
 */
package app.util

import com.opensource.svgaplayer.SVGACallback

/**
 * SVGA 动画回调：各方法默认空实现，只需覆写关心的事件。
 */
interface SvgaCallback : SVGACallback {
    override fun onPause() {}
    override fun onFinished() {}
    override fun onRepeat() {}
    override fun onStep(frame: Int, percentage: Double) {}
}
