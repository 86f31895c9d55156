/*
 * Runs the one-to-one chat screen with a single partner (userId): it loads and caches the
 * partner's page info, intimacy, quick replies and extra-function list, and keeps the toolbar,
 * input bar and panels in step with them. Page info arrives through onUserInfoLoaded into
 * imPageInfo, the shared state that most other methods read. Numbered requests go through
 * ImRequestCenter, and their answers come back into onBack by type. EventBus subscribers refresh
 * that state when other screens change it. initData and initViews set up per-chat globals and a
 * timer key, and release undoes them, so the two must stay paired.
 */
package zyxd.fish.chat.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.view.ViewPropertyAnimator
import com.tencent.imsdk.conversation.Conversation
import com.tencent.imsdk.v2.V2TIMManager
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.ImQuestionRequest
import com.jaltavel.baselibrary.bean.IntimacyBean
import com.jaltavel.baselibrary.bean.J1
import com.jaltavel.baselibrary.bean.MoreFunctionConfig
import com.jaltavel.baselibrary.bean.WishListResponse
import com.jaltavel.baselibrary.bean.MoreFunctionRequest
import com.jaltavel.baselibrary.bean.MyHelloContentCfg
import com.jaltavel.baselibrary.bean.SendInviteRequest
import com.jaltavel.baselibrary.bean.TrueWordRequest
import com.jaltavel.baselibrary.bean.UserCoReportReq
import com.jaltavel.baselibrary.bean.VideoShowRespond
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.jaltavel.baselibrary.widget.FixedTextureVideoView
import config.AppSettings
import app.dialog.DialogHelper2
import event.CallEvent
import event.ImUserEvent
import messages.LikeChangeEvent
import event.SweetSpaceEvent
import timer.TimeEvent
import app.ui.ext.dp
import app.ui.ext.hideView
import app.ui.ext.isNotNullOrEmpty
import app.ui.ext.orDefault
import app.ui.ext.runDelayed
import app.ui.ext.setText
import app.ui.ext.showActivityToast
import app.ui.ext.showView
import chat.ui.ImRequestCenter
import chat.ui.MessageBackCallback
import app.dialog.SweetSpaceDialog
import java.util.concurrent.LinkedBlockingQueue
import jump.JumpHelper
import kotlinx.android.synthetic.main.activity_single_chat.*
import chat.message.MessageSender
import im.MessageTypeUtils
import app.chat.family.ChatNavigator
import app.chat.family.WebNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheStore
import app.util.ErrorToast
import app.util.CacheHelper
import app.util.GsonHelper
import app.util.LogUtil
import util.MediaHelper
import app.util.SessionHelper
import android.animation.AnimatorListenerAdapter
import app.util.UserConfig
import app.util.UserState
import zyxd.fish.chat.R
import zyxd.fish.chat.base.BaseChatActivity
import zyxd.fish.chat.data.bean.ConversationLoadFinishEvent
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgSendDealErrorEvent
import zyxd.fish.chat.data.bean.MsgSendCloakingEvent
import zyxd.ycm.live.utils.SettingUtil
import zyxd.fish.chat.data.bean.QA
import zyxd.fish.chat.data.bean.SendMessageBean
import zyxd.fish.chat.widget.MoveView

/**
 * 单聊界面
 */
class SingleChatActivity : BaseChatActivity(), SweetSpaceDialog.OnSpaceListener {

    /**
     * Paused in onPause, resumed in onResume and handed to mediaHelper.release when the page is
     * released.
     */
    var videoView: FixedTextureVideoView? = null

    /**
     * Set from the "chat_show_sweet_space" extra in initViews; the next onIntimacyLoaded that gets
     * a non-null bean shows the sweet-space guidance and clears it, so the guidance opens at most
     * once per page.
     */
    private var showSweetSpace:Boolean = false
    /**
     * Intimacy threshold from the last intimacy load. addIntimacy compares against it. It starts
     * at 0, so any positive gain before the first load counts as reaching it.
     */
    private var nextIntimacy:Long = 0
    // 关闭页面时随 ImUserEvent 发出：页面信息里的亲密度（imPageInfo.r），没有页面信息时为 0
    private val imPageInfoId: Long
        get() = imPageInfo?.r ?: 0L
    private var helloContentCfg: MyHelloContentCfg? = null  // 自定义的快捷消息

