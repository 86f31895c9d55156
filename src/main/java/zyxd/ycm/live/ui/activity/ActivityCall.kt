package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import app.cache.MediaVoiceManager
import com.talvevio.ydd.R
import com.tencent.imsdk.v2.V2TIMManager
import videocall.VideoCallManager

/**
 * Outgoing call page (MFGT.gotoCallActivity). A fresh start (extras present) invites the callee
 * and rings until the callee accepts, rejects or the invitation times out (30 s); reopened
 * without extras (from the float window or main page) it shows the call in progress.
 */
class ActivityCall : BaseCallPage() {
    override fun pageType(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.callAccept)?.visibility = View.GONE
        findViewById<View>(R.id.callReject)?.visibility = View.GONE
        if (intent.extras == null || peerId.isEmpty()) {
            onConnected()
            return
        }
        setStatus("正在等待对方接受邀请…")
        VideoCallManager.startOutgoingCall(peerId)
        MediaVoiceManager.getInstance().startRinging()
        VideoCallManager.invitedId = V2TIMManager.getSignalingManager().invite(
            peerId, buildSignal("videoCall", 0), true, null, 30, null
        )
    }

    override fun hangUp() {
        if (!connected && !VideoCallManager.invitedId.isNullOrEmpty()) {
            V2TIMManager.getSignalingManager().cancel(VideoCallManager.invitedId, buildSignal("videoCall", 0), null)
        }
        super.hangUp()
    }
}
