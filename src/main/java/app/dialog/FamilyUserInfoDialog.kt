/*
 * Shows a dialog with a family member's profile, their beauty rank, their gift wall, a gift panel
 * and buttons for chat, @mention, like and gift. Callers call bindUser to store the target's id,
 * room and info, and the show listener then fills the views from that stored info, so bindUser
 * must come before show. Most button actions are handed to the host activity when it implements
 * ChatPageCallback; otherwise they do nothing. toggleFollow and setFollowState change the cached
 * follow flag and then redraw only the like button label.
 */
package app.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.family.ChatNavigator
import app.chat.family.ChatTipBackgroundLoader
import app.chat.family.WebNavigator
import app.schedule.UserSession
import app.ui.ext.ImageLoadCallback
import app.ui.ext.colorRes
import app.ui.ext.dpToPx
import app.ui.ext.gone
import app.ui.ext.loadBitmap
import app.ui.ext.loadCornerImage
import app.ui.ext.loadImage
import app.ui.ext.onClick
import app.ui.ext.orDefault
import app.ui.ext.setHighlightText
import app.ui.ext.setStyledText
import app.ui.ext.setTextSafe
import app.ui.ext.setVisible
import app.ui.ext.visible
import app.util.AppHelper
import app.util.ErrorToast
import base.BaseDialog
import chat.ui.ChatPageCallback
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.bean.FamilyUserInfo
import com.jaltavel.baselibrary.bean.GiftListInfo
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import config.AppSettings
import com.blankj.utilcode.util.StringUtils
import zyxd.fish.chat.R
import zyxd.fish.chat.gift.GiftPanel
import zyxd.fish.chat.widget.SexView

/**
 * Each instance registers itself with the host activity while shown and removes itself on dismiss,
 * so the activity can track open dialogs.
 */
open class FamilyUserInfoDialog(private val activity: BaseSimpleActivity) : BaseDialog(activity) {

    private var userId: Long = 0
    private var roomId: Long = 0
    private var userInfo: FamilyUserInfo? = null
    private var interactive = false

    fun setInteractive(interactive: Boolean) {
        this.interactive = interactive
    }



    /**
     * Flips the cached flag so that any positive value becomes 0 and 0 becomes 1, e.g. isFollow 3
     * becomes 0. With no userInfo nothing is stored, and the label is redrawn as not liked.
     */
    fun toggleFollow() {
        if ((userInfo?.isFollow ?: 0) > 0) {
            userInfo?.isFollow = 0
        } else {
            userInfo?.isFollow = 1
        }
        refreshFollowButton()
    }

    /**
     * Events for any other user id are ignored, so a follow result broadcast for someone else
     * cannot relabel this dialog.
     */
    fun setFollowState(follow: Int, targetId: Long) {
        if (userId == targetId) {
            userInfo?.isFollow = follow
            refreshFollowButton()
        }
    }

    override fun getLayoutId(): Int = R.layout.ydd_dialog_family_user_info_gift
    override fun isCancelable(): Boolean = true
    override fun isFullScreen(): Boolean = true