    /**
     * Kept so that a fade already running can be cancelled before a new one starts, and again in
     * release.
     */
    private var tipsAnimator: ViewPropertyAnimator? = null    //亲密度提示消失动画

    var moveView: MoveView? = null

    // 提示
    private var tipsDisposable: Disposable? = null

    private var conversation: Conversation? = null

    /**
     * Created on first use, which is initViews, where the listener and target user are set before
     * any intimacy data is bound.
     */
    private val  presenterLazy: Lazy<SweetSpaceDialog> = lazy{
        SweetSpaceDialog(this)
    }
    private val presenter: SweetSpaceDialog
        get()=presenterLazy.value

    val mediaHelper = MediaHelper()
    /**
     * Changes only when a setMoveViewVisible animation ends, so it still holds the old value while
     * a fade is running.
     */
    var moveViewShown: Boolean = true
    private var moveViewAnimator: ObjectAnimator? = null
    /**
     * Intimacy bubble texts waiting to be shown one at a time. tipsReady is false while a tip is
     * on screen or fading out.
     */
    private val tipsQueue = LinkedBlockingQueue<String>()
    private var tipsReady = true

    /**
     * Drops queued tips and stops the 10 s timer, so no further tip follows; tipsReady is reset so
     * the next onIntimacyLoaded tip shows at once.
     */
    private fun clearIntimacyTips() {
        tipsQueue.clear()
        hideView(intimacyTipsTv)
        tipsReady = true

        tipsDisposable?.dispose()
    }

    private fun updateToolbarState() {
        val toolbar = toolbar
        // Compared with true so that a null result collapses the toolbar.
        if (AppSettings.isToolbarFixed() == true) {
            toolbar?.expand()
        } else {
            toolbar?.collapse()
        }
    }

    /**
     * Pushes the page info to the toolbar, the first message and the input bar. It does nothing
     * until imPageInfo is set from cache or network. The guard is shown or hidden only when j1 is
     * present; otherwise its current state stays.
     */
    private fun updateUserInfoViews() {
        val bean = imPageInfo ?: return
        // Set to true when the current chat partner is the page's pay user; release resets it to
        // false.
        AppConstants.isPayUser = (userId == bean.payUserId)

        toolbar?.bindInfo(bean, userId)
        //更新首条用户信息消息
        updateMsgCustomData()
        inputLayout?.refreshState()
        if (bean.j1 != null) {
            if (bean.j1.a) {
                inputLayout?.showGuard()
            } else {
                inputLayout?.hideGuard()
            }
        }
    }

    private fun bringToolbarToFront() {
        toolbar?.apply {
            bringToFront()
        }
    }

