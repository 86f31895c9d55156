/*
 * Renders a call-record chat message as a text bubble inside the common message layout. It reads
 * the call bean from the item, records callee income data on the item's custom info, then binds
 * the time, the text, the icon and the bubble. The class is abstract: the subclass's itemViewType
 * decides whether the text shows the call duration or the bean's call description.
 */
package app.chat.message

import android.view.View
import android.text.TextUtils
import android.widget.TextView
import app.util.ViewHelper
import app.ui.ext.NoInstance
import app.ui.ext.None
import app.ui.ext.Some
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import config.AppSettings
import app.util.AppHelper
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

abstract class CallMessageAdapter : ChatMessageProvider() {

    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        val imMessage = item.imMessage
        val baseCommonMessageLayout = createMessageLayout(helper)

        val imCallBean = item.imCallBean
        // Without a call bean the method returns after only creating the layout, so the time,
        // text, icon and bubble are left unbound.
        if (imCallBean == null) return
        val msgCustomInfoBean = item.msgCustomInfoBean
        //设置为我是被叫
        if (TextUtils.equals(AppHelper.getCachedUserIdString(), imCallBean.incomeUserId.toString())) {
            msgCustomInfoBean.income = imCallBean.income
            msgCustomInfoBean.incomeUserId = imCallBean.incomeUserId
        } else {
            // Otherwise income is set to -1 and incomeUserId keeps whatever value it already had.
            msgCustomInfoBean.income = -1
        }

        baseCommonMessageLayout.bindMessage(item)
        baseCommonMessageLayout.setLayoutRes(R.layout.ydd_holder_item_chat_text)
        bindTimeView(
            baseCommonMessageLayout.findViewById<View>(R.id.chatTimeTv) as TextView?,
            helper.absoluteAdapterPosition,
            imMessage
        )

        // View type 6 shows the duration label followed by calledTimeFormat. Every other type
        // shows callDesc unchanged.
        when (itemViewType) {
            6 -> {
                val callDesc = "通话时长：${imCallBean.calledTimeFormat}"
                baseCommonMessageLayout.setText(R.id.chatTextTv, callDesc)
            }
            else -> {
                val textCall: String = imCallBean.callDesc
                baseCommonMessageLayout.setText(R.id.chatTextTv, textCall)
            }
        }

        baseCommonMessageLayout.findViewById<View>(R.id.chatTextTv).let {
            it as TextView
            //根据消息方向和通话类型选择图标
            val resImg: NoInstance = if (AppSettings.isEnabled()) {
                None
            } else {
                Some(R.mipmap.ydd_chat_video_icon_left)
            }
            // When AppSettings.isEnabled() is false, the Some branch gives the fixed left video
            // icon whatever the direction. Only None reaches the choice based on isSelf and
            // isCalledVideo.
            val id = when (resImg) {
                is Some<*> -> resImg.data as Int
                else -> {
                    if (imMessage.isSelf) {
                        if (imCallBean.isCalledVideo) R.mipmap.ydd_chat_video_icon_right else R.mipmap.ydd_chat_voice_icon_right
                    } else {
                        if (imCallBean.isCalledVideo) R.mipmap.ydd_chat_video_icon_left else R.mipmap.ydd_chat_voice_icon_left
                    }
                }
            }
            ViewHelper.setTextIcon(it, id)
        }

        // The bubble is bound on the same chatTextTv that received the text and the icon.
        bindBubble(
            baseCommonMessageLayout.findViewById<View>(R.id.chatTextTv) as TextView,
            item
        )
    }
}
