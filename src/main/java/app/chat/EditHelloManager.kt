/*
 * Manages editing of the user's custom greetings. It sends add, edit, delete, list, bind and
 * config requests through ApiRequests, and it records audio into one file with a MediaRecorder,
 * then prepares that file in a MediaPlayer for playback. It also uploads images and recordings and
 * registers each uploaded file as greeting content. The methods share the recorder, player,
 * recording flag, recordPath, helloContentCfg and requestDisposable fields. initMediaManager must
 * run before startRecord and stopRecord, which otherwise do nothing useful, and startRecord sets
 * the path that stopRecord and uploadVoice read. Successful operations report 1 to the
 * ResultCallback, and releasePlayer ends the request and frees both media objects.
 */
package app.chat

import android.app.Activity
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.cache.BitmapUtils
import callback.ResultCallback
import app.util.ActivityCache
import app.util.AnalyticsHelper
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import util.NetworkUtil
import app.util.UserConfig
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.AddHelloContentRequest
import com.jaltavel.baselibrary.bean.BindInvite
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.jaltavel.baselibrary.bean.EditHelloContentRequest
import com.jaltavel.baselibrary.bean.MyHelloContentCfg
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3
import com.jaltavel.baselibrary.bean.UserId
import io.reactivex.disposables.Disposable
import java.io.File
import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.activity.EditHelloAtImpl
import zyxd.ycm.live.ui.activity.SettingActivity
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils

class EditHelloManager : EditHelloAtImpl {

    /**
     * Created in initMediaManager and prepared with the latest recording in stopRecord. It is
     * released and set to null in releasePlayer, and getPlayer exposes it so the screen can start
     * playback.
     */
    private var player: MediaPlayer? = null
    /**
     * Configured with MIC, MPEG_4 and AAC in initMediaManager. After each stop, resetRecorder
     * configures it the same way again, so only the output file, prepare and start remain for the
     * next startRecord.
     */
    private var recorder: MediaRecorder? = null

    /**
     * Becomes true only after prepare and start both succeed in startRecord, and stopRecord clears
     * it. It blocks a second start and makes stopRecord return early when nothing is recording.
     */
    private var recording = false
    /**
     * myHelloContentCfg clears it when a request starts and sets it only on a successful non-null
     * response, so it reads null while that request is in flight or after it fails.
     */
    private var helloContentCfg: MyHelloContentCfg? = null

    /**
     * Holds only the config request. It is disposed when a new config request starts and in
     * releasePlayer, so a stale response cannot overwrite helloContentCfg.
     */
    private var requestDisposable: Disposable? = null

    val isRecording: Boolean
        get() = recording

    fun getHelloContentCfg(): MyHelloContentCfg? = helloContentCfg

    fun setHelloContentCfg(cfg: MyHelloContentCfg?) {
        helloContentCfg = cfg
    }

    fun getPlayer(): MediaPlayer? = player

    /**
     * 录音文件路径
     */
    private var recordPath: String = ""

    /**
     * code and msg are ignored; the method only hides the upload progress. The onFail handlers of
     * the add, delete, edit, bind and list requests all end here, so the progress shown by the
     * upload methods is hidden on any request failure.
     */
    override fun showError(activity: Activity?, code: Int, msg: String?) {
        if (activity == null) {
            return
        }
        UploadProgressHelper.hideUploadProgress(activity)
    }


