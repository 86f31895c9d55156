package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 家族聊天的在线成员条：显示在线人数，点击展开/收起，状态交给页面。
 */
class ChatFamilyOnlineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val countTv = TextView(context)
    private var expanded = false
    private var showListener: ((Boolean) -> Unit)? = null

    init {
        addView(countTv)
        setOnClickListener {
            expanded = !expanded
            showListener?.invoke(expanded)
        }
    }

    fun setOnlineUsers(users: List<*>) {
        countTv.text = "${users.size}人在线"
    }

    /** [listener] gets true when the list was expanded, false when collapsed. */
    fun setShowListener(listener: (Boolean) -> Unit) {
        showListener = listener
    }

    companion object {
        /** Row layout of the online member list (FamilyOnlineAdapter): the member's avatar. */
        @JvmStatic
        fun layoutRes(): Int = zyxd.fish.chat.R.layout.ydd_chat_holder_family_online
    }
}
