/*
 * Gives every callback a concrete empty body in a class, so subclasses inherit no-ops.
 */
package app.util

/**
 * 可继承的 [SvgaCallback]（Java 与 Kotlin 子类只覆写关心的方法）。
 */
abstract class SvgaCallbackAdapter : SvgaCallback {
    override fun onPause() {}
    override fun onFinished() {}
    override fun onRepeat() {}
    override fun onStep(frame: Int, percentage: Double) {}
}
