/*
 * Static helpers used by the chat pages. Opening a chat builds an Intent whose extras the chat
 * page reads. Opening someone else's family first asks the server for its IM group id, then opens
 * the family chat. Custom message info is JSON: it is read from a message's local or cloud data
 * and written back to local data. The rest covers view binding, intimacy labels and started
 * animators. Every page lookup goes through the top activity of ActivityUtils.
 */
package app.chat.family

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ImageLoader
import app.util.CacheHelper
import app.util.UserConfig
import com.blankj.utilcode.util.ToastUtils
import com.jaltavel.baselibrary.bean.FamilySquareResponse
import app.util.ImageLoader2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.IconCfgItem
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.IntimacyBean
import com.jaltavel.baselibrary.widget.round.RoundTextView
import com.tencent.imsdk.v2.V2TIMMessage
import config.AppSettings
import dialog.CommonDialog
import zyxd.fish.chat.base.BaseChatActivity
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgCustomInfoBean
import zyxd.fish.chat.ui.FamilyChatActivity
import zyxd.fish.chat.ui.SingleChatActivity

/**
 * 聊天页入口与聊天页内的小工具：打开单聊/家族聊天页（带上聊天页 initViews 读取的 extra），
 * 消息自定义信息的读写，当前聊天页信息，以及几个提示动画。
 */
object ChatNavigator {

    // 聊天页读取的 extra（BaseChatActivity.initViews）
    private const val KEY_USER_ID = "chat_user_id"
    /**
     * These key strings must stay identical to the ones the chat page reads, or the page opens
     * without its user or group.
     */
    private const val KEY_USER_AVATAR = "chat_user_avatar"
    private const val KEY_GROUP_ID = "chat_group_id"
    private const val KEY_GROUP_ID_TX = "chat_group_id_tx"

    /**
     * One shared Gson instance serves every parse and serialize call in this object.
     */
    private val gson = Gson()

    // ========== 打开聊天页 ==========

    /** 打开与 userId 的单聊页；avatar 为对方头像，页面加载前先显示 */
    @JvmStatic
    @JvmOverloads
    fun openChat(userId: Long, avatar: String? = null) {
        // The application context is used, so the call does not depend on an activity being passed
        // in.
        val intent = Intent(Utils.getApp(), SingleChatActivity::class.java)
        intent.putExtra(KEY_USER_ID, userId)
        intent.putExtra(KEY_USER_AVATAR, avatar)
        ActivityUtils.startActivity(intent)
    }

    /** 打开家族聊天页：familyId 为家族 id，txGroupId 为 IM 群 id（非空即家族聊天） */
    @JvmStatic
    fun startFamilyChat(familyId: Long, txGroupId: String?) {
        val intent = Intent(Utils.getApp(), FamilyChatActivity::class.java)
        intent.putExtra(KEY_GROUP_ID, familyId)
        intent.putExtra(KEY_GROUP_ID_TX, txGroupId)
        ActivityUtils.startActivity(intent)
    }

