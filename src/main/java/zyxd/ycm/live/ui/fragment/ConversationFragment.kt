package zyxd.ycm.live.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.family.ChatNavigator
import app.util.CacheHelper
import app.util.LogUtil
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import com.tencent.imsdk.conversation.ConversationDataHelper
import com.tencent.imsdk.conversation.ConversationFraAdapter
import com.tencent.imsdk.conversation.ConversationHeadType
import com.tencent.imsdk.conversation.ConversationLongCkDialog
import com.tencent.imsdk.conversation.IMConversation
import com.tencent.imsdk.conversation.IMAgentManager
import event.BusEvent
import event.ChatListRefreshEvent
import event.PinnedChangeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewmodel.ChatViewModel
import zyxd.ycm.live.ui.activity.VisiterActivity
import zyxd.ycm.live.utils.MFGT

/**
 * The conversation list of the chat tab. The rows come from the IM stand-in's conversation list
 * through ConversationDataHelper (paging, live changes, head rows, sorting by
 * ConversationAppHelper.filtrateTpe); this page owns the list view, the pull-to-refresh and the
 * clicks. pageIndex / msgType (arguments) are those of ChatMessageFragment's child pages; the
 * plain chat tab uses page 0, type 1.
 */
class ConversationFragment : BaseSimpleFragment() {
    private val adapter by lazy { ConversationFraAdapter() }
    private var helper: ConversationDataHelper? = null
    private var refresh: SmartRefreshLayout? = null
    private var listView: RecyclerView? = null

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_conversation

    override fun initViews(view: View) {
        val pageIndex = arguments?.getInt(KEY_PAGE_INDEX, 0) ?: 0
        val msgType = arguments?.getInt(KEY_MSG_TYPE, 1) ?: 1
        refresh = view.findViewById(R.id.conversationRefresh)
        listView = view.findViewById(R.id.conversationRl)
        listView?.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        listView?.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onConversationClick(adapter.getItem(position)) }
        adapter.setOnItemLongClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Head rows (system, visitor, family ...) have no conversation menu.
            if (item.headType == null) {
                ConversationLongCkDialog(requireActivity(), item).show()
            }
            true
        }
        val dataHelper = ConversationDataHelper(this, pageIndex, msgType)
        helper = dataHelper
        refresh?.setOnRefreshListener {
            dataHelper.reset()
            dataHelper.loadDataPage()
        }
        refresh?.setOnLoadMoreListener { dataHelper.loadDataPage() }
        dataHelper.loadData()
    }

    override fun getRefreshLayout(): SmartRefreshLayout? = refresh

    fun getConversationAdapter(): ConversationFraAdapter = adapter

    fun getViewModel(): ChatViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)

    /** Ends the refresh / load-more spinners; once the helper has every page, no more loading. */
    fun finishLoad() {
        val layout = refresh ?: return
        layout.post {
            layout.finishRefresh()
            if (helper?.getLoadFinish() == true) {
                layout.finishLoadMoreWithNoMoreData()
            } else {
                layout.finishLoadMore()
            }
        }
    }

    /** True while the user drags or the list scrolls: the helper then keeps its queued changes. */
    fun isBusy(): Boolean {
        val state = listView?.scrollState ?: RecyclerView.SCROLL_STATE_IDLE
        return state != RecyclerView.SCROLL_STATE_IDLE
    }

    /** The sort / filter choice changed (ChatFragment.onFiltrateChanged): sort and show again. */
    fun refreshConversations() {
        helper?.doNotifyDataChanged()
    }

    private fun onConversationClick(item: IMConversation) {
        when (item.headType) {
            ConversationHeadType.SYSTEM_MESSAGE -> MFGT.gotoSystemNoticeActivity(activity)
            ConversationHeadType.VISITOR -> activity?.let { it.startActivity(Intent(it, VisiterActivity::class.java)) }
            ConversationHeadType.FAMILY -> {
                val family = CacheHelper.currentFamily
                ChatNavigator.startFamilyChat(family.familyId, family.txGroupId)
            }
            ConversationHeadType.NO_REPLY -> LogUtil.info("ConversationFragment", "未回复会话")
            null -> {
                val userId = item.c2cUserID?.toLongOrNull() ?: return
                ChatNavigator.openChat(userId, item.avatar)
            }
        }
    }

    /** A row changed from its menu (ChatMenu), or the user's family (CacheHelper): the family row as the flag says, redraw the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatListRefresh(event: ChatListRefreshEvent) {
        helper?.checkShowFamily()
        helper?.notifyDataSetChanged()
    }

    /** A conversation was pinned, unpinned or deleted (IMAgentManager): a deleted one leaves the list; sort and show again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationChanged(event: BusEvent) {
        val deleted = event.data as? IMConversation
        if (event.type == 1 && deleted != null) helper?.removeItem(listOf(deleted)) else refreshConversations()
    }

    /** The chat menu (ChatMenu) pins or unpins the conversation with this user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPinnedChange(event: PinnedChangeEvent) {
        if ((arguments?.getInt(KEY_PAGE_INDEX, 0) ?: 0) != 0) return // the first page answers for all
        val item = adapter.data.firstOrNull { it.c2cUserID == event.userId.toString() } ?: return
        IMAgentManager.setPinned(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helper?.release()
        helper = null
    }

    companion object {
        private const val KEY_PAGE_INDEX = "key_page_index"
        private const val KEY_MSG_TYPE = "key_msg_type"

        @JvmStatic
        fun newInstance(pageIndex: Int, msgType: Int): ConversationFragment {
            val fragment = ConversationFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_PAGE_INDEX, pageIndex)
                putInt(KEY_MSG_TYPE, msgType)
            }
            return fragment
        }
    }
}
