/*
 * Renders tips for revoked messages. Outside group chats it only sets one of two fixed texts,
 * chosen by whether the message is the user's own. In a group chat it picks an administrator form
 * or a sender form from revokerInfo, falls back to localCustomData when revokerInfo is null, and
 * shows the content layout. The layout resource is chosen once, when the provider is constructed,
 * from the UI style setting, so later changes to that setting do not affect an existing provider.
 */
package app.chat.message

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMMessage
import config.AppSettings
import config.UiStyle
import app.ui.ext.ViewUtil
import chat.ui.MessageActionCallback

import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class RevokeTipProvider(callBack: MessageActionCallback?) : ChatMessageProvider(callBack) {
    override val layoutId: Int =
        if (AppSettings.uiStyle == UiStyle.UI_YDD) R.layout.ydd_holder_item_custom_tips_black else R.layout.ydd_holder_item_custom_tips_white

    override val itemViewType: Int
        get() = 12

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val im = item.imMessage
        bindTimeView(
            helper.getViewOrNull(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            item.imMessage
        )
        val layout = helper.getViewOrNull<LinearLayout>(R.id.contentLayout)
        val timeView = helper.getViewOrNull<TextView>(R.id.chatTimeTv)

        layout?.setPadding(ViewUtil.dp2px(6), ViewUtil.dp2px(4), ViewUtil.dp2px(6), ViewUtil.dp2px(4))
        // Without tipsTv nothing more is bound, although the padding above has already been
        // applied.
        val contentView = helper.getViewOrNull<TextView>(R.id.tipsTv) ?: return
        contentView.gravity = Gravity.CENTER_HORIZONTAL
        contentView.minWidth = ViewUtil.dp2px(10)

        val messageListener = listener
        // With no listener, every message takes the plain texts below, even in a group.
        if (messageListener != null && messageListener.isGroupChat()) {
            val revokeInfo = im.revokerInfo
            val localCustomData = im.localCustomData
            if (revokeInfo == null) {
                layout?.let { ViewUtil.show(it) }

                // Only an exact match of this literal counts as an administrator revoke; null or
                // any other local data falls to the sender form.
                if (localCustomData == "Administrator revoked") {
                    showAdminRevoke(im, contentView)
                } else {
                    showSelfRevoke(im, contentView)
                }
            } else if ("administrator" == revokeInfo.userID) {
                layout?.let { ViewUtil.show(it) }
                showAdminRevoke(im, contentView)
            } else {
                layout?.let { ViewUtil.show(it) }
                showSelfRevoke(im, contentView)
            }
        } else if (im.isSelf) {
            helper.setText(R.id.tipsTv, "您撤回了一条消息")
        } else {
            helper.setText(R.id.tipsTv, "对方撤回了一条消息")
        }
    }

    private fun showAdminRevoke(timMessage: V2TIMMessage, tipMsgTv: TextView?) {
        if (timMessage.isSelf) {
            tipMsgTv?.text = "管理员撤回了一条你的消息"
        } else {
            val userName = timMessage.nickName
            val tip = "管理员 撤回了一条[${userName}]的消息"
            val color = if (AppSettings.isDarkMode()) R.color.color_C7C7CC else R.color.color_666666
            tipMsgTv?.setTextColor(ViewUtil.getColor(color))
            // The nickname is passed as the highlight target with #0BB6FF and size 12, after the
            // base color has been set for dark or light mode.
            tipMsgTv?.let { ViewUtil.setHighlightText(it, tip, userName, "#0BB6FF", 12) }
        }
    }

    private fun showSelfRevoke(timMessage: V2TIMMessage, tipMsgTv: TextView?) {
        if (timMessage.isSelf) {
            tipMsgTv?.text = "你撤回了一条消息"
        } else {
            val userName = timMessage.nickName
            val tip = "[${userName}]"
            val content = "$tip 撤回了一条消息"
            tipMsgTv?.let {
                // tip.length marks where the two colors meet. For example, nickname "ab" gives
                // "[ab]", which has length 4, so the split falls right after the closing bracket,
                // before the rest of the sentence.
                ViewUtil.setTwoColorText(
                    it,
                    content,
                    tip.length,
                    "#0BB6FF",
                    12,
                    if (AppSettings.isDarkMode()) "#C7C7CC" else "#666666",
                    12
                )
            }
        }
    }
}
