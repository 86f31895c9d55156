/*
 * Binds VoiceVoRes items into voice cards in a BaseQuickAdapter list, with a flag that switches
 * between the viewer's own voices and other users' voices. convert hands each row to bindItem.
 * bindItem fills the avatar, names, labels and background, then calls bindLikeView (which in turn
 * runs bindMenuItems), and finally updateItemHeight. Tapping the praise menu on another user's
 * card goes through sendLike, whose LikeRequestCallback updates the item in place and re-binds the
 * row. LikeAnimListener hides the like animation once it ends. setSelf and setExtraHeight are only
 * read at bind time, so they take effect on rows bound after they are called.
 */
package voice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseActivity
import com.jaltavel.baselibrary.bean.LikeReq
import com.jaltavel.baselibrary.bean.VoiceVoRes
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.AppHelper
import app.util.UserConfig
import app.util.ErrorToast
import app.util.SvgaCallbackAdapter
import app.util.ViewHelper
import app.ui.ext.ImageLoader
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.ViewUtil
import app.ui.ext.StringUtils
import app.schedule.UserSession
import config.AppSettings
import com.blankj.utilcode.util.ScreenUtils
import zyxd.fish.chat.widget.SexView
import zyxd.ycm.live.utils.BusinessHelper

class VoiceAdapter(layoutResId: Int) : BaseQuickAdapter<VoiceVoRes, BaseViewHolder>(layoutResId) {
    /**
     * True when the list shows the viewer's own voices: rows then get the delete and sign labels,
     * a tap sends no like request, and the full-screen height rule is skipped.
     */
    private var isSelf = false
    /**
     * Pixels subtracted from every row height computed in updateItemHeight.
     */
    private var extraHeight: Int = 0

    override fun convert(holder: BaseViewHolder, item: VoiceVoRes) {
        bindItem(holder, item)
    }

    fun setExtraHeight(extraHeight: Int) {
        this.extraHeight = extraHeight
    }

    fun setSelf(self: Boolean) {
        isSelf = self
    }

    /**
     * Fires the like request for item. The request is only sent when the top activity is a
     * BaseActivity, which keeps the returned disposable; otherwise the tap does nothing. The
     * animation callback is set here so the SVGA view hides again when the playback started on
     * success finishes.
     */
    private fun sendLike(holder: BaseViewHolder, item: VoiceVoRes) {
        val likeSvg = holder.getView<SVGAImageView>(R.id.like_svg)
        val menuPraise = holder.getView<TextView>(R.id.voiceMenuIv2)
        likeSvg.callback = LikeAnimListener(likeSvg)
        val activity = ActivityUtils.getTopActivity()
        val request = LikeReq(UserConfig.mUserId, item.userId, 6, item.id)
        if (activity is BaseActivity) activity.addDisposable(ApiRequests.likeVoice(request, LikeRequestCallback(item, this, holder, likeSvg)))
    }

    /**
     * Puts activeResId on menu when active is true, else inactiveResId. The Some/None value only
     * selects the branch: the active drawable is already set while Some is built, and its result
     * is discarded.
     */
    private fun setMenuIcon(menu: TextView?, active: Boolean, activeResId: Int, inactiveResId: Int) {
        val res = if (active) Some(ViewHelper.setTextDrawable(menu, activeResId, 1)) else None
        when (res) {
            is Some<*> -> res.data
            None -> ViewHelper.setTextDrawable(menu, inactiveResId, 1)
        }
    }

    /**
     * Sizes the row's root layout. Full-screen style on other users' voices uses the screen
     * height; otherwise the last row gets 680dp and the others 620dp. extraHeight is subtracted in
     * every case, e.g. at density 3 a middle row with extraHeight 120 is 1860 - 120 = 1740px. A
     * row without rootLayout is left untouched.
     */
    private fun updateItemHeight(holder: BaseViewHolder) {
        val isLastItem = holder.absoluteAdapterPosition == (data.size - 1)
        val rootLayout = holder.getViewOrNull<LinearLayout>(R.id.rootLayout)
        val lp = rootLayout?.layoutParams

        if (isLastItem) {
            if (AppSettings.isFullScreenStyle() && !isSelf) {
                lp?.height = ScreenUtils.getScreenHeight() - extraHeight
            } else {
                lp?.height = ViewUtil.dp2px(680) - extraHeight
            }
        } else {
            if (AppSettings.isFullScreenStyle() && !isSelf) {
                lp?.height = ScreenUtils.getScreenHeight() - extraHeight
            } else {
                lp?.height = ViewUtil.dp2px(620) - extraHeight
            }
        }

        rootLayout?.layoutParams = lp
    }

