package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

/**
 * 家族聊天的在线成员条：每位在线成员一个头像位（人数由页面的 onlineNums 显示），点击展开/收起，状态交给页面。
 */
class ChatFamilyOnlineLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var expanded = false
    private var showListener: ((Boolean) -> Unit)? = null

    init {
        setOnClickListener {
            expanded = !expanded
            showListener?.invoke(expanded)
        }
    }

    /** One avatar cell (the online list's row layout) per member, at most five. */
    fun setOnlineUsers(users: List<*>) {
        removeAllViews()
        users.take(5).forEach { addView(LayoutInflater.from(context).inflate(layoutRes(), this, false)) }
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
