package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SystemMsgAdapter
import app.ui.ext.ViewUtil
import chat.message.SystemMessageManager
import com.talvevio.ydd.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.fish.chat.data.bean.SystemMessageUpdateEvent
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * "官方消息" (the system row of the conversation list, MFGT.gotoSystemNoticeActivity): the system
 * messages SystemMessageManager keeps, newest first, drawn by SystemMsgAdapter. Opening the page
 * marks them read; a new system message redraws the list. (InAppPushBanner skips system banners
 * while this page is on top, by its simple name.)
 */
class SystemInfoActivity : BasePage() {
    private var adapter: SystemMsgAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_system_info)
        AppUtil.initBackView(this, "官方消息", 0, false, null)
        val list = findViewById<RecyclerView>(R.id.systemInfoRl)
        list.layoutManager = LinearLayoutManager(this)
        adapter = SystemMsgAdapter(this, ArrayList())
        list.adapter = adapter
        showMessages()
        SystemMessageManager.saveHasReadMsg()
    }

    private fun showMessages() {
        adapter?.setList(SystemMessageManager.getLocalMsg().reversed())
        ViewUtil.setVisible(findViewById<View>(R.id.systemInfoEmpty), adapter?.data.isNullOrEmpty())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemMessageUpdate(event: SystemMessageUpdateEvent) {
        showMessages()
        SystemMessageManager.saveHasReadMsg()
    }
}
