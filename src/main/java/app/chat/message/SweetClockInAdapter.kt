/*
 * Renders a sweet-space clock-in card (view type 60) inside the common message layout. Binding
 * runs in this order: message, layout, time, corner shape by direction, then the title, content,
 * click handler and image from the sweet-space body. If sweetSpace or its body is missing, the
 * method returns after the corners are set, so no click handler or image is bound.
 */
package app.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class SweetClockInAdapter(listener: MessageActionCallback?) :
    ChatMessageProvider(listener) {

    override val itemViewType: Int = 60

    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        val imMessage = item.imMessage
        val baseCommonMessageLayout = this.createMessageLayout(helper)
        baseCommonMessageLayout.bindMessage(item)
        baseCommonMessageLayout.setLayoutRes(R.layout.ydd_holder_item_sweet_clock_in)
        bindTimeView(
            baseCommonMessageLayout.findViewById<View>(R.id.chatTimeTv) as TextView?,
            helper.absoluteAdapterPosition,
            imMessage
        )
        val rootLayout = baseCommonMessageLayout.findViewById<View>(R.id.rootLayout) as RoundLinearLayout?
        if (imMessage.isSelf) {
            rootLayout?.delegate?.setCornerRadiusTopRight(0)
            rootLayout?.delegate?.setCornerRadiusTopLeft(ViewUtil.dp(12))
        } else {
            rootLayout?.delegate?.setCornerRadiusTopLeft(0)
            rootLayout?.delegate?.setCornerRadiusTopRight(ViewUtil.dp(12))
        }
        val sweetSpace = item.sweetSpace
        if (sweetSpace == null) return
        val sweetBodySpace = sweetSpace.body
        if (sweetBodySpace == null) return
        val titleTv = baseCommonMessageLayout.findViewById<View>(R.id.titleTv) as TextView
        ViewUtil.bindText(titleTv, sweetBodySpace.title)
        ViewUtil.setVisibility(arrayOf(titleTv))
        baseCommonMessageLayout.setText(R.id.contentTv, sweetBodySpace.content)

        // The click is forwarded to the nullable listener, so it does nothing when no listener was
        // passed in.
        ViewUtil.setOnClick(rootLayout) { onClockInClick(it) }

        ImageLoader.load(baseCommonMessageLayout.findViewById<View>(R.id.imageIv) as ImageView?, sweetBodySpace.imgUrl)
    }

    private fun onClockInClick(view: View) {
        listener?.onClockInClick()
    }
}
