/*
 * Shows an avatar with an optional frame on top: two full-size ImageViews in a FrameLayout, each
 * filled by Glide from loadAvatar.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** 头像加头像框：头像按圆角裁剪，头像框（可为空）盖在上面。 */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val avatarIv = ImageView(context)
    private val frameIv = ImageView(context)

    init {
        addView(avatarIv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so FrameLayout draws the frame over the avatar.
        addView(frameIv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** [radius] in dp; [placeholder] shows while loading and when [avatar] is empty. */
    fun loadAvatar(avatar: String?, frame: String?, radius: Int, placeholder: Int) {
        // Converted to pixels and floored at 1 because Glide's RoundedCorners rejects a zero
        // radius: 8dp at density 3 gives 24px, 0dp gives 1px.
        val radiusPx = (radius * resources.displayMetrics.density).toInt().coerceAtLeast(1)
        Glide.with(avatarIv).load(avatar).placeholder(placeholder).error(placeholder)
            .transform(CenterCrop(), RoundedCorners(radiusPx)).into(avatarIv)
        if (frame.isNullOrEmpty()) {
            // Clearing the drawable keeps a reused view from showing an earlier frame.
            frameIv.setImageDrawable(null)
        } else {
            Glide.with(frameIv).load(frame).into(frameIv)
        }
    }
}
