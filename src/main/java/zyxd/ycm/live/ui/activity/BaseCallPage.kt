package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.cache.CallRingPlayer
import app.cache.MediaVoiceManager
import app.chat.CallFloatWindow
import app.chat.VoiceFloatWindow
import app.ui.ext.ImageLoader
import app.util.AppConstants
import app.util.LogUtil
import com.jaltavel.baselibrary.eventbus.EventCalling
import com.talvevio.ydd.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import event.CallActionEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import videocall.CallMessageParser
import videocall.VideoCallManager
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.MFGT

/**
 * What the outgoing ([ActivityCall]) and incoming ([AnswerActivity]) call pages share: the peer's
 * avatar and nick, the call status and the talk timer, the local camera preview for video calls,
 * and hanging up. Invitations travel through IM signalling in the format
 * [videocall.CallMessageParser] reads; VideoCallManager keeps the call state and posts
 * [EventCalling] when the call ends, which closes the page. Video types: 1 = voice, any other
 * (2 video, 4 dating, 5 discount video) = video.
 */
abstract class BaseCallPage : BasePage() {
    protected var peerId: String = ""
    protected var callType = 0
    protected var connected = false
    private var talkSeconds = 0
    private val timerHandler = Handler(Looper.getMainLooper())
    private val timerTask = object : Runnable {
        override fun run() {
            talkSeconds = ((SystemClock.elapsedRealtime() - ongoingStart) / 1000).toInt()
            findViewById<TextView>(R.id.callTime)?.text = formatTime(talkSeconds)
            timerHandler.postDelayed(this, 1000)
        }
    }

    /** 1 for the outgoing page, 2 for the answer page: what MainActivity reopens after leaving. */
    protected abstract fun pageType(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_call)
        AppConstants.inCall = true
        AppConstants.callPageType = pageType()
        CacheData.iscall = true
        CacheData.iswindow = false
        val extras = intent.extras
        // reopened from the float window or the main page (no extras): the call going on
        peerId = extras?.get("user_id")?.toString() ?: ongoingPeer
        callType = extras?.getInt("video_type", ongoingType) ?: ongoingType
        ongoingPeer = peerId
        ongoingType = callType
        if (extras != null) ongoingConnected = false
        if (extras != null) ongoingStart = 0L
        if (extras != null) showPeer(extras.getString("user_nick") ?: peerId, extras.getString("user_avatar"))
        else showPeer(ongoingNick, ongoingAvatar)
        if (callType != 1) {
            TRTCCloud.sharedInstance(this).startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.callVideoView))
        }
        findViewById<View>(R.id.callHangup)?.setOnClickListener { hangUp() }
        V2TIMManager.getSignalingManager().addSignalingListener(peerHangUp)
    }

    /**
     * The peer's hang-up signal (an invitation carrying call_end) ends the call here as the peer leaving the
     * video room does: VideoCallManager takes no new invitation while a call is on.
     */
    private val peerHangUp = object : V2TIMSignalingListener() {
        override fun onReceiveNewInvitation(inviteID: String?, inviter: String?, groupID: String?, inviteeList: MutableList<String>?, data: String?) {
            val signal = CallMessageParser.parse(data, inviter) ?: return
            if (inviter == peerId && (signal.cmd == "hangup" || signal.callEnd > 0)) VideoCallManager.onRemoteUserLeft(inviter)
        }
    }

    /** The peer's nick and avatar, kept for the page reopened without extras during the call. */
    protected fun showPeer(nick: String, avatar: String?) {
        ongoingNick = nick
        ongoingAvatar = avatar
        findViewById<TextView>(R.id.callNick)?.text = nick
        ImageLoader.loadAvatar(findViewById<ImageView>(R.id.callAvatar), avatar, false)
    }

    protected fun setStatus(text: String) {
        findViewById<TextView>(R.id.callStatus)?.text = text
    }

    /** The call is through: ringing stops, the timer starts and the hang-up button stays. */
    protected fun onConnected() {
        if (connected) return
        connected = true
        ongoingConnected = true
        CallRingPlayer.getInstance().resetRinging()
        MediaVoiceManager.getInstance().stopRinging()
        setStatus("通话中")
        findViewById<View>(R.id.callAccept)?.visibility = View.GONE
        findViewById<View>(R.id.callReject)?.visibility = View.GONE
        if (ongoingStart == 0L) ongoingStart = SystemClock.elapsedRealtime()
        talkSeconds = ((SystemClock.elapsedRealtime() - ongoingStart) / 1000).toInt()
        findViewById<TextView>(R.id.callTime)?.text = formatTime(talkSeconds)
        timerHandler.postDelayed(timerTask, 1000)
    }

    /**
     * Before the call is through this cancels (caller) or rejects (callee) the invitation; once
     * through it sends the hang-up signal, whose call_end carries the talk time, and opens the end page.
     */
    protected open fun hangUp() {
        if (connected && peerId.isNotEmpty()) {
            V2TIMManager.getSignalingManager().invite(
                peerId, buildSignal("hangup", maxOf(talkSeconds, 1).toLong()), true, null, 0, null
            )
            MFGT.gotoVideoEndAt(this, VideoCallManager.invitedId ?: "")
        }
        VideoCallManager.invitedId = ""
        VideoCallManager.endCall()
    }

    protected fun buildSignal(cmd: String, callEnd: Long): String {
        val content = JSONObject()
        content.put("cmd", cmd)
        content.put("userIDs", JSONArray().put(peerId))
        content.put("startCallTime", System.currentTimeMillis())
        val data = JSONObject()
        data.put("businessID", "av_call")
        data.put("call_type", callType)
        data.put("call_end", callEnd)
        data.put("data", content.toString())
        return data.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallAction(event: CallActionEvent) {
        LogUtil.info("通话页面_通话状态：" + event.action)
        if (event.action == 0) onConnected()
    }

    /** Posted by VideoCallManager.endCall: cancel, reject, timeout or hang-up from either side. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEnd(event: EventCalling) {
        // the invitation is over however the call ended: the next one may ring
        VideoCallManager.invitedId = ""
        CallFloatWindow.dismiss()
        VoiceFloatWindow.showCallEnded()
        finish()
    }

    /** Leaving the page (home key) during a connected call keeps it in the float window; tapping it returns here. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (!connected || !AppConstants.inCall) return
        if (callType == 1) VoiceFloatWindow.show(this, talkSeconds, pageType() == 1)
        else CallFloatWindow.show(this, this, callType, peerId.toLongOrNull() ?: 0L, false, pageType() == 1)
    }

    override fun onResume() {
        super.onResume()
        CallFloatWindow.dismiss()
        VoiceFloatWindow.reset()
    }

    override fun onDestroy() {
        V2TIMManager.getSignalingManager().removeSignalingListener(peerHangUp)
        timerHandler.removeCallbacks(timerTask)
        if (callType != 1) {
            TRTCCloud.sharedInstance(this).stopLocalPreview()
        }
        if (!AppConstants.inCall) {
            AppConstants.callPageType = 0
            CacheData.iscall = false
        }
        super.onDestroy()
    }

    companion object {
        private var ongoingPeer = ""
        private var ongoingType = 0
        private var ongoingNick = ""
        private var ongoingAvatar: String? = null
        /** When the call going on was put through, on the elapsed-realtime clock; 0 before that. */
        private var ongoingStart = 0L
        /** Whether the call going on was put through: a page reopened without extras shows it so. */
        @JvmStatic protected var ongoingConnected = false
    }

    private fun formatTime(seconds: Int): String {
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
