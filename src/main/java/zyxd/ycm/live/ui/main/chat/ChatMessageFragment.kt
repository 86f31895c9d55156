package zyxd.ycm.live.ui.main.chat

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import chat.ui.FragmentTabAdapter
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import com.talvevio.ydd.R
import event.ChatListRefreshEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.ycm.live.ui.fragment.ConversationFragment

/**
 * The "消息" page of the chat tab in the friend / contacts styles: child conversation lists, one
 * per sort (ConversationUtil.startSortConversation types: 1 = the user's filter choice, 2 =
 * intimacy, 3 = online first). ConversationDataHelper handles live changes only for the child on
 * screen (getCurrentIndex), and the host is told the child tab so it shows the filter and manage
 * icons only on the first one.
 */
class ChatMessageFragment(private val listener: PageListener? = null) : BaseSimpleFragment() {

    /** The chat tab page told which child list is on screen (0 = all conversations). */
    interface PageListener {
        fun onChildTabChanged(e: Int)
    }

    private val children = ArrayList<Fragment>()

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_chat_message

    override fun initViews(view: View) {
        currentIndex = 0
        children.clear()
        children.add(ConversationFragment.newInstance(0, 1))
        children.add(ConversationFragment.newInstance(1, 2))
        children.add(ConversationFragment.newInstance(2, 3))
        val titles = arrayListOf("全部", "亲密", "在线")
        val pager = view.findViewById<ViewPager>(R.id.chatMessageViewPager)
        pager.adapter = FragmentTabAdapter(childFragmentManager, children)
        pager.offscreenPageLimit = children.size
        view.findViewById<XTabLayout>(R.id.chatMessageTabLayout).setupWithViewPager(pager, titles)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentIndex = position
                // The newly shown list was not following live changes: sort and show it again.
                (children.getOrNull(position) as? ConversationFragment)?.refreshConversations()
                listener?.onChildTabChanged(position)
            }
        })
    }

    /** The filter choice changed: only the first list follows it. */
    fun refreshMessages() {
        (children.getOrNull(0) as? ConversationFragment)?.refreshConversations()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatListRefresh(event: ChatListRefreshEvent) {
        (children.getOrNull(currentIndex) as? ConversationFragment)?.refreshConversations()
    }

    companion object {
        private var currentIndex = 0

        /** The child list on screen; 0 when the chat tab shows a single ConversationFragment. */
        @JvmStatic
        fun getCurrentIndex(): Int = currentIndex
    }
}
