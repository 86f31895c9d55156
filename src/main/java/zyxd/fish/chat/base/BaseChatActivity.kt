/*
 * Base activity for private and family (group) chat pages. It reads the chat target from the
 * intent in initViews, hands itself to the message list, input bar, face, gift, wish and operation
 * widgets as their handler, and only then calls initData. Incoming messages arrive through SDK
 * listener callbacks and EventBus events. Each is filtered by isCurrentChat, wrapped into a
 * MsgBean and routed through handleNewMessage. Outgoing text, image, voice and custom GIF messages
 * are built as V2TIM messages and funnelled into sendMessage. Back navigation, toolbar back and a
 * newly opened chat page all end in release, which clears listeners, the recorder, panels and the
 * EventBus subscription before finishing.
 */
package zyxd.fish.chat.base

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import config.UiStyle
import app.dialog.GifSearchDialog
import chat.ui.ChatPageCallback
import chat.ui.ImRequestCenter
import chat.ui.MessageBackCallback
import chat.ui.ResultCallback
import chathandle.IGiftHandle
import chathandle.IMessageHandle
import chathandle.IPanelHandle
import chat.message.RecvMessageListener
import chat.ui.ImMessageListener
import chat.message.GiftMessageSender
import chat.message.MessageRecallHelper
import chat.message.SendManager
import chatmessage.MessageFactory
import chat.message.MessageLoader
import chatutil.AudioRecorder
import chatutil.ChatLog
import chatutil.ChatMsgUtil
import app.chat.family.WebNavigator
import chatutil.ChatPanelController
import chatutil.PageMonitor
import com.tencent.imsdk.relationship.UserInfo
import com.tencent.imsdk.v2.ReceiveNewMsgHelper
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.base.BaseDialogFragment
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.BannerBean
import com.jaltavel.baselibrary.bean.CommonProp
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftListInfo
import com.jaltavel.baselibrary.bean.GiftMsg
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.MoreFunctionConfig
import com.jaltavel.baselibrary.bean.MoreFunctionData
import com.jaltavel.baselibrary.bean.ShowOptionPopupWindow
import com.jaltavel.baselibrary.callback.IMRequestBack2
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.ui.ext.dp
import app.ui.ext.gone
import app.ui.ext.isEmptyText
import app.ui.ext.isNotEmptyText
import app.ui.ext.postDelay
import app.ui.ext.visible
import gifpreview.GifPreviewHelper
import me.jessyan.autosize.AutoSize
import im.MessageTypeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import pagecheck.PageChecker
import event.ChatPageEvent
import app.util.ActivityTracker
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheStore
import app.util.UserConfig
import app.util.GsonHelper
import app.util.LogUtil
import zyxd.ycm.live.data.CacheData
import app.util.UploadPhotoManager
import app.cache.AppStateManager
import app.util.SessionHelper
import config.AppSettings
import zyxd.fish.chat.R
import zyxd.fish.chat.data.ApiDataViewModel
import zyxd.fish.chat.data.bean.CallModel
import zyxd.fish.chat.data.bean.GfitSendEvent
import zyxd.fish.chat.data.bean.GifCollectEvent
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.ReplyData
import zyxd.fish.chat.data.bean.SendLocalMessageCallback
import zyxd.fish.chat.data.bean.SendMessageCallback
import zyxd.fish.chat.data.bean.SendMessageEvent
import zyxd.fish.chat.data.bean.SpeakEvent
import zyxd.fish.chat.data.bean.ToChatEvent
import zyxd.fish.chat.data.bean.WishReceiveEvent
import zyxd.fish.chat.dialog.SpeakDialog
import zyxd.fish.chat.gift.GiftPanel
import zyxd.fish.chat.gift.WishPanel
import zyxd.fish.chat.ui.FamilyChatActivity
import zyxd.fish.chat.widget.ChatBackgroundLayout
import zyxd.fish.chat.widget.ChatBackgroundLayoutWhite
import zyxd.fish.chat.widget.ChatFaceLayout
import zyxd.fish.chat.widget.ChatInputLayout
import zyxd.fish.chat.widget.ChatMessageLayout
import zyxd.fish.chat.widget.ChatMoreLayout
import zyxd.fish.chat.widget.ChatOperationLayout
import zyxd.fish.chat.widget.GiftDisplayView
import zyxd.fish.chat.widget.QuickHelloLayout

/**
 * The many callback interfaces let the child widgets call back into this activity. Subclasses fill
 * in the empty open hooks, such as initData, updateContentPaddingTop, onCallMessage,
 * onRedPacketResponse and onMessageLocated.
 */