    /**
     * Fills the screen from the copy onUserInfoLoaded saved, before the network answer arrives.
     * The key joins the logged-in id and the partner id (12 and 345 give
     * "key_user_info_data12345"), so each account keeps its own copy per partner. Parse errors are
     * only printed.
     */
    private fun loadCachedUserInfo() {
        try {
            val cacheKey = "key_user_info_data" + UserConfig.mUserId + userId
            val json = CacheStore.getString(cacheKey)
            if (isNotNullOrEmpty(json)) {
                imPageInfo = GsonHelper.fromJsonLenient(json, ImPageInfo::class.java)
                updateUserInfoViews()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null bean still replaces imPageInfo and resets the message list, but updateUserInfoViews
     * then returns early. The avatar and blurred background are rebuilt only when the avatar value
     * changed.
     */
    private fun onUserInfoLoaded(bean: ImPageInfo?) {

        if (bean != null) {
            mWishPanel?.setWishShown(false)
            val cacheKey = "key_user_info_data" + UserConfig.mUserId +userId
            // Written under the same key loadCachedUserInfo reads, so the next visit opens with
            // this data.
            CacheStore.save(cacheKey, GsonHelper.toJsonWithNulls(bean))

            if (this.avatar != bean.z) {
                this.avatar = bean.z
                toolbar?.setAvatar(this.avatar)
                iChatLoadBlurBackground(dp(120))
            }
        }
        imPageInfo = bean
        msgLayout?.reset()
        loadQuickReplies()

        updateUserInfoViews()
        loadGuardData()
        // Checked on every load, including reloads from onFriendChangedEvent, so the gift dialog
        // opens again each time while the extra is true.
        if(intent.getBooleanExtra("chat_user_show_gift_dialog",false)){
            onGiftClick(0)
        }
    }

    /**
     * code is whatever onRecallMessage was given, not a server result. The toolbar is updated even
     * when bean is null; everything after that needs a bean.
     */
    private fun onIntimacyLoaded(code: Int, bean: IntimacyBean?) {
        toolbar?.setIntimacy(bean)
        if (bean == null) return

        nextIntimacy = bean.nextIntimacy
        UserConfig.h5IntimateUrl = bean.h5Url.orDefault()

        presenter.bindData(bean, code)

        if (showSweetSpace) {
            showSweetSpace = false
            presenter.showGuidanceIfNeeded()
        }

        if (isNotNullOrEmpty(bean.bubbleTip)) {
            // The queue has no size limit, so put does not block here. showNextIntimacyTip returns
            // at once if a tip is already showing, and the queued text waits for the 10 s timer.
            tipsQueue.put(bean.bubbleTip)
            showNextIntimacyTip()
        }
    }

    private fun requestConversation() {
        // The Conversation comes back to onBack under type 46, where it is stored for
        // onOperationClick.
        ImRequestCenter.requestWithTagCallback(
            46,
            userId.toString(),
            this
        )
    }

    /**
     * Skipped for quick-hello chats or when the page info has no reply texts. A userType of 0
     * first fetches its own config, whose answer reaches setQuickHelloContent through onBack type
     * 16; other types build the list at once without a config.
     */
    private fun loadQuickReplies() {
        if (isQuickHello()) return
        val list = imPageInfo?.quickReplyTextList
        if (list == null || list.isEmpty()) {
            return
        }
        if (UserConfig.userType == 0) {
            ImRequestCenter.request(16, this)
        } else {
            setQuickHelloContent(null)
        }
    }

   private fun observeVideoShow() {
        // Observes only when isGirl() returns 1. It runs from onResume, so each resume attaches
        // another observer to a fresh request.
        if (UserState.isGirl() == 1) {
            apiViewModel.getVideoShow(userId).observe(this) { bean ->
               onVideoShowLoaded(bean)
            }
        }
    }
    private fun onVideoShowLoaded(bean: VideoShowRespond?) {
        JumpHelper.showVideoShow(this, bean)
    }

    private fun ignoreIntimacySign(code: Int, msg: String?) {
        // ignore
    }

    /**
     * 设置快捷消息列表
     */
    private fun setQuickHelloContent(helloContentCfg: MyHelloContentCfg?) {
        // Kept so that the "send" entry can later pass this config to sendQuickHelloContent.
        this.helloContentCfg = helloContentCfg
        val strList = ArrayList<String>()
        // 用户类型为0时显示快捷消息管理入口
        if (UserConfig.userType == 0) {
            // The "add" label is used when there is no config or all three of a1, b1 and c1 are
            // null or empty; && binds tighter than ||, so one non-empty list is enough for "send".
            // onQuickHelloClick compares these exact strings, so both places must change together.
            if (helloContentCfg == null
                    || (helloContentCfg.a1 == null || helloContentCfg.a1.isEmpty())
                    && (helloContentCfg.b1 == null || helloContentCfg.b1.isEmpty())
                    && (helloContentCfg.c1 == null || helloContentCfg.c1.isEmpty())) {
                strList.add("添加快捷消息")
            } else {
                strList.add("发送快捷消息")
            }
        }
        val quickListBean = imPageInfo
        if (quickListBean != null && quickListBean.quickReplyTextList != null) {
            strList.addAll(quickListBean.quickReplyTextList)
        }
        mQuickHelloLayout?.setData(strList)
        mQuickHelloLayout?.setOnRefresh {
            msgLayout?.scrollToBottom()
        }
        mQuickHelloLayout.setOnIChatHandle(this)
    }

    private fun sendQuickHelloContent(helloContentCfg: MyHelloContentCfg?) {
        // Nothing is sent without a loaded config, for example before the type 16 answer arrives.
        if(helloContentCfg==null)return
        ImRequestCenter.sendRequest(18,helloContentCfg,userId.toString())
    }

    /**
     * 设置悬浮按钮可见性
     *
     * @param isShow 是否可见
     */
    private fun setMoveViewVisible(isShow: Boolean) {
        val currentView = moveView
        if (currentView == null) {
            return
        }
        var start = 0f
        var end = 1f
        if (!isShow) {
            start = 1f
            end = 0f
        } else {
            showView(currentView)
        }

        // cancel() ends a running ObjectAnimator by calling its listeners' onAnimationEnd.
        // Listeners are removed first so the old animation cannot hide the view or overwrite
        // moveViewShown after the new one starts.
        moveViewAnimator?.removeAllListeners()
        moveViewAnimator?.cancel()
        // Alpha runs 0→1 when showing (the view is made visible first) and 1→0 when hiding (the
        // view is hidden only at the end), over 500 ms.
        val animationAlpha = ObjectAnimator.ofFloat(currentView, "alpha", start, end)
        moveViewAnimator = animationAlpha
        animationAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                moveViewShown = isShow
                if (!isShow) {
                    hideView(currentView)
                }
            }
        })
        animationAlpha.duration = 500L
        animationAlpha.start()
    }

