package zyxd.ycm.live.ui.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.imsdk.conversation.ConversationAppHelper
import listener.SortChangeListener

/**
 * The conversation filter panel of the chat tab. ChatFragment adds it over the page content and
 * opens it under the filter icon (showAt(top of the icon)). A row sets
 * ConversationAppHelper.filtrateTpe (the codes and labels of MessageSortDialog) and tells the
 * listener onFiltrateChanged; a tap outside closes it with onClose.
 */
class ChatFiltrateLayout(context: Context) : FrameLayout(context) {
    private var listener: SortChangeListener? = null
    private val panel = LinearLayout(context)
    private val rows = ArrayList<Pair<TextView, Int>>()

    init {
        visibility = GONE
        setBackgroundColor(Color.parseColor("#66000000"))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        panel.orientation = LinearLayout.VERTICAL
        panel.setBackgroundColor(Color.WHITE)
        panel.isClickable = true
        addView(panel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END))
        for ((label, code) in OPTIONS) {
            val row = TextView(context)
            row.text = label
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            val padding = (12 * resources.displayMetrics.density).toInt()
            row.setPadding(padding * 2, padding, padding * 2, padding)
            row.setOnClickListener { onOptionClick(code) }
            panel.addView(row)
            rows.add(row to code)
        }
        setOnClickListener {
            hide()
            listener?.onClose()
        }
    }

    fun setOnFiltrateListener(listener: SortChangeListener?) {
        this.listener = listener
    }

    /** Shows the panel from the given screen y (the icon's top) down, the current choice marked. */
    fun showAt(top: Int) {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val params = panel.layoutParams as LayoutParams
        params.topMargin = (top - location[1]).coerceAtLeast(0)
        panel.layoutParams = params
        for ((row, code) in rows) {
            row.setTextColor(if (code == ConversationAppHelper.filtrateTpe) Color.parseColor("#FF6A5C") else Color.parseColor("#333333"))
        }
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    private fun onOptionClick(code: Int) {
        ConversationAppHelper.filtrateTpe = code
        hide()
        listener?.onFiltrateChanged()
    }

    private companion object {
        val OPTIONS = listOf(
            "按时间排序" to 1,
            "按亲密度" to 2,
            "待我回复" to 4,
            "待Ta回复" to 5,
            "当前在线" to 3
        )
    }
}