    /**
     * Retry does not reload anything itself: it reports 1 to the listener only when the network is
     * available, and otherwise it shows the no-network toast and stops.
     */
    private fun onRetryClick(activity: Activity?, listener: ResultCallback?, v: View?) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ErrorToast.showError(activity?.getString(R.string.no_network_toast))
            return
        }

        listener?.onResult(1)
    }


    /**
     * Same check as onRetryClick, kept as a separate handler for the photo error view.
     */
    private fun onRetryPhotoClick(activity: Activity?, listener: ResultCallback?, v: View?) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ErrorToast.showError(activity?.getString(R.string.no_network_toast))
            return
        }

        listener?.onResult(1)
    }


    /**
     * The finished MediaPlayer is not used; completion is only forwarded as 1 to the listener.
     */
    private fun onPlaybackComplete(listener: ResultCallback?, mp: MediaPlayer?) {
        listener?.onResult(1)
    }

    /**
     * A null activity sends no request. On success, the server message is toasted if it is
     * non-empty, the progress is hidden, and then the listener gets 1. On failure, showError hides
     * the progress and the listener is not called.
     */
    override fun addHelloContent(
        activity: Activity?,
        request: AddHelloContentRequest,
        listener: ResultCallback?
    ) {
        if (activity == null) {
            return
        }
        ApiRequests.saveCustomGreeting(
            request,
            object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.d("EditHelloManager_添加自定义招呼成功_$msg")
                    addHelloSuccess(activity, msg)
                    listener?.onResult(1)
                }

                override fun onFail(errMsg: String?, code: Int, requestCode: Int) {
                    super.onFail(errMsg, code, requestCode)
                    showError(activity, code, errMsg)
                }
            })

    }

    /**
     * Shared by the add, delete and edit success paths. An empty or null message shows no toast,
     * but the progress is hidden in every case where an activity is present.
     */
    override fun addHelloSuccess(activity: Activity?, msg: String?) {
        if (activity == null) {
            return
        }
        if (!TextUtils.isEmpty(msg)) {
            ErrorToast.showError(msg)
        }
        UploadProgressHelper.hideUploadProgress(activity)
    }

    /**
     * Follows the same success and failure flow as addHelloContent, but against the delete
     * endpoint.
     */
    override fun delHelloContent(
        activity: Activity?,
        request: DelHelloContentRequest,
        listener: ResultCallback?
    ) {
        if (activity == null) {
            return
        }
        ApiRequests.deleteHelloContent(
            request,
            object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.d("EditHelloManager_删除自定义招呼成功_$msg")
                    addHelloSuccess(activity, msg)
                    listener?.onResult(1)
                }

                override fun onFail(errMsg: String?, code: Int, requestCode: Int) {
                    super.onFail(errMsg, code, requestCode)
                    showError(activity, code, errMsg)
                }
            })
    }

    /**
     * Follows the same success and failure flow as addHelloContent, but against the edit endpoint.
     */
    override fun editHelloContent(
        activity: Activity?,
        request: EditHelloContentRequest,
        listener: ResultCallback?
    ) {
        if (activity == null) {
            return
        }
        ApiRequests.editHelloContent(
            request,
            object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.d("EditHelloManager_编辑自定义招呼成功_$msg")
                    addHelloSuccess(activity, msg)
                    listener?.onResult(1)
                }

                override fun onFail(errMsg: String?, code: Int, requestCode: Int) {
                    super.onFail(errMsg, code, requestCode)
                    showError(activity, code, errMsg)
                }
            })
    }

    /**
     * Returns field a of the first element whose d is true. For example, with the list [(a="5",
     * d=false), (a="9", d=true), (a="12", d=true)], the result is "9". A null list, an empty list
     * or a list with no element flagged gives "".
     */
    override fun getChoseId(list: MutableList<UserHelloContentVoV3>?): String {
        LogUtil.d("EditHelloManager_需要遍历的招呼列表数据= $list")
        if (!list.isNullOrEmpty()) {
            // forEach is inline, so the return inside the lambda exits getChoseId directly and the
            // remaining elements are not visited.
            list.forEach { infoVO ->
                if (infoVO.d) {
                    return infoVO.a
                }
            }
        }
        return ""
    }

    /**
     * MediaRecorder requires the audio source, then the output format, then the encoder, in that
     * order; the output file is left for startRecord. An exception is only printed, so if
     * configuring the recorder throws, player stays null and stopRecord later skips preparing
     * playback.
     */
    override fun initMediaManager(activity: Activity?) {
        try {
            recorder = MediaRecorder()
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            player = MediaPlayer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null activity opens nothing. Otherwise, the activity is handed to ActivityCache before
     * SettingActivity is started.
     */
    override fun jumpToSettingPage(activity: Activity?) {
        if (activity == null) {
            return
        }

        ActivityCache.setActivity(activity)
        AppHelper.startPage(
            activity,
            SettingActivity::class.java, false
        )
    }

    /**
     * Sends the current user id together with id. Success is forwarded unchanged to requestBack,
     * but failure is not forwarded: only showError runs.
     */
    fun bindInvite(activity: Activity?, id: String, requestBack: ApiCallback) {
        ApiRequests.requestUpdateInteractHello(
            BindInvite(UserConfig.mUserId, id),
            object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.i("EditHelloManager_自定义招呼列表请求成功= $code--data= $data")
                    requestBack.onSuccess(data, msg, code, requestCode)
                }

                override fun onFail(errMsg: String?, code: Int, requestCode: Int) {
                    super.onFail(errMsg, code, requestCode)
                    showError(activity, code, errMsg)
                }
            })
    }

    /**
     * Each call drops the previous config and disposes any in-flight config request before
     * starting a new one. The listener is told only when data is non-null; there is no failure
     * handler here, so on failure helloContentCfg stays null and nothing is reported.
     */
    override fun myHelloContentCfg(listener: ResultCallback?) {
        helloContentCfg = null
        requestDisposable?.dispose()
        requestDisposable = ApiRequests.getHelloContentCfg(
            -1,
            0,
            object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    if (data != null) {
                        setHelloContentCfg(data as MyHelloContentCfg)
                        listener?.onResult(1)
                    }
                }
            })
    }

    /**
     * When the stored user id is zero or negative, no request is made and requestBack is never
     * called.
     */
    override fun myHelloContentListV3(activity: Activity?, requestBack: ApiCallback) {
        if (UserConfig.mUserId <= 0) {
            return
        }
        ApiRequests.requestCustomHelloList(
            UserId(UserConfig.mUserId),
            object : ApiCallback() {
                override fun onSuccess(data: Any?, msg: String?, code: Int, requestCode: Int) {
                    super.onSuccess(data, msg, code, requestCode)
                    LogUtil.i("EditHelloManager_自定义招呼列表请求成功= $code--data= $data")
                    requestBack.onSuccess(data, msg, code, requestCode)
                }

                override fun onFail(errMsg: String?, code: Int, requestCode: Int) {
                    super.onFail(errMsg, code, requestCode)
                    showError(activity, code, errMsg)
                }
            })
    }

    /**
     * Disposes the config request, then stops and releases the player, then the recorder. If
     * player.stop throws, the outer catch skips everything after it, so the recorder is not
     * released in that case.
     */
    override fun releasePlayer() {
        try {
            requestDisposable?.dispose()

            player?.stop()
            player?.release()
            player = null

            // MediaRecorder.stop throws when the recorder is not recording, so it is wrapped so
            // that release still runs.
            runCatching { recorder?.stop() }
            recorder?.release()
            recorder = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * type 1 marks a successful request, and any other value marks a failure. index 0 selects the
     * text icon and text, and any other index selects voice. A non-empty list always hides the
     * empty layout. For example, type 0, index 1 and an empty list show the layout, the voice
     * icon, the error_null tip and a retry button wired to onRetryClick.
     */
    override fun showErrorView(
        activity: Activity?,
        type: Int, index: Int, list: List<UserHelloContentVoV3>, listener: ResultCallback?
    ) { //文字、语音显示添加错误布局
        if (activity == null) {
            return
        }

        val icon: Int = R.mipmap.ydd_lib_icon_null_hello_hi

        //根据接口成功与否，动态控制控件显隐
        if (type == 1) {
            //接口成功
            if (list.isEmpty()) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.GONE

                activity.findViewById<ImageView>(LiveR.id.nullIcon).setImageResource(
                    if (index == 0) icon
                    else R.mipmap.ydd_lib_icon_null_hello_voice
                )
                activity.findViewById<TextView>(LiveR.id.nullTip).text =
                    activity.getString(if (index == 0) R.string.edit_txt_null else R.string.edit_voice_null)
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        } else {
            //接口失败
            if (list.isEmpty()) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.VISIBLE

                activity.findViewById<ImageView>(LiveR.id.nullIcon).setImageResource(
                    if (index == 0) icon
                    else R.mipmap.ydd_lib_icon_null_hello_voice
                )

                activity.findViewById<TextView>(LiveR.id.nullTip).text =
                    activity.getString(R.string.error_null)
                activity.findViewById<TextView>(LiveR.id.nullBtn).text =
                    activity.getString(R.string.error_btn)

                // setOnClickListener replaces any earlier listener, so repeated calls do not stack
                // retry handlers.
                activity.findViewById<TextView>(LiveR.id.nullBtn).setOnClickListener {
                    onRetryClick(activity, listener, it)
                }
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        }
    }


    /**
     * Photo version of showErrorView: the icon is left unchanged, and a successful empty result
     * shows the edit_photo_null tip.
     */
    override fun showErrorViewPhoto(
        activity: Activity?,
        type: Int,
        list: List<UserHelloContentVoV3>,
        listener: ResultCallback?
    ) {//图片显示添加错误布局
        if (activity == null) {
            return
        }
        //根据接口成功与否，动态控制控件显隐
        if (type == 1) {
            //接口成功
            if (list.isEmpty()) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.GONE
                activity.findViewById<TextView>(LiveR.id.nullTip).text =
                    activity.getString(R.string.edit_photo_null)
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        } else {
            //接口失败
            if (list.isEmpty()) {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiveR.id.nullBtn).visibility = View.VISIBLE

                activity.findViewById<TextView>(LiveR.id.nullTip).text =
                    activity.getString(R.string.error_null)
                activity.findViewById<TextView>(LiveR.id.nullBtn).text =
                    activity.getString(R.string.error_btn)

                activity.findViewById<TextView>(LiveR.id.nullBtn).setOnClickListener {
                    onRetryPhotoClick(activity, listener, it)
                }
            } else {
                activity.findViewById<LinearLayout>(LiveR.id.nullLl).visibility = View.GONE
            }
        }
    }


    /**
     * The path is recomputed before the recording check and always names the same file, so each
     * new recording overwrites the previous one, which is also the file uploadVoice sends.
     */
    override fun startRecord(activity: Activity?) {
        if (activity == null) {
            return
        }

        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        recordPath = dir!!.absolutePath + File.separator + "yidui_sound.m4a"
        LogUtil.d("EditHelloManager_file path:$recordPath")

        // A second call while recording keeps the current recording and does not restart it.
        if (recording) {
            return
        }

        // The output file must be set after the format (from initMediaManager or resetRecorder)
        // and before prepare.
        recorder?.setOutputFile(recordPath)
        try {
            recorder?.prepare()
            recorder?.start()

            // If prepare or start throws, the flag stays false, so stopRecord treats the recorder
            // as idle.
            recording = true
            LogUtil.d("EditHelloManager_startRecord record succ...")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("EditHelloManager_startRecord record fail:$e")
        }
    }

    /**
     * After a successful stop, the recorded file is loaded into the player and prepared but not
     * started; completion of a later playback reports 1 through onPlaybackComplete.
     */
    override fun stopRecord(activity: Activity?, listener: ResultCallback?) {
        if (activity == null) {
            return
        }

        try {

            if (recorder == null) {
                return
            }
            if (!recording) {
                return
            }

            // The flag is cleared first. If stop throws, the recorder is still reset and
            // configured again, and the catch skips the rest, so no playback is prepared.
            recording = false
            // finally resets and reconfigures the recorder even when stop throws, for example on a
            // recording with no valid data, so startRecord can set a new output file next time.
            try {
                recorder?.stop()
            } finally {
                resetRecorder()
            }

            if (player == null) {
                return
            }

            player?.setDataSource(recordPath)
            player?.prepare()
            player?.setOnCompletionListener { mp -> onPlaybackComplete(listener, mp) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * reset returns the recorder to its initial state, so source, format and encoder must be set
     * again in the same order as in initMediaManager.
     */
    private fun resetRecorder() {
        recorder?.reset()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
    }

    // 上传图片
    override fun uploadPhoto(activity: Activity?, filePath: String, listener: ResultCallback?) {
        if (activity == null) {
            return
        }
        UploadProgressHelper.showUploadProgress(activity)
        // The file name is the current time in milliseconds. finalPath is then built as savePath +
        // user id + "_" + the name returned by the upload. For example, user 42 and name "123.png"
        // give "client/hello/img/42_123.png".
        val savePath = "client/hello/img/"
        val random = System.currentTimeMillis()
        val fileName = "$random.png"

        UploadUtils.upload(
            savePath,
            fileName,
            filePath,
            1,
            object : UploadListener {
                // Upload progress is ignored; the indicator shown at the start stays until the
                // request finishes or fails.
                override fun uploadProgress(currentSize: Long, totalSize: Long) {}

                override fun uploadSuccess(fileName: String, type: Int) {
                    LogUtil.d("EditHelloManager_图片上传成功:$fileName")

                    val finalPath = savePath + UserConfig.mUserId + "_" + fileName

                    // Reads the uploaded image's dimensions from CacheData.mOssPath + finalPath;
                    // width and height fall back to 0 when no options are returned.
                    val options = BitmapUtils.getOnlineImageOptions(CacheData.mOssPath + finalPath)
                    // Image content is sent with type 3 and a duration of 0, plus the width and
                    // height read above.
                    val req = AddHelloContentRequest(
                        UserConfig.mUserId,
                        3,
                        finalPath,
                        0,
                        options?.outWidth ?: 0,
                        options?.outHeight ?: 0,
                    )

                    LogUtil.print("图片招呼上传参数= $req")
                    addHelloContent(activity, req, listener)
                }

                // On upload failure, a fixed toast is shown and the progress is hidden; the
                // listener is not called and no request is sent.
                override fun uploadFail(errMsg: String) {
                    ErrorToast.showError("上传失败，请稍后重试")
                    UploadProgressHelper.hideUploadProgress(activity)
                }
            }, activity, UserConfig.mUserId
        )
    }

    //上传语音
    override fun uploadVoice(activity: Activity?, duration: Int, listener: ResultCallback?) {
        // Uploads the file at recordPath, so startRecord must have set it and a recording should
        // have been stopped first. duration is passed through unchanged into the request.
        if (activity == null) {
            return
        }
        UploadProgressHelper.showUploadProgress(activity)
        val savePath = "client/hello/img/"
        val random = System.currentTimeMillis()
        val fileName = "$random.mp3"

        UploadUtils.upload(
            savePath,
            fileName,
            recordPath,
            2,
            object : UploadListener {
                override fun uploadProgress(currentSize: Long, totalSize: Long) {}

                override fun uploadSuccess(fileName: String, type: Int) {
                    LogUtil.d("EditHelloManager_上传语音招呼成功= $fileName")
                    // The analytics event is recorded as soon as the upload succeeds, before the
                    // add request is sent, so it is logged even if that request later fails.
                    AnalyticsHelper.trackEvent(activity, "click_Save_InVoiceSalutationBox")

                    val finalPath = savePath + UserConfig.mUserId + "_" + fileName
                    // Voice content is sent with type 1 and the given duration; width and height
                    // are 0.
                    val req = AddHelloContentRequest(
                        UserConfig.mUserId,
                        1,
                        finalPath,
                        duration,
                        0,
                        0
                    )
                    addHelloContent(activity, req, listener)
                }

                override fun uploadFail(errMsg: String) {
                    // As with the photo upload, failure shows a fixed toast, hides the progress
                    // and does not call the listener.
                    ErrorToast.showError("上传失败，请稍后重试")
                    UploadProgressHelper.hideUploadProgress(activity)
                }
            }, activity, UserConfig.mUserId
        )
    }

    companion object
}
