/*
 * Renders a red packet chat message of item type 64. It binds the message layout and timestamp
 * first. It then returns early if the message has no red packet response; otherwise it fills the
 * packet text and the status text from the message's custom info, and wires a tap that passes the
 * packet id to the listener. Whether the packet was already clicked decides if the bubble is
 * dimmed.
 */
package app.chat.message

import chat.ui.MessageActionCallback
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.widget.round.RoundRelativeLayout
import app.util.AppHelper
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class RedPacketMessageHolder(
    callback: MessageActionCallback?,
) : ChatMessageProvider(callback) {
    override val itemViewType: Int = 64
    override fun convert(holder: BaseViewHolder, data: MsgBean) {
        convertMessage(holder, data)
    }

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val layout = createMessageLayout(helper)
        // The message and time are bound before the red packet check, so a message without red
        // packet data still shows its time.
        layout.bindMessage(item)
        layout.setLayoutRes(R.layout.ydd_chat_layout_red_packet)

        bindTimeView(
            layout.getView(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            message
        )
        val getRedResponse = item.getRedResponse ?: return

        val ivRedPacket = layout.getView<View>(R.id.redPacketIv)
        val redPacketLayout = layout.getView<RoundRelativeLayout?>(R.id.redPacketLayout)
        val tvRedPacket = layout.getView<TextView?>(R.id.redPacketTv)
        val tvRedPacketState = layout.getView<TextView?>(R.id.redPacketStateTv)

        (redPacketLayout)?.setOnClickListener {
            // Taps reach the listener only when AppHelper.passedIntervalM(1000) returns true,
            // which keeps rapid repeated taps from firing several packet requests.
            if (AppHelper.passedIntervalM(1000)) {
                listener?.onRedPacketClick(getRedResponse.uuId, item)
            }
        }

        ViewUtil.setText(tvRedPacket, getRedResponse.content)
        // 设置状态语
        val readPacketMsg = item.msgCustomInfoBean.readPacketMsg
        ViewUtil.setText(tvRedPacketState,readPacketMsg)
        ViewUtil.setVisibleIf(tvRedPacketState,StringUtils.isNotEmpty(readPacketMsg))
        // A clicked packet dims the icon to 0.4 and uses the lighter background. An unclicked one
        // is fully opaque on the stronger background.
        if (item.msgCustomInfoBean.isClick) {
            ivRedPacket?.alpha = 0.4f
            redPacketLayout?.delegate?.setBackgroundColor(ViewUtil.getColor(R.color.color_FFD3C8))
        } else {
            ivRedPacket?.alpha = 1f
            redPacketLayout?.delegate?.setBackgroundColor(ViewUtil.getColor(R.color.color_FF8160))
        }
    }
}
