/*
 * Shows a vertical column with a task entrance image above an unread-mention badge; both stay
 * hidden until data arrives. Taps go to the hosting Context only when it implements
 * ChatPageCallback; otherwise the cast gives null and the tap does nothing. setTaskListData and
 * setUnreadCount are independent and can be called in any order, any number of times.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import chat.ui.ChatPageCallback
import com.bumptech.glide.Glide
import com.jaltavel.baselibrary.bean.BannerBean

/**
 * 家族聊天右侧的入口：家族任务（横幅图）和未读@消息数。
 */
class FamilyTaskEntranceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val taskIv = ImageView(context)
    private val unreadTv = TextView(context)

    init {
        orientation = VERTICAL
        val size = (resources.displayMetrics.density * 48).toInt()
        taskIv.visibility = View.GONE
        // The cast is checked at tap time; if the view was inflated with a wrapping context that
        // does not implement the callback, the tap is ignored.
        taskIv.setOnClickListener { (context as? ChatPageCallback)?.onTaskEntranceClick() }
        addView(taskIv, LayoutParams(size, size))
        unreadTv.visibility = View.GONE
        unreadTv.setOnClickListener { (context as? ChatPageCallback)?.onUnreadMentionClick() }
        addView(unreadTv)
    }

    /** Unread @ messages; 0 hides the badge. */
    fun setUnreadCount(count: Int) {
        // The text is set even for 0, so it is already correct when a later positive count shows
        // the badge again.
        unreadTv.text = "${count}条@我"
        unreadTv.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** The family task banners; the first one is the entrance, none hides it. */
    fun setTaskListData(list: List<BannerBean>?) {
        // A null or empty list gives null and hides the entrance; only the first banner's image is
        // loaded.
        val first = list?.firstOrNull()
        taskIv.visibility = if (first == null) View.GONE else View.VISIBLE
        if (first != null) Glide.with(taskIv).load(first.img).into(taskIv)
    }
}
