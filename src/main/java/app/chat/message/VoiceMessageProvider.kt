/*
 * Renders voice messages in the chat list and plays them through VoiceAudioPlayer, building one of
 * two play-view types depending on whether the UI7 setting is on. convertMessage binds the time,
 * send state, resend tap, unread dot and bubble, then adds a fresh or reused play view to the
 * voice container. A tap on a play view stops the previously tracked view, marks the message
 * clicked, records the new view and msgID, then fetches the sound URL and plays it. The companion
 * holds the tracked play view (weakly) and the autoPlayEnabled flag, which every instance shares,
 * while currentMsgId is kept per provider. When the row of the last tapped message is rebound, the
 * existing view is moved into the new container so its playback UI carries over.
 */
package app.chat.message

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.chat.family.ChatNavigator
import app.chat.family.VoiceAudioPlayer
import app.ui.ext.ViewUtil
import app.ui.ext.runOnMainThread
import app.util.ClickThrottle
import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSoundElem
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.baselibrary.widget.VoicePlayView
import com.jaltavel.baselibrary.widget.VoicePlayViewUI7
import config.AppSettings
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.SendMessageEvent

// 语音消息 Provider
class VoiceMessageProvider(callback: MessageActionCallback) : ChatMessageProvider(callback) {
    
    /**
     * The same value is sent as the view type in SendMessageEvent when a failed message is resent.
     */
    private val viewType = 4
    
    // 最近一次点击播放的语音消息 msgId，用于判断是否复用当前播放视图
    private var currentMsgId: String = ""
    
    override val itemViewType: Int
        get() = viewType
    
    /**
     * Voice messages offer only the reply action.
     */
    override fun getOptionItems(item: MsgBean): List<MessageOptionItem> {
        return listOf(MessageOptionItem.MessageOptionReply)
    }
    
    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val layout = createMessageLayout(helper)
        layout.bindMessage(item)
        
        // 设置内容布局
        if (AppSettings.isUi7Enabled()) {
            layout.setLayoutRes(R.layout.ydd_holder_item_chat_voice_ui7)
        } else {
            layout.setLayoutRes(R.layout.ydd_holder_item_chat_voice)
        }
        
        // 时间处理
        bindTimeView(layout.findViewById(R.id.chatTimeTv), helper.absoluteAdapterPosition, message)
        
        // 发送状态
        ViewUtil.setVisible(layout.findViewById(R.id.stateLayout), message.isSelf)
        // A localCustomData of "37" forces state 3; any other value shows the SDK status
        // unchanged.
        layout.setSendState(if (message.localCustomData == "37") 3 else message.status)
        
        // The resend builds a new sound message from the local path and duration rather than
        // resending the failed message object.
        layout.findViewById<View>(R.id.chatMsgSendStateFail)?.setOnClickListener {
            resendVoiceMessage(message, item, this, it)
        }
        
        bindAccostViews(layout, item)

        val msgInfo = item.msgCustomInfoBean
        // 语音红点
        val voiceRedView = layout.findViewById<View>(R.id.voiceRedTv)
        // The dot shows only for received messages whose custom info is not yet marked clicked.
        voiceRedView?.let { redView ->
            ViewUtil.setVisible(redView, !msgInfo.isClick && !message.isSelf)
        }
        
        // 语音时长处理
        val soundElem = message.soundElem ?: return
        var duration = soundElem.duration
        // A value above 60 is divided by 1000, so 15000 becomes 15, while 45 is kept as seconds.
        if (duration > 60) duration /= 1000
        
        // 语音背景处理
        val voiceViewLayout = layout.findViewById<FrameLayout>(R.id.voiceViewLayout)
        // The returned flag later picks the icon set and corner rounding in the classic play view.
        val shouldAnimate = bindBubbleBackground(voiceViewLayout, item)
        // Recycled rows still hold the previous play view; without clearing, a second one would be
        // stacked in the container.
        voiceViewLayout?.removeAllViews()
        
        // 添加语音播放视图
        if (AppSettings.isUi7Enabled()) {
            addVoicePlayViewUi7(voiceViewLayout, item, voiceRedView, duration)
        } else {
            addVoicePlayView(voiceViewLayout, message, shouldAnimate, voiceRedView, duration)
        }
        
