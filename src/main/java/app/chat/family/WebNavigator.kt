/*
 * Maps a server jump type to a page. Tab types close everything above MainActivity and then post
 * HomeIndexEvent, so the main page can switch tabs. Tips links reach the same dispatch through
 * handleTipsHref. The other helpers start family, voice-record and matching pages, or close the
 * family pages after a family change.
 */
package app.chat.family

import android.content.Intent
import app.schedule.UserSession
import app.util.LogUtil
import browser.IntentKeys
import bus.HomeIndexEvent
import com.jaltavel.baselibrary.bean.TipsHrefListBean
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import org.greenrobot.eventbus.EventBus
import zyxd.ycm.live.ui.activity.PersonaHomeActivity
import zyxd.ycm.live.ui.activity.PersonaHomePage3Own
import zyxd.ycm.live.web.MyWebPage
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.ui.voicedating.VoiceRecordActivity
import event.ChatListRefreshEvent
import zyxd.fish.chat.ui.FamilyChatActivity
import zyxd.ycm.live.ui.family.member.FamilyMemberActivity
import zyxd.ycm.live.ui.family.set.FamilySetActivity
import zyxd.ycm.live.ui.main.MainActivity
import zyxd.ycm.live.ui.vip.VipActivity
import zyxd.ycm.live.ui.dating.VideoDatingActivity

/**
 * 按服务端下发的跳转类型（jumpType / pageType）打开页面。
 * 已知类型：0 网页（url），3 完善资料（编辑资料页），10 动态页，12 用户主页（userId，本人打开自己的主页），17 首页，18 消息页（10、17、18：主页回到前台，切到该页签），19 会员页（VipActivity，送会员卡片）。
 * 其余类型没有对应页面，只记日志。
 */
object WebNavigator {

    // 主页底部 tab 的 id（MainActivity.setupTabs）
    private const val TAB_HOME = 0
    /**
     * These values are posted in HomeIndexEvent and must match the tab ids MainActivity handles.
     */
    private const val TAB_DYNAMIC = 1
    private const val TAB_CHAT = 3

    @JvmStatic
    @JvmOverloads
    fun navigate(
        type: Int = 0,
        url: String? = null,
        userId: String? = null,
        secondPage: Int? = null,
        id: String? = null,
        body: String? = null
    ) {
        LogUtil.debug("页面跳转 type=$type url=$url userId=$userId secondPage=$secondPage id=$id body=$body")
        when (type) {
            0 -> openWeb(url)
            3 -> MFGT.gotoEditActivity(ActivityUtils.getTopActivity(), false)
            10 -> showMainTab(TAB_DYNAMIC)
            // A missing or non-numeric userId becomes 0, and openHomePage then does nothing.
            12 -> openHomePage(userId?.toLongOrNull() ?: 0L)
            17 -> showMainTab(TAB_HOME)
            18 -> showMainTab(TAB_CHAT)
            19 -> ActivityUtils.startActivity(Intent(Utils.getApp(), VipActivity::class.java))
            else -> {}
        }
    }

    /** 视频速配（首页速配入口、速配公告的"我知道了"）：打开速配页，页面开始匹配。 */
    @JvmStatic
    fun openDefault() {
        ActivityUtils.startActivity(Intent(Utils.getApp(), VideoDatingActivity::class.java))
    }

    /** The pages over the main page close, so the tab shows. */
    private fun showMainTab(index: Int) {
        // With false, MainActivity itself stays and only the activities above it finish.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        // The event is posted after the pages above are closed, so the tab switch happens on a
        // main page that is already visible.
        EventBus.getDefault().post(HomeIndexEvent(index))
    }

    /** A tapped link of a tips / system text: its page type, url, user, second page and id. */
    @JvmStatic
    fun handleTipsHref(bean: TipsHrefListBean?) {
        if (bean == null) return
        // The bean's page is used as the jump type. The ids are converted to text here and parsed
        // back to numbers in navigate.
        navigate(bean.page, bean.url, bean.userId.toString(), bean.secondPage, bean.id.toString())
    }

    /**
     * 退出或解散家族后（CacheHelper 已清空）：会话列表刷新家族行，关掉还开着的家族聊天 / 成员 / 设置页。
     */
    @JvmStatic
    fun notifyFamilyChanged() {
        // The list refresh is posted before the family pages finish. The finishActivity calls do
        // nothing for pages that are not open.
        EventBus.getDefault().post(ChatListRefreshEvent())
        ActivityUtils.finishActivity(FamilyMemberActivity::class.java)
        ActivityUtils.finishActivity(FamilyChatActivity::class.java)
        ActivityUtils.finishActivity(FamilySetActivity::class.java)
    }

    /**
     * 家族聊天页右上角"更多"：打开家族设置页（成员可退出家族，族长管理 / 解散），
     * 带上家族 id 与 IM 群 id。
     */
    @JvmStatic
    fun openFamilyGroup(groupId: Long, txGroupId: String?) {
        val intent = Intent(Utils.getApp(), FamilySetActivity::class.java)
        // These extra keys are distinct from the chat page's keys.
        intent.putExtra("key_group_id", groupId)
        intent.putExtra("key_group_id_txt", txGroupId)
        ActivityUtils.startActivity(intent)
    }

    /** 语音签名录制页（个人主页的录制语音签名按钮）；fromHomePage 只记日志，页面本身不区分入口。 */
    @JvmStatic
    fun openVoiceRecord(fromHomePage: Boolean) {
        LogUtil.debug("打开语音签名录制 fromHomePage=$fromHomePage")
        ActivityUtils.startActivity(Intent(Utils.getApp(), VoiceRecordActivity::class.java))
    }

    private fun openWeb(url: String?) {
        // A null or empty url opens nothing.
        if (url.isNullOrEmpty()) return
        val intent = Intent(Utils.getApp(), MyWebPage::class.java)
        intent.putExtra(IntentKeys.KEY_URL, url)
        ActivityUtils.startActivity(intent)
    }

    private fun openHomePage(userId: Long) {
        if (userId == 0L) return
        // The user's own id opens the own-profile page. Any other id opens the public profile.
        val page = if (UserSession.isCurrentUser(userId)) PersonaHomePage3Own::class.java else PersonaHomeActivity::class.java
        val intent = Intent(Utils.getApp(), page)
        intent.putExtra("userId", userId)
        ActivityUtils.startActivity(intent)
    }
}
