/*
 * Renders card messages carrying a giveVip body. It builds the shared layout and binds the time,
 * then squares the bubble corner on the sender's side. It fills the title, the HTML subtitle and
 * the button text, and sets the button's visibility from isShowBottom and who sent the message. A
 * tap on the card routes through WebNavigator with ids chosen by the sender side.
 */
package app.chat.message

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.GiveVipBeanBody
import zyxd.fish.chat.data.bean.MsgBean
import app.chat.family.WebNavigator

class VipCardMessageProvider : ChatMessageProvider() {
    private val viewType = 61

    override val itemViewType: Int
        get() = viewType

    override fun convert(holder: BaseViewHolder, data: MsgBean) {
        convertMessage(holder, data)
    }

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage

        val layout = createMessageLayout(helper)
        layout.bindMessage(item)
        layout.setLayoutRes(R.layout.ydd_holder_item_card_vip)

        bindTimeView(
            layout.findViewById<TextView>(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            message
        )

        val rootLayout = layout.findViewById<RoundLinearLayout>(R.id.rootLayout)
        // For the user's own messages the top-right corner is square and the top-left is 12dp;
        // received messages mirror this.
        if (message.isSelf) {
            rootLayout?.delegate?.setCornerRadiusTopRight(0)
            rootLayout?.delegate?.setCornerRadiusTopLeft(ViewUtil.dp(12))
        } else {
            rootLayout?.delegate?.setCornerRadiusTopLeft(0)
            rootLayout?.delegate?.setCornerRadiusTopRight(ViewUtil.dp(12))
        }

        val vipInfo = item.giveVip
        // Without giveVip or its body, binding stops after the time and corners, and no click
        // listener is attached.
        val body = vipInfo?.body ?: return

        val titleTv = layout.findViewById<TextView>(R.id.titleTv)
        ViewUtil.setTextOrGone(titleTv, body.title)

        val contentTv = layout.findViewById<TextView>(R.id.contentTv)
        val subTitle = body.subTitle
        // A non-empty subtitle is parsed as HTML; an empty one is passed to
        // ViewUtil.setTextOrGone.
        val contentResult = if (StringUtils.isNotEmpty(subTitle)) {
            contentTv?.text = Html.fromHtml(subTitle)
            Some(Unit)
        } else {
            None
        }
        when (contentResult) {
            is Some<*> -> contentResult.data
            None -> ViewUtil.setTextOrGone(contentTv, subTitle)
        }

        val lookTv = layout.findViewById<TextView>(R.id.lookTv)
        val bottomButtonText = body.bottomButtonText
        val buttonResult = if (StringUtils.isNotEmpty(bottomButtonText)) {
            lookTv?.text = Html.fromHtml(bottomButtonText)
            Some(Unit)
        } else {
            None
        }
        when (buttonResult) {
            is Some<*> -> buttonResult.data
            // An empty button text falls back to the fixed default label.
            None -> ViewUtil.setTextOrGone(lookTv, StringUtils.orDefault(bottomButtonText, "去查看"))
        }
        // The button is hidden first. isShowBottom 0 always shows it, 1 shows it only on own
        // messages and 2 only on received ones; any other value leaves it hidden.
        ViewUtil.gone(lookTv)

        when (body.isShowBottom) {
            0 -> {
                ViewUtil.visible(lookTv)
            }
            1 -> {
                if (message.isSelf) {
                    ViewUtil.visible(lookTv)
                }
            }
            2 -> {
                if (!message.isSelf) {
                    ViewUtil.visible(lookTv)
                }
            }
        }

        ViewUtil.setOnClick(rootLayout) { v ->
            onCardClick(message, body, v)
        }

        val imageView = layout.findViewById<ImageView>(R.id.imageIv)
        // Titles containing this fixed substring also pass the family logo as resId to the loader.
        if (body.title.contains("邀请你加入家族")) {
            app.ui.ext.ImageLoader.load(imageView, body.icon, resId = R.mipmap.ydd_app_ic_family_logo)
        } else {
            app.ui.ext.ImageLoader.load(imageView, body.icon)
        }
    }

    companion object {
        @JvmStatic
        private fun onCardClick(message: V2TIMMessage, body: GiveVipBeanBody, v: View) {
            // Own messages target tagUserId and received ones target userId. A non-zero medalLevel
            // is used as the id, otherwise commonLongId: medalLevel 0 with commonLongId 12 sends
            // "12".
            val userId = if (message.isSelf) body.tagUserId else body.userId
            val medalId = if (body.medalLevel != 0) body.medalLevel else body.commonLongId
            WebNavigator.navigate(body.jumpType, body.jumpUrl, userId.toString(), body.medalType, medalId.toString())
        }
    }
}
