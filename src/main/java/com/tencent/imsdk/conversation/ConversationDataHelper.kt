/*
 * Keeps the conversation list shown by a ConversationFragment in step with the IM conversation
 * manager. It pages conversations in through getConversationList and takes live "new" and
 * "changed" listener batches, debouncing each kind for one second. New conversations pass through
 * addConversationDeque and changed ones through updateConversationDeque, and both queues drain
 * only while checkUpdate allows it. Full rebuilds go through doNotifyDataChanged, which filters
 * and sorts the shared ConversationAppHelper data, puts the headSystemList header rows in front
 * and writes the result to a per-user JSON cache. init registers the listener and release removes
 * it, and callbacks are dropped unless pageIndex matches ChatMessageFragment's current index.
 */
package com.tencent.imsdk.conversation

import android.annotation.SuppressLint
import android.text.TextUtils
import chat.ui.MessageBackCallback
import com.tencent.imsdk.v2.MessageUtils
import com.tencent.imsdk.v2.V2TIMValueCallback
import config.AppSettings
import org.greenrobot.eventbus.EventBus
import event.ConversationChangeEvent
import event.UnreadCountEvent
import app.ui.ext.StringUtils
import app.ui.ext.runDelayed
import app.ui.ext.runOnIoThread
import app.ui.ext.runOnUiThread
import app.ui.ext.runOnWorkerThread
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import chat.message.MessageLoader
import io.reactivex.disposables.Disposable
import app.chat.InAppPushBanner
import app.util.AppHelper
import app.util.CacheHelper
import app.util.CacheStore
import app.util.GsonHelper
import app.util.LogUtil
import app.schedule.UserSession
import zyxd.fish.chat.data.bean.ConversationLoadFinishEvent
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.fragment.ConversationFragment
import zyxd.ycm.live.ui.main.chat.ChatMessageFragment

/**
 * pageIndex is compared with ChatMessageFragment.getCurrentIndex() to decide whether callbacks
 * apply, and a msgType above 1 replaces ConversationAppHelper.filtrateTpe as the sort type.
 */
