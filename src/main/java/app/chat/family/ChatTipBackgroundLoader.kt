/*
 * Loads chat tip background images through Glide and keeps each successfully loaded Drawable in a
 * process-wide map keyed by image address. loadBackground answers synchronously only on a cache
 * hit. On a miss it starts a preload whose listener fills the map and then calls the caller's
 * callback, so callers must handle both a returned Drawable and a later callback. showBitmap is
 * separate: it sets an ImageView's width from a bitmap and a dp width.
 */
package app.chat.family

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.ui.ext.ViewUtil
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.util.AppGlobals
import app.util.ImageLoader2
import util.ImageSizeUtil
import app.util.LogUtil

/**
 * 聊天提示背景图的加载与显示。
 *
 * drawableCache 按图片地址缓存加载成功的 Drawable，进程内共享。
 */
object ChatTipBackgroundLoader {

    /**
     * Written only by BackgroundLoadListener.onResourceReady and read by loadBackground; nothing
     * here removes entries, so a repeated address keeps its first loaded Drawable.
     */
    private val drawableCache = HashMap<String, Drawable>()
    /** Bitmaps already loaded for an address (family role icons), shared in the process. */
    val backupCache = HashMap<String, Bitmap>()

    /**
     * 加载背景图：缓存命中直接返回（enableDynamic 时同时回调）；
     * 未命中走 Glide 加载，成功后写入缓存并通过 callback 通知，本次返回 null。
     */
    fun loadBackground(
        img: String?,
        px: Int,
        enableDynamic: Boolean = false,
        callback: ImageLoader2.DrawableCallback?
    ): Drawable? {
        if (img == null || TextUtils.isEmpty(img)) {
            return null
        }
        LogUtil.debug("聊天提示背景加载 " + drawableCache.size)
        LogUtil.debug("聊天提示背景加载 " + img)
        // On a hit the callback fires only when enableDynamic is true, but the Drawable is
        // returned either way, so with enableDynamic false the caller must use the return value.
        if (drawableCache.containsKey(img)) {
            LogUtil.debug("聊天提示背景加载 获取")
            val drawable = drawableCache[img]
            if (enableDynamic && callback != null) {
                callback.onDrawableLoaded(drawable)
            }
            return drawable
        }
        val context = AppGlobals.application.applicationContext ?: return null
        // The request is sized px by px and keeps source data on disk; preload() has no view
        // target, so the result reaches the caller only through the listener.
        Glide.with(context).load(img).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).override(px, px).listener(
            BackgroundLoadListener(img, callback)
        ).preload()
        return null
    }

    /**
     * 按 bitmap 尺寸和目标宽度计算显示宽度，设置到 layoutParams.width 后显示 bitmap。
     */
    fun showBitmap(bitmap: Bitmap, view: ImageView?, width: Float) {
        val cardLayoutParams = view?.layoutParams
        // Only size[0] is used, as the new layout width; the height in layoutParams is left
        // unchanged.
        val size = ImageSizeUtil.calculateSize(bitmap.width, bitmap.height, ViewUtil.floatDpToPx(width))
        cardLayoutParams?.width = size[0]
        view?.setImageBitmap(bitmap)
        view?.setLayoutParams(cardLayoutParams)
    }

    // ================ 加载监听器 ================
    private class BackgroundLoadListener(
        private val key: String,
        private val callback: ImageLoader2.DrawableCallback?
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            exception: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            LogUtil.debug("聊天提示背景加载 失败")
            // Returning true marks the failure as handled; no map entry is written, so the next
            // loadBackground for this address starts a new request.
            return true
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            LogUtil.debug("加载成功动态一张图")
            resource?.let {
                LogUtil.debug("聊天提示背景加载 成功")
                drawableCache[key] = it
                callback?.onDrawableLoaded(it)
            }
            return true
        }
    }

}
