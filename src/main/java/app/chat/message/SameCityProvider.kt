/*
 * Renders the same-city chat message. When sameCityBean and its body exist, it loads both avatars
 * as circles with a default placeholder and a 1dp white border, with womanHead on the left and
 * manHead on the right, and sets the content text. The timestamp is bound afterwards in every
 * case.
 */
package app.chat.message

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class SameCityProvider : ChatMessageProvider() {
    override val itemViewType: Int
        get() = 57
    override val layoutId: Int
        get() = R.layout.ydd_holder_item_same_city

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        // A missing bean or body skips all three views, so they keep what the recycled holder last
        // showed; only the time is bound.
        item.sameCityBean?.let { model ->
            model.body?.let { sameCityBean ->
                val borderWidth = ViewUtil.dp2px(1)
                val leftIv = helper.getView<ImageView>(R.id.leftAvatarIv)
                ImageLoader.loadCircleImage(leftIv, sameCityBean.womanHead, R.mipmap.ydd_lib_iv_bg_circle_default, borderWidth, Color.WHITE)
                val rightIv = helper.getView<ImageView>(R.id.rightAvatarIv)
                ImageLoader.loadCircleImage(rightIv, sameCityBean.manHead, R.mipmap.ydd_lib_iv_bg_circle_default, borderWidth, Color.WHITE)
                helper.setText(R.id.contentTv, sameCityBean.content)
            }
        }
        bindTimeView(
            helper.getViewOrNull(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            item.imMessage
        )
    }
}