    /**
     * 打开家族（个人页的家族卡片）：自己所在的家族直接进家族聊天；其他家族先按 id 取家族信息
     * （familyGroupGet，得到 IM 群 id tx_group_id）再进入，取不到群 id 时提示服务端消息。
     */
    @JvmStatic
    fun openFamilyDetail(familyId: Long) {
        // Zero is treated as "no family", and nothing opens.
        if (familyId == 0L) return
        val current = CacheHelper.currentFamily
        // If the cached current family is this one and already has a group id, the server request
        // is skipped.
        if (current.familyId == familyId && !current.txGroupId.isNullOrEmpty()) {
            startFamilyChat(familyId, current.txGroupId)
            return
        }
        val params = HashMap<String, Any?>()
        params["userId"] = UserConfig.mUserId
        params["family_group_id"] = familyId
        // The chat opens only from the success callback. A failed request leaves no page and no
        // toast from this code.
        ApiRequests.requestFamilyGroup(params, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, requestType: Int) {
                super.onSuccess(data, msg, code, requestType)
                // The response arrives untyped. A JSON round trip converts it to
                // FamilySquareResponse, and runCatching turns a failed conversion into null, which
                // ends in the "no group id" branch.
                val info = data?.let {
                    runCatching { gson.fromJson(gson.toJson(it), FamilySquareResponse::class.java) }.getOrNull()
                }
                val txGroupId = info?.tx_group_id
                if (txGroupId.isNullOrEmpty()) {
                    // With no group id and an empty server message, the call ends silently.
                    if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
                } else {
                    startFamilyChat(familyId, txGroupId)
                }
            }
        })
    }

    /** 栈顶 Activity */
    @JvmStatic
    fun currentActivity(): Activity? = ActivityUtils.getTopActivity()

    /** 栈顶聊天页的页面信息；栈顶不是聊天页时为 null */
    @JvmStatic
    fun getPageInfo(): ImPageInfo? = (currentActivity() as? BaseChatActivity)?.imPageInfo

    /** 家族公告弹窗（家族聊天页信息加载后，按剩余弹窗次数弹出）：公告内容 + "知道了" */
    @JvmStatic
    fun openNotice(notice: String?) {
        val activity = currentActivity() ?: return
        CommonDialog().showDialog(activity, "家族公告", notice, "知道了", null)
    }

    /** 公告 / 置顶消息的显示文本：其中的 emoji 占位符换成表情图片 */
    @JvmStatic
    fun showNotice(text: String): CharSequence =
        EmojiHelper.buildEmojiSpannable(text, app.ui.ext.ViewUtil.floatDpToPx(16f))

    /** 青少年模式（用户信息接口下发 teenModel 为 1） */
    @JvmStatic
    fun isTeenMode(): Boolean = AppSettings.teenModel == 1

    /**
     * 通话页在栈顶且当前不在通话中时收到通话邀请类消息：这是已结束的邀请，关闭停留的通话页。
     */
    @JvmStatic
    fun handleIncomingCall(message: V2TIMMessage?) {
        val top = currentActivity() ?: return
        // Call pages are matched by substring of the local class name, so any activity whose name
        // contains either string is closed too.
        val name = top.localClassName
        if (name.contains("ActivityCall") || name.contains("AnswerActivity")) {
            top.finish()
        }
    }

    // ========== 消息自定义信息 ==========

    /** 解析消息的自定义信息 JSON；空串或无法解析时为 null */
    @JvmStatic
    fun parseCustomInfo(json: String?): MsgCustomInfoBean? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, MsgCustomInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** 把自定义信息写回消息的本地自定义数据（MsgBean 优先读取本地数据） */
    @JvmStatic
    fun updateMessageCustomInfo(message: V2TIMMessage?, info: MsgCustomInfoBean?) {
        if (message == null || info == null) return
        // The whole local custom data is replaced by this bean's JSON, not merged with what was
        // there.
        message.localCustomData = gson.toJson(info)
    }

    /** 标记消息已点击（语音已听、问答已答），写入本地自定义数据 */
    @JvmStatic
    fun markMessageClicked(message: V2TIMMessage?) {
        if (message == null) return
        val local = message.localCustomData
        // Local data wins only when it is non-empty and contains "age". Otherwise the cloud data
        // is parsed, and if both fail a blank bean is used. So local data "{}" falls through to
        // the cloud data.
        val info = (if (!local.isNullOrEmpty() && local.contains("age")) parseCustomInfo(local) else null)
            ?: parseCustomInfo(message.cloudCustomData)
            ?: MsgCustomInfoBean()
        // The flag is set on whichever source won and then stored locally, so later reads of this
        // message find it in local data.
        info.isClick = true
        updateMessageCustomInfo(message, info)
    }

    // ========== 绑定视图 ==========

    /** 消息发送者头像（圆形）与头像框；SVGA 头像框不播放时隐藏 */
    @JvmStatic
    fun bindAvatar(
        avatarIv: ImageView?,
        coverIv: ImageView?,
        coverSvga: View?,
        message: V2TIMMessage,
        userId: String?,
        info: MsgCustomInfoBean?
    ) {
        // The avatar comes from the message's faceUrl.
        ImageLoader2.loadDefaultImage(avatarIv, message.faceUrl)
        // The SVGA frame is hidden on every bind. Only the static head box image is ever shown.
        coverSvga?.visibility = View.GONE
        val headbox = info?.headbox
        if (headbox.isNullOrEmpty()) {
            coverIv?.visibility = View.GONE
        } else {
            coverIv?.visibility = View.VISIBLE
            ImageLoader2.loadRectImageNoPlaceholder(coverIv, headbox)
        }
    }

    /** 缘分天使消息的钻石数；没有时隐藏 */
    @JvmStatic
    fun bindDiamondCount(item: MsgBean, textView: TextView?) {
        // A missing angel bean, body or diamond count counts as 0, and so does any count at or
        // below 0; all of them hide the view.
        val count = item.fateAngelBean?.body?.diamondNum ?: 0
        if (count > 0) {
            textView?.visibility = View.VISIBLE
            textView?.text = count.toString()
        } else {
            textView?.visibility = View.GONE
        }
    }

    /** 家族成员身份标签：图标按 heightDp 高度显示 */
    @JvmStatic
    @JvmOverloads
    fun bindIconTag(itemView: View, item: IconCfgItem, heightDp: Float = 16f) {
        // If the item view has no avatarIv, the call does nothing.
        val iconIv = itemView.findViewById<ImageView>(zyxd.fish.chat.R.id.avatarIv) ?: return
        iconIv.layoutParams?.let {
            // Only the height is set, in pixels from dp. With adjustViewBounds the width can
            // follow the image's aspect ratio.
            it.height = app.ui.ext.ViewUtil.floatDpToPx(heightDp)
            iconIv.layoutParams = it
        }
        iconIv.adjustViewBounds = true
        ImageLoader.displayIcon(iconIv, item.icon)
    }

    /** 圆角文字背景的代理（RoundTextView 才有），用来改背景色 */
    @JvmStatic
    fun getBubbleDelegate(view: TextView) = (view as? RoundTextView)?.delegate

    /** 礼物动效地址：图片同目录下的 svga，f + a + ".svga?" + g；没有目录时为 null */
    @JvmStatic
    fun getGiftAnimUrl(gift: Gift): String? {
        val prefix = gift.f
        if (prefix.isNullOrEmpty()) return null
        // The parts are joined as they are. For example, f "x/", a "rose" and g "3" give
        // "x/rose.svga?3".
        return prefix + gift.a + ".svga?" + gift.g
    }

    // ========== 亲密度 ==========

    @JvmStatic
    fun intimacyValue(bean: IntimacyBean?): Float = bean?.intimacy?.toFloat() ?: 0f

    /** 亲密度温度标签：满级显示"满级"，否则 "x℃" */
    @JvmStatic
    fun formatLabel(value: Any?, isMax: Boolean): String = if (isMax) "满级" else "$value℃"

    // ========== 动画 ==========

    /** 提示气泡上下浮动（无限循环），已开始 */
    @JvmStatic
    fun createTipsAnimator(view: View?): Animator {
        // The keyframes 0, -10, 0 lift the view 10 px and bring it back within each 1 s cycle. The
        // animator repeats forever, so the caller has to cancel the returned one.
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -10f, 0f)
        animator.duration = 1000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        return animator
    }

    /** 淡入，已开始 */
    @JvmStatic
    fun fadeIn(view: View?): Animator {
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        animator.duration = 300L
        animator.start()
        return animator
    }

    /** 在 from 与 to 之间往复缩放（无限循环） */
    @JvmStatic
    fun startScaleAnimation(view: View?, from: Float, to: Float) {
        if (view == null) return
        // Each axis runs from, to, from, so every repeat starts where the last one ended and no
        // jump is seen.
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to, from)
        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to, from)
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            // A duration set on the AnimatorSet overrides the duration of both child animators.
            duration = 1000L
            start()
        }
    }
}
