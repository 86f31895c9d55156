/*
 * Runs the family group chat screen on top of BaseChatActivity: it loads the family page info
 * (cache first, then network) into pageInfo, and that value decides whether red packets can be
 * opened, whether a join request is sent and what the toolbar, pinned bar and more-menu show. Red
 * packets follow two paths. Unclaimed ones from the family history list are queued in
 * mRedPacketList and shown one at a time through openRedPacketAt, tryGrabRedPacket and
 * grabRedPacket, each dismissal moving to the next index. Packets inside chat messages have their
 * status refreshed in batches by requestRedPacketInfo. Unread mention seqs live in the view
 * model's unReadAtInfo list and are pruned in place as rows become visible, with each removal
 * reported through updateMsgAllRead(seq). A pinned-message search sets pinnedUuid and keeps
 * loading older history through onMoreMessageLoad and onMessageBack until the message turns up or
 * a page comes back empty.
 */
package zyxd.fish.chat.ui

import chat.ui.ImRequestCallback
import chat.ui.ImRequestCenter
import chat.ui.MessageBackCallback
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.message.FamilyConversationViewModel
import chat.message.GiftMessageSender
import chat.message.MessageSender
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.baselibrary.bean.CommonBannerList
import com.jaltavel.baselibrary.bean.DeleteGroupMemberData
import com.jaltavel.baselibrary.bean.FamilyConfigData
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.FamilyIMPageInfo
import com.jaltavel.baselibrary.bean.FamilyJoin
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.bean.FamilyReq
import com.jaltavel.baselibrary.bean.FamilyUserInfo
import com.jaltavel.baselibrary.bean.GetRedDataResponse
import com.jaltavel.baselibrary.bean.GetRedRequest
import com.jaltavel.baselibrary.bean.GetRedResponse
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftMsg
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.MoreFunctionConfig
import com.jaltavel.baselibrary.bean.MoreFunctionRequest
import com.jaltavel.baselibrary.bean.RedIdList
import com.jaltavel.baselibrary.bean.RedPacketInfo
import com.jaltavel.baselibrary.bean.SendRedRequest
import com.jaltavel.baselibrary.bean.SendRedResponse
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.jaltavel.baselibrary.widget.round.RoundConstraintLayout
import chat.message.ChatViewModelFactory
import family.dialog.FamilyJoinTip
import family.dialog.FamilyTaskController
import family.dialog.FamilyUserInfoHelper
import family.dialog.RedPacketHelper
import config.AppSettings
import app.util.AppConfig
import app.util.AppHelper
import app.util.CacheHelper
import app.util.GsonHelper
import app.util.LoginChecker
import app.util.StatusBarHelper
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil
import app.util.UserConfig
import app.util.ViewHelper
import id.CallInfoParser
import jump.JumpHelper
import app.chat.family.ChatNavigator
import app.chat.family.WebNavigator
import com.blankj.utilcode.util.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import dialog.CommonDialog
import event.FamilyGiftUserEvent
import event.FamilyLeaveEvent
import event.FamilyUserInfoEvent
import messages.LikeChangeEvent
import timer.TimeEvent
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import app.ui.ext.ifNullOrEmpty
import app.ui.ext.isEmptyText
import app.ui.ext.isNotEmptyText
import app.ui.ext.orDefault
import app.ui.ext.showActivityToast
import app.schedule.UserSession
import zyxd.fish.chat.R
import zyxd.fish.chat.base.BaseChatActivity
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MessageReadBean
import zyxd.fish.chat.data.bean.MessageRevokeEvent
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgSendDealErrorEvent
import zyxd.fish.chat.data.bean.RoleUpdateEvent
import zyxd.fish.chat.data.bean.SendMessageBean
import zyxd.fish.chat.data.bean.WelcomeClickEvent
import zyxd.fish.chat.data.bean.WelcomeTipsEvent
import zyxd.fish.chat.gift.GiftPanel
import zyxd.fish.chat.widget.ChatFamilyOnlineLayout
import zyxd.fish.chat.widget.ChatInputLayout
import zyxd.fish.chat.widget.ChatMessageLayout
import zyxd.fish.chat.widget.ChatMoreLayout
import zyxd.fish.chat.widget.ChatToolBarFamily
import zyxd.fish.chat.widget.FamilyTaskEntranceLayout
import java.util.ArrayList

/**
 * 公会聊天主界面
 */
class FamilyChatActivity : BaseChatActivity(), RedPacketHelper.Callback, ImRequestCallback {

    /**
     * Latest family page info applied by setPageInfo; it is public to read and private to write.
     * It stays null until the first cache or network load, and while it is null every `isAddFamily
     * == true` check fails, so red packets stay closed and onFamilyApplyClick goes ahead.
     */
    var pageInfo: FamilyIMPageInfo? = null
        private set

    /**
     * Seconds left on the pinned message, copied from page info by bindPinnedInfo and lowered by
     * one on each TimeEvent; the pinned bar hides once it reaches zero or less.
     */
    private var pinnedLeftSec = 0

    /**
     * Uuid of the pinned message being searched for. A non-null value means a search is running;
     * it is cleared when scrollToPinnedMessage finds the message or when onMessageBack gets an
     * empty history page.
     */
    private var pinnedUuid: String? = null

    // 是否已经第一次加载信息
    private var infoLoaded = false

    /**
     * Lazy helper for the member info dialog, operation menu, gift list and report reason;
     * initViews gives it the family id before any of those are used.
     */
    private val familyController by lazy {
        FamilyUserInfoHelper(this@FamilyChatActivity)
    }

    /**
     * Lazy helper used only by onTaskEntranceClick.
     */
    private val taskController by lazy {
        FamilyTaskController(this@FamilyChatActivity)
    }

    /**
     * Created on first access through ViewModelProvider, so it is scoped to this activity; the
     * factory is keyed by both the IM group id and the family id.
     */
    private val familyViewModel by lazy {
        ViewModelProvider(
            this@FamilyChatActivity, ChatViewModelFactory(
                getTxGroupId(),
                getGroupId()
            )
        ).get(FamilyConversationViewModel::class.java)
    }

    // 红包工具
    private val mRedPacketHelper = RedPacketHelper(this@FamilyChatActivity)
    /**
     * Queue of unclaimed history packets (status 0) that openRedPacketAt walks by index; each
     * successful loadFamilyRedList clears and refills it.
     */
    private val mRedPacketList = ArrayList<RedPacketInfo>()

    /**
     * Collects FamilyJoin bodies posted on the bus; it is cleared in release.
     */
    private val joinHelper = FamilyJoinTip()

    /**
     * Opens a packet that the IM layer reports, but only when the sender parsed from the IM sender
     * string is someone else and the user is a member of this family.
     */
    override fun onRedPacketResponse(uuid: String, imMsg: MsgBean) {
        // 自己发的红包不处理
        if (!UserSession.isCurrentUser(AppHelper.parseLongSafely(imMsg.imMessage.sender))) {
            if (pageInfo?.isAddFamily == true) {
                openRedPacket(uuid, imMsg)
            }
        }
    }

