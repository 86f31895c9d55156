/*
 * Renders a gift chat message of item type 7. It stores the gift's price and recipient in the
 * message's custom data, then binds the bubble. When the gift carries a list of recipient users it
 * uses the family layout. There the action button's label and the payload it sends depend on
 * whether the current user sent the gift, received it, or only watched. Otherwise it uses the
 * plain one-to-one gift layout. Both paths then share the same steps for the interactive prompt,
 * the label badge, the time, the name, the count and the background. The gift image placement is
 * done last.
 */
package app.chat.message

import chat.ui.MessageActionCallback
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftMsg
import app.util.AppHelper
import config.AppSettings
import app.util.GsonHelper
import app.util.ImageLoader2
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.schedule.UserSession
import app.chat.family.WebNavigator
import zyxd.fish.chat.R
import zyxd.fish.chat.adapter.BaseCommonMessageLayout
import zyxd.fish.chat.data.bean.MsgBean

class GiftMessageHolder(
    callback: MessageActionCallback?,
) : ChatMessageProvider(callback) {
    override val itemViewType: Int = 7
    override fun convert(holder: BaseViewHolder, data: MsgBean) {
        convertMessage(holder, data)
    }

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val layout = createMessageLayout(helper)
        // The layout is already created at this point, so a message without gift data returns with
        // nothing bound into it.
        val giftMsg = item.giftMsg ?: return
        val customBean = item.msgCustomInfoBean
        // A price that does not parse as an integer is stored as 0 income.
        customBean.income = AppHelper.parseIntOrZero(giftMsg.giftPrice)
        customBean.incomeUserId = AppHelper.parseLongSafely(giftMsg.userId)
        // The custom data is serialized onto the IM message before bindMessage, so the bound
        // layout sees the updated income fields.
        message.cloudCustomData = GsonHelper.toJson(customBean)
        item.msgCustomInfoBean = customBean
        layout.bindMessage(item)

        val hasSendUser = !giftMsg.sendGiftUserList.isNullOrEmpty()
        if (hasSendUser) {
            layout.setLayoutRes(R.layout.ydd_holder_item_chat_gift_family)
            val ivHeader = layout.getView<ImageView>(R.id.giftIconIv)
            // Only the first recipient in the list is used for the click target and the role check
            // below.
            val user = giftMsg.sendGiftUserList?.getOrNull(0)
            val tvName = layout.getView<TextView>(R.id.giftSendUserTv)
            ViewUtil.setText(
                tvName, StringUtils.highlightText(
                    "送给 ${giftMsg.aimsName}",
                    arrayOf(
                        giftMsg.aimsName
                    ), highlightColor = R.color.main_color2, bold = true
                )
            )
            ImageLoader.loadImageWithRadius(
                ivHeader, giftMsg.avatar, 8f
            )
            ViewUtil.show(ivHeader)
            // Tapping the recipient avatar opens web page type 12 with that recipient's user id as
            // a string.
            ViewUtil.setClick(ivHeader) {
                WebNavigator.navigate(12, userId = user?.userId.toString())
            }

            val ivHeaderLeft = layout.getView<View>(R.id.giftIconLeftIv)
            val tvSendGift = layout.getView<TextView>(R.id.sendGiftIv)
            var textString: String
            var sendGift = giftMsg
            var msgType = 0
            // Order matters. The sender check runs first, so if the current user both sent the
            // gift and is its first recipient, the button shows continue-sending with type 0.
            when {
                UserSession.isCurrentUser(AppHelper.parseLongSafely(message.sender)) -> {
                    textString = "继续赠送"
                }

                UserSession.isCurrentUser(user?.userId ?: 0L) -> {
                    textString = "回赠同款"
                    // 复制一份礼物消息，送礼人改为原发送者
                    sendGift = GsonHelper.fromJson(GsonHelper.toJson(giftMsg), GiftMsg::class.java)
                        .apply {
                            // The JSON round trip gives a separate GiftMsg, so replacing its
                            // recipient list with the original sender leaves the bound giftMsg
                            // unchanged. The return-gift action then targets the person who sent
                            // it.
                            this.sendGiftUserList = mutableListOf(
                                FamilyGiftUser(
                                    userId = AppHelper.parseLongSafely(giftMsg.senderId),
                                    nickname = giftMsg.senderName,
                                    avatar = giftMsg.senderLog
                                )
                            )
                        }
                    msgType = 1
                }

                else -> {
                    // Type 2 is for a viewer who is neither the sender nor the first recipient. It
                    // sends the original gift unchanged.
                    msgType = 2
                    textString = "我也要送"
                }
            }
            ViewUtil.setText(tvSendGift, textString)
            // The send button is hidden for props and shown for real gifts.
            ViewUtil.setVisibleIf(tvSendGift, !giftMsg.isProp)
            ViewUtil.setClick(tvSendGift) {
                listener?.onSendSameGift(sendGift, msgType)
            }
            ViewUtil.setClick(ivHeaderLeft) {
                listener?.onGiftIconClick(sendGift, msgType)
            }
            layout.setText(R.id.giftPriceTv, giftMsg.earnings)
        } else {
            layout.setLayoutRes(R.layout.ydd_holder_item_chat_gift)
            // In the one-to-one layout only the direction matters: own messages offer
            // continue-sending, received ones offer return-same-gift.
            val textString = if (message.isSelf) "继续赠送" else "回赠同款"
            val tvSendGift = layout.getView<TextView>(R.id.sendGiftIv)
            ViewUtil.setText(tvSendGift, textString)
            ViewUtil.setVisibleIf(tvSendGift, !giftMsg.isProp)
            ViewUtil.setClick(tvSendGift) {
                // Sends a Gift built from this message together with its original count.
                listener?.onReturnGift(Gift.create(giftMsg), giftMsg.giftNum)
            }
            layout.setText(R.id.giftPriceTv, giftMsg.earnings)
        }

        val interactivePrompt = layout.getView<TextView>(R.id.interactiveTv)
        if (giftMsg.interactiveGift != null) {
            ViewUtil.show(interactivePrompt)
            interactivePrompt?.setTextColor(ViewUtil.getColor(if (AppSettings.isDarkMode()) R.color.white else R.color.color_666666))
            interactivePrompt?.let { ViewUtil.setBold(it, true) }
            val prompt = giftMsg.interactiveGift?.giftHintText.orEmpty()
            val progress = giftMsg.interactiveGift?.giftProgressText.orEmpty()
            // Without progress text the hint is shown as is. With it, the text becomes
            // "hint(progress)", for example "Send more(1/3)". Only the "1/3" part is tinted, using
            // the gift's progress color or "#FF6C59" when none is given.
            if (progress.isEmpty()) {
                interactivePrompt?.text = prompt
            } else {
                val content = "$prompt($progress)"
                interactivePrompt?.let {
                    ViewUtil.setTextWithColor(
                        it,
                        content,
                        progress,
                        giftMsg.interactiveGift?.giftProgressColor ?: "#FF6C59",
                        12
                    )
                }
            }
        } else {
            ViewUtil.hide(interactivePrompt)
        }
        val ivGiftLabel = layout.getView<ImageView>(R.id.giftLabelIv)

        if (giftMsg.label.isNullOrEmpty()) {
            ViewUtil.hide(ivGiftLabel)
        }else{
            ViewUtil.show(ivGiftLabel)
            // The label image sits beside the gift image. A giftUrl ending in ".png" is cut back
            // to its folder, so "a/b/12.png" with label "hot" and key "k" loads "a/b/hot.png?k". A
            // giftUrl without that ending has "hot.png?k" appended directly.
            ImageLoader2.loadImageWithPlaceholder(
                ivGiftLabel,
                giftMsg.giftUrl.let { if (it.endsWith(".png")) it.substringBeforeLast("/") + "/" else it } + "${giftMsg.label}.png?${giftMsg.key}",
                com.jaltavel.baselibrary.R.mipmap.ydd_lib_iv_bg_rect_default
            )
        }

        ViewUtil.setVisibleIf(layout.getView(R.id.giftSendUserTv), hasSendUser)
        bindTimeView(
            layout.getView(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            message
        )
        // The moHoo marker is removed from layout (gone) unless the gift's isMoHoo flag is set.
        ViewUtil.setGoneIf(layout.getView(R.id.moHooTv), !giftMsg.isMoHoo)

        layout.setText(R.id.giftNameTv, "[${giftMsg.giftName}]")
        layout.setText(R.id.giftNumTv, "x${giftMsg.giftNum}")
        // Own messages use the right-side bubble background, received ones the left-side one.
        layout.getView<ImageView>(R.id.giftBackgroundIv)?.let {
            if (message.isSelf) {
                it.setImageResource(R.mipmap.ydd_chat_page_gift_bg_right)
            } else {
                it.setImageResource(R.mipmap.ydd_chat_page_gift_bg_left)
            }
        }
        // This runs after the family branch has already loaded the avatar into giftIconIv. The
        // family case therefore only adds the gift image beside it.
        bindGiftImages(giftMsg, layout, message.isSelf, hasSendUser)
    }

    private fun bindGiftImages(
        giftMsg: GiftMsg,
        contentLayout: BaseCommonMessageLayout,
        isSelf: Boolean,
        existSendGiftUser: Boolean
    ) {
        // A folder-style giftUrl gets the gift id appended, so "a/b/" with id 12 gives
        // "a/b/12.png". A giftUrl already ending in ".png" is used unchanged.
        var giftUrl = giftMsg.giftUrl + "${giftMsg.giftId}.png"
        if (giftMsg.giftUrl.endsWith(".png")) {
            giftUrl = giftMsg.giftUrl
        }
        val ivGift = contentLayout.getView<ImageView>(R.id.giftIconLeftIv)
        val userListIv = contentLayout.getView<ImageView>(R.id.giftIconIv)
        existSendGiftUser.let {
            when {
                // Family layout: the gift image goes into the left icon, and both icons are shown
                // so the recipient avatar stays visible.
                it -> {
                    ImageLoader2.loadImageWithPlaceholder(
                        ivGift, giftUrl, R.mipmap.ydd_lib_iv_bg_gift
                    )
                    ViewUtil.show(ivGift)
                    ViewUtil.show(userListIv)
                }

                // Own one-to-one gift: the gift image uses the left icon.
                isSelf -> {
                    ImageLoader2.loadImageWithPlaceholder(
                        ivGift,
                        giftUrl,
                        R.mipmap.ydd_lib_iv_bg_gift
                    )
                    ViewUtil.show(ivGift)
                }

                else -> {
                    // Received one-to-one gift: the gift image is loaded into giftIconIv instead,
                    // and the left icon is hidden.
                    ImageLoader2.loadImageWithPlaceholder(
                        userListIv,
                        giftUrl,
                        R.mipmap.ydd_lib_iv_bg_gift
                    )
                    ViewUtil.hide(ivGift)
                    ViewUtil.show(userListIv)
                }
            }
        }
    }
}