class ConversationDataHelper(
    private val fragment: ConversationFragment,
    private val pageIndex: Int = 0,
    private val msgType: Int = 1
) {
    /**
     * FIFO of batches of new, already filtered conversations; each pass of executeConversationAdd
     * polls one batch.
     */
    private val addConversationDeque = ArrayDeque<List<IMConversation>>()
    /**
     * Pending updates keyed by conversation id, so a conversation that changes twice before
     * draining keeps only its latest IMConversation; it is filled in updateConversation and read
     * inside the runOnUiThread block of executeConversationUpdate.
     */
    private val updateConversationDeque = ConcurrentHashMap<String, IMConversation>()
    /**
     * Scratch list reused by disposeNewConversation and cleared at the start of each call, so it
     * only holds the current batch.
     */
    private val addConversationList: ArrayList<IMConversation> = ArrayList()
    /**
     * Header rows rebuilt by initHeadConversation and placed before the sorted conversations on
     * every rebuild.
     */
    private val headSystemList: ArrayList<IMConversation> = ArrayList()
    /**
     * Listener batches that arrive less than a second after the previous one collect here until
     * the delayed flush runs and clears them.
     */
    val addConversationTempList = ArrayList<Conversation>()
    val updateConversationTempList = ArrayList<Conversation>()
    /**
     * Number of header rows; adapter positions below headViewCount + topCount hold headers and
     * pinned rows.
     */
    private var headViewCount = 0
    /**
     * Page size passed to getConversationList, both for paging and for checkConversationRefresh.
     */
    private val count = 200
    /**
     * Cursor returned by the last page result; 0 means no page has loaded yet (see isFirstPage).
     */
    private var nextSeq: Long = 0
    private var loadFinish = false//当前页数据都加载完毕
    private var dataChangeDisposable: Disposable? = null
    private var notifyChangeDisposable: Disposable? = null
    private var clearInvalidDisposable: Disposable? = null
    private var loadMessageCountDisposable: Disposable? = null
    private var addDisposable: Disposable? = null
    private var updateDisposable: Disposable? = null
    /**
     * Time of the last listener batch of each kind, used to open the one-second debounce window.
     */
    private var addConversationTime = 0L
    private var updateConversationTime = 0L
    private var loadTime = 0L
    /**
     * True while a page request is in flight; checkUpdate holds both queues back until the result
     * has been applied.
     */
    private var loading = false
    /**
     * Recomputed on each rebuild by counting pinned rows in the full list, header rows included.
     */
    private var topCount = 0//一共多少置顶


    /**
     * Only the current page reacts; each batch is gender-parsed by IMConversationManager before it
     * is posted or applied.
     */
    private val conversationListener = object : ConversationListener() {
        override fun onConversationChanged(conversationList: List<Conversation>?) {
            if (!isCurrentPage()) return//如果不是当前页，忽略实时刷新的数据
            IMConversationManager.parseSex(conversationList)
            synchronized(this@ConversationDataHelper) {
                conversationList?.let {
                    // The raw batch is posted before any filtering, so subscribers also see
                    // conversations this list hides.
                    EventBus.getDefault().post(ConversationChangeEvent(it))
                    LogUtil.info(
                        "ConversationDataHelper",
                        "收到消息change" + conversationList.size + "条"
                    )
                    //更新会话列表
                    if (System.currentTimeMillis() - updateConversationTime < 1000) {
                        // Debounce example: a batch at t=0 is applied at once; a batch at t=500 is
                        // appended and a 1000 ms timer starts; a batch at t=900 appends, cancels
                        // that timer and starts a new one, so both flush together near t=1900.
                        updateConversationTempList.addAll(conversationList)//如果累计等待，那也要先加到队列后面，等待后执行
                        updateDisposable?.dispose()
                        updateDisposable = runDelayed(1000L) {
                            LogUtil.info(
                                "ConversationDataHelper",
                                "收到消息change 累计更新${updateConversationTempList.size}条"
                            )
                            updateConversation(updateConversationTempList)
                            // Cleared only after the flush, so the next window starts empty.
                            updateConversationTempList.clear()
                        }
                    } else {
                        // The first batch after a quiet second skips the temp list and is applied
                        // right away.
                        updateConversation(conversationList)
                    }
                    // Refreshed on every batch, so steady traffic keeps extending the window
                    // rather than flushing once per second.
                    updateConversationTime = System.currentTimeMillis()
                }
            }
        }

        override fun onNewConversation(conversationList: List<Conversation>?) {
            if (!isCurrentPage()) return//如果不是当前页，忽略实时刷新的数据
            IMConversationManager.parseSex(conversationList)
            synchronized(this@ConversationDataHelper) {
                conversationList?.let {
                    // Same one-second debounce as changed conversations, with its own timestamp,
                    // temp list and Disposable.
                    if (System.currentTimeMillis() - addConversationTime < 1000) {
                        addConversationTempList.addAll(conversationList)//一秒内的数据都累计起来，最后执行
                        addDisposable?.dispose()
                        addDisposable = runDelayed(1000L) {
                            LogUtil.info(
                                "ConversationDataHelper",
                                "收到消息 累计新增${addConversationTempList.size}条"
                            )
                            addNewConversation(addConversationTempList)
                            addConversationTempList.clear()
                        }
                    } else {
                        addNewConversation(conversationList)
                    }
                    addConversationTime = System.currentTimeMillis()
                }
            }
        }
    }

    init {
        initHeadConversation()
        // Registered once per helper; release removes this same listener instance.
        MyIMManager.getConversationManager().setConversationListener(conversationListener)
    }


    //新的消息来了
    fun addNewConversation(conversationList: List<Conversation>?) {
        // Handles a batch of new conversations: it queues the visible ones for insertion, then
        // shows in-app banners and notifications for the same batch.
        LogUtil.info("ConversationDataHelper", "收到消息new" + conversationList?.size.toString() + "条")
        disposeNewConversation(conversationList)
        showPushInApp(conversationList)
    }

    /**
     * Converts each Conversation and keeps only those whose id ConversationAppHelper does not
     * already know, so duplicates of listed conversations are dropped; null or empty input does
     * nothing.
     */
    private fun disposeNewConversation(conversationList: List<Conversation>?) {
        synchronized(this@ConversationDataHelper) {
            conversationList?.takeIf { it.isNotEmpty() }?.let {
                addConversationList.clear()
                for (conversation in conversationList) {
                    val imConversation = ConversationAppHelper.createIMConversation(conversation)
                    val conversationId = ConversationAppHelper.getConversationId(conversation)
                    if (imConversation != null) {
                        if (!ConversationAppHelper.checkConversationExist(conversationId)) {
                            addConversationList.add(imConversation)
                        }
                    }
                }
                // Group conversations are recorded in groupConversation before filtering, so they
                // are tracked even when hidden from the list.
                addConversationList.filter { StringUtils.isNotEmpty(it.groupID) }.forEach {
                    ConversationAppHelper.groupConversation[it.groupID] = it
                }
                //过滤掉不显示的会话
                val addFilter = addConversationList.filter { !filter(it) }
                if (addFilter.isNotEmpty()) {
                    //重置过滤规则
                    ConversationAppHelper.resetFiltrate()
                    // The visible part is queued as one batch; if checkUpdate is false it stays
                    // queued until a later executeConversationAdd call.
                    addConversationDeque.add(addFilter)
                    executeConversationAdd()
                }
            }
        }
    }

    //会话 更新
    private fun updateConversation(conversationList: List<Conversation>?) {
        // A known one-to-one conversation is queued by id for an in-place update; anything else,
        // including group conversations and unknown one-to-one ids, goes into groupConversation
        // and triggers a family row refresh.
        conversationList?.takeIf { it.isNotEmpty() }?.let {
            for (conversation in conversationList) {
                val imConversation = ConversationAppHelper.createIMConversation(conversation)
                imConversation?.let {
                    val conversationId = ConversationAppHelper.getConversationId(conversation)
                    if (ConversationAppHelper.checkConversationExist(conversationId) && TextUtils.isEmpty(it.groupID)) {
                        updateConversationDeque[conversationId] = it
                    } else {
                        ConversationAppHelper.groupConversation[conversationId] = it
                        //更新家族
                        findFamilyItemUpdate()
                    }
                }
            }
        }
        LogUtil.info("ConversationDataHelper", "收到消息change 更新" + updateConversationDeque.size)
        showPushInApp(conversationList)
        // Drains the queue now; if loading or the fragment is busy, the entries stay in the map
        // for a later drain.
        executeConversationUpdate()
    }


    /**
     * Copies the current family group's Conversation, looked up by
     * CacheHelper.currentFamily.txGroupId, into the given header row; if either is missing the row
     * is left as it is.
     */
    private fun updateFamilyItem(familyItem: IMConversation?) {
        val imConversation =
            ConversationAppHelper.getFamilyConversation(CacheHelper.currentFamily.txGroupId)
        val conversation = imConversation?.conversation
        if (conversation != null && familyItem != null) {
            familyItem.conversation = conversation
        }
    }


    /**
     * Each pass polls one batch, filters it again because filter rules may have changed since it
     * was queued, adds it to the shared data and then recurses, so one call drains queued batches
     * while checkUpdate holds.
     */
    fun executeConversationAdd(showLog: Boolean = true) {
        synchronized(this@ConversationDataHelper) {
            if (checkUpdate()) {
                if (showLog) {
                    LogUtil.info("ConversationDataHelper", "会话新增队列：" + addConversationDeque.size)
                }
                val highestPriority = addConversationDeque.poll()
                val filter = highestPriority?.filter { !filter(it) }
                if (filter?.isNotEmpty() == true) {
                    for (imConversation in filter) {
                        ConversationAppHelper.addData(imConversation)
                    }
                    runOnUiThread {
                        val data = getFirstCommonData()
                        val firstCommon = data?.lastTimeStamp ?: 0
                        val lastTimeStamp = filter.getOrNull(0)?.lastTimeStamp ?: 0
                        //如果新入列的时间戳小于当前列表所有普通信息时，全部重新刷新；列表还没加载出头部时也一样
                        if (lastTimeStamp < firstCommon || adapter().data.size < headViewCount + topCount) {
                            notifyDataChanged()
                            LogUtil.debug(
                                "ConversationDataHelper",
                                "会话新增数据：notifyDataChanged size:${filter.size}"
                            )
                        } else {
                            // Example: 4 header rows and 2 pinned rows put the batch at adapter
                            // position 6, just above the newest common conversation.
                            val position = headViewCount + topCount
                            // The cache list holds no headers, so the batch goes to its front to
                            // mirror the adapter order.
                            ConversationAppHelper.getCacheData().addAll(0, filter)
                            adapter().addData(position, filter)
                            loadMessageCount()
                            LogUtil.debug(
                                "ConversationDataHelper",
                                "会话新增数据：position:$position size:${filter.size}"
                            )
                        }
                    }
                    // Continues only after a batch with at least one visible item.
                    executeConversationAdd()
                    // User info is requested for the ids in the batch that was just inserted.
                    loadServiceData(getUserIds(filter))
                }
            }
        }
    }


    private fun getUserIds(filter: List<IMConversation>): MutableList<String> {
        val userIds = mutableListOf<String>()
        for (imConversation in filter) {
            userIds.add(ConversationAppHelper.getConversationId(imConversation.conversation))
        }
        return userIds
    }


    /**
     * The whole drain runs in the UI block: queued updates are applied to the adapter rows with
     * repainting, then to ConversationAppHelper data without repainting, and then the queue is
     * cleared; if checkUpdate is false the queue is kept.
     */
    fun executeConversationUpdate(showLog: Boolean = true) {
        runOnUiThread {
            if (checkUpdate()) {
                if (showLog) {
                    LogUtil.debug(
                        "ConversationDataHelper",
                        "会话更新队列：" + updateConversationDeque.size + "条"
                    )
                }
                if (updateConversationDeque.isEmpty()) {
                    return@runOnUiThread
                }
                conversationUpdate(adapter().data, true)
                conversationUpdate(ConversationAppHelper.getConversationData(), false)
                updateConversationDeque.clear()
            }
        }
    }

    /**
     * For each queued update, every matching row gets the new Conversation and update().
     * lastTimeStamp becomes the timestamp of the first non-header row. A match whose timestamp now
     * exceeds it would have to move up, so hasUpdate forces a full rebuild; otherwise start and
     * end track the lowest and highest matched index for a range repaint.
     */
    private fun conversationUpdate(
        data: List<IMConversation>?,
        needUpdate: Boolean
    ) {//false不更新页面数据
        var hasUpdate = false
        var start = -1
        var end = 0
        var lastTimeStamp = 0L
        updateConversationDeque.entries.forEach { entry ->
            val lastMessage = entry.value.lastMessage
            // An incoming unread message from someone else resets the filter rules.
            if (lastMessage != null && !lastMessage.isMessageSender && !lastMessage.isSelfRead) {
                ConversationAppHelper.resetFiltrate()//如果更新的会话不是自己发的，且不是已读消息，需要重置过滤规则
            }
            var i = 0
            data?.forEach {
                if (isEqualConversation(it, entry.value)) {
                    it.conversation = entry.value.conversation
                    it.update()
                    // lastTimeStamp is set only after the comparison, so a match on the first
                    // non-header row itself always takes the range path.
                    if (it.lastTimeStamp > lastTimeStamp && lastTimeStamp != 0L) {
                        LogUtil.info(
                            "ConversationDataHelper",
                            "会话更新队列：hasUpdate=position:$i"
                        )
                        hasUpdate = true
                    } else {
                        if (start == -1) {
                            start = i
                        }
                        if (end <= i) {
                            end = i
                        }
                    }
                }
                if (it.headType == null && lastTimeStamp == 0L) {
                    lastTimeStamp = it.lastTimeStamp
                }
                i++
            }
        }
        if (needUpdate) {
            if (hasUpdate) {
                notifyDataChanged()
            } else {
                // Example: matches only at index 5 repaint one row; matches at 5 and 8 repaint
                // notifyItemRangeChanged(5, 4); with no match start stays -1 and nothing is
                // repainted.
                if (start == end) {
                    adapter().notifyItemChanged(start)
                } else if (start != -1) {
                    adapter().notifyItemRangeChanged(start, end - start + 1)
                }
                loadMessageCount()
            }
            LogUtil.info("ConversationDataHelper", "会话更新队列：notifyItemRangeChanged:$start  $end")
        }
    }

    /**
     * Looked up from the fragment on every call rather than stored.
     */
    fun adapter(): ConversationFraAdapter {
        return fragment.getConversationAdapter()
    }

    fun getFragment(): ConversationFragment {
        return fragment
    }

    /**
     * Requests the next page of count conversations from nextSeq; run is null only when loadFinish
     * is set, in which case the fragment's loading state is simply ended.
     */
    fun loadDataPage() {
        synchronized(this@ConversationDataHelper) {
            LogUtil.debug("ConversationDataHelper", "会话列表数据开始加载")
            loadTime = System.currentTimeMillis()
            val run = if (loadFinish) {
                null
            } else {
                loading = true
                val manager = MyIMManager.getConversationManager()
                manager.getConversationList(nextSeq, count, conversationResultCallback)
            }
            if (run == null) {//当页加载完毕
                fragment.finishLoad()
            }
        }
    }

    /**
     * On a result for the current page, the first page clears the shared data and id list before
     * adding, loadFinish is updated, nextSeq advances and the list is rebuilt; loading is reset in
     * finally, even on early return or an exception.
     */
    private val conversationResultCallback = object : V2TIMValueCallback<ConversationResult> {
        override fun onSuccess(conversationResult: ConversationResult?) {
            synchronized(this) {
                try {
                    if (!isCurrentPage()) return //如果不是当前页，忽略实时刷新的数据
                    conversationResult?.let { result ->
                        if (isFirstPage()) {
                            ConversationAppHelper.getConversationData().clear()
                            ConversationAppHelper.getConversationIdData().clear()
                        }
                        for (convert in result.conversationList) {
                            ConversationAppHelper.addData(
                                ConversationAppHelper.createIMConversation(
                                    convert
                                )
                            )
                        }
                        LogUtil.debug(
                            "ConversationDataHelper", "获取列表消息：会话数据加载完毕 " +
                                    "${System.currentTimeMillis() - loadTime}ms  " +
                                    "${result.conversationList.size}"
                        )
                        // Paging counts as finished only when the server reports it and the
                        // adapter already shows rows, so an empty list keeps paging on.
                        setLoadFinish(result.isFinish && adapter().data.isNotEmpty())
                        nextSeq = result.nextSeq
                        doNotifyDataChanged()
                        fragment.finishLoad()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    loading = false
                }
            }
        }

        // Clears loading so queued adds and updates can drain; nextSeq is unchanged, so the next
        // loadDataPage asks for the same page again.
        override fun onError(code: Int, desc: String?) {
            loading = false
            fragment.finishLoad()
        }
    }


    /**
     * Full rebuild in a worker block: filter and refresh the shared data, sort it, refresh the
     * family header, put headers in front, count pinned rows, replace the header-free cache list,
     * post ConversationLoadFinishEvent, then set the adapter list on the UI thread and save JSON
     * on the IO thread.
     */
    fun doNotifyDataChanged() {
        runOnWorkerThread {
            try {
                val currentTimeMillis = System.currentTimeMillis()
                val data =
                    ConversationAppHelper.getConversationData().filter { !filter(it) }
                data.forEach {
                    ConversationUtil.updateConversation(it)
                }
                //排序
                ConversationUtil.startSortConversation(
                    data,
                    if (msgType > 1) {
                        msgType
                    } else {
                        ConversationAppHelper.filtrateTpe
                    }
                )
                val familyItem = headSystemList.find { conversation ->
                    conversation.headType == ConversationHeadType.FAMILY
                }
                updateFamilyItem(familyItem)
                val sortedData = java.util.ArrayList(headSystemList).apply {
                    addAll(data.toMutableList())
                }
                topCount = sortedData.filter { it.isPinned }.toMutableList().size
                LogUtil.debug("ConversationDataHelper", "置顶会话数量：$topCount")
                ConversationAppHelper.getCacheData().clear()
                // The cache list gets only the filtered conversations, while the adapter gets
                // headers plus conversations.
                ConversationAppHelper.getCacheData().addAll(data)
                EventBus.getDefault().post(ConversationLoadFinishEvent())
                runOnUiThread {
                    adapter().setList(sortedData)
                    LogUtil.print(">>>>notifyDataChanged doOnUiThread耗时${System.currentTimeMillis() - currentTimeMillis} ms")
                    loadMessageCount()
                    loadServiceData(ConversationAppHelper.getConversationIdData())
                }
                runOnIoThread {
                    //只有头部时不保存缓存
                    if (sortedData.size > headViewCount) {
                        val rawData = GsonHelper.toJson(sortedData)
                        // Keyed per user, so each account keeps its own cached list.
                        val key = "key_cache_conversation_list_json_" + CacheData.mUserId
                        CacheStore.putString(key, rawData)
                        LogUtil.print(">>>>notifyDataChanged doOnNewThread耗时${System.currentTimeMillis() - currentTimeMillis} ms")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs even after an exception, so the fragment's loading state always ends.
                fragment.finishLoad()
            }
        }
    }

    /**
     * Queues drain only when the fragment is not busy and no page request is in flight.
     */
    private fun checkUpdate(): Boolean {//不在加载中时才处理队列
        return !fragment.isBusy() && !loading
    }

    private fun isEqualConversation(conv1: IMConversation, conv2: IMConversation): Boolean {
        // Rows match on c2cUserID, or on groupID when it is not empty.
        return conv1.c2cUserID == conv2.c2cUserID ||
                StringUtils.isNotEmpty(conv1.groupID) && conv1.groupID == conv2.groupID
    }

    private fun getFirstCommonData(): IMConversation? {
        // The first row that is neither a header nor pinned; its timestamp decides whether a new
        // batch can go straight to the top of the common rows.
        return adapter().data?.find {
            it.headType == null && !it.isPinned
        }
    }

    fun loadLastFamilyMessage() {
        // Runs until one history response has arrived, after which the flag makes later calls
        // return immediately.
        if (ConversationAppHelper.loadLastFamilyMessage) {
            return
        }
        val txGroupID = CacheHelper.currentFamily.txGroupId
        if (TextUtils.isEmpty(txGroupID)) {
            return
        }
        // Needs both a family group id and its conversation in ConversationAppHelper; without
        // either it stops before loading.
        val conversation =
            ConversationAppHelper.getFamilyConversation(txGroupID)?.takeIf { true } ?: return
        // Loads up to 100 history messages of the family group.
        messageLoadHelper.loadGroupHistory(txGroupID, 100, object : MessageBackCallback {
            override fun onMessageBack(messageList: MutableList<MsgBean>?) {
                ConversationAppHelper.loadLastFamilyMessage = true
                val header =
                    messageList?.find { it.imMessage.isRead.not() && it.msgType == 7 }
                if (header != null) {
                    val sendGiftUserList = header.giftMsg?.sendGiftUserList?.find {
                        it.userId == CacheData.mUserId//本人有送礼
                    }
                    if (sendGiftUserList != null) {
                        CacheHelper.setFamilyGiftSent(true)
                    }
                }
                // Fills in the preview text only when the family conversation has none, using the
                // first message that parses to non-empty text.
                if (!TextUtils.isEmpty(conversation.content)) {
                    return
                }
                if (messageList != null) {
                    for (localMessage in messageList) {
                        val parseStr =
                            ConversationUtil.startParse(MessageUtils.getMessage(localMessage.imMessage))
                        if (!TextUtils.isEmpty(parseStr)) {
                            conversation.content = parseStr
                            ConversationAppHelper.groupConversation[txGroupID] = conversation
                            refreshFamilyView()
                            break
                        }
                    }
                }
            }
        })
    }

    /**
     * Used only by loadLastFamilyMessage.
     */
    private val messageLoadHelper = MessageLoader(true)

    /**
     * Debounced by 1000 ms, so a burst of calls produces one count. Example: unread counts 2 and 3
     * plus a group row with 5 while family notices are enabled give 5; with whoLookMeNum 1 and
     * stored system count 4 the event carries 10.
     */
    fun loadMessageCount() {
        loadMessageCountDisposable?.dispose()
        loadMessageCountDisposable = runDelayed(1000L) {
            runOnWorkerThread {
                ConversationAppHelper.updateConversationIdData()//更新用户id列表
                var messageCount = 0L
                adapter().data?.forEach {
                    if (!TextUtils.isEmpty(it.groupID)) {
                        // Group rows are left out of the unread total when family notices are
                        // enabled.
                        if (CacheHelper.isFamilyNoticeEnabled()) {
                            return@forEach
                        }
                    }
                    messageCount += it.unreadMessageCount
                }
                val count = CacheData.whoLookMeNum +
                        CacheStore.getInt("key_system_msg_count", 0) + messageCount//未读消息数+谁看过我数量+系统消息数
                // No count is posted while the adapter is empty.
                if ((adapter().data?.size ?: 0) > 0) {
                    EventBus.getDefault().post(UnreadCountEvent(count))
                }
                LogUtil.debug(
                    "ConversationDataHelper",
                    "计算消息数量总数:" + (adapter().data?.size ?: 0) + "  未读消息数:" + count
                )
                // Each count pass also gives the family preview a chance to load and ends the
                // fragment's loading state.
                loadLastFamilyMessage()
                getFragment().finishLoad()
            }
        }
    }

    /**
     * Repaints the first family header row, if the adapter has one.
     */
    fun refreshFamilyView(){
        val item = adapter().data?.find {
            it.headType == ConversationHeadType.FAMILY
        }
        if (item != null) {
            val index = adapter().data?.indexOf(item) ?: 0
            adapter().notifyItemChanged(index)
        }
    }


    /**
     * Banners and notifications are only for the current page. A batch of one or two conversations
     * shows one banner each, and larger batches show none; on the current page every non-null
     * conversation is also passed to NotifyManager.parser.
     */
    private fun showPushInApp(conversationList: List<Conversation?>?) {
        if (!isCurrentPage()) {
            return//如果不是当前页，收到消息不需要推送横幅
        }
        if (conversationList?.isNotEmpty() == true) {
            LogUtil.info("ConversationDataHelper", "展示横幅消息，size:${conversationList.size}")
            runOnUiThread {
                // The list is non-empty here, so the second branch covers exactly two
                // conversations.
                if (conversationList.size == 1) {
                    startShowPushInApp(conversationList[0])
                } else if (conversationList.size <= 2) {
                    conversationList.forEach {
                        startShowPushInApp(it)
                    }
                }
            }
        }
        conversationList?.forEach {
            if (it != null) {
                NotifyManager.parser(it.lastMessage, it.unreadMessageCount)
            }
        }
    }

    private fun startShowPushInApp(conversation: Conversation?) {
        // A new banner object is created for each conversation shown.
        InAppPushBanner().show(conversation)
    }


    /**
     * 是否为第一页
     */
    fun isFirstPage(): Boolean {
        // True when no page cursor exists yet or the adapter shows only header rows.
        return nextSeq == 0L || adapter().data.size <= headViewCount
    }

    //延迟刷新会话列表
    fun notifyDataChanged() {
        // Schedules a rebuild 300 ms later. A pending rebuild is cancelled only when the adapter
        // holds fewer rows than the header count; otherwise the new timer replaces the stored
        // Disposable while the earlier one keeps running.
        synchronized(this@ConversationDataHelper) {
            if (adapter().data.size < headViewCount) {
                dataChangeDisposable?.dispose()
            }
            dataChangeDisposable = runDelayed(300L) {
                doNotifyDataChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        // Repaints all rows 200 ms after the last call without rebuilding data, then recounts
        // unread messages; each call cancels the previous pending repaint.
        synchronized(this@ConversationDataHelper) {
            notifyChangeDisposable?.dispose()
            notifyChangeDisposable = runDelayed(200L) {
                try {
                    adapter().notifyDataSetChanged()
                    LogUtil.debug("ConversationDataHelper", "notifyDataSetChanged")
                    loadMessageCount()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shared data already holding conversations are shown at once, and 3 s later
     * checkConversationRefresh adds anything missing; when the shared data are no larger than the
     * header count a page request is made as well. With no shared data a page is fetched only when
     * logged in.
     */
    fun loadData() {
        //如果有缓存数据先显示，当页的网络请求延迟显示
        if (ConversationAppHelper.getConversationData().isNotEmpty()) {
            doNotifyDataChanged()
            runDelayed(3000L) {
                checkConversationRefresh()
            }
            //如果只有系统会话
            if (ConversationAppHelper.getConversationData().size <= headViewCount) {
                loadDataPage()
            }
        } else {
            if (!CacheData.isLogin) {
                return
            }
            loadDataPage()
        }
    }

    /**
     * Removes each conversation from the shared data by id; the adapter changes only through the
     * rebuild scheduled afterwards.
     */
    fun removeItem(conversationList: List<IMConversation>) {
        conversationList.forEach {
            removeItem(ConversationAppHelper.getConversationId(it.conversation))
        }
        notifyDataChanged()
    }

    /**
     * Removes at most one entry per id, and the break ends iteration right after the removal so
     * the list iterator is not used on the modified list.
     */
    private fun removeItem(fromID: String) {
        try {
            for (conversation in ConversationAppHelper.getConversationData()) {
                if (fromID == ConversationAppHelper.getConversationId(conversation.conversation)) {
                    ConversationAppHelper.getConversationData().remove(conversation)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With more than one id, ids that already have an intimacy cache entry and system user ids are
     * dropped; a single id is kept unfiltered. If nothing is left, no request is made. On each
     * result, the row whose c2cUserID equals the first id as passed in is repainted.
     */
    fun loadServiceData(userIds: List<String>) {
        val userIdArray = ArrayList(userIds)
        userIdArray.takeIf { it.size > 1 }?.let {
            val tempList = userIdArray.filter {
                val key = CacheHelper.buildKey("key_intimacy_cache_", it)
                val cacheIntimacy = CacheStore.hasKey(key)
                if (cacheIntimacy) {
                    return@filter false
                }
                !ConversationAppHelper.getSystemUserId().contains(it)
            }
            userIdArray.clear()
            userIdArray.addAll(tempList)
        }
        if (userIdArray.isEmpty()) {
            return
        }
        runOnUiThread {
            fragment.getViewModel().loadUserInfo(userIdArray.filter { StringUtils.isNotEmpty(it) })
                .observe(fragment) { aBoolean ->
                    LogUtil.info("ConversationDataHelper", "异步加载用户信息成功${userIdArray}")
                    val userId = userIds.getOrNull(0)
                    if (!TextUtils.isEmpty(userId)) {
                        val findItem =
                            adapter().data.find { it.c2cUserID == userId }
                        val indexByObj = adapter().data.indexOf(findItem)
                        //更新头像,更新昵称
                        adapter().notifyItemChanged(indexByObj)
                    }
                }
        }
    }

    /**
     * Returns to the first page and drops queued work but keeps the listener and shared data; the
     * pending rebuild is cancelled only when the adapter shows rows.
     */
    fun reset() {
        nextSeq = 0
        setLoadFinish(false)
        addDisposable?.dispose()
        val data = adapter().data
        if (data.isNotEmpty()) {
            dataChangeDisposable?.dispose()
        }
        updateDisposable?.dispose()
        notifyChangeDisposable?.dispose()
        loadMessageCountDisposable?.dispose()
        fragment.refreshLayout?.resetNoMoreData()
        addConversationDeque.clear()
        updateConversationDeque.clear()
    }

    /**
     * Ends this helper's work: cancels every timer, clears both queues and the shared
     * ConversationAppHelper lists, resets AppHelper's cache and unregisters the listener.
     */
    fun release() {
        addDisposable?.dispose()
        updateDisposable?.dispose()
        dataChangeDisposable?.dispose()
        notifyChangeDisposable?.dispose()
        clearInvalidDisposable?.dispose()
        loadMessageCountDisposable?.dispose()
        addConversationDeque.clear()
        updateConversationDeque.clear()
        ConversationAppHelper.getConversationData().clear()
        ConversationAppHelper.getCacheData().clear()
        ConversationAppHelper.getConversationIdData().clear()
        AppHelper.resetCache()
        MyIMManager.getConversationManager().removeConversationListener(conversationListener)
    }


    fun setLoadFinish(loadFinish: Boolean) {
        this.loadFinish = loadFinish
    }

    fun setHeadViewCount(headViewCount: Int) {
        this.headViewCount = headViewCount
    }

    fun getHeadViewCount(): Int {
        return headViewCount
    }

    fun getMsgType(): Int {
        return msgType
    }

    fun getLoadFinish(): Boolean {
        return loadFinish
    }

    /**
     * Only the first family header row is handled; the return inside the inline forEachIndexed
     * leaves the whole function.
     */
    fun findFamilyItemUpdate() {
        adapter().data.forEachIndexed { index, conversation ->
            if (conversation.headType == ConversationHeadType.FAMILY) {
                updateFamilyItem(conversation)
                runOnUiThread {
                    adapter().notifyItemChanged(index)
                }
                loadMessageCount()
                return
            }
        }
    }

    fun checkShowFamily() {
        var familyItem: IMConversation? = null
        // find is used for its side effect of capturing the family header row.
        headSystemList.find {
            if (it.headType == ConversationHeadType.FAMILY) {
                familyItem = it
                return@find true
            }
            false
        }
        // Headers are rebuilt only when the presence of a family row disagrees with
        // CacheData.showFamily, followed by a delayed full rebuild.
        if (CacheData.showFamily) {
            familyItem ?: kotlin.run {
                initHeadConversation()
                notifyDataChanged()
            }
        } else {
            //如果家族item还在，刷新一轮
            familyItem?.let {
                initHeadConversation()
                notifyDataChanged()
            }
        }
    }

    /**
     * Fixed order: optional no-reply row, the always-present system message row, the visitor row
     * unless hidden, and the family row when shown; headViewCount therefore ends between 1 and 4.
     */
    private fun initHeadConversation() {
        headSystemList.clear()
        if (UserSession.isNoReplyEnabled()) {
            headSystemList.add(
                createHeadConversation(
                    ConversationHeadType.NO_REPLY,
                    null
                )
            )//没有回应的会话item
        }
        headSystemList.add(
            createHeadConversation(
                ConversationHeadType.SYSTEM_MESSAGE,
                null
            )
        )//官方消息通知item
        if (!AppSettings.isVisitorHidden()) {
            headSystemList.add(
                createHeadConversation(
                    ConversationHeadType.VISITOR,
                    null
                )
            )//用户关闭隐藏后，才显示这个
        }
        if (CacheData.showFamily) {
            // The family row reuses the Conversation of a family row in the shared data when one
            // exists.
            val familyItem =
                ConversationAppHelper.getConversationData().find { it.headType == ConversationHeadType.FAMILY }
            headSystemList.add(
                createHeadConversation(
                    ConversationHeadType.FAMILY,
                    familyItem?.conversation ?: null
                )
            )
        }//家族消息通知item

        headViewCount = headSystemList.size
    }

    private fun createHeadConversation(
        type: ConversationHeadType,
        conversation: Conversation?,
    ): IMConversation {
        // Header rows carry a headType and the header flag, which conversationUpdate,
        // getFirstCommonData and the family lookups use to tell them from conversations.
        val imConversation = IMConversation()
        imConversation.headType = type
        imConversation.conversation = conversation
        imConversation.isHeadConversation = true
        return imConversation
    }

    private fun isCurrentPage(): Boolean {
        // Every listener callback, page result and banner checks this first.
        return ChatMessageFragment.getCurrentIndex() == pageIndex//只有在当前页时才处理
    }


    //会话过滤处理
    private fun filter(conversation: IMConversation): Boolean {
        // Returns true when the conversation should be hidden: an empty id, a conversation with
        // the user's own id, or an IMConversationManager.isConversation result other than 1 or 3.
        val conv = conversation.conversation
        val conversationID = conv.conversationKey.conversationID
        if (TextUtils.isEmpty(conversationID)) return true//会话id为空时，不显示
        if (StringUtils.isEmpty(conv.c2cNickname) && StringUtils.isEmpty(conversationID)) return true//ID和名字都为空，是脏数据，不显示
        if (TextUtils.equals(
                conversationID,
                AppHelper.getCachedUserIdString()
            )
        ) return true//过滤掉和自己的会话
        when (IMConversationManager.isConversation(conv, conversationID)) {
            3 -> return false
            1 -> {
                conversation.headType
            }
            else -> return true
        }
        return false
    }

    private fun disposeConversationList(conversationResult: ConversationResult?) {
        // Drops from the result every conversation whose id already has an adapter row, records
        // adapter group rows in groupConversation, then hands the rest to disposeNewConversation;
        // it needs a mutable result list because removeAll is called on it.
        conversationResult?.let { result ->
            try {
                adapter().data.forEach { localConversation ->
                    result.conversationList.filter {
                        //查询接口返回的列表，已经在会话列表里面
                        ConversationAppHelper.getConversationId(localConversation.conversation) == ConversationAppHelper.getConversationId(
                            it
                        )
                    }.let {
                        result.conversationList.removeAll(it)
                    }
                    if (!TextUtils.isEmpty(localConversation.groupID)) {
                        localConversation.groupID?.let {
                            ConversationAppHelper.groupConversation[it] = localConversation
                        }
                    }
                }
                disposeNewConversation(result.conversationList)
                LogUtil.debug(
                    "ConversationDataHelper",
                    "检查会话列表完整性：${result.conversationList.size}条"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkConversationRefresh() {
        // Runs only on the current page and only while filtrateTpe is 1; it fetches the first page
        // again and adds whatever the local list lacks.
        if (!isCurrentPage()) {
            return
        }
        if (ConversationAppHelper.filtrateTpe != 1) {
            return
        }
        val manager = MyIMManager.getConversationManager()
        manager.getConversationList(0, count, object : V2TIMValueCallback<ConversationResult?> {
            override fun onSuccess(conversationResult: ConversationResult?) {
                if (!isCurrentPage()) return//如果不是当前页，忽略实时刷新的数据
                //查询接口返回的列表，不在本地列表里的会话，需要新增
                disposeConversationList(conversationResult)
            }

            // Errors are ignored; the list is left as it is.
            override fun onError(code: Int, desc: String?) {
            }
        })
    }

}
