package chat.message

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.tencent.imsdk.conversation.Conversation
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.baselibrary.base.BaseViewModel
import com.jaltavel.baselibrary.bean.FamilyOnlineData
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.tencent.imsdk.conversation.ConversationListener
import com.tencent.imsdk.conversation.ConversationManager
import app.util.LogUtil

class FamilyConversationViewModel(val familyId: String, private val familyCode: Long) :
    BaseViewModel() {

    companion object {
    }

    /**
     * Interval in seconds, multiplied by 1000 when scheduling. Each successful fetch replaces it
     * with the server's refreshTime, so 10 gives a 10000 ms delay until a different value arrives.
     */
    private var refreshInterval = 10 // 默认10秒

    // ========== LiveData 属性 ========== //

    val unReadAtInfo = MutableLiveData(mutableListOf<Long>())
    val onlineUsers = MutableLiveData<List<FamilyOnlineData.ListBean>>(arrayListOf())

    // ========== 状态管理 ========== //

    /** 定时刷新任务 */
    private val refreshTask = object : Runnable {
        override fun run() {
            fetchOnlineUsers()
            // The task reposts itself, so it keeps running until stopRefresh removes it. The delay
            // is read when the next run is posted, which can be before the fetch result arrives,
            // so a new refreshTime may only apply one cycle later.
            postDelayed(this, refreshInterval * 1000L)
        }
    }

    // ========== 内部组件 ========== //

    private val imManager = ConversationManager.getInstance()

    private val conversationListener = object : ConversationListener() {
        override fun onConversationChanged(conversationList: MutableList<Conversation>?) {
            super.onConversationChanged(conversationList)
            // Only the last conversation in the batch matching familyId is considered; other
            // groups are ignored.
            conversationList?.lastOrNull { it.groupID == familyId }?.let { conv ->
                if (conv.conversationAtInfoList.isNotEmpty()) {
                    // Sequences are merged into the existing list without duplicates, and the same
                    // list is assigned back so observers are notified.
                    unReadAtInfo.value = (unReadAtInfo.value ?: mutableListOf()).apply {
                        conv.conversationAtInfoList.map { it.atMessageSequence }.distinct().forEach {
                            if (!this.contains(it)) add(it)
                        }
                    }
                }
            }
            Log.d(
                "FamilyConversationViewModel",
                "消息更新 onConversationChanged"
            )
        }

        // Same merge as onConversationChanged, applied to newly created conversations.
        override fun onNewConversation(conversationList: MutableList<Conversation>?) {
            super.onNewConversation(conversationList)
            conversationList?.lastOrNull { it.groupID == familyId }?.let { conv ->
                if (conv.conversationAtInfoList.isNotEmpty()) {
                    unReadAtInfo.value = (unReadAtInfo.value ?: mutableListOf()).apply {
                        conv.conversationAtInfoList.map { it.atMessageSequence }.distinct().forEach {
                            if (!this.contains(it)) add(it)
                        }
                    }
                }
            }
            Log.d(
                "FamilyConversationViewModel",
                "会话新增 onNewConversation"
            )
        }
    }

    // ========== 生命周期管理 ========== //

    init {
        // The listener is added here; only release() removes it, while onCleared just stops the
        // refresh.
        imManager?.addConversationListener(conversationListener)
        imManager?.getConversation(
            familyId,
            object : V2TIMValueCallback<com.tencent.imsdk.conversation.Conversation> {
                // Errors are ignored, so unReadAtInfo keeps whatever it already holds.
                override fun onError(code: Int, desc: String?) {}

                override fun onSuccess(conversation: com.tencent.imsdk.conversation.Conversation?) {
                    conversation?.let { conv ->
                        if (conv.conversationAtInfoList.isNotEmpty()) {
                            var atInfo = ""
                            conv.conversationAtInfoList.forEach {
                                atInfo += "${it.atMessageSequence} "
                            }
                            LogUtil.logWithTag("FamilyConversationViewModel", "消息更新: atInfo $atInfo")
                        }
                        // This replaces the list rather than merging, so sequences the listener
                        // added before this callback are overwritten.
                        this@FamilyConversationViewModel.unReadAtInfo.value =
                            ConversationAtInfoCache.collectAtSequences(conv)
                    }
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        Log.d("FamilyConversationViewModel", "onCleared")
        stopRefresh()
    }

    fun fetchOnlineUsers() {
        getDisposables().add(
            RequestManagerNew.getFamilyOnlineUser(
                familyCode,
                object : ApiCallback() {
                    override fun onFail(msg: String?, code: Int, extra: Int) {
                        super.onFail(msg, code, extra)
                    }

                    override fun onSuccess(
                        result: Any?,
                        msg: String?,
                        code: Int,
                        extra: Int
                    ) {
                        super.onSuccess(result, msg, code, extra)
                        (result as? FamilyOnlineData)?.let {
                            refreshInterval = it.refreshTime
                            onlineUsers.value = it.onlineUserInfoList.orEmpty().filterNotNull()
                        }
                    }
                })
        )
    }

    fun release() {
        // The cache is written before the listener is removed, so it holds every sequence merged
        // up to this point.
        saveAtInfoCache()
        imManager?.removeConversationListener(conversationListener)
        stopRefresh()
    }

    /**
     * 保存@消息缓存
     */
    fun saveAtInfoCache() {
        // The key is per family, e.g. "123-AtInfo". The !! relies on unReadAtInfo holding a list;
        // it starts non-null.
        ConversationAtInfoCache.saveList("${familyId}-AtInfo", unReadAtInfo.value!!)
    }

    fun startRefresh() {
        // Removing first means repeated calls never run two refresh chains at once.
        getHandler().removeCallbacks(refreshTask)
        getHandler().post(refreshTask)
    }

    fun stopRefresh() {
        getHandler().removeCallbacks(refreshTask)
    }
}
