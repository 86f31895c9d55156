/*
 * Loads an image with Glide, blurs it by shrinking and re-enlarging it, shows it center-cropped
 * across the layout, and passes the blurred bitmap to the activity when it implements
 * ChatPageCallback.
 */
package zyxd.fish.chat.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import chat.ui.ChatPageCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 聊天页面的背景：对方头像放大铺满并模糊（暗色主题）。加载完成后交给页面（标题栏也用它）。
 */
open class ChatBackgroundLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Added in init before any other child, so it sits beneath later children and beneath a
     * subclass's foreground.
     */
    protected val backgroundIv = ImageView(context)

    init {
        backgroundIv.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(backgroundIv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Loads [url] into the background, blurred by shrinking it [radius] times smaller and scaling
     * it back up, and hands the bitmap to [activity] when it is a chat page.
     */
    fun loadBlurBackground(url: String?, activity: Activity, radius: Int) {
        // Glide refuses to start a load for a destroyed activity, so the call is skipped once the
        // page is finishing or gone.
        if (activity.isFinishing || activity.isDestroyed) return
        Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val blurred = blur(resource, radius)
                backgroundIv.setImageBitmap(blurred)
                (activity as? ChatPageCallback)?.onBlurBitmapLoadSuccess(blurred)
            }

            // Nothing is done when Glide clears the target; the view keeps the blurred bitmap it
            // was given.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    private fun blur(source: Bitmap, radius: Int): Bitmap {
        // The factor is clamped to between 1 and the source width, so the shrunk width is at least
        // 1; a radius of 0 or less gives factor 1, which means no blur.
        val factor = radius.coerceAtLeast(1).coerceAtMost(source.width.coerceAtLeast(1))
        // Example: a 1080x1920 source with radius 25 shrinks to 43x76, and enlarging it back with
        // filtering smears the detail; the height is also clamped to at least 1 for very short
        // images.
        val small = Bitmap.createScaledBitmap(
            source, (source.width / factor).coerceAtLeast(1), (source.height / factor).coerceAtLeast(1), true
        )
        return Bitmap.createScaledBitmap(small, source.width, source.height, true)
    }
}
