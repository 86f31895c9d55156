/*
 * Moves files between the app and Alibaba Cloud OSS: it downloads gift SVGA animations into app
 * storage and uploads local files, reporting the results through an UploadListener. Each public
 * entry point (download, upload, upload2, upload3) writes the same timeouts and retry count into
 * the shared conf. It then asks BucketRepository.fetchBucketForUser for a bucket name inside a
 * GlobalScope coroutine, builds an OSSClient from that name with credentialProvider and conf, and
 * hands the client to an internal worker. Each worker calls BucketRepository.fetchBucket for the
 * name again and uses it as the bucket of the OSS request. A name that AppHelper.isNullString
 * rejects, at either lookup, ends the call with no callback.
 */
package zyxd.ycm.live.utils

import android.app.Activity
import android.util.Log
import api.BucketRepository
import app.chat.ChannelFeatures
import app.util.AppHelper
import app.util.LogUtil
import util.NetworkUtil
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.jaltavel.baselibrary.callback.CallbackString
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

object UploadUtils {
    private const val TAG = "UploadUtils"
    /**
     * Built once, when the object is first used, from the channel's base URL plus the
     * core/getYiduiOssAuth path. Every OSSClient created in this object shares this one provider.
     */
    var credentialProvider: OSSCredentialProvider = OSSAuthCredentialsProvider(ChannelFeatures.resolveBaseUrl() + "core/getYiduiOssAuth")
    /**
     * One configuration object is shared by every client built here. Each public entry point
     * overwrites its timeouts, concurrency and retry count on every call, so changing those values
     * means changing all four places.
     */
    var conf = ClientConfiguration()