    /**
     * Called once a message has been scrolled to. A seq of -1 is ignored. Otherwise the seq is
     * removed from the view model's unread list in place, read is reported up to it and the badge
     * shows what is left. Example: unread [120, 135] and seq 120 give [135] and a badge of 1.
     */
    override fun onMessageLocated(originMsgId: String, seq: Long) {
        if (seq != -1L) {
            val unreadAtMsg =
                familyViewModel.unReadAtInfo.value as? MutableList<Long>

            unreadAtMsg?.let {
                it.remove(seq)
                updateMsgAllRead(seq)

                val entranceLayout = findViewById<FamilyTaskEntranceLayout?>(R.id.familyTaskEntrance)

                entranceLayout?.setUnreadCount(it.size)
            }

        }
    }


    /**
     * A tap is dropped when AppHelper.passedIntervalI(1000) returns false. Otherwise request 64 is
     * sent with the gift message and the position as a string.
     */
    override fun sendGiftMessage(msgBean: GiftMsg?, position: Int) {
        val isRepeatTap =
            !AppHelper.passedIntervalI(1000)

        if (isRepeatTap) {
            return
        }

        // 礼物
        ImRequestCenter.sendRequest(64, msgBean, "$position")
    }


    /**
     * Opens the member page by class name, built from AppConfig.packagePrefix, in mention mode
     * (key_page 0, key_page_mention 1). It launches through startNewActivityLaunch, and result()
     * below reads a FamilyMentionInfo back under result code 273.
     */
    override fun gotoMentionFamilyMemberPage() {
        val intent = Intent()
        intent.putExtra("key_group_id", getGroupId())
        intent.putExtra("key_group_id_txt", getTxGroupId())
        intent.putExtra("key_page", 0)
        intent.putExtra("key_page_mention", 1)
        intent.setClassName(
            this@FamilyChatActivity,
            AppConfig.packagePrefix + "family.member.FamilyMemberActivity"
        )
        startNewActivityLaunch(intent)
    }


    /**
     * Forwards the loaded list as request 72.
     */
    override fun onListLoaded(list: MutableList<*>) {
        ImRequestCenter.sendRequest(72, list)
    }

    /**
     * A null gift message is ignored; otherwise it is kept as pending and the gift page reloads.
     */
    override fun onGiftMsgSent(giftMsg: GiftMsg?, position: Int) {
        giftMsg ?: return
        setPendingGiftMsg(giftMsg)

        loadGiftPage()
    }

    /**
     * Slides the pinned bar off to the right while a panel is open; onPanelHidden slides it back.
     */
    override fun onPanelShown() {
        super.onPanelShown()
        animatePinnedLayout(false)
    }

    /**
     * Passes the visible adapter range to updateUnreadRedPackets, which clears the unread mention
     * seqs found in that range.
     */
    override fun onVisibleRangeChanged(start: Int, end: Int) {
        updateUnreadRedPackets(start, end)
    }

    /**
     * Also run again by reloadChatData. The order is: activity banner, the two LiveData observers,
     * recent group history (which feeds initMessageList), banner type 15 as the task list, then
     * the family red packet queue.
     */
    override fun initData() {
        loadActivityBannerData()
        // 未读@消息
        familyViewModel.unReadAtInfo.observe(this) {
            onLastMessageRead(it)
        }

        // 在线人列表
        familyViewModel.onlineUsers.observe(this) {
            onOnlineUsersChanged(it)
        }

        messageHelper?.loadRecentGroupHistory(
            getTxGroupId(),
            object : MessageBackCallback {
                override fun onMessageBack(list: List<MsgBean>?) {
                    initMessageList(list)
                }
            })

        // 家族任务
        apiViewModel.getBannerLiveData(15).observe(this) {
            onFamilyTaskResult(it)
        }

        // 家族红包
        loadFamilyRedList()
    }

    /**
     * When the list sits at the bottom, the last message counts as read: its seq is taken out of
     * the unread list in place and reported. Example: unread [200, 210] with a last message of seq
     * 210 leaves [200] and a badge of 1. The badge is set whether or not anything was removed.
     */
    private fun onLastMessageRead(list: MutableList<Long>) {
        val msgLayout = findViewById<ChatMessageLayout?>(R.id.msgLayout)
        if (msgLayout != null && msgLayout.isAtBottom()) {
            // 已在底部，最后一条视为已读
            val lastMessage = findViewById<ChatMessageLayout?>(R.id.msgLayout)?.lastMessage
            if (lastMessage != null) {
                list.remove(lastMessage.messageSeq)
                updateMsgAllRead(lastMessage.messageSeq)
            }
        }
        findViewById<FamilyTaskEntranceLayout>(R.id.familyTaskEntrance).setUnreadCount(list.size)
    }

    /**
     * Shows the online count as text, for example three users give "共3人在线", and hands the list to
     * the online strip.
     */
    private fun onOnlineUsersChanged(list: List<*>) {
        findViewById<TextView?>(R.id.onlineNums)?.let {
            ViewUtil.setText(it, "共${list.size}人在线")
        }
        findViewById<ChatFamilyOnlineLayout?>(R.id.chatOnlineLayout)?.setOnlineUsers(list)
    }

    /**
     * Failed results leave the task entrance unchanged; on success the data is cast to
     * CommonBannerList and its banner list becomes the task list.
     */
    private fun onFamilyTaskResult(result: HttpResult<*>) {
        if (result.isSuccess) {
            findViewById<FamilyTaskEntranceLayout?>(R.id.familyTaskEntrance)
                ?.setTaskListData((result.data as CommonBannerList).banner)
        }
    }

    /**
     * The blurred background that setPageInfo asks for ends up as the toolbar background.
     */
    override fun onBlurBitmapLoadSuccess(bitmap: Bitmap?) {
        findViewById<ChatToolBarFamily?>(R.id.toolbar)?.setBackgroundBitmap(bitmap)
    }

    /**
     * After the base class merges an older page, the red packet states for that page are
     * refreshed. If a pinned search is running it tries again on the grown list. An empty page
     * means no older history is left, so the search stops; a null list does not stop it.
     */
    override fun onMessageBack(list: List<MsgBean>?) {
        super.onMessageBack(list)

        fetchRedPacketsByUuid(list)
        // 有置顶消息需要定位
        if (!pinnedUuid.isNullOrEmpty()) {
            scrollToPinnedMessage()

            if (list != null && list.isEmpty()) {
                // 加载不到了
                pinnedUuid = null
                hideLoadingDialog()
            }
        }
    }

