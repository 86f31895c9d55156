/*
 * Turns a recorded take into a saved voice signature. The record helper reports each finished
 * take: a short one is refused with a toast, and a longer one is uploaded under a timestamped
 * name. After a successful upload, the presenter saves the stored path with the take's length, and
 * its success callback closes the page. The status label shows the uploading text while the upload
 * runs. An upload failure or either error callback clears it.
 */
package zyxd.ycm.live.ui.voicedating

import android.os.Bundle
import android.widget.TextView
import app.chat.VoiceRecordHelper
import app.util.ErrorToast
import app.util.LogUtil
import app.util.UserConfig
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.talvevio.ydd.R
import contract.VoiceState
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.mvp.presenter.HelloPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils

/**
 * 语音签名 (daily-reward task "sound sign"): hold-to-record through VoiceRecordHelper (slide up to
 * cancel); a finished take (its length in seconds and file) is uploaded to OSS and saved as the
 * voice signature (HelloPresenter.uploadVoiceSign -> the task reward), then the page closes.
 */
class VoiceRecordActivity : BasePage(), VoiceState {
    private val TAG = "语音签名录制页"
    private val recordHelper = VoiceRecordHelper()
    private val presenter = HelloPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_voice_record)
        AppUtil.initBackView(this, "语音签名", 0, false, null)
        presenter.attachView(this)
        recordHelper.bindPressButton(this)
        // The take's length is an Int in seconds and only a value under 1 is refused, so a
        // 1-second take is uploaded.
        recordHelper.setResultCallback { seconds, path ->
            LogUtil.log(TAG + "录音完成 " + seconds + "s " + path)
            if (seconds < 1) {
                ErrorToast.showError("录音时间太短")
            } else {
                upload(path, seconds)
            }
        }
    }

    private fun upload(path: String, seconds: Int) {
        val savePath = "client/voice/sign/"
        // The name is the current time in milliseconds, so each take is stored under its own name.
        val fileName = "${System.currentTimeMillis()}.m4a"
        findViewById<TextView>(R.id.voiceRecordState).text = "上传中..."
        UploadUtils.upload(savePath, fileName, path, 2, object : UploadListener {
            override fun uploadProgress(currentSize: Long, totalSize: Long) {}

            override fun uploadSuccess(fileName: String, type: Int) {
                // The saved path joins the folder, the user id, an underscore and the name the
                // uploader reports, e.g. client/voice/sign/42_1000.m4a for user 42 and file
                // 1000.m4a.
                val finalPath = savePath + UserConfig.mUserId + "_" + fileName
                presenter.uploadVoiceSign(DelHelloContentRequest(UserConfig.mUserId, finalPath, seconds))
            }

            override fun uploadFail(errMsg: String) {
                findViewById<TextView>(R.id.voiceRecordState).text = ""
                ErrorToast.showError("上传失败，请稍后重试")
            }
        }, this, UserConfig.mUserId)
    }

    /**
     * The presenter calls this once the signature is saved, and the page then closes.
     */
    override fun getuploadVoiceSignSuccess(data: Any?) {
        ErrorToast.showError("语音签名已保存")
        finish()
    }

    override fun showError2(code: Int, msg: String?) {
        findViewById<TextView>(R.id.voiceRecordState).text = ""
        SettingUtil.dealWithError(code, 0, this, msg ?: "")
    }

    override fun showError(code: Int, msgCode: Int, msg: String?) {
        findViewById<TextView>(R.id.voiceRecordState).text = ""
        ErrorToast.showError(msg)
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    override fun getaddHelloContentSuccess() {}
    override fun getmyHelloContentListSuccess(data: Any?) {}
    override fun getquickAccostToUserSuccess() {}
    override fun getHelloContentAdviceListSuccess(data: Any?) {}

    /**
     * Resets the recorder and detaches the presenter before the activity is torn down.
     */
    override fun onDestroy() {
        recordHelper.reset()
        presenter.detachView()
        super.onDestroy()
    }
}
