/*
 * Renders face messages: it builds the shared message layout, binds time, content and send state,
 * and then fills the image slot in one of two ways. An emote with a URL is loaded as a static
 * image, and tapping the failure indicator posts its data on the EventBus. Otherwise the
 * moreFunctionData funcType chooses a dice or finger-guessing SVGA animation. The animation plays
 * only while msgCustomInfoBean.isClick is false. When it finishes, the status is saved through
 * ChatNavigator and the static result image replaces the animation view, so imageIv and
 * svgaImageView are always toggled as a pair.
 */
package app.chat.message

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.ViewUtil
import app.util.ActivityTracker
import app.util.ClickThrottle
import app.util.DynamicBannerAdapter
import app.util.ImageLoader2
import app.util.ImageUtils
import app.util.SvgaCallback
import app.chat.family.ChatNavigator
import app.chat.family.EmojiHelper
import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.jaltavel.baselibrary.bean.MoreFunctionData
import org.greenrobot.eventbus.EventBus
import zyxd.fish.chat.R
import zyxd.fish.chat.adapter.BaseCommonMessageLayout
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean

class FaceMessageProvider(callback: MessageActionCallback) : ChatMessageProvider(callback) {
    /**
     * The item view type this provider reports through itemViewType.
     */
    private val viewType = 53

    override val itemViewType: Int
        get() = viewType

    override fun convert(holder: BaseViewHolder, data: MsgBean) {
        convertMessage(holder, data)
    }

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val msg = item.imMessage
        
        val commMsgLayout = createMessageLayout(helper)
        commMsgLayout.bindMessage(item)
        commMsgLayout.setLayoutRes(R.layout.ydd_holder_item_msg_face)

        // Bind time
        bindTimeView(commMsgLayout.findViewById<TextView>(R.id.chatTimeTv), helper.absoluteAdapterPosition, msg)
        bindContentView(helper, item, commMsgLayout.findViewById<ImageView>(R.id.imageIv))

        val stateLayout = commMsgLayout.findViewById<View>(R.id.stateLayout)
        // The state area is shown only for received messages and is hidden for the user's own.
        ViewUtil.setVisible(stateLayout, !msg.isSelf)
        
        // Set state
        val state = if (msg.localCustomData == "37") {
            3
        } else {
            msg.status
        }
        commMsgLayout.setSendState(state)

