package zyxd.fish.chat.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.VoiceRecorder
import com.jaltavel.baselibrary.base.BaseDialogFragment
import zyxd.fish.chat.data.bean.SpeakEvent

/**
 * The hold-to-talk dialog of the chat page: it records while shown (after the microphone
 * permission); when the finger is lifted the page dismisses it, the recording stops and
 * getVoicePath gives the file ("" or null when nothing was recorded).
 */
class SpeakDialog : BaseDialogFragment() {

    private val recorder = VoiceRecorder()
    private var voicePath: String? = null

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TextView(inflater.context).apply {
            text = "松开 发送"
            gravity = Gravity.CENTER
            setPadding(0, 60, 0, 60)
            setBackgroundColor(Color.WHITE)
        }
    }

    override fun initView(view: View) {
        recorder.setCallback { path -> voicePath = path }
        recorder.requestPermissionAndStart(requireActivity())
    }

    override fun onDismiss(dialog: DialogInterface) {
        recorder.finishWithResult()
        super.onDismiss(dialog)
    }

    fun getVoicePath(): String? = voicePath

    companion object {
        @JvmStatic
        fun newInstance(event: SpeakEvent): SpeakDialog = SpeakDialog()
    }
}