    /**
     * Shows the like count in the highlight color when it is positive. At zero it shows one of two
     * fixed labels, chosen by isSelf, in the main color. It ends by refreshing the menu icons, so
     * LikeRequestCallback can re-bind a row through this method alone.
     */
    private fun bindLikeView(holder: BaseViewHolder, item: VoiceVoRes) {
        val menuPraise = holder.getView<TextView>(R.id.voiceMenuIv2)
        if (item.likeNum > 0) {
            ViewUtil.setTextValue(menuPraise, item.likeNum)
            menuPraise.setTextColor(ViewUtil.getColor(R.color.color_FF6551))
        } else {
            val likeStrRes = if (this.isSelf) Some(ViewUtil.setTextValue(menuPraise, "收到的赞0")) else None
            when (likeStrRes) {
                is Some<*> -> likeStrRes.data
                None -> ViewUtil.setTextValue(menuPraise, "点赞")
            }
            menuPraise.setTextColor(ViewUtil.getColor(R.color.main_color2))
        }
        bindMenuItems(holder.itemView, item)
    }

    /**
     * Binds every field of a row; the self-mode labels and icons are only written when isSelf is
     * true. bindLikeView and updateItemHeight run last, so counts, icons and height match the
     * current item and mode.
     */
    protected fun bindItem(holder: BaseViewHolder, item: VoiceVoRes) {
        val report = holder.getView<RoundTextView>(R.id.reportTv)
        val menuPraise = holder.getView<TextView>(R.id.voiceMenuIv2)
        val menuBrand = holder.getView<TextView>(R.id.voiceMenuIv3)

        if (isSelf) {
            ViewHelper.setTextDrawable(menuPraise, R.mipmap.ydd_app_bg_voice_dating_sound_player_like, 1)
            report.setTextColor(ViewUtil.getColor(R.color.color_FF6551))
            ViewUtil.setTextValue(report, "删除")
            ViewUtil.setTextValue(menuBrand, "设为语音签名")
            ViewHelper.setTextDrawable(menuBrand, R.mipmap.ydd_app_bg_voice_dating_sound_player_sign_no, 1)
        }

        // The click uses the item and holder from this bind, so it targets the item last bound to
        // the row.
        ViewUtil.setOnClick(menuPraise) { onMenuClick(holder, item, it) }

        // Only the row at position 0 is fully opaque; every later row is drawn at 40% alpha.
        holder.itemView.alpha = if (holder.absoluteAdapterPosition > 0) 0.4f else 1.0f

        val url = AppHelper.getFullImageUrl(item.icon)
        val iconIv = holder.getView<ImageView>(R.id.avatarIv)
        val iconBgIv = holder.getView<ImageView>(R.id.avatarMinIv)
        val itemContainer = holder.getView<ImageView>(R.id.voiceBackground1)

        ViewUtil.setCornerRadius(itemContainer, 16f)

        // Full-screen style uses the avatar URL as the card image; otherwise the background is a
        // resource picked from item.color.
        if (AppSettings.isFullScreenStyle()) {
            ImageLoader.loadImage(itemContainer, url)
            ImageLoader.loadRoundedImage(iconBgIv, url, radius = 10f)
        } else {
            itemContainer.setBackgroundResource(BusinessHelper.getVoiceCardBackground(item.color))
            ImageLoader.loadRoundedImageCompat(iconBgIv, url, radius = 10f)
        }

        // Round avatar style sets all four corners of the avatar frame to 50dp.
        if (AppSettings.isRoundAvatarStyle()) {
            val bottomSize = ViewUtil.dp2px(50)
            holder.getViewOrNull<RoundFrameLayout>(R.id.avatarLayout)?.let {
                it.delegate?.setCornerRadius(bottomSize, bottomSize, bottomSize, bottomSize)
            }
        }

        ImageLoader.loadBorderedImage(iconIv, url, AppSettings.getAvatarPlaceholder(), ViewUtil.dp2px(1), Color.WHITE)

        holder.setText(R.id.nameTv, item.name)
        // The voice type and signer labels are hidden when their text is empty, so no empty label
        // or lone dash shows.
        val voiceType = item.voiceType
        holder.setText(R.id.voiceTypeTv, voiceType)
        holder.setGone(R.id.voiceTypeTv, StringUtils.isEmpty(voiceType))

        holder.setGone(R.id.userAuthIv, !item.userAuth)
        ViewUtil.setText(holder.getView<TextView>(R.id.voiceNameTv), StringUtils.orDefault(item.voiceConfigName))
        holder.setText(R.id.signerNameTv, "-  ${item.voiceConfigSigner}")
        holder.setGone(R.id.signerNameTv, StringUtils.isEmpty(item.voiceConfigSigner))

        val sexView = holder.getView<SexView>(R.id.sexView)
        sexView.setSexAndAge(item.sex, item.age)

        // The audit label is shown only while checkStatus is 1
        holder.setGone(R.id.auditStatusTv, item.checkStatus != 1)

        bindLikeView(holder, item)
        updateItemHeight(holder)
    }