    /**
     * Reads gift/<index>.svga from the bucket into memory and writes it to gift/<index>.svga under
     * the app's files directory. For example, index 3 uses key gift/3.svga and writes
     * <filesDir>/gift/3.svga. The bucket is looked up with user id 0. Neither outcome is reported
     * to the caller.
     */
    internal fun downloadSvgaFile(oss: OSS, activity: Activity, index: Int) {

        val blockBuck = CallbackString { BucketName ->

            if (!AppHelper.isNullString(BucketName)) {

                LogUtil.log("downloadSvgaFile BucketName:" + BucketName)

                oss.asyncGetObject(GetObjectRequest(BucketName, "gift/" + index + ".svga"), object :
                    OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                    override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                        Log.i("downloadSvgaFile", "onSuccess=" + activity.getFilesDir().getAbsolutePath());
                        // contentLength sizes a single buffer that holds the whole object. The
                        // file is written in one piece, and only after the whole download has
                        // finished.
                        val objectSize = result!!.contentLength
                        var contents = ByteArray(objectSize.toInt())
                        var sizeCount = 0

                        // read may return fewer bytes than requested, so the loop keeps filling
                        // the buffer from offset sizeCount. For a 1000-byte object, reads of 600
                        // and then 400 bytes bring sizeCount to 1000 and end the loop. End of
                        // stream (-1) or the first read error stops it early.
                        while (sizeCount < objectSize) {
                            try {
                                val readCount = result.objectContent.read(
                                    contents, sizeCount,
                                    objectSize.toInt() - sizeCount
                                )
                                if (readCount < 0) break
                                sizeCount += readCount
                            } catch (e: java.lang.Exception) {
                                OSSLog.logInfo(e.toString());
                                break
                            }
                        }
                        try {
                            result.objectContent.close()
                        } catch (e: java.lang.Exception) {
                            OSSLog.logInfo(e.toString());
                        }
                        // A short read, whether caused by an early end of stream or an exception,
                        // throws the data away. Any earlier file at that path stays untouched.
                        if (sizeCount < objectSize) {
                            return
                        }
                        // getFilesDir already exists, so mkdir only needs to create the one gift
                        // level below it.
                        val file =
                            File(activity.getFilesDir().getAbsolutePath() + File.separator + "gift")
                        //判断文件是否存在
                        if (!file.exists()) {
                            //创建文件夹
                            file.mkdir();
                            Log.i("downloadSvgaFile", "创建文件夹" + file.absolutePath);
                        }
                        //写入流
                        try {
                            // The stream replaces any earlier file for the same index. The inner
                            // finally closes the stream even when write throws, and an error from
                            // opening, writing or closing is only logged.
                            val fileOutputStream =
                                FileOutputStream(file.absolutePath + File.separator + index + ".svga");
                            try {
                                fileOutputStream.write(contents)
                            } finally {
                                fileOutputStream.close()
                            }
                        } catch (e: java.lang.Exception) {
                            OSSLog.logInfo(e.toString());
                        }
                    }

                    override fun onFailure(
                        request: GetObjectRequest?,
                        clientException: ClientException?,
                        e: ServiceException?
                    ) {
                        // A failed get only logs the service message; the client exception is not
                        // logged and no file is written.
                        Log.i("downloadSvgaFile", "onFailure=" + e?.message)
                    }
                })
            }
        }
        // This second lookup, using user id 0, supplies the bucket name for the get request.
        // download has already resolved a name through fetchBucketForUser to build the client.
        BucketRepository.instance().fetchBucket(activity, 0, blockBuck)

    }

    /**
     * Uploads srcPath to the key destPath + userId + "_" + fileName; for example, "avatar/", 42
     * and "a.jpg" give "avatar/42_a.jpg". Unlike startUpload2 and startUpload3, it checks the
     * network first and forwards progress for fileType 1 as well as 2. A progress tick never turns
     * into a failure here.
     */
    internal fun startUpload(
        activity: Activity,
        destPath: String,
        fileName: String,
        srcPath: String,
        oss: OSS, fileType: Int,
        listener: UploadListener,
        userId: Long
    ) {
        val blockBuck = CallbackString { BucketName ->
            if (!AppHelper.isNullString(BucketName)) {
                Log.i(TAG, "startUpload fileType = $fileType")

                val put = PutObjectRequest(
                    BucketName,
                    destPath + userId + "_" + fileName,
                    srcPath
                )

                LogUtil.log("startUpload BucketName:" + BucketName)
                LogUtil.logStep("开始上传 3")
                // The check runs only after the bucket has been fetched and the request built.
                // With no network, the listener gets uploadFail("网络异常") and the put never starts.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    listener.uploadFail("网络异常")
                    return@CallbackString
                }
                // Only fileType 1 or 2 forwards progress to the listener. Any other type hears
                // only the final success or failure.
                put.progressCallback =
                    OSSProgressCallback { request, currentSize, totalSize ->
                        LogUtil.log("currentSize: $currentSize totalSize: $totalSize")
                        LogUtil.logStep("开始上传 size:$currentSize")
                        if (fileType == 2) {
                            LogUtil.log("进度条")
                            listener.uploadProgress(currentSize, totalSize)
                        }
                        if (fileType == 1) {
                            listener.uploadProgress(currentSize, totalSize)
                        }
                    }
                LogUtil.log("start task")
                oss.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult
                        ) {
                            // The listener receives fileName as it was passed in, not the full key
                            // that includes destPath and userId.
                            listener.uploadSuccess(fileName, fileType)
                            LogUtil.logStep("开始上传 onSuccess")
                            LogUtil.log("UploadSuccess fileType = $fileType")
                            LogUtil.log(result.eTag)
                            LogUtil.logTagged(TAG, result.requestId)
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientExcepion: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            LogUtil.logStep("开始上传 onFailure")
                            // 请求异常
                            // 本地异常如网络异常等
                            LogUtil.log("上传失败----->" + clientExcepion?.message)
                            clientExcepion?.printStackTrace()
                            // The service error's raw message takes priority over the client
                            // error's message. If both are null, the listener gets an empty
                            // string.
                            val msg = serviceException?.rawMessage ?: clientExcepion?.message ?: ""
                            listener.uploadFail(msg)
                            if (serviceException != null) {
                                // 服务异常
                                Log.e(TAG, serviceException.errorCode)
                                Log.e(TAG, serviceException.requestId)
                                Log.e(TAG, serviceException.hostId)
                                Log.e(TAG, serviceException.rawMessage)
                            }
                        }
                    })
            }
        }
        // The put runs only after this lookup, made with this userId, delivers a name that
        // isNullString accepts.
        BucketRepository.instance().fetchBucket(activity, userId, blockBuck)
    }


    /**
     * Like startUpload, but with no network check.
     */
    internal fun startUpload2(
        activity: Activity,
        destPath: String,
        fileName: String,
        srcPath: String,
        oss: OSS, fileType: Int,
        listener: UploadListener,
        userId: Long
    ) {
        // The key here is just destPath + fileName; for example, "gift/" and "a.png" give
        // "gift/a.png". Two calls with the same destPath and fileName therefore write the same
        // object, whatever userId is passed.
        Log.i(TAG, "startUpload fileType = $fileType")
        val blockBuck = CallbackString { BucketName ->
            if (!AppHelper.isNullString(BucketName)) {
                val put = PutObjectRequest(
                    BucketName,
                    destPath + fileName,
                    srcPath
                )
                LogUtil.log("startUpload2 BucketName:" + BucketName)
                // Only fileType 2 gets progress ticks here; unlike startUpload, fileType 1 gets
                // none.
                put.progressCallback =
                    OSSProgressCallback { request, currentSize, totalSize ->
                        LogUtil.log("currentSize: $currentSize totalSize: $totalSize")
                        if (fileType == 2) {
                            LogUtil.log("进度条")
                            listener.uploadProgress(currentSize, totalSize)
                        }
                        // Success is signalled from onSuccess, after the put completes. Any
                        // progress tick with a total of zero or less sends "图片上传失败".
                        if (totalSize > 0) {
                            if (currentSize == totalSize) {
                                LogUtil.log("上传成功")
                            }
                        } else {
                            listener.uploadFail("图片上传失败")
                        }
                    }
                LogUtil.log("start task")
                oss.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientExcepion: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // 请求异常
                            // 本地异常如网络异常等
                            LogUtil.log("上传失败----->" + clientExcepion?.message)
                            clientExcepion?.printStackTrace()
                            val msg = serviceException?.rawMessage ?: clientExcepion?.message ?: ""
                            // The message is chosen in the same order as in startUpload: raw
                            // service message, then client message, then an empty string.
                            listener.uploadFail(msg)
                            if (serviceException != null) {
                                // 服务异常
                                Log.e(TAG, serviceException.errorCode)
                                Log.e(TAG, serviceException.requestId)
                                Log.e(TAG, serviceException.hostId)
                                Log.e(TAG, serviceException.rawMessage)
                            }
                        }
                        // The listener gets uploadSuccess here, once the put is confirmed.
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult
                        ) {
                            listener.uploadSuccess(fileName, fileType)
                            LogUtil.log("UploadSuccess fileType = $fileType")
                            LogUtil.log(result.eTag)
                            LogUtil.logTagged(TAG, result.requestId)
                        }
                    })

            }
        }
        // userId still goes to the bucket lookup even though the key leaves it out.
        BucketRepository.instance().fetchBucket(activity, userId, blockBuck)
    }


    /**
     * Follows the same flow as startUpload2 but builds the key the way startUpload does: destPath
     * + userId + "_" + fileName. It skips the network check and forwards progress only for
     * fileType 2.
     */
    internal fun startUpload3(
        activity: Activity,
        destPath: String,
        fileName: String,
        srcPath: String,
        oss: OSS, fileType: Int,
        listener: UploadListener,
        userId: Long
    ) {
        Log.i(TAG, "startUpload fileType = $fileType")

        val blockBuck = CallbackString { BucketName ->
            if (!AppHelper.isNullString(BucketName)) {
                val put = PutObjectRequest(
                    BucketName,
                    destPath + userId + "_" + fileName,
                    srcPath
                )

                LogUtil.log("startUpload3 BucketName:" + BucketName)
                put.progressCallback =
                    OSSProgressCallback { request, currentSize, totalSize ->
                        LogUtil.log("currentSize: $currentSize totalSize: $totalSize")
                        if (fileType == 2) {

                            LogUtil.log("进度条")

                            listener.uploadProgress(currentSize, totalSize)

                        }


                        // Same rule as in startUpload2: a non-positive total is reported as a
                        // failure.
                        if (totalSize > 0) {

                            if (currentSize == totalSize) {
                                LogUtil.log("上传成功")
                            }
                        } else {
                            listener.uploadFail("图片上传失败")
                        }

                    }
                LogUtil.log("start task")
                oss.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                        // uploadSuccess is sent here, once the put is confirmed.
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult
                        ) {

                            // As in the other workers, the listener gets the bare fileName and not
                            // the key that includes userId.
                            listener.uploadSuccess(fileName, fileType)
                            LogUtil.log("UploadSuccess fileType = $fileType")
                            LogUtil.log(result.eTag)
                            LogUtil.logTagged(TAG, result.requestId)
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientExcepion: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // 请求异常
                            // 本地异常如网络异常等
                            LogUtil.log("上传失败----->" + clientExcepion?.message)
                            clientExcepion?.printStackTrace()
                            val msg = serviceException?.rawMessage ?: clientExcepion?.message ?: ""
                            listener.uploadFail(msg)
                            if (serviceException != null) {
                                // 服务异常
                                Log.e(TAG, serviceException.errorCode)
                                Log.e(TAG, serviceException.requestId)
                                Log.e(TAG, serviceException.hostId)
                                Log.e(TAG, serviceException.rawMessage)
                            }
                        }
                    })
            }
        }
        // userId is used twice here: it is passed to the bucket lookup and it forms part of the
        // object key.
        BucketRepository.instance().fetchBucket(activity, userId, blockBuck)
    }

    /**
     * Sets the shared conf to 15-second connection and socket timeouts (the values are in
     * milliseconds), at most 5 concurrent requests and 2 retries. It then resolves the bucket in a
     * GlobalScope coroutine, which runs on the default dispatcher and is not tied to the
     * activity's lifecycle, and passes a new client to downloadSvgaFile. Nothing is returned or
     * reported to the caller.
     */
    fun download(context: Activity, index: Int) {
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2

        GlobalScope.launch {

            val blockBuck = CallbackString { BucketName ->
                if (!AppHelper.isNullString(BucketName)) {
                    // A fresh client is built on every call, from the name returned by this lookup
                    // with user id 0.
                    val oss: OSS = OSSClient(context, BucketName, credentialProvider, conf)
                    downloadSvgaFile(oss, context, index)
                }
            }
            BucketRepository.instance().fetchBucketForUser(context, 0, blockBuck)
        }
    }

    /**
     * A null activity turns the call into a no-op: nothing is uploaded and no listener callback
     * fires. Otherwise it follows the same path as download, passes userId to both bucket lookups,
     * and ends in startUpload.
     */
    fun upload(destPath: String, fileName: String, srcPath: String, fileType: Int, listener: UploadListener, activity: Activity?, userId: Long) {
        if (activity != null) {
            conf.connectionTimeout = 15 * 1000
            conf.socketTimeout = 15 * 1000
            conf.maxConcurrentRequest = 5
            conf.maxErrorRetry = 2

            GlobalScope.launch {

                val blockBuck = CallbackString { BucketName ->
                    LogUtil.logStep("开始上传 1")
                    if (!AppHelper.isNullString(BucketName)) {
                        LogUtil.logStep("开始上传 2")
                        // The name from this lookup goes to OSSClient. startUpload then resolves a
                        // bucket name again for the put request itself.
                        val oss: OSS = OSSClient(activity, BucketName, credentialProvider, conf)
                        LogUtil.logStep("当前上传的图片的路径 上传成功：${BucketName}")
                        startUpload(
                            activity,
                            destPath,
                            fileName,
                            srcPath,
                            oss,
                            fileType,
                            listener,
                            userId
                        )
                    }
                }
                BucketRepository.instance().fetchBucketForUser(activity, userId, blockBuck)
            }

        }


    }

    /**
     * Goes through startUpload2: the key has no userId and success comes from onSuccess.
     */
    fun upload2(
        destPath: String,
        fileName: String,
        srcPath: String,
        fileType: Int,
        listener: UploadListener,
        context: Activity,
        userId: Long
    ) {
        // Unlike upload, context is non-null here, so there is no guard and a coroutine is always
        // launched.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2

        GlobalScope.launch {

            val blockBuck = CallbackString { BucketName ->
                if (!AppHelper.isNullString(BucketName)) {
                    val oss: OSS = OSSClient(context, BucketName, credentialProvider, conf)
                    startUpload2(
                        context,
                        destPath,
                        fileName,
                        srcPath,
                        oss,
                        fileType,
                        listener,
                        userId
                    )
                }
            }
            // fetchBucketForUser supplies the name used to build the client. startUpload2 then
            // makes its own fetchBucket call for the request's bucket.
            BucketRepository.instance().fetchBucketForUser(context, userId, blockBuck)
        }

    }

    /**
     * Goes through startUpload3: the key includes userId and success comes from onSuccess.
     */
    fun upload3(
        destPath: String,
        fileName: String,
        srcPath: String,
        fileType: Int,
        listener: UploadListener,
        context: Activity,
        userId: Long
    ) {
        // These values are rewritten on every call and match those set by the other three entry
        // points.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2

        GlobalScope.launch {
            val blockBuck = CallbackString { BucketName ->
                if (!AppHelper.isNullString(BucketName)) {
                    val oss: OSS = OSSClient(context, BucketName, credentialProvider, conf)
                    startUpload3(
                        context,
                        destPath,
                        fileName,
                        srcPath,
                        oss,
                        fileType,
                        listener,
                        userId
                    )
                }
            }
            // Same two-step lookup as upload2. The bucket resolved here builds the client, and
            // startUpload3 looks up the bucket again for the put.
            BucketRepository.instance().fetchBucketForUser(context, userId, blockBuck)
        }
    }
}
