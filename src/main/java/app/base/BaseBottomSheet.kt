package app.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talvevio.ydd.R

/**
 * Base of the sheets that rise from the bottom: the layout [layoutId] in a full-width window at
 * [getGravity]. Dragging the sheet down moves it and reports [onSlide] (1 = fully shown, 0 =
 * dragged its whole height); let go past a third of its height it closes, otherwise it springs
 * back. [showAtAnchor] shows it just above a view instead. Closing calls [onDismissed].
 */
abstract class BaseBottomSheet(context: Context, layoutId: Int) : Dialog(context, R.style.theme_dialog) {

    private val container = FrameLayout(context)
    private val content: View = LayoutInflater.from(context).inflate(layoutId, container, false)
    private var downY = 0f

    init {
        container.addView(content)
        setContentView(container)
    }

    open fun getGravity(): Int = Gravity.BOTTOM

    open fun onDismissed() {
    }

    open fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    fun getContentView(): View? = content

    /** Window, outside-tap and drag setup; subclasses call it once from their init. */
    @SuppressLint("ClickableViewAccessibility")
    fun initCommon() {
        setCanceledOnTouchOutside(true)
        setOnDismissListener { onDismissed() }
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(getGravity())
        }
        content.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> downY = event.rawY
                MotionEvent.ACTION_MOVE -> {
                    v.translationY = (event.rawY - downY).coerceAtLeast(0f)
                    onSlide(v, 1f - v.translationY / v.height.coerceAtLeast(1))
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (v.translationY > v.height / 3f) {
                        dismiss()
                        v.translationY = 0f
                    } else {
                        v.animate().translationY(0f).setDuration(150).start()
                        onSlide(v, 1f)
                    }
                }
            }
            true
        }
    }

    /** Shows the sheet with its bottom [offsetDp] dp above the top of [anchor]. */
    fun showAtAnchor(anchor: View, offsetDp: Float) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        window?.run {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                y = anchor.rootView.height - location[1] + (offsetDp * context.resources.displayMetrics.density).toInt()
            }
        }
        show()
    }
}
