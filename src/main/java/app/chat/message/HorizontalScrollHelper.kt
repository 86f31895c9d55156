package app.chat.message

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

/**
 * Tip row of type 15, the intimacy-unlock hint ChatHintSender sends as a text message; its two
 * parts, separated by '#', show on two lines.
 */
class HorizontalScrollHelper : BaseMessageItem() {

    override val itemViewType: Int
        get() = 15

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        super.convertMessage(helper, item)
        helper.getViewOrNull<TextView>(R.id.tipsTv)?.let { it.text = it.text.toString().replace('#', '\n') }
    }
}
