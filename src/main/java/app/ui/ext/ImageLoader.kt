/*
 * Glide loading for ImageViews and bitmaps. ImageLoader builds requests on the application
 * context, so they follow the app's lifecycle rather than a page's, and it hands simpler cases to
 * ImageLoader2. The methods that build a Glide request themselves return early on a null view.
 * Radii named in dp are converted with dp() to pixels, while border widths are already pixels.
 * Bitmap requests report through BitmapTarget to an ImageLoadCallback, and
 * CircleBorderTransformation draws the bordered circle used by the avatar and circle loaders.
 */
package app.ui.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util.CornerType
import app.util.ImageLoader2
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltavel.baselibrary.R
import java.security.MessageDigest

/**
 * 位图加载结果回调：onSuccess 收到解码后的位图（可能为 null），onFail 收到失败原因。
 */
interface ImageLoadCallback {
    /**
     * BitmapTarget passes Glide's decoded bitmap here.
     */
    fun onSuccess(bitmap: Bitmap?)

    /**
     * Empty by default, so a callback that only overrides onSuccess ignores failures.
     */
    fun onFail(msg: String) {}
}

/**
 * Kotlin 端的 Glide 图片加载入口。与 [ImageLoader2] 做同样的事，ImageLoader2 已有的加载方式直接交给它。
 * 圆角半径参数按 dp 给出。
 */
object ImageLoader {

    private val appContext: Context
        get() = Utils.getApp()