abstract class BaseChatActivity : BaseSimpleActivity(), ChatPageCallback, IMRequestBack2,
    ChatPanelController.OnPanelListener, IPanelHandle, IMessageHandle,
    IGiftHandle, MessageBackCallback, ImMessageListener {
    // Context.getUserId() (the Android user, hidden in the SDK) is public in the Robolectric android-all
    // jar, so the getter takes another JVM name.
    @get:JvmName("getChatUserId")
    var userId: Long = 0
        /**
         * Only initViews writes this, from the "chat_user_id" extra, and it defaults to 0.
         * onMoreMessageLoad treats a value above 0 as a private chat, and isCurrentChat compares
         * its string form with the message userID.
         */
        private set
    /**
     * When this is null, onGiftClick skips the pay-warning check. onGiftSendSuccess writes its r
     * field from the returned Gold and passes its tName to the gift sender.
     */
    var imPageInfo: ImPageInfo? = null

    /**
     * A non-empty value makes isFamilyChat true, and isCurrentChat then also accepts messages
     * whose groupID matches it.
     */
    private var txGroupId: String? = null

    /**
     * Numeric group id from the intent; it is sent with the gift-list request and passed to both
     * recall helpers.
     */
    private var groupId: Long = 0

    var avatar: String? = null

    /**
     * Created in initViews, so every use before that point goes through the null-safe calls and
     * does nothing.
     */
    private var inputPresenter: ChatPanelController? = null

    /**
     * Built in initViews with the family flag; each history page it loads comes back through
     * onMessageBack.
     */
    var messageHelper: MessageLoader? = null
        private set

    private var messageActions: MessageRecallHelper? = null

    private var speakDialog: SpeakDialog? = null
    /**
     * Holds !isDown from the latest touch, so it is false while the voice button is held. The
     * permission callback checks it, so a finger lifted before permission is granted does not open
     * the recording dialog.
     */
    private var isVoicing = false
    /**
     * Becomes true once the user has sent anything. From then on the quick-hello layout stays
     * hidden.
     */
    private var hasQuickHello: Boolean = false

    private var faceSearchDialog: GifSearchDialog? = null
    /**
     * Intent-supplied gift to preselect. It is consumed by the first gift-list response in onBack
     * and then reset to 0, so later opens of the panel do not preselect it.
     */
    private var defaultGiftId = 0L
    /**
     * Message the gift panel is set up with. It is cleared together with defaultGiftId after one
     * gift list has loaded.
     */
    private var pendingGiftMsg: GiftMsg? = null
    /**
     * Message id and seq of a locate that has not found its target yet. While this is non-null,
     * onMessageBack retries the locate after each page.
     */
    private var pendingLocate: Pair<String, Long>? = null
    /**
     * Created on first access and scoped to this activity through ViewModelProvider.
     */
    val apiViewModel: ApiDataViewModel by lazy {
        ViewModelProvider(this).get(ApiDataViewModel::class.java)
    }

    fun getGroupId(): Long {
        return groupId
    }

    fun getTxGroupId(): String? {
        return txGroupId
    }

    fun setPendingGiftMsg(msg: GiftMsg?) {
        pendingGiftMsg = msg
    }

    /**
     * A null or empty group id means a private chat.
     */
    fun isFamilyChat(): Boolean = isNotEmptyText(txGroupId)

    /**
     * If the panel is already open, a non-negative type reloads the gift list before switching
     * tab; a negative type only switches tab. If the panel is closed, the type is ignored:
     * loadGiftPage runs and the panel is shown when request 1 answers in onBack.
     */
    fun toggleGiftPanel(type: Int) {
        val panel = findViewById<GiftPanel>(R.id.mGiftPanel)
        if (panel?.isShow() == true) {
            // 切换成其他面板，需要加载数据
            if (type >= 0) loadGiftPage()
            findViewById<GiftPanel>(R.id.mGiftPanel)?.showAtTab(type)
            return
        } else {
            // 每次打开礼物列表，都重新加载数据
            loadGiftPage()
        }
    }

    /**
     * Only one recording dialog exists at a time; a new event is ignored while one is open. When
     * the dialog is dismissed, a non-empty recorded path is sent as a voice message.
     */
    private fun onSpeakEvent(event: SpeakEvent) {
        if (speakDialog == null) {
            speakDialog = SpeakDialog.newInstance(event)
            speakDialog?.setOnDialogDismissListener(object : BaseDialogFragment.OnDialogDismissListener {
                override fun onDialogDismiss() {
                    val path = speakDialog?.getVoicePath()
                    if (isNotEmptyText(path)) {
                        LogUtil.d(
                            "BaseChatActivity",
                            "===path>" + path
                        )
                        sendVoiceMessage(path)
                    }
                    // Clearing the field lets the next press create a fresh dialog.
                    speakDialog = null
                }
            })
            speakDialog?.showDialog(supportFragmentManager)
        }
    }

    /**
     * Only the first message of type 7 is considered, which is the type handleNewMessage routes to
     * the gift display. If gifts sit at index 3 (already clicked) and index 5 (not clicked),
     * getOrNull(0) picks index 3, so nothing is shown.
     */
    private fun showFirstGift(list: List<MsgBean>) {
        val bean = list.filter { it.imMessage.localCustomInt == 7 }.getOrNull(0)
        if (bean != null) {
            val imMessage = bean.imMessage
            if (imMessage != null && !ChatMsgUtil.parseGiftMsg(imMessage).isClick) {
                findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.showGift(bean.imMessage)
            }
        }
    }

    /**
     * Matches a private chat by comparing the userID string, or a family chat by groupID when
     * txGroupId is non-empty. For example, with userId 1234 a message whose userID is "1234"
     * matches. A null message matches neither branch.
     */
    private fun isCurrentChat(message: V2TIMMessage?): Boolean {
        return userId.toString() == message?.userID ||
                (!TextUtils.isEmpty(txGroupId) && txGroupId == message?.groupID)
    }

    /**
     * A page above 0 means the request came from the search dialog, and 0 means the inline input
     * bar. Empty text clears the matching result view without any network request.
     */
    private fun searchEmote(text: String, page: Int) {
        val fromSearchDialog = page > 0
        if (isEmptyText(text)) {
            if (fromSearchDialog) {
                faceSearchDialog?.resetSearch()
            } else {
                findViewById<ChatInputLayout>(R.id.inputLayout)?.showEmoteSearchResult(emptyList())
            }
        } else {
            RequestManagerNew.getemoteSearch(text, page, EmoteSearchCallback(fromSearchDialog))
        }
    }

    /**
     * Remembers which view started the search. If the response cannot be cast to a list, null is
     * passed on to that view.
     */
    private inner class EmoteSearchCallback(private val fromSearchDialog: Boolean) : ApiCallback() {
        override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
            super.onSuccess(data, msg, code, requestCode)
            @Suppress("UNCHECKED_CAST")
            val list = data as? MutableList<EmoteHotImgData>
            if (fromSearchDialog) {
                faceSearchDialog?.showResult(list)
            } else {
                findViewById<ChatInputLayout>(R.id.inputLayout)?.showEmoteSearchResult(list)
            }
        }
    }

    /**
     * Called from handleNewMessage for type 64, and only when the response carries a non-null
     * uuId.
     */
    open fun onRedPacketResponse(uuid: String, imMsg: MsgBean) {
        //处理存红包返回消息
    }

    /**
     * onResume hides the gift panel unless this was set to false, then resets it to true, so each
     * suppression covers exactly one resume.
     */
    private var refreshOnResume = true

    fun setRefreshOnResume(refresh: Boolean) {
        refreshOnResume = refresh
    }

    override fun onGiftSelect(gift: Gift, count: Int) {
        findViewById<GiftPanel>(R.id.mGiftPanel)?.selectGift(gift, count)
    }

    /**
     * which 0 restores the face button icon; which 1 deselects the more-menu button, matching the
     * two panels of onBottomPanelClick.
     */
    override fun onHide(which: Int) {
        if (which == 0) findViewById<ImageView>(R.id.inputFaceIv)
            ?.setImageResource(R.mipmap.ydd_chat_page_bottom_smile_icon)
        if (which == 1) findViewById<ImageView>(R.id.moreMenuIv)?.isSelected = false
    }

    /**
     * Listener-side entry for new messages; it uses the same filter as the EventBus path in
     * onReceiveV2TIMMessage.
     */
    override fun onNewMessage(message: V2TIMMessage?) {
        if (isCurrentChat(message)) {
            appendImMessage(message)
        }
    }

    /**
     * UI_YDD gets one layout and every other style falls back to the other.
     */
    override fun attachLayoutRes(): Int {
        return when (AppSettings.uiStyle) {
            UiStyle.UI_YDD -> R.layout.ydd_activity_chat_base
            else -> R.layout.ydd_activity_chat_base_hxl
        }
    }

    override fun barForegroundColorIsBlack(): Boolean {
        return !AppSettings.isDarkMode()
    }

    override fun onShow(which: Int) {
        if (which == 0) findViewById<ImageView>(R.id.inputFaceIv)
            ?.setImageResource(R.mipmap.ydd_chat_page_bottom_smile_ic)
    }

    /**
     * Null is ignored. Messages are wrapped with the current chat kind and a true third flag,
     * unlike the two-argument wrap used by sendMessage.
     */
    fun appendImMessage(msg: V2TIMMessage?) {
        if (msg == null) return
        handleNewMessage(
            MsgBean.createMsg(msg, isFamilyChat(), true)
        )
    }

    /**
     * Marks the revoked message as local type 12, and reloads chat info if it was pinned. It then
     * flags every reply that quotes it as quoting a revoked message. Any exception is printed and
     * swallowed, so a failed lookup leaves the list unchanged.
     */
    override fun onMessageRevoked(msgId: String?, operateUser: UserInfo?, reason: String?) {
        try {
            val bean = findViewById<ChatMessageLayout>(R.id.msgLayout)?.findMessage(msgId)
            if (bean != null && bean.msgCustomInfoBean.isTop) {
                loadChatInfoData()
            }
            // If the message is not in the list, bean is null and the following calls pass null
            // along.
            bean?.imMessage?.localCustomInt = 12
            // Only a revoke by the userID "administrator" gets this local text.
            if (operateUser?.userID == "administrator") {
                bean?.imMessage?.localCustomData = "Administrator revoked"
            }
            findViewById<ChatMessageLayout>(R.id.msgLayout)?.updateMessage(bean)
            findViewById<ChatInputLayout>(R.id.inputLayout)?.onMessageRevoked(bean)
            val replies = findViewById<ChatMessageLayout>(R.id.msgLayout)?.findReplyMessages(msgId)
            replies?.forEach { reply ->
                val customInfo = reply.msgCustomInfoBean
                val replayData = customInfo.replayData
                // Replies already flagged are skipped, so repeated revoke events do not queue the
                // modification again.
                if (replayData != null && !replayData.isRevoked) {
                    // 被引用的消息已撤回，同步更新引用方的数据
                    customInfo.replayData = customInfo.replayData?.copy(isRevoked = true)
                    // The same JSON is written to both cloud and local custom data, so the flag
                    // survives a reload from either source.
                    val customJson = GsonHelper.toJson(customInfo)
                    reply.imMessage.cloudCustomData = customJson
                    reply.imMessage.localCustomData = customJson
                    reply.msgCustomInfoBean = customInfo
                    // The SDK modification is queued with no callback, and the row is redrawn
                    // right away without waiting for it.
                    ReceiveNewMsgHelper.enqueueTask(ReceiveNewMsgHelper.ModifyMessageTask(reply, null))
                    findViewById<ChatMessageLayout>(R.id.msgLayout)?.updateMessage(reply)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches by request code. Code 1 is the gift list requested by loadGiftPage, 15 and 69
     * carry banner lists, and 54 follows a successful gift.
     */
    override fun onBack(data: Any?, msg: String?, code: Int, requestCode: Int) {
        when (requestCode) {
            1 -> {
                // A response arriving after the page became invalid is dropped before any view is
                // touched.
                if (AppHelper.isActivityInvalid(this)) return
                if (data is GiftListInfo) {
                    findViewById<GiftPanel>(R.id.mGiftPanel)?.onGiftListLoaded(data)
                    findViewById<GiftPanel>(R.id.mGiftPanel)?.setupPanel(pendingGiftMsg, defaultGiftId)
                    findViewById<GiftPanel>(R.id.mGiftPanel)?.show()
                    defaultGiftId = 0L
                    pendingGiftMsg = null
                }
            }
            // A failed cast passes null to showActivityBanner.
            15, 69 -> {
                @Suppress("UNCHECKED_CAST")
                findViewById<ChatOperationLayout>(R.id.mChatOperationLayout)
                    ?.showActivityBanner(data as? List<BannerBean?>)
            }
            54 -> {
                findViewById<ChatInputLayout>(R.id.inputLayout)?.onGiftGiven()
                findViewById<GiftPanel>(R.id.mGiftPanel)?.refreshCoinsNum()
            }
        }
    }

    /**
     * Drops messages whose computed type is negative. It stores the type in localCustomInt so
     * later checks, such as showFirstGift and initMessageList, read the same value. Only the first
     * matching branch of the else-if chain runs, so a pinned gift message shows its animation but
     * does not trigger the chat-info reload.
     */
    open fun handleNewMessage(msgBean: MsgBean) {
        val msgContent = msgBean.imMessage
        val msgType: Int = MessageTypeUtils.getMsgType(msgContent)
        if (msgType < 0) {
            return
        }
        msgContent.localCustomInt = msgType
        val customData = msgBean.msgCustomInfoBean
        if (msgType == 7) {
            findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.showGift(msgContent)
            findViewById<GiftPanel>(R.id.mGiftPanel)?.setInit(false)
        } else if (msgType == 62) {
            findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.showNobleGift(msgContent)
            findViewById<GiftPanel>(R.id.mGiftPanel)?.setInit(false)
        } else if (msgType == 30 || msgType == 6 || customData.isTop) {
            // For example, a type 30 message causes loadChatInfoData to run 1000 ms later.
            postDelay(1000L) { loadChatInfoData() }
        } else if (msgType == 60 || msgType == 61) {
            val isSelf = msgContent.isSelf
            // onCallMessage receives 1 when the call message was sent by this user and 2 when it
            // came from the other side.
            onCallMessage(if (isSelf) 1 else 2)
        } else if (msgType == 64) { // 处理好友红包存返回消息
            if (msgBean.getRedResponse?.uuId != null) onRedPacketResponse(msgBean.getRedResponse?.uuId!!, msgBean)
        }
        // Sending any message hides quick hello for the rest of the page's life.
        if (msgContent.isSelf) {
            hasQuickHello = true
            gone(findViewById<QuickHelloLayout>(R.id.mQuickHelloLayout))
        }
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.addMessage(msgBean)
        updateContentPaddingTop()
        addIntimacy(ChatMsgUtil.getIntimacy(msgBean))
        // A pinned message that this user sent clears the pin checkbox in the input bar.
        if (customData.isTop) {
            if (msgContent.isSelf) {
                findViewById<ChatInputLayout>(R.id.inputLayout)?.resetTopState()
            }
        }
        EventBus.getDefault().post(ShowOptionPopupWindow())
    }

    /**
     * Reapplies AutoSize with a 375 dp design width based on screen width. It runs on every
     * resume; a failure is printed and otherwise ignored.
     */
    fun adaptDensity() {
        try {
            AutoSize.autoConvertDensity(this, 375f, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opening the keyboard closes the gift panel.
     */
    override fun onKeyboardShow() {
        updateContentPaddingTop()
        findViewById<GiftPanel>(R.id.mGiftPanel)?.hidePanel()
    }

    /**
     * Also installed as inputHelper's hide listener in initViews. It closes the controller's panel
     * and hides the more layout.
     */
    override fun hidePanel() {
        inputPresenter?.hidePanel()
        gone(findViewById<ChatMoreLayout>(R.id.moreLayout))
    }

    /**
     * Light mode blurs the user's own avatar into the white layout; dark mode blurs the avatar
     * field from the intent into the dark layout.
     */
    open fun iChatLoadBlurBackground(radius: Int) {
        if (!AppSettings.isDarkMode()) {
            val whiteLayout = findViewById<ChatBackgroundLayoutWhite>(R.id.chatBackgroundLayoutWhite)
            whiteLayout?.loadBlurBackground(ChatMsgUtil.getSelfAvatar(), this, radius)
            visible(whiteLayout)
        } else {
            val blurLayout = findViewById<ChatBackgroundLayout>(R.id.chatBackgroundLayout)
            blurLayout?.loadBlurBackground(avatar, this, radius)
            visible(blurLayout)
        }
    }

    /**
     * The user-info entry is appended only when fewer than 20 messages loaded and
     * createUserInfoData returns one. Quick hello counts as done if any self-sent message is not
     * of type 11. For example, 5 messages with none sent by this user append the entry and keep
     * quick hello visible.
     */
    open fun initMessageList(list: List<MsgBean>?) {
        val messages = ArrayList<MsgBean>()
        if (list != null) {
            messages.addAll(list)
        }
        if (messages.size < 20) {
            val userInfoData = createUserInfoData()
            if (userInfoData != null) {
                messages.add(userInfoData)
            }
        }
        hasQuickHello = messages.any { it.imMessage.isSelf && it.imMessage.localCustomInt != 11 }
        if (hasQuickHello) {
            gone(findViewById<QuickHelloLayout>(R.id.mQuickHelloLayout))
        }
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.initMessages(messages, this)
        showFirstGift(messages)
        updateMsgAllRead()
        updateContentPaddingTop()
    }

    /**
     * The order matters. Intent extras are read before the panels receive userId, the loader,
     * recall helper and controller are created before any history can arrive, and initData runs
     * last, once every handler is wired.
     */
    override fun initViews() {
        if (AppSettings.isGrayBackground()) {
            findViewById<ConstraintLayout>(R.id.contentLayout)?.setBackgroundColor(
                getColor(R.color.color_F8F8F8))
        }
        intent?.let {
            // Missing extras leave ids at 0 and strings null, which isFamilyChat and isCurrentChat
            // then treat as no target.
            userId = it.getLongExtra("chat_user_id", 0)
            avatar = it.getStringExtra("chat_user_avatar")
            txGroupId = it.getStringExtra("chat_group_id_tx")
            groupId = it.getLongExtra("chat_group_id", 0)
            defaultGiftId = it.getLongExtra("chat_default_gift", 0)
        }
        findViewById<GiftPanel>(R.id.mGiftPanel)?.setRoomId(userId)
        findViewById<GiftPanel>(R.id.mGiftPanel)?.setOnIChatHandle(this)
        findViewById<WishPanel>(R.id.mWishPanel)?.bindUser(userId)
        findViewById<WishPanel>(R.id.mWishPanel)?.setOnIChatHandle(this)
        findViewById<ChatInputLayout>(R.id.inputLayout).faceListView?.let { faceListView ->
            inputHelper.addExcludeViews(faceListView)
        }
        findViewById<ChatOperationLayout>(R.id.mChatOperationLayout)?.setupViews()
        findViewById<ChatOperationLayout>(R.id.mChatOperationLayout)?.setOnIChatHandle(this)
        // This flag is cleared here and set again by release.
        AppConstants.chatReleased = false
        // Posted so it runs after layout. Each view is raised in turn, so the gift display ends up
        // on top of the video frame and the intimacy tips.
        findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.post {
            findViewById<TextView>(R.id.intimacyTipsTv)?.bringToFront()
            findViewById<FrameLayout>(R.id.videoFrameLayout)?.bringToFront()
            findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.bringToFront()
        }
        // Cleared again in both release and onDestroy.
        RecvMessageListener.setListener(this)
        messageHelper = MessageLoader(isFamilyChat())
        messageActions = MessageRecallHelper(this)
        // init runs inside apply before the panel listener is attached on the next line.
        inputPresenter = ChatPanelController(
            this,
            findViewById<FrameLayout>(R.id.bottomContainer),
            findViewById<EditText>(R.id.inputEt),
            findViewById<ConstraintLayout>(R.id.contentLayout),
            findViewById<ChatMessageLayout>(R.id.msgLayout),
            findViewById<RoundTextView>(R.id.sendButton)
        ).apply { init() }
        inputPresenter?.setOnPanelListener(this)
        inputHelper.addExcludeViews(
            findViewById<ChatFaceLayout>(R.id.faceView),
            findViewById<ImageView>(R.id.inputFaceIv),
            findViewById<RoundTextView>(R.id.sendButton),
            findViewById<EditText>(R.id.inputEt),
            findViewById<FrameLayout>(R.id.newUnReadLayout),
            findViewById<ImageView>(R.id.moreMenuIv)
        )
        inputHelper.setOnHideListener {
            hidePanel()
        }
        findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.initView()
        iChatLoadBlurBackground(dp(120))
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.setOnIChatHandle(this)
        findViewById<ChatInputLayout>(R.id.inputLayout)?.setOnIChatHandle(this)
        findViewById<ChatFaceLayout>(R.id.faceView)?.setOnIChatHandle(this)
        findViewById<ChatFaceLayout>(R.id.faceView)?.attach(this)
        updateContentPaddingTop()
        // Called last, so data loading can rely on every view and helper above.
        initData()
    }

    /**
     * seq -1 is passed because only the id is known. locateMessage hides the loading dialog on a
     * hit, and onMessageBack hides it when history runs out.
     */
    override fun onLocateMessage(msgId: String) {
        showLoadingDialog()
        locateMessage(msgId, -1L)
    }

    /**
     * The current userId is forwarded as a string with the other arguments unchanged.
     */
    override fun launchPage(pageType: Int, param: String?, flag: Int?, extra1: String?, extra2: String?) {
        WebNavigator.navigate(pageType, param, userId.toString(), flag, extra1, extra2)
    }

    /**
     * Reply passes whether this page is a FamilyChatActivity. Copy works only when the pressed
     * view is a TextView with non-empty text. Add-emotion collects the URL, or an empty string if
     * it is null, and posts GifCollectEvent only when the call reports true. All other options do
     * nothing.
     */
    override fun onMessageOptionClick(msg: MsgBean, menuOption: MessageOptionItem, view: View?) {
        when (menuOption) {
            MessageOptionItem.MessageOptionReply -> findViewById<ChatInputLayout>(R.id.inputLayout)
                .showReply(msg, this is FamilyChatActivity)
            MessageOptionItem.MessageOptionForceRecall -> forceRecallMessage(msg)
            MessageOptionItem.MessageOptionRecall -> recallMessage(msg)
            MessageOptionItem.MessageOptionCopy -> {
                if (view is TextView) {
                    val text = view.text.toString()
                    if (text.isNotEmpty()) {
                        AppHelper.copyToClipboard(this, text)
                    }
                }
            }
            MessageOptionItem.MessageOptionAddEmotion -> {
                val emoteHotImgData = msg.emoteHotImgData
                if (emoteHotImgData != null) {
                    apiViewModel.collectEmote(emoteHotImgData.url.orEmpty(), false).observe(this) {
                        if (it) {
                            EventBus.getDefault().post(GifCollectEvent(emoteHotImgData.url.orEmpty(), false))
                        }
                    }
                }
            }
            else -> {}
        }
    }

    fun isQuickHello(): Boolean {
        return hasQuickHello
    }

    /**
     * Type 0 shows the face panel. Type 1 toggles the more panel: if it is already visible,
     * everything is hidden and the method returns early without updating lastBottomPanel.
     */
    override fun onBottomPanelClick(type: Int) {
        if (type == 0) {
            visible(findViewById<ChatFaceLayout>(R.id.faceView))
            gone(findViewById<ChatMoreLayout>(R.id.moreLayout))
            findViewById<ImageView>(R.id.inputFaceIv)?.setImageResource(R.mipmap.ydd_chat_page_bottom_smile_ic)
        } else if (type == 1) {
            val showed = findViewById<ChatMoreLayout>(R.id.moreLayout)?.visibility == View.VISIBLE
            if (showed) {
                hidePanel()
                return
            }
            gone(findViewById<ChatFaceLayout>(R.id.faceView))
            visible(findViewById<ChatMoreLayout>(R.id.moreLayout))
            findViewById<ImageView>(R.id.inputFaceIv)?.setImageResource(R.mipmap.ydd_chat_page_bottom_smile_icon)
        }
        // showPanel is skipped only when switching from a different, previously opened panel while
        // the keyboard is hidden. For example, with last 0, type 1 and no keyboard it is skipped;
        // on the first click (last -1) it runs.
        if (lastBottomPanel != type && lastBottomPanel != -1 && inputPresenter?.isKeyboardShowing() != true
        ) {
        } else {
            inputPresenter?.showPanel(type)
        }
        // The more button's selected state mirrors whether the more layout ended up visible.
        val selected = findViewById<ChatMoreLayout>(R.id.moreLayout)?.visibility == View.VISIBLE
        findViewById<ImageView>(R.id.moreMenuIv).isSelected = selected
        lastBottomPanel = type
    }

    /**
     * -1 means no bottom panel has been opened on this page yet.
     */
    private var lastBottomPanel = -1

    /**
     * Ignored during an ongoing call; otherwise request 14 is sent with the chat user id.
     */
    override fun onCallClick() {
        if (AppConstants.inCall) return
        sendChatPageEvent(14, userId.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommonProp(message: CommonProp) {
        findViewById<GiftPanel>(R.id.mGiftPanel)?.setInit(false)
    }

    /**
     * Posted before super.onCreate, so it reaches chat pages subscribed at that moment. Each of
     * them then releases and finishes in onToChatEvent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().post(ToChatEvent())
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        RecvMessageListener.clearListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmoteHotImgDataSend(data: EmoteHotImgData?) {
        // Events that AppHelper.passedInterval rejects within 1000 ms are dropped.
        if (AppHelper.passedInterval(1000)) onFaceGifSend(data)
    }

    override fun onFaceClick(face: String) {
        findViewById<ChatInputLayout>(R.id.inputLayout).insertFace(face)
    }

    override fun onFaceDelete() {
        findViewById<ChatInputLayout>(R.id.inputLayout)?.deleteFace()
    }

    override fun onFaceGifLongClick(keywordCn: String?, view: View?) {
        GifPreviewHelper.showPreview(this, keywordCn, view, true)
    }

    /**
     * Wraps the GIF's JSON in a CallModel whose business id depends on the chat kind and whose
     * subtitle is the keyword. The model is serialised as a UTF-8 custom message and sent as type
     * 4.
     */
    override fun onFaceGifSend(data: EmoteHotImgData?) {
        if (data == null) {
            return
        }
        val businessId = if (isFamilyChat()) "Custom_GIF_FAMILY" else "Custom_GIF"
        val callModel = CallModel().apply {
            this.requestUser = userId.toString()
            this.businessID = businessId
            this.data = GsonHelper.toJson(data)
            this.subTitle = data.keyword
        }
        val dataStr: String = GsonHelper.toJson(callModel)
        ChatLog.log("onFaceGifSend：$dataStr")
        sendMessage(
            V2TIMManager.getMessageManager().createCustomMessage(dataStr.toByteArray(Charsets.UTF_8)),
            "[动画表情]",
            4
        )
    }

    override fun onFaceSearchClick() {
        // One dialog is created lazily and reused; onPause dismisses it.
        if (faceSearchDialog == null) faceSearchDialog = GifSearchDialog(this)
        findViewById<EditText>(R.id.inputEt)?.clearFocus()
        faceSearchDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGfitSend(event: GfitSendEvent) {
        // Routed through onGiftClick, so the pay-warning check still applies.
        onGiftClick(event.tab)
    }

    /**
     * Copies the returned f into imPageInfo.r, then sends the gift message. On success the message
     * is appended to the list directly; a failure is ignored.
     */
    override fun onGiftSendSuccess(info: Gold, gift: Gift?, giftNum: Int) {
        imPageInfo?.r = info.f
        GiftMessageSender.sendGiftToFamily(
            info,
            gift,
            giftNum,
            userId.toString(),
            txGroupId,
            imPageInfo?.tName,
            object : ResultCallback {
                override fun onSuccess(msg: V2TIMMessage?) {
                    appendImMessage(msg)
                }

                override fun onFail(code: Int, message: String?) {}
            })
    }

    override fun onImageClick() {
        if (sendImageCheck()) {
            // When the tip switch is "1", request 21 shows the tip text, and the picker opens only
            // if that request answers with code 2.
            if (TextUtils.equals("1", UserConfig.imageTipSwitch)) {
                ImRequestCenter.requestWithTagCallback(
                    21,
                    "照片请勿作假，涉黄，如被举报并核实，系统将会自动禁用图片功能， 严重者冻结账号。",
                    object : IMRequestBack2 {
                        override fun onBack(
                            data: Any?,
                            msg: String?,
                            code: Int,
                            requestCode: Int,
                        ) {
                            if (code == 2) sendImageChoicePic()
                        }
                    })
            } else {
                sendImageChoicePic()
            }
        }
    }

    override fun onInputChange(text: String, page: Int) {
        // Search runs only while the emote-search switch is on.
        if (UserConfig.emoteSearchOpen) {
            searchEmote(text, page)
        }
    }

    /**
     * Back is always consumed. An open panel is closed first; otherwise firstLoad is reset and
     * release finishes the page. Other keys fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPanelShowing()) {
                inputPresenter?.hidePanel()
                return true
            } else {
                ChatOperationLayout.setFirstLoad(true)
                release()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onListHeightDistanceSuccess(height: Int) {
        inputPresenter?.setListHeightDistance(height)
    }

    /**
     * A history page is handled here. The user info entry is appended when the page has fewer than
     * 20 items and the current first message is not type 11, so it is not added on top of an
     * existing one. If a locate is pending, it is retried after every non-empty page; an empty
     * page ends the search.
     */
    override fun onMessageBack(list: List<MsgBean>?) {
        val messages = ArrayList<MsgBean>()
        if (list != null) {
            messages.addAll(list)
        }
        // Read before the page is added, so this is the current top of the list.
        val firstMessage = findViewById<ChatMessageLayout>(R.id.msgLayout)?.getMessage(0)
        val firstType = MessageTypeUtils.getMsgType(firstMessage?.imMessage)
        if (messages.size < 20 && firstType != 11) {
            val userInfoData = createUserInfoData()
            if (userInfoData != null) {
                messages.add(userInfoData)
            }
        }
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.addHistoryMessages(messages)
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.refreshLayout?.finishRefresh()
        val messageCount = findViewById<ChatMessageLayout>(R.id.msgLayout)?.messageCount ?: 0
        // An empty page while at most 20 messages are shown forces a full rebind of the adapter.
        if (messages.isEmpty() && messageCount <= 20) {
            findViewById<ChatMessageLayout>(R.id.msgLayout)?.adapter?.notifyDataSetChanged()
        }
        val locate = pendingLocate
        if (locate != null) {
            // Checks the raw page, not messages, so an appended user-info entry does not keep the
            // search going.
            if (list.isNullOrEmpty()) {
                pendingLocate = null
                hideLoadingDialog()
            } else {
                locateMessage(locate.first, locate.second)
            }
        }
    }

    /**
     * Uses the same custom-message envelope and type 4 as GIF sending. funcType 1 selects one
     * subtitle, and any other value selects the other.
     */
    override fun onMoreFuncSend(functionData: MoreFunctionData) {
        val businessId =
            if (isFamilyChat()) "Custom_GIF_FAMILY" else "Custom_GIF"
        val callModel = CallModel().apply {
            this.requestUser = userId.toString()
            this.businessID = businessId
            this.data = GsonHelper.toJson(functionData)
            this.subTitle = if (functionData.funcType == 1) "[骰子]" else "[猜拳]"
        }
        val dataStr: String = GsonHelper.toJson(callModel)
        ChatLog.log("onMoreFuncSend：$dataStr")
        sendMessage(
            V2TIMManager.getMessageManager().createCustomMessage(dataStr.toByteArray(Charsets.UTF_8)),
            "[动画表情]",
            4
        )
    }

    override fun onMoreMessageLoad() {
        // A positive userId loads private history and also passes txGroupId. Otherwise a non-empty
        // group id loads recent group history, and if neither is set nothing is requested.
        if (userId > 0) {
            messageHelper?.loadHistory(
                userId.toString(),
                txGroupId,
                this
            )
        } else if (isNotEmptyText(txGroupId)) {
            messageHelper?.loadRecentGroupHistory(txGroupId, this)
        }
    }

    override fun onPause() {
        super.onPause()
        PageMonitor.onPagePause(this)
        faceSearchDialog?.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveV2TIMMessage(msg: V2TIMMessage?) {
        if (isCurrentChat(msg)) {
            appendImMessage(msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveV2TIMMessageDelete(bean: MsgBean?) {
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.removeMessage(bean)
    }

    /**
     * Density is reapplied and the coin count refreshed on every resume. The gift panel closes
     * unless setRefreshOnResume(false) was called just before.
     */
    override fun onResume() {
        super.onResume()
        adaptDensity()
        AppStateManager.onPageResumed(this)
        PageChecker.with(this).check()
        findViewById<GiftPanel>(R.id.mGiftPanel)?.refreshCoinsNum()
        if (refreshOnResume) {
            findViewById<GiftPanel>(R.id.mGiftPanel)?.hidePanel()
        }
        refreshOnResume = true
    }

    override fun onSendClick(text: String, mentionList: MutableList<FamilyMentionInfo>, data: ReplyData?) {
        // Any mention turns the send into a mention message; otherwise plain text is sent.
        if (mentionList.isEmpty()) {
            sendTextMessage(text, data)
        } else {
            sendMentionMessage(text, mentionList, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendLocalMessageCallback(event: SendLocalMessageCallback) {
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.updateMessage( // 本地消息直接显示
            event.message
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendMessage(event: SendMessageEvent) {
        sendMessage(event.imMessage, event.content, event.msgType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendMessageCallback(event: SendMessageCallback) {
        // The row is always redrawn. In private chats only, a successful send also adds its
        // intimacy and refreshes the user-dependent views.
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.updateMessage(event.message)
        if (event.isSuccess) {
            if (!isFamilyChat()) {
                addIntimacy(ChatMsgUtil.getIntimacy(event.message))
                updateViewByUserInfoChange()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onToChatEvent(message: ToChatEvent) {
        // Any other chat page being opened releases and finishes this one.
        release()
    }

    override fun onToolbarBackClick() {
        ChatOperationLayout.setFirstLoad(true)
        release()
    }

    override fun onVoiceTouch(isDown: Boolean, event: SpeakEvent) {
        // Recording starts only inside the permission callback and only while the button is still
        // held. Lifting the finger dismisses the dialog, whose dismiss listener sends the
        // recording.
        isVoicing = !isDown
        if (isDown) {
            if (AppConstants.inCall) return
            AudioRecorder.requestPermission(this) {
                if (!isVoicing) {
                    onSpeakEvent(event)
                    AudioRecorder.getInstance().startCountDown(OneSecondCallback(this))
                }
            }
        } else if (speakDialog != null) {
            speakDialog?.dismissDialog()
        }
    }

    /**
     * When the recorder's countdown fires, it clears the session key and dismisses the dialog
     * regardless of isValid; the dialog's dismiss listener then sends any recorded path.
     */
    private class OneSecondCallback(private val activity: BaseChatActivity) : AudioRecorder.OnTimeListener {
        override fun onTime(isValid: Boolean) {
            SessionHelper.clear("key_time_1s_event")
            val dialog: SpeakDialog? = activity.speakDialog
            dialog?.dismissDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishReceiveEvent(event: WishReceiveEvent) {
        // Only wishes for this chat's user reset the gift panel's init flag.
        if (event.userId == userId) {
            findViewById<GiftPanel>(R.id.mGiftPanel)?.setInit(false)
        }
    }

    /**
     * Recomputes padding, scrolls to the newest message and refreshes the input bar state after
     * the bottom area resizes.
     */
    override fun onBottomHeightChange() {
        updateContentPaddingTop()
        findViewById<ChatMessageLayout>(R.id.msgLayout)?.scrollToBottom()
        findViewById<ChatInputLayout>(R.id.inputLayout)?.updateInputState()
    }

    open fun isPanelShowing(): Boolean {
        return inputPresenter?.isPanelShowing() ?: false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun receiveChatPageEvent(event: ChatPageEvent) {
        ImRequestCenter.handleResponse(event)
    }

    /**
     * Callbacks and listeners are cleared before finish, so late responses do not reach a closing
     * page. chatReleased is set true here and back to false by initViews.
     */
    open fun release() {
        LogUtil.d(
            "BaseChatActivity",
            "聊天页面释放"
        )
        findViewById<GiftPanel>(R.id.mGiftPanel)?.clearListener()
        MessageFactory.setChatState(0)
        AppConstants.chatReleased = true
        RecvMessageListener.clearListener()
        ImRequestCenter.clearCallbacks()
        messageHelper?.clearCallback()
        // 释放礼物动画
        findViewById<GiftDisplayView>(R.id.mGiftDisplayView)?.release()
        AudioRecorder.getInstance().release()
        messageActions?.clearActivity()
        // Messages are marked read once more on the way out.
        updateMsgAllRead()
        inputPresenter?.release()
        inputHelper.release()
        EventBus.getDefault().unregister(this)
        finish()
    }

    override fun sendChatPageEvent(type: Int, msg: String) {
        ImRequestCenter.requestSimple(type, msg)
    }

    /**
     * The picker is hosted by the top activity. The camera is disabled while the floating video
     * window shows, and only the first returned path is sent.
     */
    open fun sendImageChoicePic() {
        val chooser = UploadPhotoManager.getInstance()
        val activity = ActivityTracker.getTopActivity()
        chooser.setEnableCamera(!AppConstants.floatShowing)
        LogUtil.info("当前是否是在视频小窗：" + AppConstants.floatShowing)
        chooser.uploadWithMode(activity, null, 1, 1) { list, _ ->
            val path = list?.getOrNull(0) as String?
            if (!path.isNullOrEmpty()) {
                sendImageMessage(path)
            }
        }
    }

    /**
     * The file's Base64 text is passed along as the content of a type 2 message.
     */
    open fun sendImageMessage(imagePath: String?) {
        if (imagePath == null) return
        val content = AppHelper.fileToBase64(imagePath)
        LogUtil.print("BaseChatActivitybase64：$content")
        sendMessage(
            V2TIMManager.getMessageManager().createImageMessage(imagePath),
            content,
            2
        )
    }

    override fun sendMentionMessage(
        text: String?,
        mentionUserList: List<FamilyMentionInfo>,
        replyData: ReplyData?,
    ) {
        // Null or empty text sends nothing. The pin flag comes from the input bar checkbox and the
        // reply data is attached before sending as type 1.
        if (!text.isNullOrEmpty()) {
            val msgBean: MsgBean? = SendManager.createMentionMsg(text, mentionUserList, isFamilyChat())
            val atBottom = findViewById<ChatInputLayout>(R.id.inputLayout)?.isTopChecked() ?: false
            msgBean?.msgCustomInfoBean?.apply {
                isTop = atBottom
                this.replayData = replyData
            }
            sendMessage(msgBean, text, 1)
        }
    }

    open fun sendTextMessage(text: String?, replyData: ReplyData?) {
        // Same rules as mention sending: empty text is dropped, and the pin flag and reply are set
        // on the custom info before sending as type 1.
        if (!text.isNullOrEmpty()) {
            val msgBean: MsgBean? = SendManager.createTextMsg(text, isFamilyChat())
            val atBottom = findViewById<ChatInputLayout>(R.id.inputLayout)?.isTopChecked() ?: false
            msgBean?.msgCustomInfoBean?.apply {
                isTop = atBottom
                this.replayData = replyData
            }
            sendMessage(msgBean, text, 1)
        }
    }

    open fun sendVoiceMessage(voicePath: String?) {
        if (voicePath == null) return
        // The duration is read from the shared recorder at send time, and the message goes out as
        // type 3 with empty content.
        val voiceDuration: Int = AudioRecorder.getInstance().getDuration()
        sendMessage(
            V2TIMManager.getMessageManager().createSoundMessage(voicePath, voiceDuration),
            "",
            3
        )
    }

    override fun showInput() {
        if (inputPresenter != null) {
            inputPresenter?.showInput()
        }
    }

    override fun showMoreMenuBadge(
        moreFunctionList: List<MoreFunctionConfig>?,
        success: Boolean,
    ) {
        // An empty or null list disables the more button. Otherwise the badge shows if any config
        // is new, usable, shown and not yet cleared in CacheStore (default true), or if success
        // holds for a type 3 config with a new announcement. Because && binds tighter than ||,
        // either group alone is enough.
        if (moreFunctionList.isNullOrEmpty()) {
            findViewById<ChatInputLayout>(R.id.inputLayout)?.setMoreMenuEnable(false)
        } else {
            findViewById<ChatInputLayout>(R.id.inputLayout)?.setMoreMenuEnable(true)
            findViewById<ChatInputLayout>(R.id.inputLayout)
                ?.setMoreBadgeVisible(moreFunctionList.any { config: MoreFunctionConfig ->
                    config.new && config.use && config.show && CacheStore.getBoolean(
                        config.cacheKey,
                        true
                    ) || (success && config.type == 3 && config.isNewAnnouncement)
                })
        }
    }

    fun loadGiftPage() {
        // Request code 1 with page 0; the result comes back through onBack.
        ImRequestCenter.sendRequest(1, groupId, userId.toString(), 0, this)
    }

    /**
     * Called with 1 for a call message this user sent and 2 for one from the other side.
     */
    open fun onCallMessage(type: Int) {

    }

    /**
     * Scans the adapter linearly for msgId. On a match it scrolls, calls the hook, clears
     * pendingLocate and hides the loading dialog. Otherwise it stores the target and loads an
     * older page. onMessageBack calls this again after each non-empty page, so the search repeats
     * until the message turns up or the history runs out.
     */
    protected fun locateMessage(msgId: String?, seq: Long) {
        if (msgId.isNullOrEmpty()) {
            return
        }
        val adapter = findViewById<ChatMessageLayout>(R.id.msgLayout)?.adapter ?: return
        // Linear scan over the adapter; each item is cast to MsgBean and compared by msgID.
        for ((index, item) in adapter.data.withIndex()) {
            if ((item as MsgBean).imMessage.msgID == msgId) {
                findViewById<ChatMessageLayout>(R.id.msgLayout)?.scrollToPosition(index)
                onMessageLocated(msgId, seq)
                pendingLocate = null
                hideLoadingDialog()
                return
            }
        }
        // 当前列表中没有该消息，继续加载更早的消息后再定位
        pendingLocate = Pair(msgId, seq)
        onMoreMessageLoad()
    }

    /** Animators the page starts (tips fading in and out); cancelled when the page is released. */
    private val animatorList = ArrayList<Animator?>()

    /**
     * Hands out the backing list itself, so callers add to the same list that release-time cleanup
     * sees.
     */
    fun getAnimatorList(): MutableList<Animator?> = animatorList

    /** Page data loads, run at the end of the views' setup (history, page info, banners). */
    open fun initData() {
    }

    open fun forceRecallMessage(msg: MsgBean) {
        // Both recall paths pass groupId to the recall helper.
        messageActions?.forceRecall(msg, groupId)
    }

    open fun onMessageLocated(originMsgId: String, seq: Long) {
    }

    open fun recallMessage(msg: MsgBean) {
        messageActions?.revoke(msg, groupId)
    }

    override fun onGiftClick(type: Int) {
        // The pay warning (request 28) replaces the panel only when page info exists, isPayWarn is
        // set and gift sending is not forbidden.
        if (imPageInfo != null && imPageInfo?.isPayWarn == true && !CacheData.forbidSendGift) {
            ImRequestCenter.request(28, this)
        } else {
            toggleGiftPanel(type)
        }
    }

    /**
     * A null message is ignored. Otherwise it is wrapped with the chat kind and handed to the
     * MsgBean overload.
     */
    open fun sendMessage(message: V2TIMMessage?, content: String?, msgType: Int) {
        if (message == null) return
        sendMessage(MsgBean.createMsg(message, isFamilyChat()), content, msgType)
    }

    override fun onRedPacketClick() {
    }

    /**
     * Hook run after list changes, keyboard display and bottom-height changes.
     */
    open fun updateContentPaddingTop() {
    }

    companion object
}