    override fun initViews() {
        super.initViews()
        // Null when the host does not implement ChatPageCallback, which turns every callback below
        // into a no-op.
        val pageCallback = activity as? ChatPageCallback

        // 背景点击关闭
        findViewById<View>(R.id.emptyView).onClick { dismiss() }

        // 礼物面板：预选赠送对象
        val giftPanel = findViewById<GiftPanel>(R.id.giftPanel)
        // Preselects the target as the single gift recipient using the fields known at this point;
        // bindUser repeats this with fresh values.
        giftPanel?.apply {
            setSingleSendUser(
                FamilyGiftUser(userId, userInfo?.tagUserName.orEmpty(), userInfo?.tagUserHeadImg.orEmpty()),
                roomId
            )
            // 传递回调
            pageCallback?.let { setOnIChatHandle(it) }
        }

        // 用户操作
        findViewById<RoundFrameLayout>(R.id.userOptLayout).onClick {
            dismiss()
            pageCallback?.onUserOptClick(userId, userInfo)
        }

        findViewById<RoundTextView>(R.id.bottomMenuTv1).onClick {
            // A missing sex is passed as -1. When UserSession.hasGender returns true for the
            // value, an error toast replaces opening the chat.
            if (UserSession.hasGender(userInfo?.tagUserSex?:-1)) {
                ErrorToast.showError("暂不支持对同性别用户操作")
            } else {
                ChatNavigator.openChat(userId)
            }
        }

        findViewById<RoundTextView>(R.id.bottomMenuTv2).onClick {
            dismiss()
            // The true flag goes to the host with the mention, and the dialog is closed before the
            // host handles it.
            pageCallback?.onAtUserObject(
                FamilyMentionInfo(userId.toString(), userInfo?.tagUserName),
                true
            )
        }

        findViewById<RoundTextView>(R.id.bottomMenuTv3).onClick {
            // Needs loaded info, because the host is told whether the user is currently liked
            // (isFollow > 0); the dialog does not change its own label here.
            userInfo?.let { user ->
                if (UserSession.hasGender(user.tagUserSex)) {
                    ErrorToast.showError("暂不支持对同性别用户操作")
                } else {
                    pageCallback?.onLikeClick(userId, user.isFollow > 0)
                }
            }
        }

        findViewById<RoundTextView>(R.id.bottomMenuTv4).onClick {
            // The dialog closes even when no info is loaded, in which case no gift callback fires.
            dismiss()
            userInfo?.let { user ->
                val giftUser = FamilyGiftUser(userId, user.tagUserName, user.tagUserHeadImg)
                pageCallback?.onGiftClick(arrayListOf(giftUser))
            }
        }

        findViewById<ImageView>(R.id.avatarIv).onClick {
            if (UserSession.isCurrentUser(userId)) {
                WebNavigator.navigate(12, userId = userId.toString())
            } else {
                WebNavigator.navigate(12, userId = userId.toString())
            }
        }

        // == 家族数据模块跳转 ==
        findViewById<RoundLinearLayout>(R.id.rlFamilyBeautiful).onClick {
            // The click only acts when AppHelper.passedIntervalI(1000) returns true, which limits
            // repeated taps.
            if (AppHelper.passedIntervalI(1000)) {
                pageCallback?.onRankPageClick()
            }
        }

        findViewById<RoundLinearLayout>(R.id.rlFamilyGiftWall).onClick {
            if (AppHelper.passedIntervalI(1000)) {
                userInfo?.let { user ->
                    val giftUser = FamilyGiftUser(userId, user.tagUserName, user.tagUserHeadImg)
                    pageCallback?.onFamilyGiftWallClick(giftUser)
                }
            }
        }

        // 样式初始化
        findViewById<RoundTextView>(R.id.bottomMenuTv2).setTextSafe("@Ta")

        // 生命周期
        setOnDismissListener { activity.removeDialog(this) }
        // Runs on every show, so all views reflect the info stored at that moment; with no info
        // the layout keeps its defaults.
        setOnShowListener {
            activity.addDialog(this)
            // 动态控件本地填充
            val user = userInfo ?: return@setOnShowListener
            // Sex 1 picks one tint pair, and any other value picks the other. Both pairs fade to
            // white across the gradient.
            val colors = if (user.tagUserSex == 1) {
                intArrayOf(colorRes(R.color.color_E3F1FF), colorRes(R.color.color_E3F1FF), Color.WHITE)
            } else {
                intArrayOf(colorRes(R.color.color_FFE7F0), colorRes(R.color.color_FFE7F0), Color.WHITE)
            }
            findViewById<RoundLinearLayout>(R.id.contentLayout)?.getDelegate()?.setGradientColors(colors)

            findViewById<ImageView>(R.id.avatarIv).loadCornerImage(user.tagUserHeadImg, radius = 10f)
            if (AppSettings.isCircleAvatar()) {
                // A 50dp radius on all four corners of the avatar frame, used only when
                // AppSettings.isCircleAvatar is true.
                val radiusPx = dpToPx(50)
                findViewById<RoundFrameLayout>(R.id.avatarLayout)?.getDelegate()?.setCornerRadius(
                    radiusPx,
                    radiusPx,
                    radiusPx,
                    radiusPx
                )
            }

            AppHelper.setTextStyled(user.tagUserName, findViewById<TextView>(R.id.nicknameTv), user.tagUserIsVip, user.tagUserIsSvip)
            findViewById<SexView>(R.id.sexView)?.setSexAndAge(user.tagUserSex, user.tagUserAge)
            findViewById<RoundTextView>(R.id.userAuthTv).setVisible(user.tagUserIsUserAuth)

            if (user.tagUserHeight > 0) user.tagUserHeight
            // Shown only when the fan count is positive and the user's switch allows it; with 0
            // fans the label stays hidden even though its text is set.
            findViewById<RoundTextView>(R.id.infoDescTv)?.setVisible(user.tagUserFansNum > 0 && user.tagUserFansNumSwitch)
            findViewById<RoundTextView>(R.id.infoDescTv)?.setTextSafe("${user.tagUserFansNum}人喜欢")

            // SVIP wins over VIP, and a value of 0 clears the image when the user has neither.
            val vipIcon = if (user.tagUserIsSvip) R.mipmap.ydd_lib_svip_small_icon else if (user.tagUserIsVip) R.mipmap.ydd_lib_vip_small_icon else 0
            findViewById<ImageView>(R.id.vipTagIv)?.setImageResource(vipIcon)

            refreshFollowButton()

            // 家族最美排行展示
            val rank = user.rank
            // Null, an empty string and "0" all count as not ranked, which shows the empty
            // placeholder instead of the avatar.
            if (rank.isNullOrEmpty() || rank == "0") {
                findViewById<TextView>(R.id.tvBeautyRank)?.apply {
                    text = StringUtils.getString(R.string.beauty_not_on_list)
                    setTextColor(colorRes(R.color.color_9078FE))
                }
                findViewById<ImageView>(R.id.beautyAvatarIv)?.setImageResource(R.mipmap.ydd_chat_ic_family_base_empty)
            } else {
                findViewById<TextView>(R.id.tvBeautyRank)?.let {
                    // The numbers passed are offsets and sizes for styling the rank part of the
                    // text, e.g. "家族最美 Top 5".
                    setStyledText(it, "家族最美 Top ${user.rank}", 8, "#9078FE", 12, "#FF6C59", 14)
                }
                findViewById<ImageView>(R.id.beautyAvatarIv)?.loadImage(user.tagUserHeadImg)
            }
            
            // 礼物墙展示
            val completeGift = user.completeGift
            val giftTotal = user.giftTotal
            // Both counts are needed; if either is missing the whole gift wall entry is hidden.
            if (completeGift.isNullOrEmpty() || giftTotal.isNullOrEmpty()) {
                findViewById<RoundLinearLayout>(R.id.rlFamilyGiftWall)?.gone()
            } else {
                // With completeGift "3" and giftTotal "10" the text is "礼物墙 3/10", and "3" is
                // passed as the part to highlight.
                val giftWallText = "礼物墙 ${user.completeGift}/${user.giftTotal}"
                findViewById<RoundLinearLayout>(R.id.rlFamilyGiftWall)?.visible()
                findViewById<TextView>(R.id.tvGiftWall)?.let { view ->
                    setHighlightText(view, giftWallText, user.completeGift.orEmpty(), "#FF6C59", 14)
                }
            }

            loadRoleIcon()

            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(16))
            val container = findViewById<LinearLayout>(R.id.tagListLayout)
            // Cleared first so showing the dialog again does not duplicate tags.
            container?.removeAllViews()
            val inflater = LayoutInflater.from(context)
            userInfo?.iconCfg?.forEach { item ->
                val itemView = inflater.inflate(R.layout.ydd_holder_item_family_tag_list, null)
                ChatNavigator.bindIconTag(itemView, item, 16f)
                // Each tag row is 16dp tall and wraps its content width.
                container?.addView(itemView, layoutParams)
            }
        }
    }

    /**
     * Only stores state and updates the gift panel; the other views are refreshed on the next
     * show.
     */
    fun bindUser(userId: Long, roomId: Long, info: FamilyUserInfo?) {
        this.userId = userId
        this.roomId = roomId
        this.userInfo = info

        // 更新礼物面板的预选赠送对象
        findViewById<GiftPanel>(R.id.giftPanel)?.setSingleSendUser(
            FamilyGiftUser(userId, info?.tagUserName.orEmpty(), info?.tagUserHeadImg.orEmpty()),
            roomId
        )
    }

    /**
     * The list is handed over first, then the panel is set up and revealed, in that order.
     */
    fun setGiftData(giftData: GiftListInfo) {
        findViewById<GiftPanel>(R.id.giftPanel)?.onGiftListLoaded(giftData)
        findViewById<GiftPanel>(R.id.giftPanel)?.setupPanel()
        findViewById<GiftPanel>(R.id.giftPanel)?.show()
    }

    /**
     * Uses the shared ChatTipBackgroundLoader.backupCache keyed by the icon URL. A cache hit draws
     * right away, and a miss loads the bitmap and stores it for later dialogs.
     */
    private fun loadRoleIcon() {
        val iconUrl = userInfo?.familyIdentityIcon.orDefault()
        // A null or empty icon URL hides the role view altogether.
        if (!TextUtils.isEmpty(iconUrl)) {
            findViewById<ImageView>(R.id.roleIv)?.visible()
            val cachedBitmap = ChatTipBackgroundLoader.backupCache.get(iconUrl)
            if (cachedBitmap != null) {
                ChatTipBackgroundLoader.showBitmap(
                    cachedBitmap,
                    findViewById<ImageView>(R.id.roleIv),
                    16f
                )
            } else {
                loadBitmap(context, iconUrl, object : ImageLoadCallback {
                    override fun onSuccess(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            ChatTipBackgroundLoader.showBitmap(
                                bitmap,
                                findViewById<ImageView>(R.id.roleIv),
                                16f
                            )
                            // Cached after being drawn, so the next dialog for this URL takes the
                            // synchronous path.
                            ChatTipBackgroundLoader.backupCache.put(iconUrl, bitmap)
                        } else {
                            // A null bitmap or a failed load clears the image but leaves the view
                            // visible.
                            findViewById<ImageView>(R.id.roleIv)?.setImageResource(0)
                        }
                    }

                    override fun onFail(msg: String) {
                        findViewById<ImageView>(R.id.roleIv)?.setImageResource(0)
                    }
                })
            }
        } else {
            findViewById<ImageView>(R.id.roleIv)?.gone()
        }
    }

    private fun refreshFollowButton() {
        // Any positive isFollow shows the liked label; 0 or missing info shows the plain label.
        if ((userInfo?.isFollow ?: 0) > 0) {
            findViewById<RoundTextView>(R.id.bottomMenuTv3).setTextSafe("已喜欢")
        } else {
            findViewById<RoundTextView>(R.id.bottomMenuTv3).setTextSafe("喜欢")
        }
    }
}
