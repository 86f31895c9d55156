/*
 * Receives the range after every change, with isFromUser true for drags and false for setProgress,
 * and hears when a touch drag on one thumb starts and stops.
 */
package com.jaltavel.baselibrary.widget.rangeseekbar

/** [RangeSeekBar] 的区间变化与拖动开始/结束（isLeft：拖的是左滑块）。 */
interface OnRangeChangedListener {
    fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean)

    fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)

    fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)
}
