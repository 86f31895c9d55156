/*
 * Shows a grid of message options in a PopupWindow beside an anchor view, on a bubble background
 * whose arrow points at the anchor. Construction inflates the view, fills the grid and registers
 * on EventBus. show measures the content, picks a side and a position, then either moves an open
 * window or opens a new one. The window closes on an outside touch, on an option tap, or on a
 * ShowOptionPopupWindow event with show false. Closing unregisters from the bus and notifies the
 * listener, and the arrow's extra padding is undone at the start of the next show.
 */
package app.popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.baselibrary.bean.ShowOptionPopupWindow
import com.blankj.utilcode.util.ScreenUtils
import app.ui.ext.ViewUtil
import app.chat.message.MessageOptionAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AppHelper
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MessageOptionItem

class PopupMenu(
    val context: Context,
    private val optionsList: List<MessageOptionItem>,
    private var listener: PopupListener?
) {

    private val popupView by lazy {
        LayoutInflater.from(context).inflate(
            R.layout.ydd_popup_window_message_option,
            null,
            false
        )
    }

    val adapter by lazy { MessageOptionAdapter() }
    private val popupWindow =
        PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, false)

    /**
     * Inset added around the content and around the bubble shape, and also used as the shadow blur
     * radius.
     */
    private var padding = 0
    private val arrowSize = ViewUtil.dpToPx(7)
    /**
     * topOffset and bottomOffset remember the arrow padding that the last show added, so the next
     * show can subtract it before measuring again. At most one of them is nonzero.
     */
    private var topOffset = 0
    private var bottomOffset = 0

    init {
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.PopMenuAnimation
        popupView.setPaddingRelative(
            popupView.paddingLeft + padding,
            popupView.paddingTop + padding,
            popupView.paddingRight + padding,
            popupView.paddingBottom + padding
        )
        setupRecyclerView()
        registerBus()
    }

    private fun setupRecyclerView() {
        // Uses at most four columns, so 3 options give 3 columns and 6 options give 4 columns over
        // 2 rows.
        val spanCount = minOf(4, optionsList.size)
        popupView.findViewById<RecyclerView>(R.id.chat_pop_menu_content_view).apply {
            layoutManager = GridLayoutManager(this@PopupMenu.context, spanCount, GridLayoutManager.VERTICAL, false)
            adapter = this@PopupMenu.adapter
        }

        adapter.setOnItemClickListener { _, _, position ->
            if (AppHelper.passedIntervalI(500)) {
                popupWindow.dismiss()
                listener?.onOptionSelected(adapter.data[position], popupWindow)
            }
        }

        adapter.setList(optionsList)
    }

    private fun registerBus() {
        // The check keeps calls from both init and show from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread. Only a non-null event with show false acts: it closes the window
     * and unsubscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowOptionPopupWindow(event: ShowOptionPopupWindow?) {
        if (event != null) {
            if (!event.show) {
                popupWindow.dismiss()
                unregisterBus()
            }
        }
    }

    private fun unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Works in screen coordinates, and the parent's top edge is the limit above which the popup is
     * never placed.
     */
    fun show(parentView: View, anchorView: View) {
        val parentLoc = IntArray(2)
        parentView.getLocationOnScreen(parentLoc)
        val parentTop = parentLoc[1]

        // A software layer lets the paint's shadow layer draw. The padding is restored to its base
        // value here so that measuring ignores the arrow space added last time.
        popupView.apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            setBackground(BubbleDrawable(anchorView, arrowSize, 6 * 5F))
            setPaddingRelative(
                paddingLeft,
                paddingTop - topOffset,
                paddingRight,
                paddingBottom - bottomOffset
            )
        }
        topOffset = 0
        bottomOffset = 0

        // Measures with no size limit, so w and h are the natural size of the content with its
        // current padding.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        popupView.measure(spec, spec)

        val w = popupView.measuredWidth
        val h = popupView.measuredHeight

        val loc = IntArray(2)
        anchorView.getLocationOnScreen(loc)
        val x = loc[0]
        val y = loc[1]
        val tW = anchorView.width.toFloat()
        val tH = anchorView.height.toFloat()

        val screenWidth = ScreenUtils.getScreenWidth()
        val centerX = x + tW / 2

        // When the anchor is wider than the popup, the popup is centred on it. For example, x=100,
        // anchor width 300 and popup width 200 give 250-100=150.
        val popupX =
            if (tW > w) (centerX - w / 2).toInt()
            else {
                // Otherwise the left edge goes arrowSize left of the anchor. If the anchor's
                // centre is in the right half of the screen, the right edge goes arrowSize past
                // the anchor instead. For example, screen 1080, x=800, anchor width 100, w=300 and
                // arrowSize 20 give 620.
                var rawX = x + -arrowSize
                if (x * 2 + tW > screenWidth) {
                    rawX = (x + tW - w).toInt() + arrowSize
                }
                rawX.toInt()
            }

        // Show below the anchor when there is no room above it.
        val popupY = if ((y - h - arrowSize) <= parentTop) {
            // Below the anchor, the arrow space is padded on top and the popup starts arrowSize
            // under the anchor's bottom.
            topOffset = arrowSize
            popupView.setPaddingRelative(
                popupView.paddingLeft,
                popupView.paddingTop + topOffset,
                popupView.paddingRight,
                popupView.paddingBottom
            )
            (y + tH + arrowSize).toInt()
        } else {
            // Above the anchor, the arrow space is padded at the bottom. The y value uses h
            // measured before this padding and subtracts arrowSize twice, so y=900, h=200 and
            // arrowSize=20 give 660.
            bottomOffset = arrowSize
            popupView.setPaddingRelative(
                popupView.paddingLeft,
                popupView.paddingTop,
                popupView.paddingRight,
                popupView.paddingBottom + bottomOffset
            )
            y - h - arrowSize - arrowSize
        }

        // Set again on every show, so closing by any path unregisters from the bus and reports the
        // dismissal.
        popupWindow.setOnDismissListener {
            unregisterBus()
            listener?.onPopupDismissed(popupWindow)
        }

        if (popupWindow.isShowing) {
            // An open window is moved in place, and -1 keeps its current size. Otherwise the bus
            // is registered again, since the last dismiss unregistered it, and the window opens at
            // the screen coordinates with gravity 0.
            popupWindow.update(popupX, popupY, -1, -1, true)
        } else {
            registerBus()
            popupWindow.showAtLocation(anchorView, 0, popupX, popupY)
            listener?.onPopupShown(popupWindow)
        }
    }

    interface PopupListener {
        fun onPopupShown(popup: PopupWindow)
        fun onPopupDismissed(popup: PopupWindow)
        fun onOptionSelected(option: MessageOptionItem, popup: PopupWindow)
    }

    /**
     * Draws a rounded body and a triangle arrow. Both are worked out at draw time from the live
     * screen positions of the anchor and the popup.
     */
    inner class BubbleDrawable(
        private val anchorView: View,
        private val arrowSize: Int,
        private val cornerRadius: Float
    ) : Drawable() {

        private val paint = Paint().apply {
            color = Color.parseColor("#4C4C4C")
            style = Paint.Style.FILL
            // Shadow blur equals padding, so the shadow grows with that inset.
            setShadowLayer(padding.toFloat(), 0f, 0f, 0xFFAAAAAA.toInt())
        }

        private val path = Path()

        override fun draw(canvas: Canvas) {
            val r = bounds
            val w = r.width().toFloat()
            val h = r.height().toFloat()
            val tW = anchorView.width.toFloat()

            val anchorLoc = IntArray(2)
            anchorView.getLocationOnScreen(anchorLoc)
            val ax = anchorLoc[0]
            val ay = anchorLoc[1]

            val popupLoc = IntArray(2)
            popupView.getLocationOnScreen(popupLoc)
            val px = popupLoc[0]
            val py = popupLoc[1]

            // Keep the arrow clear of the rounded corners.
            var startX = ax + tW / 2 - px
            // With cornerRadius 30 (from 6*5F), arrowSize 20 and width 300, startX stays within
            // 50..250.
            if (startX < cornerRadius + arrowSize) {
                startX = cornerRadius + arrowSize
            } else if (startX > w - cornerRadius - arrowSize) {
                startX = w - cornerRadius - arrowSize
            }

            // An anchor whose top is above the popup's top means the popup sits below it, so the
            // arrow points up.
            val atTop = ay < py

            path.reset()
            var arrowBaseY: Float
            if (atTop) {
                // The body starts arrowSize below the top inset, and the arrow tip reaches up to
                // the inset line.
                arrowBaseY = arrowSize + padding.toFloat()
                path.addRoundRect(
                    RectF(padding.toFloat(), arrowBaseY, w - padding.toFloat(), h - padding.toFloat()),
                    cornerRadius, cornerRadius, Path.Direction.CW
                )
                path.moveTo(startX - arrowSize, arrowBaseY)
                path.lineTo(startX, arrowBaseY - arrowSize)
                path.lineTo(startX + arrowSize, arrowBaseY)
            } else {
                // The body ends arrowSize above the bottom inset, leaving room for the downward
                // arrow tip.
                arrowBaseY = h - padding - arrowSize
                path.addRoundRect(
                    RectF(padding.toFloat(), padding.toFloat(), w - padding.toFloat(), arrowBaseY),
                    cornerRadius, cornerRadius, Path.Direction.CW
                )
                path.moveTo(startX - arrowSize, arrowBaseY)
                path.lineTo(startX, arrowBaseY + arrowSize)
                path.lineTo(startX + arrowSize, arrowBaseY)
            }

            path.close()
            canvas.drawPath(path, paint)
        }

        /**
         * Alpha and colour filter requests have no effect on this drawable.
         */
        override fun setAlpha(x: Int) {}
        override fun setColorFilter(y: ColorFilter?) {}
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
