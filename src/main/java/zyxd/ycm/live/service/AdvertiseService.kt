/*
 * A background IntentService that takes a splash ad image URL and an expiration string from its
 * intent. It gets the image file for that URL from ImageCacheUtil and copies it into a fixed
 * splash folder. Only then does it record both values in CacheData, so a failure at any step,
 * which is logged, leaves CacheData unchanged.
 */
package zyxd.ycm.live.service

import android.app.IntentService
import android.content.Intent
import app.util.ActivityCache
import utils.ImageCacheUtil
import app.util.LogUtil
import app.util.StorageSpec
import java.io.File
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

class AdvertiseService() : IntentService("advertiseservice") {
    private val logTag = "闪屏广告图下载："

    //将图片复制到手机内指定目录
    fun cacheSplashImage(file: File) {
        val dir = StorageSpec.StorageDirs.getInstance().getPath(StorageSpec.StorageDirType.images) //图片存储目录
        val yidui_file = File(
            dir,
            "yidui_splash"
        )
        LogUtil.logWithTag(logTag, "保存图片到指定地址---$file---$dir---$yidui_file")
        // The folder is created before copying so the target path has a parent directory.
        if (!yidui_file.exists()) { //判断文件夹是否已经存在
            yidui_file.mkdirs() //新建文件夹
        }
        // The target is always advertise.jpg inside yidui_splash, so each download aims at the
        // same path.
        AppUtil.copyFileToTargetFile(
            file,
            File(yidui_file, "advertise.jpg")
        ) //复制文件到新建文件夹下，名字为advertise.jpg
    }

    override fun onHandleIntent(intent: Intent?) {
        val advExceptionTime = intent?.getStringExtra("advExceptionTime")
        val advUrl = intent?.getStringExtra("advUrl")
        LogUtil.logWithTag(logTag, "下载闪屏图片：$advExceptionTime---$advUrl")
        try {
            if (advUrl != null && !advUrl.isBlank()) {
                // Both extras must be non-null and non-blank; otherwise the intent is dropped
                // without any work.
                if (advExceptionTime != null && !advExceptionTime.isBlank()) {
                    //存储
                    val glideFile: File = ImageCacheUtil.getCacheFileTo4x(ActivityCache.getApplication(), advUrl)
                    LogUtil.logWithTag(logTag, "存储闪屏图片：$advExceptionTime")
                    //复制缓存文件到指定安卓渠道自定义目录
                    cacheSplashImage(glideFile)

                    //下载成功后，记录闪屏信息
                    CacheData.advertiseExpirationTime = advExceptionTime
                    CacheData.advertisePictureUrl = advUrl
                    LogUtil.logWithTag(logTag, "Glide-下载闪屏图片：" + glideFile)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logWithTag(logTag, "Glide-下载闪屏图异常：" + e)
        }
    }
}
