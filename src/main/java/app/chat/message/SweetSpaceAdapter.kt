/*
 * Binds a sweet-space row (view type 59) on a fixed layout. The time and the clock-in click are
 * bound before the null checks, so they are applied even when sweetSpace or its body is missing.
 * The title and content are rendered as HTML.
 */
package app.chat.message

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.ext.StringUtils
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class SweetSpaceAdapter(listener: MessageActionCallback?) :
    ChatMessageProvider(listener) {

    override val itemViewType: Int = 59
    override val layoutId: Int = R.layout.ydd_holder_item_sweet_space

    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        val v2TIMMessage = item.imMessage
        val chatTimeTv = helper.getViewOrNull<TextView>(R.id.chatTimeTv)
        bindTimeView(chatTimeTv, helper.absoluteAdapterPosition, v2TIMMessage)

        val clockInTv = helper.getViewOrNull<View>(R.id.clockInTv)
        // A layout without clockInTv gets no click handler, and the call does not fail.
        clockInTv?.setOnClickListener { onClockInClick(it) }

        val sweetSpace = item.sweetSpace
        if (sweetSpace == null) return
        val sweetBodySpace = sweetSpace.body
        if (sweetBodySpace == null) return

        val titleTv = helper.getView<TextView>(R.id.titleTv)

        // Empty content is set to an empty string instead of being passed to Html.fromHtml.
        if (StringUtils.hasText(sweetBodySpace.content)) {
            helper.setText(R.id.contentTv, Html.fromHtml(sweetBodySpace.content))
        } else {
            helper.setText(R.id.contentTv, "")
        }

        // The title uses TextUtils.isEmpty, so only a null or "" title is cleared. Any other title
        // is parsed as HTML.
        if (!TextUtils.isEmpty(sweetBodySpace.title)) {
            @Suppress("DEPRECATION")
            titleTv.text = Html.fromHtml(sweetBodySpace.title)
        } else {
            titleTv.text = ""
        }
    }

    private fun onClockInClick(view: View) {
        listener?.onClockInClick()
    }
}
