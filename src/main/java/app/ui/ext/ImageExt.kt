/*
 * Extension functions on a nullable ImageView plus top-level functions, each forwarding to
 * ImageLoader or ImageLoader2 with its own default placeholder. Float radii are in dp and go to
 * ImageLoader, which converts them; Int corners are pixels and go straight to ImageLoader2.
 */
package app.ui.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.util.CornerType
import app.util.ImageLoader2
import com.bumptech.glide.request.RequestListener
import com.jaltavel.baselibrary.R

// ========== ImageView 加载扩展（半径单位 dp） ==========

/** radius 大于 0 时圆角；placeholder 为 0 时无占位图 */
fun ImageView?.loadImage(url: String?, radius: Float = 0f, placeholder: Int = R.mipmap.ydd_lib_iv_bg_rect_default) {
    // cornerType is left null, so a positive radius rounds all four corners through Glide in
    // ImageLoader.loadImage.
    ImageLoader.loadImage(this, url, radius, placeholder)
}

/** 本地资源图片 */
fun ImageView?.loadImage(resId: Int) {
    ImageLoader.load(this, resId)
}

/** radius 大于 0 时圆角头像，否则圆形 */
fun ImageView?.loadAvatar(url: String?, placeholder: Int = R.mipmap.ydd_lib_iv_bg_circle_default, radius: Float = 0f) {
    // Radius 8 gives an 8 dp rounded square with the given placeholder; radius 0 gives a circle
    // crop.
    if (radius > 0f) {
        ImageLoader.loadImage(this, url, radius, placeholder)
    } else {
        ImageLoader.loadAvatar(this, url, placeholder)
    }
}

fun ImageView?.loadRoundImage(url: String?, radius: Float, placeholder: Int = R.mipmap.ydd_lib_iv_bg_round_default) {
    ImageLoader.loadImage(this, url, radius, placeholder)
}

fun ImageView?.loadCornerImage(url: String?, radius: Float, cornerType: CornerType = CornerType.ALL) {
    // cornerType is never null here, so any positive radius takes ImageLoader2's corner path;
    // radius 0 loads the image with square corners.
    ImageLoader.loadImage(this, url, radius, R.mipmap.ydd_lib_iv_bg_round_default, cornerType)
}

/** 按 cornerType 圆角，corner 为像素半径（ImageLoader2 的圆角加载） */
fun ImageView?.loadCornerImage(url: String?, cornerType: CornerType, corner: Int) {
    ImageLoader2.loadCornerImage(this, url, cornerType, corner)
}

fun ImageView?.loadCornerImageWithSize(url: String?, cornerType: CornerType, corner: Int, placeholder: Int) {
    ImageLoader2.loadCornerImageWithSize(this, url, cornerType, corner, placeholder)
}

/** 圆形图片（默认圆形占位图） */
fun ImageView?.loadCircleImage(url: String?) {
    ImageLoader2.loadDefaultImage(this, url)
}

/** 礼物图标 */
fun ImageView?.loadGift(url: String?, placeholder: Int = R.mipmap.ydd_lib_iv_bg_gift) {
    // Radius 0 means no rounding; the gift image also serves as the error image.
    ImageLoader.loadImage(this, url, 0f, placeholder)
}

/** 圆形用户头像，borderWidth（px）大于 0 时带 borderColor 描边 */
fun ImageView?.loadUserImage(url: String?, placeholder: Int, borderWidth: Int = 0, borderColor: Int = 0) {
    // borderWidth 0 gives a plain circle crop, and borderColor is then unused.
    ImageLoader.loadAvatar(this, url, placeholder, borderWidth, borderColor)
}

// ========== 顶层函数 ==========

fun loadAvatar(view: ImageView?, url: String?, placeholder: Int, borderWidth: Int = 0, borderColor: Int = 0) {
    ImageLoader.loadAvatar(view, url, placeholder, borderWidth, borderColor)
}

fun loadBitmap(context: Context, url: String?, callback: ImageLoadCallback?) {
    ImageLoader.loadBitmap(context, url, callback)
}

fun load(
    view: ImageView?,
    url: String?,
    radius: Float = 0f,
    placeholder: Int = 0,
    cornerType: CornerType? = null,
    listener: RequestListener<Drawable>? = null,
    useCache: Boolean = true
) {
    ImageLoader.loadImage(view, url, radius, placeholder, cornerType, listener, useCache)
}