    private fun showNextIntimacyTip() {
        // 还在显示上一个提示时，直接返回
        if (!tipsReady) return
        tipsReady = false
        // Each tip stays for 10 s, then the next one is taken. With two tips queued, the first
        // shows at 0 s and the second at 10 s; at 20 s the queue is empty and a 500 ms fade runs,
        // after which tipsReady is true again.
        if (tipsQueue.size > 0) {
            val msg = tipsQueue.take()
            showView(intimacyTipsTv)
            setText(intimacyTipsTv, msg)
            intimacyTipsTv?.alpha = 1f

            // Added to the shared list so that release can cancel the fade-in.
            getAnimatorList().add(
                ChatNavigator.fadeIn(
                    intimacyTipsTv
                )
            )
            tipsDisposable?.dispose()
            tipsDisposable = runDelayed(10000L) {
                // 10秒后显示下一条
                tipsReady = true
                showNextIntimacyTip()
            }

        } else {
            // Empty queue: the bubble fades out. It is hidden, and new tips are accepted, only
            // when the fade ends.
            tipsAnimator?.cancel()
            tipsAnimator = intimacyTipsTv?.run {
                this.animate()
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            tipsReady = true
                            hideView(intimacyTipsTv)
                        }
                    })
                    .setDuration(500L)
            }

            tipsAnimator?.start()
        }
    }

    /**
     * 更新首条用户信息消息
     */
    private fun updateMsgCustomData() {
        // 首条为用户信息消息时，刷新其本地数据
        var msgBean = msgLayout?.getMessage(0)
        // Type 11 marks the first item as the user-info message. Any other first message is left
        // untouched.
        val isLater = MessageTypeUtils.getMsgType(msgBean?.imMessage) == 11
        if (isLater) {
            // The message's local custom data is rebuilt from the current page info, and only row
            // 0 is redrawn.
            msgBean?.imMessage?.localCustomData = messageHelper?.getLocalMessage(imPageInfo, userId)
            msgLayout?.adapter?.notifyItemChanged(0)
            ///更新边距
            updateContentPaddingTop()
        }
    }

    /**
     * 亲密度页面回调
     */
    override fun onSpaceUpdated() {
        onIntimacyClick()
    }

    override fun addIntimacy(value: Long) {

        // Only positive gains are stored into imPageInfo.r. The toolbar refresh below runs for
        // every call.
        if (value > 0) {

            this.imPageInfo?.r=value

            // Reaching the threshold reloads intimacy and the extra-function list after 300 ms.
            // For example, with nextIntimacy 100, a value of 120 triggers the reload and 80 does
            // not. The delay is disposed with the page through addDisposable.
            if (value >= nextIntimacy) {
                addDisposable(runDelayed(300L){
                    onRecallMessage(0)
                    loadMoreFunction(MoreFunctionRequest(UserConfig.mUserId, userId, null))
                })



            }
        }
        updateViewByUserInfoChange()
    }

    override fun createUserInfoData(): MsgBean? {
        return messageHelper?.createLocalMessage(imPageInfo, userId)
    }

    override fun onPanelHidden() {
        super.onPanelHidden()
        setMoveViewVisible(true)

        mWishPanel?.hide()
    }

    override fun initData() {
        // The chat menu acts on this partner; release() clears it.
        AppConstants.chatUserIdStr = userId.toString()
        loadCachedUserInfo()
        requestConversation()
        moreLayout?.setOnIChatHandle(this)
        // A zero partner id stops here, after the cached info, conversation request and
        // more-layout handler are set up: no history, functions, chat info or banner is loaded.
        if (userId == 0L) {
            return
        }

        messageHelper?.loadHistory(userId.toString(), callback = object : MessageBackCallback{
            override fun onMessageBack(msg: List<MsgBean>?) {
                initMessageList(msg)
            }
        })
        toolbar?.setAvatar(this.avatar)
        loadMoreFunction(MoreFunctionRequest(
                UserConfig.mUserId,
                userId,
                null))
        loadChatInfoData()
        loadActivityBannerData()
    }

    override fun initViews() {
        // Posted so that the toolbar is raised above its siblings after layout, once
        // super.initViews has added the rest of the views.
        toolbar?.post {
            bringToolbarToFront()
        }
        super.initViews()
        updateToolbarState()

        // Registers the counter key that onTimeEvent reads and release clears.
        SessionHelper.register("key_time_message_check")

        inputHelper?.addExcludeViews(mQuickHelloLayout)
        presenter.setSpaceListener( this)

        presenter.setTargetUserId(userId)

        toolbar?.setOnIChatHandle(this)
        showSweetSpace = intent.getBooleanExtra("chat_show_sweet_space", false)
    }

    fun loadActivityBannerData() {

        ImRequestCenter.request(15,this)
    }

    override fun loadChatInfoData(){
        apiViewModel.getChatInfo(userId).observe(this) { bean ->
           onUserInfoLoaded(bean)
        }

    }

    fun loadGuardData() {
      ImRequestCenter.sendRequest(8,this.imPageInfo,userId.toString(),0)
    }
    fun loadMoreFunction(request: MoreFunctionRequest) {
        addDisposable(RequestManagerNew.onMoreFunction(
            request, object : ApiCallback() {
                    override fun onSuccess(result: Any?, msg: String?, code: Int, type: Int) {
                        super.onSuccess(result, msg, code, type)
                        // A result that is not a list becomes null and is passed on as null to
                        // both the list and the badge.
                        val data = (result as? MutableList<MoreFunctionConfig>)
                        moreLayout?.showMoreList(data)
                        showMoreMenuBadge(data, true)
                    }

                    override fun onFail(msg: String?, code: Int, type: Int) {
                        super.onFail(msg, code, type)
                        showMoreMenuBadge(null, true)
                    }
                }))
    }

    override fun onMessageOptionClick(msg: MsgBean, menuOption: MessageOptionItem, v: View?) {
        super.onMessageOptionClick(msg, menuOption, v)
        if (menuOption == MessageOptionItem.MessageOptionReport) {
            // The reported id is the message's sender, not always the partner; a sender that
            // cannot be parsed goes through parseLongSafely.
            val fromId = AppHelper.parseLongSafely(msg.imMessage.sender)
            JumpHelper.openReport(fromId, imPageInfo?.reportH5)
        }
    }

    override fun onBack(data: Any?, msg: String?, code: Int, type: Int) {
        super.onBack(data, msg, code, type)
        when (type) {
            // 发送图片
            4 -> {
                // data is a local file path. The image is sent both as an IM image message and as
                // base64 content, with chat type 2.
                val path = data.toString()
                val base64: String? = AppHelper.fileToBase64(path)
                LogUtil.print("BaseChatActivitybase64："+base64)
                val imageMessage = V2TIMManager.getMessageManager().createImageMessage(path)
                sendMessage(imageMessage, base64, 2)
            }
            // 快捷消息配置
            16 -> {
                // The config is applied only while the activity is still valid. Errors go to
                // onMsgSendDealError through EventBus.
                if (code == 0) {
                    if (!AppHelper.isActivityInvalid(this)) {
                        setQuickHelloContent(data as MyHelloContentCfg?)
                    }
                } else {
                        EventBus.getDefault().post(MsgSendDealErrorEvent(code, msg))
                }
            }
            22 -> {
                onGiftClick(-1)
            }
            28 -> {
                toggleGiftPanel(0)
            }
            // 真心话
            55 -> if (code != 0) {
                if (code != 5) {
                    EventBus.getDefault().post(MsgSendDealErrorEvent(code, msg))
                } else {
                    sendChatPageEvent(10)
                }
            }
            // 问答
            45 -> if (code == 0) {
                inputLayout?.hideGuard()
            } else {
                if (code != 5) {
                    EventBus.getDefault().post(MsgSendDealErrorEvent(code, msg))
                } else {
                    sendChatPageEvent(10)
                }
            }
            // 会话
            46 -> {
                // Stored only when the answer really is a Conversation, which enables
                // onOperationClick and the unread layout.
                if (data is Conversation) {
                    conversation = data
                    mChatOperationLayout?.showUnReadLayout()
                }
            }
        }
    }

    override fun onBlurBitmapLoadSuccess(blurBitmap: Bitmap?) {
        toolbar?.setBackgroundBitmap(blurBitmap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatSweetSpaceEvent(event: SweetSpaceEvent?) {
        onIntimacyClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationLoadFinishEvent(event: ConversationLoadFinishEvent) {
        requestConversation()
    }

    /** A remark name was saved (ActivityRemark): the title shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFriendChangedEvent(event: app.event.FriendChangedEvent) {
        loadChatInfoData()
    }

    /** A refused send (the truth and Q&A cards' refusals): code 5 recharges, others toast, as the family chat does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgSendDealError(event: MsgSendDealErrorEvent) {
        SettingUtil.dealError(event.code, this, event.msg)
    }

    /** The server's stealth notice with a send's answer (LiveAct.v), shown as the other sends' answers show it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgSendCloaking(event: MsgSendCloakingEvent) {
        app.chat.VipDialogHelper().showCancelHideDialog(this, event.msg)
    }

    /** A guard bought from the invite card after a recharge: the card goes, as after a direct payment. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuardSuccess(event: app.event.GuardSuccessEvent) {
        // Looks up the invite card by the event message's id in this page's message list and
        // deletes that message.
        com.tencent.imsdk.v2.MessageUtils.deleteMessages(findViewById<zyxd.fish.chat.widget.ChatMessageLayout>(R.id.msgLayout)?.findMessage(event.inviteMessage?.msgID))
    }

    override fun onFamilyInviteClick() {
        val bean = CacheHelper.currentFamily
        // A familyId of 0 is treated as having no family, and the request is not sent.
        if (bean.familyId == 0L) {
            ErrorToast.showError("你还没有加入任何家族哦~")
            return
        }
        // The loading dialog is closed in both callbacks; only failure shows the server message.
        showLoadingDialog()
        addDisposable(RequestManagerNew.sendFamilyInvite(
                SendInviteRequest(UserConfig.mUserId, bean.familyId, listOf(userId)),
                object : ApiCallback() {
                    override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                        super.onSuccess(data, msg, code, type)
                        hideLoadingDialog()
                    }

                    override fun onFail(msg: String?, code: Int, type: Int) {
                        super.onFail(msg, code, type)
                        hideLoadingDialog()
                        ErrorToast.showError(msg)
                    }
                }))
    }

    override fun onGiftPanelHide() {
        setMoveViewVisible(true)
    }

    override fun onGiftPanelShow() {
        setMoveViewVisible(false)
    }

    override fun onIntimacyClick() {
        onRecallMessage(0)
        clearIntimacyTips()
        presenter.showGuidanceIfNeeded()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 许愿礼物墙显示时，退出返回键先关闭礼物墙，再次点击关闭聊天界面
            val wishPanel = mWishPanel
            if (wishPanel != null && wishPanel.isShowing) {
                mWishPanel?.hide()
                return true
            }
            val giftPanel = mGiftPanel
            if (giftPanel != null && giftPanel.isShow()) {
                mGiftPanel?.hidePanel()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEventChange(event: LikeChangeEvent) {
        // Changes the in-memory page info only; nothing is saved to the cache.
        imPageInfo?.i1=event.likeState
    }

    override fun onMemorialWallClick() {
        //纪念墙
        ImRequestCenter.sendRequest(62,userId)
    }

    override fun onMoreClick() {
        ImRequestCenter.sendRequest(11,imPageInfo,userId.toString())
    }

    override fun onMorePersonalityTest(h5url: String?) {

        addDisposable(RequestManagerNew.personalityTestInvite(UserCoReportReq(UserConfig.mUserId,userId),object :
            ApiCallback() {
            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                // Code 1 asks whether to test now, and button 1 opens h5url. Other failures are
                // routed to onMsgSendDealError.
                if(code==1){
                    DialogHelper2.getInstance().showConfirmDialog(
                        this@SingleChatActivity,
                        msg,
                        "晚点再测",
                        "去测试"
                    ) { it ->
                        if (it == 1) {
                            WebNavigator.navigate(0,h5url)
                        }
                    }
                }else{
                    EventBus.getDefault().post(MsgSendDealErrorEvent(code, msg))
                }
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                showActivityToast(msg)
            }
        }))
    }

    override fun onOperationClick() {
        //跳转单聊界面
        conversation?.let {
            // The current page is released before the next chat opens, so the globals and the
            // timer key are cleared first and initData of the new page sets them again.
            hidePanel()
            release()
            ChatNavigator.openChat(
                AppHelper.parseLongSafely(it.c2cUserID),
                it.c2cFaceUrl
            )
            overridePendingTransition(R.anim.chat_page_next_in, R.anim.chat_page_next_out);
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onQAClick() {
        val j1: J1? = imPageInfo?.j1
        // Nothing is sent until the page info carries j1. The partner id comes from
        // AppConstants.chatUserIdStr as set in initData.
        if (j1 != null) {
            val request = ImQuestionRequest(
                    AppHelper.getCachedUserId(),
                    AppHelper.parseLongSafely(AppConstants.chatUserIdStr),
                    j1.c,
                    j1.b,
                "",
                    j1.d
            )
            ImRequestCenter.requestWithObject(45, request, this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQAEvent(event: QA) {
        imPageInfo?.j1=event.j1
        // Only shows the guard; an event with a = false leaves an already shown guard in place.
        if (imPageInfo != null && imPageInfo!!.j1 != null && imPageInfo!!.j1.a) {
            inputLayout?.showGuard()
        }
    }

    override fun onQuickHelloClick(text: String, type: Int) {
        // Taps within 500 ms of the last accepted one are dropped.
        if (!AppHelper.passedIntervalU(500)) return
        // Only type 0 checks the two management labels; any other type sends the tapped text as
        // is.
        if (type == 0) {
            if ("添加快捷消息" == text) {
                sendChatPageEvent(17)

            } else if ("发送快捷消息" == text) {
                // 发送自定义快捷消息
                sendQuickHelloContent(helloContentCfg)
            } else {
                sendTextMessage(text, null)  // 点击了某个快捷消息
            }
        } else {
            sendTextMessage(text, null)  // 点击了某个快捷消息
        }
    }

    override fun onResume() {
        super.onResume()
        observeVideoShow()
        ImRequestCenter.request(54,this)
        videoView?.resume()

        // Intimacy is reloaded on every resume; the wish panel is hidden again each time.
        onRecallMessage(0)
        mWishPanel?.hide()  //页面恢复的时候隐藏
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        // msgLayout refreshes its times only when the count for the key registered in initViews is
        // a multiple of five (0, 5, 10 …).
        if (SessionHelper.count("key_time_message_check") % 5 == 0) {
            msgLayout.refreshTime()
        }
    }

    override fun onTruthSend() {
        val request = TrueWordRequest(UserConfig.mUserId, userId,1)
        ImRequestCenter.requestWithObject(55,request,this)
    }

    override fun onUserAvatarClick() {
        sendChatPageEvent(7, userId.toString())
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoCallClick(event: CallEvent?) {
        onCallClick()
    }

    override fun onWishClick() {

        mWishPanel?.show()
    }

    override fun onWishListLoadSuccess(list: List<WishListResponse>?) {
        mChatOperationLayout?.showWishList(list)
    }

    override fun onPanelShown() {
        super.onPanelShown()
        setMoveViewVisible(false)
        faceView?.hidePanel()
    }

    override fun release() {
        // Posted first, while userId and the page intimacy still hold this chat's values.
        EventBus.getDefault().post(ImUserEvent(userId,imPageInfoId,true))
        super.release()
        ImRequestCenter.clearCallbacks()
        // Cancels every animator gathered by showNextIntimacyTip and others, then empties the list
        // so it does not grow across reuse.
        for (animator in getAnimatorList()) {
            animator?.cancel()
        }
        getAnimatorList().clear()
        tipsAnimator?.cancel()
        tipsDisposable?.dispose()

        AppConstants.chatUserIdStr = ""
        AppConstants.lastChatTime = 0
        mediaHelper.release(videoView)
        SessionHelper.clear("key_time_message_check")
        AppConstants.isPayUser = false
    }

    override fun sendImageCheck(): Boolean {
        var result = false
        // Missing page info counts as intimacy 0 and requirement 0. Zero intimacy never passes:
        // with r=50, u=30 the result is true; with r=0, u=0 it is false; with r=20, u=30 the
        // unlock hint (30°C) goes out through request 20.
        val intimate = imPageInfo?.r ?: 0L
        val needIntimate = imPageInfo?.u ?: 0
        if (intimate >= needIntimate && intimate != 0.toLong()) {
            result = true
        } else {
            val message = "亲密度达" + needIntimate +
                    "°C解锁发图片功能哦,  快去和ta聊天或送礼物增加亲密度吧"
            ImRequestCenter.requestWithTagCallback(
                20,
                message,
                this
            )
        }
        return result
    }

    override fun sendMessage(bean: MsgBean?, content: String?, chatMsgType: Int) {
        if (bean != null) {
            // The message is added to the list locally first; the actual send is queued with the
            // current page info.
            handleNewMessage(bean)
            val sendBean = SendMessageBean(bean, userId, content, chatMsgType, imPageInfo)
            MessageSender.enqueue(sendBean)
        }
    }


    /**
     * The type is passed through as the code for onIntimacyLoaded and the sweet-space presenter.
     * Every call in this page passes 0.
     */
    fun onRecallMessage(type: Int) {
        apiViewModel.getIntimacy(userId).observe(this) { bean ->
            onIntimacyLoaded(type, bean)
        }
    }

    override fun onHideMessageReply() {

    }
    override fun updateMsgAllRead() {
        sendChatPageEvent(19, userId.toString())
    }

    override fun onShowMessageReply() {

    }

    override fun updateViewByUserInfoChange() {
        toolbar?.updateInfo(imPageInfo)
    }

    override fun signIntimacy() {
        // The sign-in result code and message are passed to ignoreIntimacySign, which does nothing
        // with them.
        addDisposable(RequestManagerNew.intimacySign(userId) { code, msg ->
            ignoreIntimacySign(code, msg)
        })
    }



}
