/*
 * Saves base64-encoded images to the gallery, shares images or web links to WeChat, and checks
 * whether a package is installed. The save and share methods check their preconditions on the
 * calling thread, such as non-empty data or an installed WeChat. They then decode or load the
 * bitmap inside a GlobalScope coroutine, so the heavy work runs off the main thread and each
 * method returns at once. Save results reach the user as toasts posted back through
 * ActivityCache.mainHandler, while share failures are only logged. The class holds no fields, so
 * its methods can be called in any order.
 */
package zyxd.ycm.live.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.TextUtils
import app.chat.WeChatHelper
import app.util.ActivityCache
import app.util.CommonUtil
import app.util.ErrorToast
import app.util.LogUtil
import app.util.MediaFileUtils
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.talvevio.ydd.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.util.AppGlobals

class ShareUtils {
     
    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param mContext
     * @param packName：应用包名
     * @return true：是；false：不是
     */
    @Synchronized
    fun isContainPackName(mContext: Context, packName: String): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package rather than
            // returning null, so a missing package normally reaches the final false through the
            // catch block.
            val packageInfo =
                mContext.packageManager.getPackageInfo(packName, PackageManager.GET_GIDS)
            if (packageInfo != null) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }


    fun saveBase64ToPicture(context: Activity, base64Data: String) {
        if (TextUtils.isEmpty(base64Data)) {
            return
        }
        LogUtil.i("saveBase64ToPicture--base64Data= $base64Data")
        GlobalScope.launch {
            // If decoding yields null, the coroutine ends without any toast; only a failed save of
            // a decoded bitmap reports failure.
            val bitMap = MediaFileUtils.base64ToBitmap(base64Data)
            LogUtil.d("saveBase64ToPicture--base64转bitmap= $bitMap")
            if (bitMap != null) {
                val url =
                    MediaFileUtils.saveBitmap(bitMap, context, "${System.currentTimeMillis()}.jpg")
                LogUtil.d("saveBase64ToPicture--保存图片uri= $url")
                if (url != null) {
                    // The toast is posted to the main handler because this code runs on a
                    // coroutine background thread.
                    ActivityCache.mainHandler.post {
                        ErrorToast.showError("图片保存成功，可以去相册查看")
                    }
                } else {
                    ActivityCache.mainHandler.post {
                        ErrorToast.showError("图片保存失败")
                    }
                }
            }
        }
    }

    fun shareToWXPicture(context: Activity, base64Data: String) {
        if (TextUtils.isEmpty(base64Data)) {
            return
        }
        LogUtil.i("shareToWXPicture--base64Data= $base64Data")
        if (!WeChatHelper.isWxInstalled(context)) {
            showToast(
                AppGlobals.context,
                CommonUtil.getStringRes(R.string.plase_install_wx)
            )
            return
        }
        GlobalScope.launch {
            try {
                val bitMap = MediaFileUtils.base64ToBitmap(base64Data)
                if (bitMap != null) {
                    LogUtil.i("shareToWXPng--bitMap= ${bitMap.byteCount}")
                    val imgObj = WXImageObject(bitMap)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imgObj
                    // The full bitmap becomes the shared image, and a 100x100 copy becomes the
                    // thumbnail; aspect ratio is not kept, so a 400x200 image gives a squashed
                    // 100x100 thumb.
                    val compressBitmap = Bitmap.createScaledBitmap(
                        bitMap, 100, 100, true
                    )
                    LogUtil.i("shareToWXPng--thumbBmp= ${compressBitmap.rowBytes * compressBitmap.height}")
                    // The source is recycled only after createScaledBitmap has read its pixels
                    // into the new thumbnail bitmap.
                    bitMap.recycle()
                    msg.thumbData = MediaFileUtils.bitmapToJpegBytes(compressBitmap)

                    val req = SendMessageToWX.Req()
                    // The current millisecond timestamp serves as the request's transaction
                    // string.
                    req.transaction = "${System.currentTimeMillis()}"
                    req.message = msg
                    // WXSceneSession targets a chat, not the timeline; this method has no way to
                    // choose otherwise.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    WeChatHelper.sendRequest(context,req)
                } else {
                    LogUtil.d("shareToWXPng--bitMap为空")
                }
            } catch (e: Exception) {
                LogUtil.d("shareToWXPng--抛异常--eMsg= ${e.message}")
            }
        }
    }


    /**
     * Unlike the image methods, this one does not check for empty arguments before sharing.
     */
    fun shareToWxUrl2(
        flag: Int,
        context: Activity,
        url: String,
        title: String,
        content: String,
        image: String
    ) {
        if (!WeChatHelper.isWxInstalled(context)) {
            showToast(
                AppGlobals.context,
                CommonUtil.getStringRes(R.string.plase_install_wx)
            )
            return
        }
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        LogUtil.d("分享地址= $url")
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = content
        GlobalScope.launch {
            try {
                // Glide's submit(...).get() blocks until the image loads at 100x100, which is why
                // it runs inside the coroutine; a load failure throws and lands in the catch, so
                // nothing is sent.
                val bitmap = Glide.with(context).asBitmap()
                    .load(image)
                    .submit(100, 100)
                    .get()
                if (bitmap != null) {
                    LogUtil.d("weiXinShare--thumb= $" + bitmap.rowBytes * bitmap.height)
                    msg.thumbData = MediaFileUtils.bitmapToJpegBytes(bitmap)

                    val req = SendMessageToWX.Req()
                    req.transaction = "${System.currentTimeMillis()}"
                    req.message = msg
                    // A flag of 0 sends to a chat; any other value, for example 1, posts to the
                    // timeline.
                    req.scene =
                        if (flag == 0) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

                    WeChatHelper.sendRequest(context, req)

                }
            } catch (e: Exception) {
                LogUtil.d("weiXinShare--抛异常--eMsg= ${e.message}")
            }
        }
    }
}
