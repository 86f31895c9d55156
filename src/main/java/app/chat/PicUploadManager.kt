package app.chat

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.ActivityCache
import app.util.AppGlobals
import app.util.LogUtil
import callbacks.PicListListener
import com.jaltavel.baselibrary.bean.RefreshHello
import com.jaltavel.baselibrary.bean.UploadPersonImage
import com.jaltavel.baselibrary.callback.CallBackObj
import id.zelory.compressor.Compressor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import contract.PicOperationListener
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.PicPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DataUtil
import zyxd.ycm.live.utils.DialogHelper
import app.util.PreferenceDelegate
import zyxd.ycm.live.utils.UploadListener
import zyxd.ycm.live.utils.UploadUtils
import java.io.File

/**
 * Receives the upload, presenter and delete-dialog callbacks on one shared object, so its fields
 * hold the state of the current batch. That state lasts between calls.
 */
object PicUploadManager : UploadListener, PicOperationListener {

    /**
     * Gets the photo list after an upload batch is confirmed and after each delete; setListener
     * replaces it.
     */
    private var listener: PicListListener? = null
    /**
     * Positions in this list are the positions deletePic and deletePicSuccess remove.
     * showPicsForDelete swaps in the caller's own list.
     */
    private var picUrls = mutableListOf<String>()
    /**
     * Read from CacheData.mUserId at the start of uploadPics and deletePic. It is sent in every
     * UploadPersonImage and is part of the album prefix.
     */
    private var userId = 0L

    /**
     * A batch is complete when successCount plus failCount equals uploadTotal. For example, with 3
     * paths, 2 successes and 1 failure, the third callback sends the report.
     */
    private var uploadTotal = 0
    private var successCount = 0
    private var failCount = 0
    /**
     * Generated names of the files uploaded successfully. They are joined into the report and
     * cleared only once the server confirms it in uploadPicSuccess.
     */
    private var pendingFileNames = mutableListOf<String>()
    /**
     * deletePic strips this prefix from a photo address before sending it to the server.
     */
    private var albumUrlPrefix = ""

    /**
     * Created on first use. uploadPics attaches this object as its view, so the server's reply
     * comes back to uploadPicSuccess.
     */
    private val presenter by lazy { PicPresenter() }

    /**
     * Maps each local path to its generated file name. Entries are added by uploadPics and never
     * removed here.
     */
    private val fileNameMap = HashMap<String, String>()

    /**
     * Runs on GlobalScope, so the callback is invoked off the main thread. An empty path or a
     * missing file yields null. If no application instance is available, the original path is
     * returned uncompressed. If compression throws, the error is logged and the callback receives
     * null.
     */
    fun compressPic(context: Context, filePath: String, callback: CallBackObj) {
        GlobalScope.launch {
            if (TextUtils.isEmpty(filePath)) {
                callback.onBack(null)
                return@launch
            }
            val fi = File(filePath)
            if (!fi.exists()) {
                callback.onBack(null)
                return@launch
            }

            try {
                LogUtil.logStep("压缩图片：开始")
                // 异步启动压缩图片
                AppGlobals.context?.let { Compressor.compress(it, fi) }?.let {
                    LogUtil.logStep("压缩图片：结束")
                    callback.onBack(it)
                    return@launch
                }
                LogUtil.logStep("压缩图片：失败")
                callback.onBack(filePath)
            }  catch (e: Exception) {
                LogUtil.logStep("压缩图片：异常【${e.message}】")
                e.printStackTrace()
                callback.onBack(null)
            }
        }
    }

    /**
     * Adds every key whose mapped value occurs in fileName, so a single file name can contribute
     * several keys.
     */
    private fun collectMatchingKeys(fileName: String, result: MutableList<String>) {
        for ((k, v) in fileNameMap) if (fileName.contains(v)) result.add(k)
    }

    /**
     * Runs after the server accepts the report. For each pending name it collects the local paths
     * whose generated name matches, then adds them to the shown list.
     */
    override fun uploadPicSuccess() {
        LogUtil.log("图片上传后台成功")
        val urls = mutableListOf<String>()
        pendingFileNames.forEach { fileName ->
            if (TextUtils.isEmpty(albumUrlPrefix) || !albumUrlPrefix.endsWith("/${userId}_")) {
                // 设置默认的域名
                albumUrlPrefix = if (TextUtils.isEmpty(mOssPath)) {
                    // albumUrlPrefix is built while it is empty or belongs to another userId, and
                    // userId is captured at that moment. With userId 42 it becomes
                    // "<domain>client/album/img/42_".
                    DataUtil.getSourceDomain(ActivityCache.getApplication()) + "client/album/img/" + userId + "_"
                } else {
                    mOssPath + "client/album/img/" + userId + "_"
                }
            }
            collectMatchingKeys(fileName, urls)
        }
        // Puts the new entries at index 0, in collected order, so they come before the existing
        // photos.
        picUrls.addAll(0, urls)
        // Emptying the list here keeps the next batch from reporting these names again.
        pendingFileNames.clear()
        listener?.run {
            onPicUploadListener(0, 0, picUrls)
        }
    }

