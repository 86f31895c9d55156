package app.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import app.cache.VideoPlayerManager
import app.page.PersonaCentreHelper
import app.ui.ext.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.PersonaRespond
import com.jaltavel.baselibrary.widget.FixedTextureVideoView
import com.talvevio.ydd.R

/**
 * Pages of the home-page banner: each url as a picture in roundImageView (placeholder by the
 * viewer's sex: 0 sees the girl placeholder); with [hasVideo] the first url is the video cover,
 * played muted and looping in videoLayout.
 */
class PersonaBannerAdapter(
    layoutResId: Int,
    bannerList: List<String>,
    private val hasVideo: Boolean,
    private val sex: Int,
    helper: PersonaCentreHelper,
    respond: PersonaRespond
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, bannerList.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val placeholder = if (sex == 0) R.mipmap.ydd_lib_iv_bg_rect_girl else R.mipmap.ydd_lib_iv_bg_rect_boy
        val videoLayout = holder.getViewOrNull<FrameLayout>(R.id.videoLayout)
        videoLayout?.removeAllViews()
        if (hasVideo && holder.bindingAdapterPosition == 0 && videoLayout != null) {
            val player = FixedTextureVideoView(context)
            videoLayout.addView(player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            VideoPlayerManager.getInstance().playVideo(context, player, item, null, 0, 0, videoLayout)
        } else {
            ImageLoader.loadImage(holder.getViewOrNull<ImageView>(R.id.roundImageView), item, placeholderRes = placeholder)
        }
    }
}
