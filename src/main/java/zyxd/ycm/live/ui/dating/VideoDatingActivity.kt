package zyxd.ycm.live.ui.dating

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.chat.VideoCallHelper
import app.util.ErrorToast
import app.util.ImageLoader2
import app.util.UserConfig
import com.jaltavel.baselibrary.bean.MyVideoCoverList
import com.jaltavel.baselibrary.bean.RefreshHello
import com.jaltavel.baselibrary.bean.StartMatch
import com.jaltavel.baselibrary.bean.StartMatchRequest
import com.jaltavel.baselibrary.bean.Test
import com.jaltavel.baselibrary.bean.VideoMatchBean
import com.jaltavel.baselibrary.bean.VideoMatchCancel
import com.talvevio.ydd.R
import contract.MatchView
import events.CancelQuickMatchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.mvp.presenter.MatchPresenter
import zyxd.ycm.live.utils.SettingUtil

/**
 * Video dating (quick match) page, opened from the home page's quick match entries
 * (WebNavigator.openDefault). Opening it starts a match (MatchPresenter.startQuickMatch); while
 * [isActive] holds it shows the match avatars the home page loaded and a cancel button, and
 * incoming calls are turned down (BusinessHelper.inVideoDating; leaving for a call or a setting
 * clears it). The matched user (IM QUICK_MATCH_PUSH, VideoMatchBean) is called through
 * VideoCallHelper and the page closes once the call page covers it; a closed match (IM
 * Close_Quick_Match, VideoMatchCancel) or the cancel button ends it. [isMatching] tells whether
 * the home page's last config reported a running match. The video cover members of MatchView
 * belong to another version's cover page (this version keeps covers on MFGT.gotoVideoCoverAt's
 * web page): the page makes none of those requests.
 */
class VideoDatingActivity : BasePage(), MatchView {
    companion object {
        private var active = false
        private var matching = false
        private var matchAvatars: List<String>? = null

        @JvmStatic
        fun isActive(): Boolean = active

        @JvmStatic
        fun setActive(value: Boolean) {
            active = value
        }

        @JvmStatic
        fun isMatching(): Boolean = matching

        @JvmStatic
        fun setMatching(value: Boolean) {
            matching = value
        }

        /** The avatars of the home page's quick match config (QuickMatchCfg.otherHeadImg). */
        @JvmStatic
        fun setMatchAvatars(value: List<String>?) {
            matchAvatars = value
        }
    }

    private val presenter = MatchPresenter()

    /** Set when the match arrived and the call is on its way: the page closes once it is covered. */
    private var matched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_video_dating)
        presenter.attachView(this)
        val avatarIds = intArrayOf(R.id.datingAvatarIv1, R.id.datingAvatarIv2, R.id.datingAvatarIv3)
        for (i in avatarIds.indices) {
            matchAvatars?.getOrNull(i)?.let { ImageLoader2.loadCircleImage(findViewById<ImageView>(avatarIds[i]), it) }
        }
        findViewById<TextView>(R.id.datingCancelTv).setOnClickListener {
            presenter.cancelQuickMatch(Test(UserConfig.mUserId))
        }
        setActive(true)
        presenter.startQuickMatch(StartMatchRequest(UserConfig.mUserId))
    }

    override fun getstartQuickMatchSuccess(startMatch: StartMatch) {
        setMatching(true)
        findViewById<TextView>(R.id.datingTipTv).text = "正在为你匹配有缘人..."
    }

    override fun getcancelQuickMatchSuccess(hello: RefreshHello) {
        if (hello.code != 0) {
            SettingUtil.dealWithError(hello.code, 0, this, hello.msg)
            return
        }
        endMatching()
        finish()
    }

    /** A refused start (nobody to match, ...) shows the server's message and the page closes. */
    override fun showError(code: Int, msgCode: Int, msg: String?) {
        SettingUtil.dealWithError(code, msgCode, this, msg)
        endMatching()
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoMatch(bean: VideoMatchBean) {
        if (!isActive() || matched) return
        matched = true
        setMatching(false)
        findViewById<TextView>(R.id.datingTipTv).text = "匹配成功，正在接通..."
        VideoCallHelper().startVoiceCall(this, bean.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoMatchCancel(event: VideoMatchCancel) {
        if (matched) return
        ErrorToast.showError("本次速配已结束")
        endMatching()
        finish()
    }

    /** The match is over: the home page's entry reads 真人视频 again. */
    private fun endMatching() {
        setActive(false)
        setMatching(false)
        EventBus.getDefault().post(CancelQuickMatchEvent())
    }

    override fun onStop() {
        super.onStop()
        if (matched) finish()
    }

    override fun onDestroy() {
        presenter.detachView()
        setActive(false)
        super.onDestroy()
    }

    override fun getdelVideoCoverSuccess(hello: RefreshHello) {}

    override fun getmyVideoCoverListSuccess(list: MyVideoCoverList) {}

    override fun getuploadVideoCoverSuccess(hello: RefreshHello) {}

    override fun getuseVideoCoverSuccess(hello: RefreshHello) {}

    override fun showLoading() {}

    override fun hideLoading() {}
}