    /**
     * Refreshes red packet states for the first page and attaches a scroll listener, so unread
     * mentions are also cleared after a manual scroll, not only through onVisibleRangeChanged.
     */
    override fun initMessageList(list: List<MsgBean>?) {
        super.initMessageList(list)

        fetchRedPacketsByUuid(list)

        // 滚动停止后更新未读@消息
        findViewById<ChatMessageLayout>(R.id.msgLayout).addScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only fully visible rows count. When none are fully visible both positions are
                // -1, and updateUnreadRedPackets rejects that.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                        ?: return
                    val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    updateUnreadRedPackets(firstPosition, lastPosition)
                }
            }
        })
    }

    /**
     * If an earlier message from the same sender carries different family data, those messages are
     * rewritten before the new one is added, so old rows show the sender's current family details.
     */
    override fun handleNewMessage(bean: MsgBean) {
        // 同一发送者的家族数据变了就更新历史消息
        if (!isFamilyDataConsistent(bean)) {
            updateMessageHistory(bean)
        }

        super.handleNewMessage(bean)
    }

    /**
     * Goes through every adapter item. Each message from the same sender that is not a hidden
     * custom message gets the new message's custom info, then its IM message's localCustomData is
     * rewritten as JSON with nulls kept, so the stored copy matches what is shown. A single full
     * refresh follows.
     */
    private fun updateMessageHistory(imMsg: MsgBean) {
        // 与新消息匹配
        val msgLayout = findViewById<ChatMessageLayout?>(R.id.msgLayout)
        msgLayout?.adapter?.data?.forEach {
            it as MsgBean
            // 判断是不是同一个人
            if (isSameSender(it, imMsg)) {
                // 判断这个消息是不是自定义消息
                if (!isHiddenCustomMessage(it.imMessage)) {
                    it.updateHistoryMessage(imMsg.msgCustomInfoBean)

                    // 重新设置v2消息
                    val info = GsonHelper.toJsonWithNulls(it.msgCustomInfoBean)

                    it.msgCustomInfoBean = it.msgCustomInfoBean

                    it.imMessage.localCustomData = info
                }
            }
        }

        findViewById<ChatMessageLayout?>(R.id.msgLayout)?.notifyDataChanged()
    }


    /**
     * True only when localCustomData is exactly the string "37". Such messages are skipped by both
     * updateMessageHistory and isFamilyDataConsistent.
     */
    private fun isHiddenCustomMessage(message: V2TIMMessage?): Boolean {
        return message?.localCustomData == "37"
    }


    // 返回键关闭礼物面板
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back press while the gift panel is open, so the activity
        // stays; in every other case the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val giftPanel = findViewById<GiftPanel?>(R.id.mGiftPanel)
            if (giftPanel != null && giftPanel.isShow()) {
                findViewById<GiftPanel?>(R.id.mGiftPanel)?.hidePanel()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * An already-claimed packet shows the label stored on the message. A member gets a fresh
     * server status check before the packet opens; a non-member only gets a toast.
     */
    override fun openRedPacket(uuid: String, imMsg: MsgBean) {
        // 已经领取了
        if (imMsg.msgCustomInfoBean.isClick) {
            showActivityToast(imMsg.msgCustomInfoBean.readPacketMsg)
        } else {
            if (pageInfo?.isAddFamily == true) {
                fetchRedPacketInfo(uuid, imMsg)
            } else {
                showActivityToast("需要加入家族才能领取红包哦")
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_chat_family
    }

    override fun initViews() {
        // Posted so the toolbar is raised after the first layout pass and stays above the views
        // that the base initViews sets up.
        findViewById<ChatToolBarFamily?>(R.id.toolbar)?.post {
            findViewById<ChatToolBarFamily?>(R.id.toolbar)?.bringToFront()
        }

        super.initViews()

        refreshFamilyToolbar()

        // The family page flag is reset here and again in release.
        CacheHelper.setFamilyPage(false)

        findViewById<ChatToolBarFamily?>(R.id.toolbar)?.init()

        // The pin button is registered with inputHelper as an excluded view.
        inputHelper.addExcludeViews(findViewById<ImageView>(R.id.setTopIv))

        // The family id must be set before the controller shows any dialog or loads the gift list.
        familyController.setFamilyId(getGroupId())

        findViewById<GiftPanel?>(R.id.mGiftPanel)?.showFamilySelect(getGroupId())

        findViewById<ChatInputLayout?>(R.id.inputLayout)?.initFamilyMode()

        // 聊天工具栏
        findViewById<ChatToolBarFamily?>(R.id.toolbar)?.setOnIChatHandle(this)

        findViewById<ChatMoreLayout?>(R.id.moreLayout)?.setOnIChatHandle(this)

        // Attaches the red packet helper to this activity; its callbacks come back through
        // RedPacketHelper.Callback.
        mRedPacketHelper.attach(this)

        // Swaps the arrow icon on the online count: the expand icon while the online strip is
        // shown, the collapse icon when it is hidden.
        findViewById<ChatFamilyOnlineLayout?>(R.id.chatOnlineLayout)?.setShowListener {
            if (it) {
                ViewHelper.setTextDrawable(
                    findViewById<TextView>(R.id.onlineNums),
                    R.mipmap.ydd_chat_family_online_expand,
                    0
                )
            } else {
                ViewHelper.setTextDrawable(
                    findViewById<TextView>(R.id.onlineNums),
                    R.mipmap.ydd_chat_family_online_collapse,
                    0
                )
            }
        }

        // 当前页面直接申请加入
        joinFamily()

        // The join request and the config load are both sent as soon as the screen is built,
        // before any page info is known.
        loadFamilyConfig()
    }

    /**
     * The toolbar refresh only runs when AppSettings allows it.
     */
    private fun refreshFamilyToolbar() {
        if (AppSettings.shouldRefreshToolbar()) {
            findViewById<ChatToolBarFamily?>(R.id.toolbar)?.refresh()
        }
    }

    /**
     * The request is tracked with addDisposable. A result that is not FamilyConfigData is ignored;
     * any non-zero onlineExpandStatus makes the message list refresh its online state.
     */
    private fun loadFamilyConfig() {
        addDisposable(RequestManagerNew.familyImPageConfig(getGroupId(), object : ApiCallback() {
            override fun onSuccess(result: Any?, message: String?, code: Int, type: Int) {
                val data = result as? FamilyConfigData ?: return

                findViewById<ChatToolBarFamily?>(R.id.toolbar)?.setConfig(data)

                if (data.onlineExpandStatus != 0) {
                    findViewById<ChatMessageLayout?>(R.id.msgLayout)?.refreshOnlineState()
                }
            }
        }))
    }

    /**
     * Does nothing when rankUrl is null or empty. The link is plain concatenation: rankUrl
     * "R?uid=", user 1001 and group 88 give "R?uid=1001&familyId=88". It is passed as request 52
     * with argument 2.
     */
    override fun onRankPageClick() {
        pageInfo?.rankUrl.takeIf {
            it.isNotEmptyText()
        }?.let {

            ImRequestCenter.sendRequest(
                52,
                2,
                "${it}${UserConfig.mUserId}&familyId=${getGroupId()}"
            )
        }
    }

    /**
     * Code 65 is the request that onFamilyApplyClick sends with this callback, and 67 the one
     * onLikeClick sends. With type 0, the first reloads all chat data and the second opens the
     * controller's dialog; any other code only gets base handling.
     */
    override fun onBack(businessKey: Any?, message: String?, type: Int, code: Int) {
        super.onBack(businessKey, message, type, code)

        if (code != 65) {
            // 打开弹窗
            if (code == 67 && type == 0) {
                familyController.showDialog()
            }
        } else if (type == 0) {
            // 可以刷新数据
            reloadChatData()
        }
    }

    /**
     * Clearing the last message first makes the next history load start fresh. Config, page info
     * and initData then run again in that order.
     */
    private fun reloadChatData() {
        // 数据强制更新，可能欢迎语也会改变
        messageHelper?.setLastMessage(null)
        loadFamilyConfig()

        loadChatInfoData()

        initData()
    }

    /**
     * The cached page info is applied right away so the UI has data before the network answers.
     * The network result is cached again and re-applied, so setPageInfo usually runs twice per
     * call.
     */
    override fun loadChatInfoData() {
        CacheHelper.getFamilyPageInfo(getGroupId())?.let {
            // 更新显示
            setPageInfo(it)
        }
        addDisposable(RequestManagerNew.familyImPageInfo(getGroupId(), object : ApiCallback() {
            override fun onSuccess(data: Any?, message: String?, code: Int, type: Int) {
                super.onSuccess(data, message, code, type)

                (data as? FamilyIMPageInfo)?.let {
                    val cacheHelper = CacheHelper
                    cacheHelper.saveFamilyInfo(it, getGroupId(), getTxGroupId())
                    // 更新UI
                    setPageInfo(it)

                    // The notice popup counter is persistent. A negative value means it was never
                    // set, and it is then seeded from noticeNum. Example: stored -1 and noticeNum
                    // 2 give a popup with 1 left. A later activity instance shows it once more and
                    // stores 0, after which it no longer appears.
                    var count = cacheHelper.getNoticeCount()
                    if (count < 0) {
                        count = it.noticeNum
                        cacheHelper.setNoticeCount(it.noticeNum)
                    }
                    // 大于0就弹窗，并且减少弹窗次数
                    if (count > 0 && it.noticeNum >= 0 && it.familyNotice.isNotEmptyText() && !infoLoaded) {
                        ChatNavigator.openNotice(it.familyNotice)
                        cacheHelper.setNoticeCount(count - 1)
                    }

                    infoLoaded = true
                }
            }

        }))
    }

    /**
     * Fetches the more-menu entries. Failure still updates the badge, with a null list. Success
     * passes the list and a management flag that is true for userIdentityType 1 or 2. setPageInfo
     * calls this, so each page info update fetches the menu again.
     */
    fun loadMoreFunction(request: MoreFunctionRequest) {

        addDisposable(
            RequestManagerNew.onMoreFunction(
                request,
                object : ApiCallback() {
                    override fun onFail(msg: String?, code: Int, type: Int) {
                        super.onFail(msg, code, type)
                        showMoreMenuBadge(null, true)
                    }

                    override fun onSuccess(data: Any?, message: String?, code: Int, type: Int) {
                        super.onSuccess(data, message, code, type)
                        val list = data as? MutableList<MoreFunctionConfig>
                        // 家族长和协同家族长有管理权限
                        findViewById<ChatMoreLayout?>(R.id.moreLayout)?.showMoreListWithInvite(list,
                            this@FamilyChatActivity.pageInfo?.userIdentityType == 1 || this@FamilyChatActivity.pageInfo?.userIdentityType == 2

                        )

                        showMoreMenuBadge(list, true)

                    }

                })

        )
    }

    /**
     * Request 69 is sent with this activity as the callback.
     */
    fun loadActivityBannerData() {
        ImRequestCenter.request(69, this)
    }

    /**
     * Runs only while CacheHelper's current family is this group; the same check guards every step
     * of the red packet queue.
     */
    private fun loadFamilyRedList() {
        // 不是当前家族
        if (CacheHelper.currentFamily.familyId != getGroupId()) {
            return
        }

        addDisposable(RequestManagerNew.familyHistoryRedList(
            FamilyReq(UserConfig.mUserId, getGroupId()),
            object : ApiCallback() {
                override fun onSuccess(any: Any?, msg: String?, code: Int, type: Int) {
                    super.onSuccess(any, msg, code, type)
                    if (any !is List<*>) {
                        return
                    }

                    // 只保留未领取的红包
                    mRedPacketList.clear()
                    // Example: history statuses [0, 1, 0] leave two queued packets in their
                    // original order.
                    mRedPacketList.addAll(any.filter { (it as RedPacketInfo).status == 0 }
                        .map { it as RedPacketInfo })


                    // Starts the walk at the first packet; each later step moves to position + 1
                    // once a packet is dismissed or skipped.
                    openRedPacketAt(0)
                }
            })

        )
    }


    /**
     * Join request with no callback; its result is not handled here.
     */
    private fun joinFamily() {
        addDisposable(RequestManagerNew.familyJoin(FamilyReq(UserConfig.mUserId, getGroupId())))
    }


    /**
     * onRedPacketClick passes the coin amount as selectCount and the packet count as
     * durationCount. A failure is posted as MsgSendDealErrorEvent so onMsgSendDealError handles
     * it.
     */
    private fun sendRedPacket(
        dialog: CommonDialog,
        selectCount: Int,
        durationCount: Int,
        content: String
    ) {
        addDisposable(
            RequestManagerNew.familySendRed(
                SendRedRequest(
                    UserConfig.mUserId,
                    getGroupId(),
                    selectCount,
                    durationCount,
                    content
                ),
                object : ApiCallback() {
                    override fun onFail(msg: String?, code: Int, type: Int) {
                        super.onFail(msg, code, type)

                        EventBus.getDefault().post(MsgSendDealErrorEvent(code, msg))
                    }

                    override fun onSuccess(data: Any?, message: String?, code: Int, type: Int) {
                        super.onSuccess(data, message, code, type)
                        // When the code is non-zero, only a toast is shown and the dialog stays
                        // open so the user can change the input.
                        if (code == 0) {
                            //发送自定义的红包消息
                            hidePanel()
                            showActivityToast("已发送")
                            // If the data is not a SendRedResponse the method returns here: the
                            // panel is already hidden and the toast shown, but no chat message is
                            // sent and the dialog stays open.
                            val response = data as? SendRedResponse ?: return
                            // Custom message body tagged "Custom_Red_Packet", carrying the server
                            // uuId that grabs and status lookups later match on, plus the text and
                            // the sender's nick, id and avatar.
                            val customData = JSONObject().apply {
                                put("businessID", "Custom_Red_Packet")
                                put("uuId", response.uuId)
                                put("content", content)
                                put("nickName", UserConfig.mNick)
                                put("userId", UserConfig.mUserId)
                                put("avatar", UserConfig.mAvatar)
                            }.toString()

                            GiftMessageSender.sendCustomMessageAndPost(
                                null, getTxGroupId(), customData
                            )

                            dialog.dismiss()

                        } else {
                            showActivityToast(message)
                        }
                    }
                }
            )
        )
    }

    /**
     * Only result code 273 is handled. The mention extra is cast to FamilyMentionInfo and inserted
     * with b set to false.
     */
    override fun result(activityResult: ActivityResult) {
        super.result(activityResult)
        if (activityResult.resultCode == 273) {
            activityResult.data?.let {
                val mentionInfo = it
                    .getSerializableExtra("key_bundle_data_mention")
                        as FamilyMentionInfo
                onAtUserObject(mentionInfo, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteGroupMemberDataReceive(data: DeleteGroupMemberData?) {
        // A null payload is ignored; otherwise popWindowContent is shown in a one-button dialog.
        data ?: return
        CommonDialog().showDialog(this, "提示", data.popWindowContent, "知道了", null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyUserInfoEvent(event: FamilyUserInfoEvent) {
        // Loads the tapped user's info into the controller's dialog.
        familyController.loadUserInfo(event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinedMessageRevokedEvent(event: MessageRevokeEvent) {
        // 重新加载信息
        loadChatInfoData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEventChange(event: LikeChangeEvent) {
        // 点赞
        familyController.updateDialog(event.likeState, event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyJoin(event: FamilyJoin) {
        // Join notices are queued in joinHelper instead of being shown right away.
        joinHelper.enqueueJoin(event.body)
    }

    /** A refused send (the red packet's balance check, the server's refusals): code 5 recharges, others toast. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgSendDealError(event: MsgSendDealErrorEvent) {
        SettingUtil.dealError(event.code, this, event.msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgSendCloaking(event: zyxd.fish.chat.data.bean.MsgSendCloakingEvent) {
        // Shows the cancel-hide dialog with the event's message.
        app.chat.VipDialogHelper().showCancelHideDialog(this, event.msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelcomeClickEvent(event: WelcomeClickEvent) {
        // 欢迎语，需要@这个人
        pageInfo?.let { info ->
            sendMentionMessage(
                "${info.welcomeTip}@${event.info.name} ", mutableListOf(event.info)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyGiftUserEvent(event: FamilyGiftUserEvent) {
        // 更新礼物信息
        findViewById<GiftPanel?>(R.id.mGiftPanel)?.setSendUserList(event.users)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        // 置顶剩余时间
        pinnedLeftSec--

        if (pinnedLeftSec <= 0) {
            ViewUtil.hide(findViewById<RoundConstraintLayout?>(R.id.topLayout))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelcomeTipsEvent(event: WelcomeTipsEvent) {
        // 刷新聊天数据
        reloadChatData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoleUpdateEvent(event: RoleUpdateEvent) {
        // 更新了权限
        if (event.userId == UserConfig.mUserId) {
            loadChatInfoData()
        }
    }

    /**
     * Stores the info and passes it to the toolbar, member controller, pinned bar, more-menu
     * request, avatar, global role, blurred background, pinned price and report reason. Each call
     * sends the more-menu request and the blur load again.
     */
    private fun setPageInfo(it: FamilyIMPageInfo) {
        pageInfo = it

        findViewById<ChatToolBarFamily?>(R.id.toolbar)?.setFamilyInfo(it, getGroupId())
        // 设置家族信息
        familyController.refreshSelfState()

        bindPinnedInfo(it)

        // 设置更多菜单
        loadMoreFunction(MoreFunctionRequest(UserConfig.mUserId, null, getGroupId().toString()))

        // The family icon is used when present; otherwise the user's own avatar.
        avatar = it.familyIcon.ifNullOrEmpty(UserConfig.mAvatar)

        // The user's identity type in this family becomes the global UserConfig.mRole.
        UserConfig.mRole = it.userIdentityType

        // 聊天背景
        val statusBarHeight: Int = StatusBarHelper.getStatusBarHeight()
        // Blur height is 65dp plus the status bar. Example: at density 3 that is 195 px, plus a 72
        // px status bar, 267 px.
        iChatLoadBlurBackground(ViewUtil.dpToPx(65) + statusBarHeight)

        findViewById<ChatInputLayout?>(R.id.inputLayout)?.setPinnedPrice(it.pinnedPrice)
        familyController.setReportReason(it.reportUrl)
    }

    /**
     * Starts as true and turns false at the first earlier message from the same sender whose
     * checkFamilyData fails; after that, later messages are not checked. Hidden custom messages
     * count as consistent, and an empty list or no earlier message from that sender gives true.
     */
    private fun isFamilyDataConsistent(imMsg: MsgBean): Boolean {
        var a = true

        // 与新消息匹配
        val msgLayout = findViewById<ChatMessageLayout?>(R.id.msgLayout)
        msgLayout?.adapter?.data?.forEach {
            it as MsgBean
            // 判断是不是同一个人，同一个人就判断
            if (isSameSender(it, imMsg)) {
                if (a) {
                    a = if (!isHiddenCustomMessage(it.imMessage)) {
                        it.checkFamilyData(imMsg.msgCustomInfoBean)
                    } else {
                        true
                    }
                }
            }
        }

        return a
    }

    /**
     * 使用id判断一个人
     */
    private fun isSameSender(imMsg: MsgBean, imMsg2: MsgBean): Boolean {
        // The custom info's sendUserId comes first; 0 falls back to the IM sender string. Example:
        // 0 with sender "1001" gives 1001. Two ids that both end up 0 never match.
        var sender = imMsg.msgCustomInfoBean.sendUserId
        if (sender == 0L) {
            sender = AppHelper.parseLongSafely(imMsg.imMessage.sender)
        }

        var sender2 = imMsg2.msgCustomInfoBean.sendUserId
        if (sender2 == 0L) {
            sender2 = AppHelper.parseLongSafely(imMsg2.imMessage.sender)
        }

        return sender != 0L && sender2 != 0L && sender == sender2
    }

    override fun onUserOptClick(
        position: Long,
        info: FamilyUserInfo?
    ) {
        // Hands the tapped user and position to the controller's operation menu.
        familyController.showOperationMenu(position, info)
    }

    override fun onFamilyUserSelect(sendUserList: ArrayList<*>) {
        // setRefreshOnResume(false) is called before the member page opens in recipient-select
        // mode (key_page 2) with the current recipients. This launch goes through ActivityUtils,
        // not startNewActivityLaunch.
        setRefreshOnResume(false)

        // 跳转到选择用户页面
        val intent = Intent()
        intent.putExtra("key_group_id", getGroupId())
        intent.putExtra("key_group_id_txt", getTxGroupId())
        intent.putExtra("key_page", 2)
        intent.putExtra("key_family_user", sendUserList)

        intent.setClassName(
            this@FamilyChatActivity,
            AppConfig.packagePrefix + "family.member.FamilyMemberActivity"
        )

        ActivityUtils.startActivity(intent)
    }

    override fun onNoticeClick() {
        // Opens the audit page by class name, passing both group ids.
        val intent = Intent()
        intent.putExtra("key_group_id", getGroupId())
        intent.putExtra("key_group_id_txt", getTxGroupId())
        intent.setClassName(
            this@FamilyChatActivity,
            AppConfig.packagePrefix + "family.set.FamilyAuditActivity"
        )
        ActivityUtils.startActivity(intent)
    }

    override fun onMoreClick() {
        // Finishes only the first open activity whose localClassName contains
        // "FamilyHomeActivity", then opens the family group page.
        val activityList: List<Activity> = ActivityUtils.getActivityList()
        for (activity in activityList) {
            if (activity.localClassName.contains("FamilyHomeActivity")) {
                activity.finish()
                break
            }
        }
        WebNavigator.openFamilyGroup(getGroupId(), getTxGroupId())
    }

    // 申请加入家族
    override fun onFamilyApplyClick() {
        // Members skip the request. Otherwise request 65 is tagged with the family id, and onBack
        // reloads everything when it comes back with type 0.
        if (pageInfo?.isAddFamily == true) {
            return
        }
        ImRequestCenter.requestWithTagCallback(
            65, "${getGroupId()}", this
        )
    }

    override fun onFamilyGiftWallClick(userInfo: FamilyGiftUser) {
        // Request 73 is sent with the tapped gift-wall user and this activity as the callback.
        ImRequestCenter.requestWithObject(73, userInfo, this)
    }

    override fun onLikeClick(position: Long, cancel: Boolean) {
        // Like or unlike through request 67; onBack opens the controller dialog when it returns
        // with type 0.
        ImRequestCenter.sendRequest(67, cancel, "$position", 0, this)
    }


    override fun onAtUserObject(mentionInfo: FamilyMentionInfo, b: Boolean) {
        // The input is shown first so the mention goes into a visible field.
        showInput()
        findViewById<ChatInputLayout>(R.id.inputLayout).addMention(mentionInfo, b)
    }

    override fun onTaskEntranceClick() {
        super.onTaskEntranceClick()

        // Nothing happens before page info has loaded; the entrance is updated with the membership
        // flag and family id.
        pageInfo?.let {
            taskController.updateEntrance(
                it.isAddFamily,
                getGroupId()
            )
        }
    }

    override fun onGiftClick(user: MutableList<FamilyGiftUser>) {
        // Sets the recipients first, then opens the panel through the base onGiftClick(Int) with
        // 0.
        findViewById<GiftPanel?>(R.id.mGiftPanel)?.setSendUserList(user)
        onGiftClick(0)
    }

    override fun onGiftSendSuccess(giftMsg: Gold, sendGiftBean: Gift?, position: Int) {
        super.onGiftSendSuccess(giftMsg, sendGiftBean, position)
        // The member gift list is reloaded after each successful gift.
        familyController.loadGiftList()
    }

    override fun onMessageOptionClick(msg: MsgBean, menuOption: MessageOptionItem, view: View?) {
        super.onMessageOptionClick(msg, menuOption, view)
        // For a report, the reported user's id comes from the IM sender string and the report URL
        // from page info, which may be null.
        if (menuOption == MessageOptionItem.MessageOptionReport) {
            val userId = AppHelper.parseLongSafely(msg.imMessage.sender)
            JumpHelper.openReport(userId, pageInfo?.reportUrl)
        }
    }

    override fun isGroup(): Boolean {
        return true
    }

    override fun onPanelHidden() {
        super.onPanelHidden()
        animatePinnedLayout(true)
    }

    /**
     * Sends event 66 with the IM group id only; the overload below sends the same code with a
     * MessageReadBean that also carries a seq.
     */
    override fun updateMsgAllRead() {
        sendChatPageEvent(66, getTxGroupId().toString())
    }

    fun updateMsgAllRead(seq: Long) {
        ImRequestCenter.requestWithData(
            66, getTxGroupId().toString(), MessageReadBean(
                getTxGroupId().toString(), seq)
        )
    }

    override fun sendMessage(
        bean: MsgBean?, content: String?, type: Int
    ) {
        // A null bean is ignored. The message is shown locally first, then queued on MessageSender
        // with both group ids, so it shows before sending completes.
        bean ?: return

        handleNewMessage(bean)

        val beanWithVideo = SendMessageBean(
            bean, userId, content, type, null, getTxGroupId(), getGroupId()
        )

        MessageSender.enqueue(beanWithVideo)
    }

    // 发红包事件
    override fun onRedPacketClick() {
        if (!LoginChecker.checkLogin(this)) return
        // Builds the send-red-packet dialog; it is only shown at the end, after a second login
        // check.
        val settingDialog =
            CommonDialog.DialogBuilder(this@FamilyChatActivity, R.style.theme_dialog2).setLayout(R.layout.ydd_dialog_chat_family_red_packet_send).setCancelable(true).build()

        // The unit labels next to the amount and count fields are shown only while the fields have
        // text.
        val unitLabel = settingDialog.getView<View>(R.id.priceUnitTv)
        val countLabel = settingDialog.getView<View>(R.id.countUnitTv)
        val inputCoin = settingDialog.getView(R.id.redPacketPriceInput) as EditText
        val inputContent = settingDialog.getView(R.id.contentEt) as EditText?
        val inputCount = settingDialog.getView(R.id.countEt) as EditText

        ViewUtil.addTextChangedListener(inputCoin) {
            ViewUtil.setVisible(unitLabel, !it.isNullOrEmpty())
        }

        ViewUtil.addTextChangedListener(inputCount) {
            ViewUtil.setVisible(countLabel, !it.isNullOrEmpty())
        }

        // 个数为0时使用默认值3到10

        val minCount = pageInfo?.redPacketLowestPrice ?: 0
        // Missing page info falls back to 3 to 10 packets and a minimum of 0 coins. Example:
        // redMainNum 0 and redMaxNum 20 give the hint "3～20个".
        var mainCount = pageInfo?.redMainNum ?: 3
        var maxCount = pageInfo?.redMaxNum ?: 10

        mainCount = if (mainCount == 0) {
            3
        } else {
            mainCount
        }

        maxCount = if (maxCount == 0) {
            10
        } else {
            maxCount
        }


        inputCount.hint = "${mainCount}～${maxCount}个"

        inputCoin.hint = "${minCount}金币起"

        // `that` keeps the activity so the dismiss listener can undo the addDialog below.
        val that = this

        settingDialog.setOnDismissListener { that.removeDialog(settingDialog) }

        settingDialog.setOnClick(R.id.closeIv) {
            settingDialog.dismiss()
        }

        settingDialog.setOnClick(R.id.sendRedPacketTv) {
            // A click is ignored when passedIntervalM(1000) returns false. Checks then run in
            // order: amount, count minimum, count maximum, text, balance.
            if (AppHelper.passedIntervalM(1000)) {
                // Empty or non-numeric input parses to 0. Example: minimum 100 and input "50" show
                // a toast and keep the dialog open.
                val beansCount = AppHelper.parseIntOrZero(inputCoin.text.toString())
                if (beansCount < minCount) {
                    showActivityToast("金币不能少于${minCount}金币")
                    return@setOnClick
                }

                val count = AppHelper.parseIntOrZero(inputCount.text.toString())

                if (count < mainCount) {
                    showActivityToast("红包个数不能少于${mainCount}个")
                    return@setOnClick
                }

                if (count > maxCount) {
                    showActivityToast("红包个数不能大于${maxCount}个")
                    return@setOnClick
                }

                // 未填写内容时使用提示语
                var content = inputContent?.text?.toString().orDefault()
                // An empty text falls back to the field's hint.
                if (content.isEmptyText()) {
                    content = inputContent?.hint?.toString().orDefault()
                }

                // When the cached coin balance is below the amount, the dialog closes and code 5
                // is posted, which onMsgSendDealError handles; no request is sent.
                if ((CacheHelper.getCoins()) < beansCount) {
                    settingDialog.dismiss()
                    EventBus.getDefault().post(MsgSendDealErrorEvent(5, ""))
                } else {
                    sendRedPacket(settingDialog, beansCount, count, content)
                }
            }
        }
        // 添加到管理器
        addDialog(settingDialog)

        if (LoginChecker.checkLogin(this)) {
            settingDialog.show()
        }
    }


    /**
     * The message comes from the argument or is looked up in the adapter by uuid. It can stay
     * null, in which case markRedPacketRead does nothing and only toasts and the result dialog
     * show.
     */
    override fun requestGrabRedPacket(uuid: String, a1: MsgBean?) {
        var msg = a1

        if (msg == null) {
            msg = findRedPacketMessage(uuid)
        }

        // 领取红包
        RequestManagerNew.familyGetRed(GetRedRequest(UserConfig.mUserId, getGroupId(), uuid),
            object : ApiCallback() {
                override fun onFail(errMsg: String?, code: Int, type: Int) {
                    super.onFail(errMsg, code, type)
                    showActivityToast(errMsg)

                    // For code 1 the message is marked claimed with the server text as its label,
                    // unless the text contains 非家族 or 加入. A text containing 完 also opens the
                    // result dialog with no data.
                    if (code == 1) {
                        if (errMsg != null && !errMsg.contains("非家族") && !errMsg.contains("加入")) {
                            markRedPacketRead(msg, errMsg)
                            if (errMsg.contains("完")) {
                                mRedPacketHelper.showGrabResult(null)
                            }
                        }
                    }
                }

                override fun onSuccess(data: Any?, message: String?, code: Int, type: Int) {
                    super.onSuccess(data, message, code, type)
                    showActivityToast(message)
                    if (code == 0) {
                        // A literal "SUCCESS" message is stored as the label 已领取; any other
                        // message is stored as it is.
                        markRedPacketRead(msg, if (message == "SUCCESS") {
                            "已领取"
                        } else {
                            message
                        })

                        // 显示领取结果
                        val any = data as? GetRedDataResponse
                        // When the data is not a GetRedDataResponse, the result dialog gets null.
                        mRedPacketHelper.showGrabResult(any)

                    }
                }
            })
    }

    private fun findRedPacketMessage(uuid: String): MsgBean? {
        // 找到对应的消息
        val adapter = findViewById<ChatMessageLayout?>(R.id.msgLayout)?.adapter

        // Returns the first red packet row (msgType 64) whose response uuId matches; null if there
        // is none or no message list.
        return adapter?.data?.firstOrNull {
            it as MsgBean
            it.msgType == 64 && it.getRedResponse?.uuId == uuid
        } as MsgBean?
    }

    /**
     * Jumps to the first seq in the unread mention list. The loading dialog is closed when the list
     * is empty, on error, on an empty page, on a seq mismatch or for a recalled message.
     */
    override fun onUnreadMentionClick() {
        super.onUnreadMentionClick()
        showLoadingDialog()

        // Only the first seq in the unread list is used.
        val seq = (familyViewModel.unReadAtInfo.value as? MutableList<Long>)?.getOrNull(0)
        if (seq != null) {
            messageHelper?.loadHistoryFromSeq(getTxGroupId(), seq, object : V2TIMValueCallback<List<MsgBean>> {
                override fun onSuccess(list: List<MsgBean>?) {
                    if (list.isNullOrEmpty()) {
                        hideLoadingDialog()
                        return
                    }
                    val bean = list[0]
                    // The page is expected to start at the requested seq; anything else ends the
                    // jump.
                    if (bean.messageSeq != seq) {
                        hideLoadingDialog()
                        return
                    }
                    // 6 表示消息已撤回
                    if (bean.messageStatus == 6) {
                        AppUtil.showToast("消息已被撤回")
                        locateMessage(bean.imMessage.msgID, seq)
                        hideLoadingDialog()
                        return
                    }
                    // On this path the loading dialog is not hidden here.
                    locateMessage(bean.imMessage.msgID, seq)
                }

                override fun onError(code: Int, desc: String?) {
                    hideLoadingDialog()
                }
            })
        } else {
            hideLoadingDialog()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with startRefresh in onResume, so the view model only refreshes while the screen
        // is in the foreground.
        familyViewModel.stopRefresh()
    }


    override fun onResume() {
        super.onResume()
        // Page info reloads on every resume; infoLoaded keeps the notice popup from reopening.
        loadChatInfoData()

        familyViewModel.startRefresh()
    }

    override fun release() {
        joinHelper.clear()

        // Resets the family page flag, then posts a FamilyLeaveEvent with the user id, 0L and
        // true.
        CacheHelper.setFamilyPage(false)
        // 离开家族
        val event = FamilyLeaveEvent(
            UserConfig.mUserId,
            0L,
            true
        )

        // The family id is added only when page info shows the user is not a member; without page
        // info it stays 0L.
        pageInfo?.let {
            // 未加入该家族时带上家族id
            if (!it.isAddFamily) {
                event.familyId = getGroupId()
            }
        }

        familyViewModel.release()

        // Posted after the view model is released and before the base release.
        EventBus.getDefault().post(event)

        super.release()
    }


    // 点击置顶
    private fun onPinnedClick(info: FamilyIMPageInfo) {
        // Clicks pass only when passedIntervalI(1000) returns true. A non-empty pinned uuid shows
        // loading and starts the search, and the loading is hidden when the message is found or
        // history runs out.
        if (AppHelper.passedIntervalI(1000)) {
            if (info.pinnedUuId.isNotEmptyText()) {
                showLoadingDialog()
                pinnedUuid = info.pinnedUuId
                scrollToPinnedMessage()
            }
        }
    }

    private fun bindPinnedInfo(info: FamilyIMPageInfo) {
        // The bar is shown only when a pinned user id is set; the name falls back to a
        // placeholder, and the message text is formatted by ChatNavigator.showNotice.
        this.pinnedLeftSec = info.pinnedLeftSec
        // 有置顶用户才显示置顶消息
        ViewUtil.setVisible(
            findViewById<RoundConstraintLayout?>(R.id.topLayout),
            info.pinnedUserId != 0L
        )
        ImageLoader.load(findViewById<ImageView?>(R.id.pinnedAvatarIv), info.pinnedUserHeadImg)

        ViewUtil.setText(
            findViewById<TextView?>(R.id.pinnedNameTv),
            info.pinnedUserName.ifNullOrEmpty("用户昵称")
        )

        ViewUtil.setText(findViewById<TextView?>(R.id.pinnedTimeTv), info.pinnedTimeStr)

        ViewUtil.setText(
            findViewById<TextView?>(R.id.pinnedMsgTv),
            ChatNavigator.showNotice(info.pinnedMsg.orDefault())
        )
        // The click handler captures this info object, so only the next setPageInfo changes which
        // uuid a click searches for.
        ViewUtil.setOnClick(
            findViewById<RoundConstraintLayout?>(R.id.topLayout)
        ) {
            onPinnedClick(info)
        }

    }

    private fun animatePinnedLayout(show: Boolean) {
        // Nothing happens unless the bar is visible. It moves by the full screen width: at 1080
        // px, hiding animates TranslationX from 0 to 1080 and showing from 1080 to 0.
        val topLayout = findViewById<RoundConstraintLayout?>(R.id.topLayout) ?: return
        if (topLayout.visibility != View.VISIBLE) {
            return
        }
        val width = ScreenUtils.getScreenWidth().toFloat()
        if (show) {
            ObjectAnimator.ofFloat(topLayout, "TranslationX", width, 0.0f).start()
        } else {
            ObjectAnimator.ofFloat(topLayout, "TranslationX", 0.0f, width).start()
        }
    }


    private fun tryGrabRedPacket(info: RedPacketInfo, position: Int) {
        // 自己发的红包跳过
        if (!UserSession.isCurrentUser(info.userId)) {
            grabRedPacket(info, position)
        } else {
            openRedPacketAt(position + 1)
        }
    }

    private fun grabRedPacket(info: RedPacketInfo, position: Int) {
        val uuid = info.uuId

        // The status is checked again before showing. A packet still at status 0 opens and moves
        // on after it is dismissed; anything else moves on at once. If the request fails, the
        // callback never runs and the walk stops there.
        requestRedPacketInfo(listOf(uuid)) {
            val data = it.getOrNull(0)
            if (data != null && data.status == 0) {
                mRedPacketHelper.showRedPacket(
                    uuid,
                    null,
                    info.userName,
                    info.userIcon,
                    info.redMsg
                ) {
                    // 准备下一个红包
                    openRedPacketAt(position + 1)
                }
            } else {
                openRedPacketAt(position + 1)
            }
        }
    }

    private fun requestRedPacketInfo(
        uuids: List<String>,
        callback: ((List<RedPacketInfo>) -> Unit)? = null
    ) {
        // An empty list sends no request and never calls the callback.
        if (uuids.isEmpty()) {
            return
        }

        addDisposable(
            RequestManagerNew.getFamilyRedListInfo(
                RedIdList(
                    UserConfig.mUserId,
                    getGroupId(), uuids
                ), object : ApiCallback() {
                    override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                        super.onSuccess(data, msg, code, type)
                        // The callback runs before the statuses are applied to the rows in the
                        // message list.
                        val list = data as? List<RedPacketInfo> ?: return

                        callback?.invoke(list)

                        // 更新红包信息数据
                        updateRedPacketStatus(list)
                    }
                }
            )
        )
    }

    private fun markRedPacketRead(bean: MsgBean?, content: String?) {
        // A null message is ignored. Otherwise it is marked clicked with the given label, the
        // custom info is written back to localCustomData, and only that row is refreshed.
        bean ?: return

        // 更新本地数据
        bean.msgCustomInfoBean.let {
            it.setClick(true)

            it.setReadPacketMsg(content.orDefault())

            bean.imMessage.localCustomData =
                GsonHelper.toJsonWithNulls(it)
        }

        // 更新UI
        findViewById<ChatMessageLayout?>(R.id.msgLayout)?.updateMessage(bean)
    }

    /**
     * Collects the uuid of every red packet message (msgType 64) that has a response and asks for
     * all of them in one request; a list with none sends nothing.
     */
    private fun fetchRedPacketsByUuid(list: List<*>?) {
        // id列表全部拿出来
        val queryList = ArrayList<String>()
        list?.forEach {
            it as MsgBean
            if (it.msgType == 64) {
                it.getRedResponse?.let { redPacketGrab ->
                    queryList.add(
                        redPacketGrab.uuId
                    )
                }
            }
        }

        requestRedPacketInfo(queryList)
    }

    private fun fetchRedPacketInfo(uuid: String, imMsg: MsgBean) {
        // 打开窗口前先检查是否被领取
        requestRedPacketInfo(listOf(uuid)) {
            // If the server has no entry for the uuid, data is null and the toast text is null.
            val data = it.getOrNull(0)

            if (data != null && data.status == 0) {
                // The packet text comes from the message's own custom data, parsed leniently as
                // GetRedResponse. The message is passed along so a later grab can mark it.
                val content = CallInfoParser.extractCustomData(imMsg.imMessage)

                val response = GsonHelper.fromJsonLenient(content, GetRedResponse::class.java)

                val familyIMUser = imMsg.msgCustomInfoBean

                mRedPacketHelper.showRedPacket(
                    uuid,
                    imMsg,
                    familyIMUser.nickName,
                    imMsg.imMessage.faceUrl,
                    response.content
                )
            } else {
                // 提示
                showActivityToast(data?.msg)
            }


        }
    }

    private fun scrollToPinnedMessage() {
        // With no search running this does nothing, and without a message list it also returns
        // early.
        if (pinnedUuid == null) {
            return
        }

        val data = findViewById<ChatMessageLayout?>(R.id.msgLayout)?.adapter?.data ?: return

        // 先找置顶消息
        val topMessages = data.filter {
            (it as MsgBean).msgCustomInfoBean.isTop
        }

        // Only messages flagged as top are searched for the uuid.
        val msg =
            topMessages.firstOrNull { (it as MsgBean).msgCustomInfoBean.uuid == pinnedUuid } as MsgBean?

        if (msg == null) {
            // 找不到就加载更多消息
            onMoreMessageLoad()
            return
        }

        // Cleared before scrolling so later onMessageBack calls do not search again.
        pinnedUuid = null

        val position = data.indexOf(msg)

        findViewById<ChatMessageLayout?>(R.id.msgLayout)?.scrollToPosition(position)

        hideLoadingDialog()
    }


    // 遍历消息，更新红包状态
    private fun updateRedPacketStatus(list: List<RedPacketInfo>) {
        val data = findViewById<ChatMessageLayout?>(R.id.msgLayout)?.adapter?.data ?: return

        // A status above 0 marks the row clicked, and the server text becomes its label. Every red
        // packet row is redrawn, even those with no matching entry.
        data.forEachIndexed { index, any ->
            val msg = any as MsgBean
            if (msg.msgType == 64) {
                val uuid = msg.getRedResponse?.uuId

                val msgInfo = msg.msgCustomInfoBean

                list.find { it.uuId == uuid }?.let {
                    msgInfo.setClick(it.status > 0)
                    msgInfo.setReadPacketMsg(it.msg.orDefault())
                    // 重新设置v2消息
                    msg.imMessage.localCustomData =
                        GsonHelper.toJsonWithNulls(msgInfo)
                }

                findViewById<ChatMessageLayout?>(R.id.msgLayout)?.adapter?.notifyItemChanged(
                    index
                )
            }
        }

    }

    private fun openRedPacketAt(position: Int) {
        // 不是当前家族
        if (CacheHelper.currentFamily.familyId != getGroupId()) {
            return
        }

        // An index past the end stops the walk. Example: two queued packets, and position 2 ends
        // it.
        if (position < mRedPacketList.size) {
            tryGrabRedPacket(mRedPacketList[position], position)
        }
    }

    // 可见范围内的未读@消息标记为已读
    private fun updateUnreadRedPackets(start: Int, end: Int) {
        // Unread seqs are compared with the seq of each row in the given range.
        val adapter = findViewById<ChatMessageLayout>(R.id.msgLayout).adapter ?: return

        val unreadAtMsg =
            familyViewModel.unReadAtInfo.value as? MutableList<Long> ?: return

        // An empty unread list sets the badge to 0 without looking at rows.
        if (unreadAtMsg.size <= 0) {
            findViewById<FamilyTaskEntranceLayout>(R.id.familyTaskEntrance).setUnreadCount(0)
            return
        }

        // -1 positions from the scroll listener end the method here.
        if (start < 0 || end < 0) {
            return
        }

        val needDeleteList = ArrayList<Long>()

        for (index in unreadAtMsg) {
            // Rows outside the adapter come back null and are skipped.
            for (i in start..end) {
                val data = adapter.getItemOrNull(i) as MsgBean? ?: continue

                if (index == data.messageSeq) {
                    needDeleteList.add(index)
                }
            }
        }

        val beforeSize = unreadAtMsg.size

        // 删除消息
        needDeleteList.forEach {
            unreadAtMsg.remove(it)
        }

        val afterSize = unreadAtMsg.size


        // 有已读的就同步
        if (beforeSize > afterSize) {
            // The read position reported is the last match in unread-list order. Example: unread
            // [300, 310, 320] with the row of seq 310 visible leaves [300, 320], reports 310 and
            // sets the badge to 2.
            updateMsgAllRead(needDeleteList.last())

            val entranceLayout = findViewById<FamilyTaskEntranceLayout>(R.id.familyTaskEntrance)

            entranceLayout.setUnreadCount(unreadAtMsg.size)
        }

    }
}
