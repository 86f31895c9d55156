/*
 * A single-method interface, so Kotlin callers can pass a lambda taking the position.
 */
package voice

/** 语音卡片上「换一个」的点击，带卡片所在位置。 */
fun interface OnNextClickListener {
    fun onNextClick(position: Int)
}