    override fun uploadFail(errMsg: String) {
        LogUtil.log("图片上传失败")

        // 上传完成之后，失败次数＋1
        failCount++
        if (successCount + failCount == uploadTotal) {
            WeakDialogHolder.dismissDialog()
            LogUtil.log("图片上传成功")

            reportUploadedImages()
        }
    }

    override fun uploadSuccess(fileName: String, index: Int) {
        // Counting comes before the completion check, so the last callback sees the final total.
        successCount++
        pendingFileNames.add(fileName)
        // Whichever callback completes the batch sends the report to the server.
        if (successCount + failCount == uploadTotal) {
            WeakDialogHolder.dismissDialog()
            LogUtil.log("图片上传成功:$fileName")

            reportUploadedImages()
        }
    }

    override fun uploadProgress(progress: Long, picTotal: Long) {
    }

    private fun reportUploadedImages() {
        // Joins the names with '#' and drops the trailing separator. For example, ["a.png",
        // "b.png"] becomes "a.png#b.png".
        val sb = StringBuffer()
        if (pendingFileNames.size > 0) {
            for (i in pendingFileNames) {
                sb.append(i)
                sb.append("#")
            }
            val pic = sb.substring(0, sb.toString().length - 1)
            // Sends 0 in the second field, where deletePic sends 1.
            presenter.uploadPic(UploadPersonImage(userId, 0, pic), 0)
        }
    }

    /**
     * Removes the entry at index and passes the updated list, with that index, to the listener.
     */
    override fun deletePicSuccess(index: Int) {
        LogUtil.log("图片后台删除成功")
        picUrls.removeAt(index)
        listener?.run {
            onPicUploadListener(0, index, picUrls)
        }
    }

    override fun hideLoading() {

    }

    override fun showLoading() {
    }

    /**
     * Only logs, so the batch counters and the pending names are left as they are.
     */
    override fun showError(errorCode: Int, type: Int, msg: String) {
        LogUtil.log("图片上传失败xxxx")
    }

    override fun publishDynamicSuccess(publishDynamicRequest: RefreshHello) {
    }

    fun setListener(callback: PicListListener) {
        this.listener = callback
    }

    // 上传选中的相册图片：逐张上传到 OSS，全部结束后报给后台
    fun uploadPics(activity: Activity, paths: List<String>?) {
        // A null or empty list returns before the presenter is attached or the counters are reset.
        if (paths.isNullOrEmpty()) return
        presenter.attachView(this)
        userId = CacheData.mUserId
        uploadTotal = paths.size
        successCount = 0
        failCount = 0
        paths.forEachIndexed { i, path ->
            val name = "${System.currentTimeMillis() + i}.png"
            fileNameMap[path] = name
            // Each upload reports back through this object's uploadSuccess or uploadFail.
            UploadUtils.upload("client/album/img/", name, path, 0, this, activity, userId)
        }
    }

    /**
     * Returns without a request when pos is past the end of the list.
     */
    override fun deletePic(pos: Int) {
        if (picUrls == null || pos >= picUrls.size) {
            // 如果数组为空，或者这个位置对应的东西没有了
            return
        }
        LogUtil.log("执行删除照片流程1" + picUrls[pos])
        userId = CacheData.mUserId
        val pic = AppUtil.splitAlbumData(picUrls[pos])
        // 去掉相册地址前缀
        val data = UploadPersonImage(
            userId,
            1,
            pic.replace(albumUrlPrefix, "")
        )
        LogUtil.log("执行删除照片流程2" + picUrls[pos])
        LogUtil.log("执行删除照片流程2$data")
        // 这里请求的连带mainActivity一块
        ApiRequests.uploadPersonImage(
            ActivityCache.getMainActivity(),
            data,
            pos,
            null,
            object : ApiCallback() {
                override fun onFail(
                    errMsg: String?,
                    errCode: Int,
                    accountState: Int
                ) {
                    super.onFail(errMsg, errCode, accountState)
                    AppUtil.showToast("图片删除失败$errMsg")
                }

                override fun onSuccess(
                    data: Any?,
                    resp: String?,
                    respCode: Int,
                    accountState: Int
                ) {
                    super.onSuccess(data, resp, respCode, accountState)
                    AppUtil.showToast("图片删除成功")
                    // The entry is removed only after the server reports success, using the pos
                    // captured when the delete began.
                    picUrls.removeAt(pos)
                    listener?.run {
                        onPicUploadListener(0, pos, picUrls)
                    }
                }
            })

    }

    // 展示图片以供删除
    fun showPicsForDelete(context: Activity, pos: Int, urlList: MutableList<String>) {
        // Keeps a reference to the caller's list, so later removals change that list as well.
        picUrls = urlList
        LogUtil.log("图片上传后台成功,添加:" + urlList.size)

        // The dialog calls back into deletePic on this object.
        DialogHelper().showDeletePicDialog(context, this, pos)
    }

    /**
     * Stored through PreferenceDelegate under "oss_path". Its empty default makes uploadPicSuccess
     * build the prefix from DataUtil's source domain.
     */
    private var mOssPath by PreferenceDelegate("oss_path", "")
    private var mAvatar by PreferenceDelegate("user_avatar", "")

    fun updateAvatar(url: String) {
        mAvatar = url
    }
}
