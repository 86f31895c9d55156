/*
 * Renders fate-angel messages from a fixed layout: avatar and time are always bound, and the
 * bubble, tips, diamond count and icon are bound only when the body exists and the tips are
 * non-empty.
 */
package app.chat.message

import android.text.TextUtils
import android.widget.TextView
import app.util.ImageLoader2
import app.chat.family.ChatNavigator
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class FateAngelMessageProvider : ChatMessageProvider() {
    private val viewType = 45
    private val layoutRes = R.layout.ydd_holder_item_fate_angel

    override val itemViewType: Int
        get() = viewType

    override val layoutId: Int
        get() = layoutRes

    override fun convert(holder: BaseViewHolder, data: MsgBean) {
        convertMessage(holder, data)
    }

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val msg = item.imMessage
        ChatNavigator.bindAvatar(
            helper.getView(R.id.chatAvatarIv),
            helper.getView(R.id.chatCoverIv),
            helper.getView(R.id.chatCoverSvga),
            msg,
            msg.userID,
            item.msgCustomInfoBean
        )
        val tvTime: TextView? = helper.getViewOrNull(R.id.chatTimeTv)
        bindTimeView(tvTime, helper.absoluteAdapterPosition, msg)
        val fangelBean = item.fateAngelBean
        // With no fateAngelBean or no body, only the avatar and time are set.
        if (fangelBean != null) {
            val bodyBean = fangelBean.body
            if (bodyBean != null) {
                bindBubble(helper.getViewOrNull(R.id.chatTextTv), item)
                helper.setText(R.id.chatTextTv, bodyBean.textContent)
                val type = bodyBean.type
                // The content layout is hidden unless the body type is 1.
                helper.setGone(R.id.itemContentLayout, type != 1)
                val tips = bodyBean.getTips()
                // Empty tips return early, leaving the tips, diamond count and icon unbound for
                // this row.
                if (TextUtils.isEmpty(tips)) {
                    return
                }
                val tipsHrefListBean = bodyBean.getTipsHrefList()
                setTips(helper.getView(R.id.tipsTv), tipsHrefListBean, tips)
                ChatNavigator.bindDiamondCount(item, helper.getViewOrNull(R.id.chatDiamondCountTv))
                val msgCustomInfoBean = item.msgCustomInfoBean
                if (type == 1) {
                    // An expired message (isOutTime) shows ttlIcon, otherwise it shows icon; body
                    // types other than 1 load no icon.
                    if (!msgCustomInfoBean.isOutTime) {
                        ImageLoader2.loadImage(helper.getView(R.id.fateAngelIv), bodyBean.icon)
                        return
                    }
                    ImageLoader2.loadImage(helper.getView(R.id.fateAngelIv), bodyBean.ttlIcon)
                }
            }
        }
    }
}