        // Both add methods give the play view the id voice_play_view, so this lookup finds it in
        // either UI mode.
        setupLongClick(helper, item, voiceViewLayout?.findViewById(R.id.voice_play_view))
    }
    
    /**
     * 重新发送语音消息
     */
    private fun resendVoiceMessage(message: V2TIMMessage, item: MsgBean, provider: VoiceMessageProvider, view: View) {
        // Taps that the throttle reports as fast are ignored.
        if (!ClickThrottle.isFastClick()) {
            val v2Message = message.soundElem ?: return
            // Nothing is posted when the local file path is empty or the duration is 0.
            if (!TextUtils.isEmpty(v2Message.path) && v2Message.duration != 0) {
                val v2TIMMessage = V2TIMManager.getMessageManager()
                    .createSoundMessage(v2Message.path, v2Message.duration)
                if (v2TIMMessage != null) {
                    EventBus.getDefault().post(
                        SendMessageEvent(
                            MsgBean.createMsg(v2TIMMessage, item.isFamily()),
                            "",
                            provider.itemViewType
                        )
                    )
                }
            }
        }
    }
    
    /**
     * 语音消息展示方式
     */
    private fun addVoicePlayView(
        viewLayout: FrameLayout?,
        message: V2TIMMessage,
        showPlayAnimation: Boolean,
        view: View?,
        duration: Int
    ) {
        // The tracked view is reused only if it is still alive, is a VoicePlayView and belongs to
        // the message tapped last.
        var playView: VoicePlayView? = (voicePlayRef?.get() as? VoicePlayView)
        val isSameMessage = currentMsgId == message.msgID
        val shouldAutoPlay = isSameMessage && playView != null
        
        // A view can have only one parent, so it is detached from its old container before addView
        // below.
        if (shouldAutoPlay) {
            (playView?.parent as? ViewGroup)?.removeAllViews()
        } else {
            playView = VoicePlayView(context)
        }
        
        playView!!.id = R.id.voice_play_view // 设置 ID 供其他方法获取 playView
        // Colored icons are used only when the bubble asks for animation and this check is false;
        // otherwise white icons are applied.
        val isSelf = AppSettings.isUi7Enabled() && message.isSelf
        if (showPlayAnimation && !isSelf) {
            playView.setPlayIcons(
                R.drawable.ydd_anime_voice_play,
                R.mipmap.ydd_app_ic_play_voice,
                R.mipmap.ydd_anime_voice_pause
            )
        } else {
            playView.setWhitePlayIcons(
                R.drawable.ydd_chat_anime_voice_play_white,
                R.mipmap.ydd_chat_icon_play_voice_white,
                R.mipmap.ydd_chat_anime_voice_pause_white,
                Color.WHITE
            )
        }
        
        // Auto-play resumes only on the last tapped message, and only if its last toggle asked to
        // play.
        playView.autoPlay = isSameMessage && autoPlayEnabled
        playView.setDuration(duration)
        
        // Captured as a non-null val so the listener can compare it with the tracked view.
        val finalPlayView = playView
        playView.setOnPlayClickListener(object : VoicePlayView.OnPlayClickListener {
            // The previous view is stopped before the new one becomes the tracked view; in the
            // reverse order the comparison would always match.
            override fun onPlayToggle(isPlay: Boolean) {
                // 停止之前的播放动画
                (voicePlayRef?.get() as? VoicePlayView)?.takeIf { it != finalPlayView }?.stopPlaying()
                
                // 红点处理
                ChatNavigator.markMessageClicked(message)
                view?.let { ViewUtil.hideView(it) }
                
                // 保存当前播放视图
                setVoicePlayView(finalPlayView)
                currentMsgId = message.msgID
                
                // 获取URL并播放
                loadSoundUrl(message.soundElem) { url ->
                    val playIsPlay = isPlay
                    // Stored so that a rebind of this row restores the same play state.
                    autoPlayEnabled = playIsPlay
                    // An empty or null URL falls back to the local file path.
                    if (TextUtils.isEmpty(url)) {
                        VoiceAudioPlayer.play(message.soundElem?.path, playIsPlay, sharedPlayCallback)
                    } else {
                        VoiceAudioPlayer.play(url, playIsPlay, sharedPlayCallback)
                    }
                }
            }
        })

        // 播放布局设置为透明背景
        playView.setViewBackgroundColor(ViewUtil.getColor(R.color.transparent))
        // Only bubbles that asked for animation get the 31f corner radius.
        if (showPlayAnimation) {
            viewLayout?.let { ViewUtil.setCornerRadius(it, 31f) }
        }
        
        viewLayout?.addView(playView)
    }
    
    /**
     * UI7 variant of addVoicePlayView with the same reuse rule, written as takeIf, with a detach
     * before reuse.
     */
    private fun addVoicePlayViewUi7(viewLayout: FrameLayout?, item: MsgBean, view: View?, duration: Int) {
        val message = item.imMessage
        val playView: VoicePlayViewUI7 =
            (voicePlayRef?.get() as? VoicePlayViewUI7).takeIf {
                currentMsgId == message.msgID && it != null
            }?.also {
                (it.parent as? ViewGroup)?.removeAllViews()
            } ?: VoicePlayViewUI7(context)

        playView.id = R.id.voice_play_view // 设置 ID 供其他方法获取 playView

        val isCurrentMessage = currentMsgId == message.msgID
        playView.setIsLeft(!message.isSelf)
        // The view is reset before autoPlay is set, so a reused view takes its playing state only
        // from the flag.
        playView.reset()
        playView.autoPlay = isCurrentMessage && autoPlayEnabled
        // A duration of 15 is shown as 15''.
        playView.setContent("${duration}''")

        playView.setOnPlayClickListener(object : VoicePlayViewUI7.OnPlayClickListener {
            override fun onPlayToggle(isPlay: Boolean) {
                (voicePlayRef?.get() as? VoicePlayViewUI7)?.takeIf { it != playView }?.stopPlaying()

                ChatNavigator.markMessageClicked(message)
                view?.let { ViewUtil.hideView(it) }

                setVoicePlayView(playView)
                currentMsgId = message.msgID

                loadSoundUrl(message.soundElem) { url ->
                    autoPlayEnabled = isPlay
                    if (TextUtils.isEmpty(url)) {
                        VoiceAudioPlayer.play(message.soundElem?.path, isPlay, sharedPlayCallback)
                    } else {
                        VoiceAudioPlayer.play(url, isPlay, sharedPlayCallback)
                    }
                }
            }
        })

        viewLayout?.addView(playView)
    }
    
    /**
     * 获取语音文件的 URL
     */
    fun loadSoundUrl(elem: V2TIMSoundElem?, onLoadSoundListener: (String?) -> Unit) {
        // On error the listener is never called; the current play view is stopped and
        // autoPlayEnabled is cleared.
        runOnMainThread {
            // A null element makes no request and never calls the listener.
            elem?.getUrl(object : V2TIMValueCallback<String> {
                override fun onSuccess(data: String?) {
                    onLoadSoundListener(data)
                }

                override fun onError(code: Int, desc: String?) {
                    // Sound URL fetch failed
                    sharedPlayCallback.onPlayToggle(false)
                }
            })
        }
    }
    
    /**
     * These fields are shared by every provider instance and by both play-view types.
     */
    companion object {
        // 当前正在显示的语音播放视图
        private var voicePlayRef: WeakReference<View>? = null
        
        // 是否应该在重新绑定时自动开始播放
        // 初始为 false，表示不自动播放老数据
        // 点击播放后设置为点击时的播放状态
        private var autoPlayEnabled = false
        
        // 播放状态回调：重置自动播放并停止当前播放视图
        private val sharedPlayCallback = object : VoiceAudioPlayer.PlayCallback {
            // The tracked view may be either type, so both casts are tried and only the matching
            // one is stopped.
            override fun onPlayToggle(isPlay: Boolean) {
                autoPlayEnabled = false
                val currentPlayView = voicePlayRef?.get() as? VoicePlayView
                val currentPlayViewUi7 = voicePlayRef?.get() as? VoicePlayViewUI7
                currentPlayView?.stopPlaying()
                currentPlayViewUi7?.stopPlaying()
            }
        }

        /**
         * The accessors let other code read or replace the tracked play view and the auto-play
         * flag.
         */
        fun getSharedPlayCallback(): VoiceAudioPlayer.PlayCallback = sharedPlayCallback

        fun getVoicePlayRef(): WeakReference<View>? {
            return voicePlayRef
        }

        fun setVoicePlayRef(ref: WeakReference<View>) {
            voicePlayRef = ref
        }
        
        /**
         * 设置当前正在显示的语音播放视图
         */
        fun setVoicePlayView(view: View) {
            setVoicePlayRef(WeakReference(view))
        }
        
        /**
         * 设置是否自动播放
         */
        fun setAutoPlayEnabled(enabled: Boolean) {
            autoPlayEnabled = enabled
        }
    }
}
