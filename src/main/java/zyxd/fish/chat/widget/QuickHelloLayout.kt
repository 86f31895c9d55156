/*
 * Lays out greeting phrases in a horizontally scrolling row; tapping one passes its text, with 0
 * as the second argument, to the page's ChatPageCallback. Each setData call replaces the whole
 * row, then runs the optional refresh callback on a later main-thread pass.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import chat.ui.ChatPageCallback

/**
 * 单聊输入框上方的快捷打招呼语：横向一排，点击即交给页面发送。
 */
class QuickHelloLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    private var chatHandler: ChatPageCallback? = null
    private val itemsLayout = LinearLayout(context)
    /**
     * Optional callback set by setOnRefresh; it is invoked after every setData.
     */
    private var onRefresh: (() -> Unit)? = null

    init {
        addView(itemsLayout)
    }

    fun setOnIChatHandle(handler: ChatPageCallback) {
        chatHandler = handler
    }

    /** [callback] runs after new phrases were shown (the list above gets shorter). */
    fun setOnRefresh(callback: () -> Unit) {
        onRefresh = callback
    }

    fun setData(list: List<String>) {
        // Old phrases are removed, so repeated calls do not add to the row; an empty list leaves
        // the row empty.
        itemsLayout.removeAllViews()
        val padding = (resources.displayMetrics.density * 8).toInt()
        list.forEach { text ->
            val tv = TextView(context)
            tv.text = text
            tv.setPadding(padding, padding / 2, padding, padding / 2)
            tv.setOnClickListener { chatHandler?.onQuickHelloClick(text, 0) }
            itemsLayout.addView(tv)
        }
        // Posted rather than called directly, so the callback runs after setData has returned and
        // the new children have been added.
        post { onRefresh?.invoke() }
    }
}