    /**
     * The view argument is unused; only cards of other users send a like.
     */
    private fun onMenuClick(holder: BaseViewHolder, item: VoiceVoRes, view: View) {
        if (!this.isSelf) sendLike(holder, item)
    }

    /**
     * Sets the chat menu and the praise icon from data. For other users, interact picks the accost
     * icon and one of two texts by UserSession.isMaleUser; otherwise it picks the chat icon and
     * text. For the viewer's own voices, voiceSign picks the sign icon and text. The praise icon
     * shows the liked drawable once canLike is false. When parent is null, both views are looked
     * up as null.
     */
    fun bindMenuItems(parent: View?, data: VoiceVoRes) {
        val voiceTalkDuan = parent?.findViewById<TextView>(R.id.voiceMenuIv3)
        val voicePraise = parent?.findViewById<TextView>(R.id.voiceMenuIv2)
        val otherUserRes = if (!this.isSelf) Some(run {
            // 搭讪
            setMenuIcon(voiceTalkDuan, data.interact, R.mipmap.ydd_app_bg_voice_dating_sound_player_accost_no, R.mipmap.ydd_app_bg_voice_dating_sound_player_chat)
            val interactRes = if (data.interact) Some(run {
                val activeStrRes = if (UserSession.isMaleUser()) Some(ViewUtil.setTextValue(voiceTalkDuan, "搭讪")) else None
                when (activeStrRes) {
                    is Some<*> -> activeStrRes.data
                    None -> ViewUtil.setTextValue(voiceTalkDuan, "拍一拍")
                }
            }) else None
            when (interactRes) {
                is Some<*> -> interactRes.data
                None -> ViewUtil.setTextValue(voiceTalkDuan, "私聊")
            }
        }) else None
        when (otherUserRes) {
            is Some<*> -> otherUserRes.data
            None -> { // 声音签名
                setMenuIcon(voiceTalkDuan, data.voiceSign, R.mipmap.ydd_app_bg_voice_dating_sound_player_sign, R.mipmap.ydd_app_bg_voice_dating_sound_player_sign_no)

                val signStrRes = if (data.voiceSign) Some(ViewUtil.setTextValue(voiceTalkDuan, "声音签名")) else None
                when (signStrRes) {
                    is Some<*> -> signStrRes.data
                    None -> ViewUtil.setTextValue(voiceTalkDuan, "设为语音签名")
                }
            }
        }

        // 点赞
        setMenuIcon(voicePraise, !data.canLike, R.mipmap.ydd_app_bg_voice_dating_sound_player_like, R.mipmap.ydd_app_bg_voice_dating_sound_player_like_no)
    }

    /**
     * Makes the SVGA overlay invisible after its animation finishes, undoing the VISIBLE set in
     * LikeRequestCallback.onSuccess.
     */
    class LikeAnimListener(private val view: SVGAImageView) : SvgaCallbackAdapter() {
        override fun onFinished() {
            super.onFinished()
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Keeps the item, adapter, row holder and SVGA view of one like request so that the reply can
     * update that row.
     */
    class LikeRequestCallback(
        private val item: VoiceVoRes,
        private val adapter: VoiceAdapter,
        private val holder: BaseViewHolder,
        private val view: SVGAImageView
    ) : ApiCallback() {
        override fun onFail(msg: String?, code: Int, type: Int) {
            super.onFail(msg, code, type)
            // On failure the server message is shown, and the item keeps its canLike and likeNum.
            ErrorToast.showError(msg)
        }

        /**
         * The item is updated locally rather than reloaded: canLike turns false and likeNum goes
         * up by one. The captured holder is then re-bound if it still shows this item.
         */
        override fun onSuccess(result: Any?, msg: String?, code: Int, type: Int) {
            super.onSuccess(result, msg, code, type)
            ErrorToast.showError(msg)

            item.canLike = false
            item.likeNum += 1
            // If the holder now shows another item, or has no position (-1 gives null from
            // getOrNull), the row is left alone; the updated item shows its new count at its next
            // bind.
            if (adapter.data.getOrNull(holder.absoluteAdapterPosition) !== item) return
            adapter.bindLikeView(holder, item)

            // The view is made visible before playing, since LikeAnimListener hides it again on
            // finish.
            view.visibility = View.VISIBLE
            AppHelper.playSvgaFromAssets(view, "shengyinjiaoyou.svga")
        }
    }
}
