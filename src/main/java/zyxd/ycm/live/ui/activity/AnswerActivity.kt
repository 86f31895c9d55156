package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import app.cache.CallRingPlayer
import app.cache.MediaVoiceManager
import app.api.ApiCallback
import app.api.ApiRequests
import com.jaltavel.baselibrary.bean.PersonaRespond
import com.talvevio.ydd.R
import com.tencent.imsdk.v2.V2TIMManager
import dialog.DialogAction
import mvp.AnswerView
import videocall.VideoCallManager
import zyxd.ycm.live.manager.AnswerPageHelper
import zyxd.ycm.live.utils.AppUtil

/**
 * Incoming call page, opened by VideoCallManager/CallComing with the caller's id, call type and
 * (when known) avatar and nick; without them it shows those of the caller's profile (getPersonaHome).
 * Accept answers the held invitation; reject turns it down and closes the page. A new call first
 * reports itself (AnswerPageHelper), which shows the stand-in's tip about the caller.
 */
class AnswerActivity : BaseCallPage(), AnswerView {
    private val pageHelper by lazy { AnswerPageHelper() }

    override fun pageType(): Int = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatus(if (callType == 1) "邀请你语音通话" else "邀请你视频通话")
        findViewById<View>(R.id.callHangup)?.visibility = View.GONE
        // a caller whose phone clock is off (VideoCallManager's stale invitation) can't be answered: checkCallOut says so
        findViewById<View>(R.id.callAccept)?.setOnClickListener { AppUtil.checkCallOut(this) { if (it == 0) accept() } }
        findViewById<View>(R.id.callReject)?.setOnClickListener { reject() }
        // a new call (not one reopened without extras): the stand-in's tip about the caller, whose leave dialog rejects
        if (intent.extras != null && !connected) {
            pageHelper.attachView(this)
            pageHelper.fetchVideoReport(peerId.toLongOrNull() ?: 0L, callType) { if (it == DialogAction.CANCEL) reject() }
            // VideoCallManager hands over the caller's id only: his nick and avatar come from his profile
            if (intent.getStringExtra("user_nick") == null) ApiRequests.getPersonaHome2(peerId.toLongOrNull() ?: 0L, null, object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                    if (!isFinishing) (data as? PersonaRespond)?.let { showPeer(it.a ?: peerId, it.l) }
                }
            })
        }
        // reopened (float window, main page) during the connected call: the call going on, as ActivityCall shows it
        if (intent.extras == null && ongoingConnected) showConnected()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(code: Int, msgCode: Int, msg: String?) {}

    override fun onDestroy() {
        pageHelper.detachView()
        super.onDestroy()
    }

    private fun accept() {
        val inviteId = VideoCallManager.invitedId
        if (!inviteId.isNullOrEmpty()) {
            V2TIMManager.getSignalingManager().accept(inviteId, buildSignal("videoCall", 0), null)
        }
        showConnected()
    }

    private fun showConnected() {
        findViewById<View>(R.id.callHangup)?.visibility = View.VISIBLE
        onConnected()
    }

    private fun reject() {
        val inviteId = VideoCallManager.invitedId
        if (!inviteId.isNullOrEmpty()) {
            V2TIMManager.getSignalingManager().reject(inviteId, buildSignal("videoCall", 0), null)
        }
        CallRingPlayer.getInstance().resetRinging()
        MediaVoiceManager.getInstance().stopRinging()
        super.hangUp()
    }
}
