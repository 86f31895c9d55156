/*
 * Plays SVGA animations from assets, parsing each file once and reusing the parsed entity from a
 * map keyed by asset name. Both play methods go through decode, which answers at once from the
 * cache or parses and then stores the result. Then start binds the entity, starts it and records
 * the view as the one playing. Only the last started view is tracked, so release stops just that
 * one.
 */
package app.util

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 播放 assets 里的 SVGA 动画；解析结果按文件名缓存，页面销毁时 [release] / [clearCache]。
 */
object DynamicBannerAdapter {

    private val cache = HashMap<String, SVGAVideoEntity>()
    private var playingView: SVGAImageView? = null

    /** 播放 assets 动画 */
    @JvmStatic
    fun playSvga(view: SVGAImageView?, assetsName: String) {
        if (view == null) return
        decode(assetsName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) = start(view, videoItem)
            // Decode failures are ignored here, so the view keeps whatever it showed before.
            override fun onError() {}
        })
    }

    /** 播放 assets 动画并回调；解析失败时显示 resId 并直接回调 onFinished */
    @JvmStatic
    fun playAsset(view: SVGAImageView, assetsName: String, resId: Int, callback: SVGACallback) {
        // The callback is attached before decoding, so it also hears the end of a cached animation
        // that starts synchronously.
        view.setCallback(callback)
        decode(assetsName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) = start(view, videoItem)
            override fun onError() {
                view.setImageResource(resId)
                callback.onFinished()
            }
        })
    }

    private fun decode(assetsName: String, completion: SVGAParser.ParseCompletion) {
        val cached = cache[assetsName]
        if (cached != null) {
            // On a cache hit the completion runs on the caller's thread before decode returns.
            completion.onComplete(cached)
            return
        }
        SVGAParser(AppGlobals.context).decodeFromAssets(assetsName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Only successful parses are cached, so a name that failed is parsed again on its
                // next call.
                cache[assetsName] = videoItem
                completion.onComplete(videoItem)
            }

            override fun onError() = completion.onError()
        })
    }

    private fun start(view: SVGAImageView, videoItem: SVGAVideoEntity) {
        view.setVideoItem(videoItem)
        view.startAnimation()
        playingView = view
    }

    /** 停止正在播放的动画 */
    @JvmStatic
    fun release() {
        playingView?.stopAnimation()
        playingView = null
    }

    @JvmStatic
    fun clearCache() {
        cache.clear()
    }
}
