package base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * Base of the app's small popups: the layout [layoutId] ([popupView]) inside a mask container
 * ([maskView]) as a wrap-content PopupWindow that closes on an outside tap.
 */
abstract class BasePopup(context: Context, layoutId: Int) : PopupWindow(context) {

    private val mask = FrameLayout(context)
    private val popup: View = LayoutInflater.from(context).inflate(layoutId, mask, false)

    init {
        mask.addView(popup)
        contentView = mask
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
    }

    fun <T : View> findViewById(id: Int): T? = mask.findViewById(id)

    fun maskView(): View? = mask

    fun popupView(): View? = popup
}