        // Bind emoji content
        if (item.emoteHotImgData?.url != null) {
            bindEmoteImage(item.emoteHotImgData!!, commMsgLayout)
        } else if (item.moreFunctionData != null) {
            bindMoreFunction(item, item.moreFunctionData!!, commMsgLayout)
        }
    }

    override fun getOptionItems(item: MsgBean): List<MessageOptionItem> {
        val moreFunctionData = item.moreFunctionData
        // Any non-zero funcType (dice 1, guess 2) gets no options; plain emotes and funcType 0 get
        // add-emotion and reply.
        return if (moreFunctionData != null && moreFunctionData.funcType != 0) {
            emptyList()
        } else {
            listOf(MessageOptionItem.MessageOptionAddEmotion, MessageOptionItem.MessageOptionReply)
        }
    }

    private fun bindEmoteImage(data: com.jaltavel.baselibrary.bean.EmoteHotImgData, layout: BaseCommonMessageLayout) {
        // Clicking the failed-send indicator posts the emote data
        val faceOrVoiceTriggerView = layout.findViewById<View>(R.id.chatMsgSendStateFail)
        faceOrVoiceTriggerView?.setOnClickListener { v ->
            onEmoteClick(data, v)
        }

        val imageIv = layout.findViewById<ImageView>(R.id.imageIv)
        // Type 1 goes through ImageLoader2; every other type loads with the top tracked activity
        // as the context.
        if (data.type == 1) {
            ImageLoader2.loadImage(imageIv, data.url)
        } else {
            ImageUtils.loadUrl(ActivityTracker.getTopActivity(), imageIv, data.url)
        }
    }

    private fun bindMoreFunction(bean: MsgBean, data: MoreFunctionData, layout: BaseCommonMessageLayout) {
        // A funcType other than 1 or 2 binds nothing here.
        when (data.funcType) {
            1 -> {
                bindDiceFunction(bean, data, layout)
            }

            2 -> {
                bindGuessFunction(bean, data, layout)
            }
        }
    }

    /**
     * The same resource id from getDiceResId(points) is passed to the animation and to the static
     * result, so both show the same roll.
     */
    private fun bindDiceFunction(bean: MsgBean, data: MoreFunctionData, layout: BaseCommonMessageLayout) {
        // Play the animation only while the message has not been clicked yet
        val result = if (bean.msgCustomInfoBean.isClick) {
            None
        } else {
            playSvga(layout, "family_dice.svga", EmojiHelper.getDiceResId(data.points), object : SvgaCallback {
                override fun onFinished() {
                    onAnimationMessageDone(bean)
                    showResultImage(layout, EmojiHelper.getDiceResId(data.points))
                }
            })
            Some(Unit)
        }
        // The Some branch does nothing further, because the finish callback shows the result
        // image.
        when (result) {
            is Some<*> -> result.data
            None -> showResultImage(layout, EmojiHelper.getDiceResId(data.points))
        }
    }

    private fun bindGuessFunction(bean: MsgBean, data: MoreFunctionData, layout: BaseCommonMessageLayout) {
        // A null msgCustomInfoBean counts as not clicked, so the animation plays.
        val result = if (bean.msgCustomInfoBean?.isClick ?: false) {
            None
        } else {
            playSvga(layout, "finger_guessing.svga", EmojiHelper.getFingerGuessingResId(data.points), object : SvgaCallback {
                override fun onFinished() {
                    onAnimationMessageDone(bean)
                    showResultImage(layout, EmojiHelper.getFingerGuessingResId(data.points))
                }
            })
            Some(Unit)
        }
        when (result) {
            is Some<*> -> result.data
            None -> showResultImage(layout, EmojiHelper.getFingerGuessingResId(data.points))
        }
    }

    /**
     * This hides the static image before showing the SVGA view, and passes resId and the callback
     * on to DynamicBannerAdapter.playAsset.
     */
    private fun playSvga(layout: BaseCommonMessageLayout, assetsName: String, resId: Int, callback: SvgaCallback) {
        val imageIv = layout.findViewById<ImageView>(R.id.imageIv)
        ViewUtil.gone(imageIv)
        val svgaImageView = layout.findViewById<SVGAImageView>(R.id.svgaImageView)
        ViewUtil.visible(svgaImageView)
        svgaImageView?.let {
            DynamicBannerAdapter.playAsset(it, assetsName, resId, callback)
        }
    }

    private fun showResultImage(layout: BaseCommonMessageLayout, resId: Int) {
        val svgaImageView = layout.findViewById<SVGAImageView>(R.id.svgaImageView)
        ViewUtil.gone(svgaImageView)
        val imageIv = layout.findViewById<ImageView>(R.id.imageIv)
        imageIv?.let {
            ViewUtil.visible(it)
            // The cast requires imageIv's parent to give it FrameLayout params; it is then forced
            // to a 60dp square with center crop.
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.width = ViewUtil.dp(60)
            lp.height = ViewUtil.dp(60)
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            it.layoutParams = lp
            it.setImageResource(resId)
        }
    }

    /**
     * The status becomes 37 when the local data is "37" and 0 otherwise, and the change is then
     * persisted for this message.
     */
    private fun onAnimationMessageDone(bean: MsgBean) {
        if (bean.imMessage.localCustomData == "37") {
            bean.msgCustomInfoBean?.status = 37
        } else {
            bean.msgCustomInfoBean.status = 0
        }
        ChatNavigator.updateMessageCustomInfo(bean.imMessage, bean.msgCustomInfoBean)
    }

    companion object {
        @JvmStatic
        private fun onEmoteClick(faceData: EmoteHotImgData, view: View) {
            // Fast repeated taps are dropped, so each throttled tap posts the emote data once.
            if (ClickThrottle.isFastClick()) return

            EventBus.getDefault().post(faceData)
        }
    }
}
