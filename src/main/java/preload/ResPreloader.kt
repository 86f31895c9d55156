package preload

import com.blankj.utilcode.util.Utils
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * Warms the SVGA cache with gift animations (the gift panel calls it once, on Wi-Fi), so a sent
 * gift's animation plays without waiting for the download. Failures are ignored: the animation is
 * fetched again when it plays.
 */
object ResPreloader {

    @JvmStatic
    fun preload(urls: List<String>) {
        val parser = SVGAParser(Utils.getApp())
        urls.distinct().forEach { url ->
            try {
                parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {}

                    override fun onError() {}
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