    /** 加载网络图片；resId 不为 0 时作为占位/失败图，否则用默认占位图 */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView?, url: String?, resId: Int = 0) {
        if (resId == 0) {
            ImageLoader2.loadImage(view, url)
        } else {
            ImageLoader2.loadImageWithPlaceholder(view, url, resId)
        }
    }

    /** 加载本地资源图片 */
    @JvmStatic
    fun load(view: ImageView?, resId: Int) {
        if (view == null) return
        Glide.with(appContext).load(resId).into(view)
    }

    /** 图标：资源 id（Int）或图片地址 */
    @JvmStatic
    fun load(view: ImageView?, icon: Any?) {
        // icon must be an Int, a String or null; any other type fails the cast to String?.
        if (icon is Int) load(view, icon) else load(view, icon as String?)
    }

    /**
     * dpValue 大于 0 时按 dp 圆角（cornerType 为 null 时四角），否则直角；
     * placeholderRes 为 0 时无占位图；useCache 为 false 时不读写内存和磁盘缓存。
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        dpValue: Float = 0f,
        placeholderRes: Int = 0,
        cornerType: CornerType? = null,
        listener: RequestListener<Drawable>? = null,
        useCache: Boolean = true
    ) {
        if (imageView == null) return
        // With both a radius and a corner type, the load goes to ImageLoader2, and listener and
        // useCache are not passed on.
        if (dpValue > 0f && cornerType != null) {
            ImageLoader2.loadCornerImageWithSize(imageView, url, cornerType, dp(dpValue).toInt(), placeholderRes)
            return
        }
        var request: RequestBuilder<Drawable> = Glide.with(appContext).load(url)
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped image;
        // dpValue 8 becomes dp(8) pixels.
        if (dpValue > 0f) request = request.transform(CenterCrop(), RoundedCorners(dp(dpValue).toInt()))
        // The same resource shows while loading and when the load fails.
        if (placeholderRes != 0) request = request.placeholder(placeholderRes).error(placeholderRes)
        // Skips both the memory and the disk cache, for this request only.
        if (!useCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        if (listener != null) request = request.listener(listener)
        request.into(imageView)
    }

    /** 按给定宽高解码位图，结果交给 callback */
    @JvmStatic
    fun loadImage(context: Context, url: String?, width: Int, height: Int, callback: ImageLoadCallback?) {
        // override makes Glide decode to width by height pixels instead of the original size.
        Glide.with(context.applicationContext).asBitmap().load(url).override(width, height)
            .into(BitmapTarget(callback))
    }

    /** 原尺寸解码位图，结果交给 callback */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, callback: ImageLoadCallback?) {
        // BitmapTarget's no-argument CustomTarget asks for the original size, so the bitmap comes
        // at full resolution.
        Glide.with(context.applicationContext).asBitmap().load(url).into(BitmapTarget(callback))
    }

    /** 四角圆角（Glide 变换裁剪），半径 dp */
    @JvmStatic
    @JvmOverloads
    fun loadRoundedImage(view: ImageView?, url: String?, radius: Float = 8f) {
        // Goes through loadImage with no corner type, so Glide rounds all four corners.
        loadImage(view, url, radius, R.mipmap.ydd_lib_iv_bg_round_default)
    }

    /** 四角圆角：由视图轮廓裁剪，图片本身不做变换 */
    @JvmStatic
    @JvmOverloads
    fun loadRoundedImageCompat(view: ImageView?, url: String?, radius: Float = 8f) {
        ViewUtil.setCornerRadius(view, radius)
        ImageLoader2.loadImageWithPlaceholder(view, url, R.mipmap.ydd_lib_iv_bg_round_default)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImageWithRadius(view: ImageView?, url: String?, radius: Float = 8f) {
        // ImageLoader2 takes the corner in pixels, so the dp radius is converted first; 8 dp
        // becomes dp(8) px.
        ImageLoader2.loadCornerImage(view, url, CornerType.ALL, dp(radius).toInt())
    }

    /** 图标：无占位图、直角 */
    @JvmStatic
    fun displayIcon(view: ImageView?, url: String?) {
        ImageLoader2.loadRectImageNoPlaceholder(view, url)
    }

    /** 圆形图片；borderWidth（px）大于 0 时描 borderColor 色边 */
    @JvmStatic
    @JvmOverloads
    fun loadCircleImage(
        view: ImageView?,
        url: String?,
        placeholder: Int = R.mipmap.ydd_lib_iv_bg_circle_default,
        borderWidth: Int = 0,
        borderColor: Int = 0
    ) {
        if (view == null) return
        // A width of 0 or less gives ImageLoader2's plain circle, and borderColor is unused.
        if (borderWidth <= 0) {
            ImageLoader2.loadCircleImage(view, url, placeholder)
            return
        }
        loadBorderedImage(view, url, placeholder, borderWidth, borderColor)
    }

    /** 圆形带描边（宽度 px） */
    @JvmStatic
    fun loadBorderedImage(view: ImageView?, url: String?, placeholder: Int, borderWidth: Int, borderColor: Int) {
        if (view == null) return
        var request: RequestBuilder<Drawable> = Glide.with(appContext).load(url)
            .transform(CircleBorderTransformation(borderWidth, borderColor))
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        request.into(view)
    }

    /** 头像样式：style 为 0 时圆形，否则按 style dp 圆角 */
    @JvmStatic
    fun loadStyledImage(view: ImageView?, url: String?, style: Int) {
        // A style of 6, for example, gives 6 dp rounded corners with the round placeholder.
        if (style == 0) {
            ImageLoader2.loadDefaultImage(view, url)
        } else {
            loadImage(view, url, style.toFloat(), R.mipmap.ydd_lib_iv_bg_round_default)
        }
    }

    /** 圆形头像，borderWidth（px）大于 0 时带 borderColor 描边 */
    @JvmStatic
    @JvmOverloads
    fun loadAvatar(
        view: ImageView?,
        url: String?,
        placeholder: Int,
        borderWidth: Int = 0,
        borderColor: Int = 0,
        listener: RequestListener<Drawable>? = null
    ) {
        if (view == null) return
        var request: RequestBuilder<Drawable> = Glide.with(appContext).load(url)
        // A positive width draws the bordered circle; otherwise CircleCrop makes a plain circle.
        request = if (borderWidth > 0) {
            request.transform(CircleBorderTransformation(borderWidth, borderColor))
        } else {
            request.transform(CircleCrop())
        }
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        if (listener != null) request = request.listener(listener)
        request.into(view)
    }

    /** 圆形头像；占位图按是否本人区分（本人用自己性别的，他人用异性的） */
    @JvmStatic
    fun loadAvatar(view: ImageView?, url: String?, isSelf: Boolean) {
        // The boy image is chosen when both sides agree. A user with mSex 1 gets the boy image for
        // their own avatar and the girl image for another user's; for any other mSex the two swap.
        if (isSelf == (app.util.UserConfig.mSex == 1)) ImageLoader2.loadBoyCircleImage(view, url) else ImageLoader2.loadGirlCircleImage(view, url)
    }

    /**
     * radius（dp）大于 0 时圆角头像，否则圆形；占位图按是否本人区分；borderWidth（px）大于 0 时白色描边；
     * useCache 为 false 时不走缓存。
     */
    @JvmStatic
    fun loadAvatar(view: ImageView?, url: String?, isSelf: Boolean, radius: Float, borderWidth: Int, useCache: Boolean) {
        if (view == null) return
        val placeholder = if (isSelf) selfPlaceholder() else otherPlaceholder()
        var request: RequestBuilder<Drawable> = Glide.with(appContext).load(url)
        // The border wins over the radius: borderWidth 2 with radius 8 gives a circle with a 2 px
        // white border, and the radius is ignored.
        request = when {
            borderWidth > 0 -> request.transform(CircleBorderTransformation(borderWidth, android.graphics.Color.WHITE))
            radius > 0f -> request.transform(CenterCrop(), RoundedCorners(dp(radius).toInt()))
            else -> request.transform(CircleCrop())
        }
        if (!useCache) request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        // The placeholder is never 0 here, so it is always set, also as the error image.
        request.placeholder(placeholder).error(placeholder).into(view)
    }

    /** 本人性别的圆形占位图（女性用户为女生图） */
    private fun selfPlaceholder(): Int =
        if (app.util.UserConfig.mSex == 1) R.mipmap.ydd_lib_iv_bg_circle_boy else R.mipmap.ydd_lib_iv_bg_circle_girl

    /** 异性的圆形占位图 */
    private fun otherPlaceholder(): Int =
        if (app.util.UserConfig.mSex == 1) R.mipmap.ydd_lib_iv_bg_circle_girl else R.mipmap.ydd_lib_iv_bg_circle_boy

    /**
     * Adapts Glide's target to ImageLoadCallback; with a null callback the result is dropped.
     */
    private class BitmapTarget(private val callback: ImageLoadCallback?) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback?.onSuccess(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback?.onFail("图片加载失败")
        }

        /**
         * Nothing to clear, since no view holds the bitmap.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /** 圆形裁剪并在外圈画 borderWidth 宽的 borderColor 色边 */
    private class CircleBorderTransformation(private val borderWidth: Int, private val borderColor: Int) :
        BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // The output is a square of the shorter side, and outWidth and outHeight are not used;
            // a 300 × 200 bitmap gives 200 × 200.
            val size = minOf(toTransform.width, toTransform.height)
            val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                val matrix = android.graphics.Matrix()
                // Centres the shader on the square: for 300 × 200 it shifts the image 50 px left,
                // so the middle of the longer side is kept.
                matrix.setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
                setLocalMatrix(matrix)
            }
            val radius = size / 2f
            // Both circles use the radius minus half the border, so the stroke, centred on that
            // circle, stays inside the bitmap. Size 200 and border 4 give radius 98, with the
            // stroke running from 96 to 100.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint)
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.strokeWidth = borderWidth.toFloat()
            border.color = borderColor
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border)
            return result
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // The key holds the width and colour so differently bordered results are cached apart;
            // equals and hashCode match it for Glide's memory cache.
            messageDigest.update("CircleBorder$borderWidth-$borderColor".toByteArray())
        }

        override fun equals(other: Any?): Boolean =
            other is CircleBorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

        override fun hashCode(): Int = 31 * borderWidth + borderColor
    }
}
