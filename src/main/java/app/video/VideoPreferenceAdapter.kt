/*
 * Binds VideoPreferenceBean entries into list cells whose layout ViewFactory picks from
 * useCircleStyle. Each bind first checks whether to ask preloadListener for more data. It then
 * fills the avatar, cover, name, price and badge views, choosing among layouts by RomUtils.uiStyle
 * and the AppSettings flags. The adapter keeps at most one SVGA view and one popularity view at a
 * time. When it is given a new one, it stops or hides the previous one first.
 */
package app.video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.ChannelFeatures
import app.mine.menu.ViewFactory
import app.star.PreloadListener
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.hide
import app.ui.ext.loadAvatar
import app.ui.ext.loadImage
import app.ui.ext.setRoundCorner
import app.ui.ext.setShown
import app.ui.ext.setTextSafely
import app.ui.ext.show
import app.ui.ext.showIf
import config.AppSettings
import app.util.DynamicBannerAdapter
import app.util.LogUtil
import util.NetworkUtil
import app.util.RomUtils
import config.UiStyle
import app.util.ViewHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import java.util.Random

class VideoPreferenceAdapter(private var useCircleStyle: Boolean) : BaseVideoAdapter(ViewFactory.getLayoutId(useCircleStyle)) {

    private var lastPosition = 0
    private var svgaView: SVGAImageView? = null
    private var preloadListener: PreloadListener? = null
    private var popularityView: View? = null

    override fun convert(holder: BaseViewHolder, item: VideoPreferenceBean) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: VideoPreferenceBean) {
        val position = holder.absoluteAdapterPosition
        // Preloading fires once for each tenth position beyond the highest one already fired. With
        // lastPosition 0, binding 10 fires and stores 10, rebinding 10 or scrolling back does not
        // fire, and 20 fires next. Position 0 never fires, and setLastPosition(0) lets 10 fire
        // again.
        if (position % 10 == 0 && position > lastPosition) {
            lastPosition = position
            LogUtil.log("开始自动刷新：$position")
            // lastPosition has already been advanced here, so a threshold reached while offline is
            // not retried when the network returns.
            if(NetworkUtil.isNetworkAvailable()) {
                preloadListener?.onPreload()
            }
        }

        val uiStyle = RomUtils.uiStyle

        if (uiStyle == UiStyle.UI_BDXY) {
            if(useCircleStyle) {
                holder.getViewOrNull<ImageView>(R.id.minAvatarIv)
                        .loadAvatar(item.icon, R.mipmap.ydd_lib_iv_bg_circle_girl)
                holder.getViewOrNull<ImageView>(R.id.minCoverIv)
                        .loadImage(item.thumb, 2F, R.mipmap.ydd_lib_iv_bg_circle_girl)
                holder.getViewOrNull<TextView>(R.id.minNicknameTv)
                        .setTextSafely(item.name)
            } else {
                // Liked items get the liked icon; all others get the plain like icon.
                val likeResId = if (item.isLike) Some(R.mipmap.ydd_app_ic_video_liked) else None
                val likeIcon = when (likeResId) {
                    is Some<*> -> likeResId.data as Int
                    None -> R.mipmap.ydd_app_ic_video_like
                }
                ViewHelper.setTextDrawable(holder.getViewOrNull<TextView>(R.id.likeTv), likeIcon, 1)
                bindLikeButton(holder, item)
            }
        } else {
            holder.getViewOrNull<View>(R.id.rootLayout)?.let {
                it.setRoundCorner(9F)
            }
            holder.getViewOrNull<ImageView>(R.id.minAvatarIv)
                    .loadAvatar(item.icon, R.mipmap.ydd_lib_iv_bg_rect_girl)
            holder.getViewOrNull<ImageView>(R.id.minCoverIv)
                    .loadImage(item.thumb, 2F, R.mipmap.ydd_lib_iv_bg_rect_girl)
            holder.getViewOrNull<TextView>(R.id.minNicknameTv)
                    .setTextSafely(item.name)
        }
        holder.getViewOrNull<View>(R.id.authenticationIv)
                .showIf(item.status == 0)
        holder.getViewOrNull<ImageView>(R.id.avatarIv)
                .loadAvatar(item.icon, R.mipmap.ydd_lib_iv_bg_circle_girl)
        holder.getViewOrNull<ImageView>(R.id.coverIv)
                .loadImage(item.thumb, placeholder = R.mipmap.ydd_lib_iv_bg_rect_girl)
        holder.setText(R.id.userNameTv, item.name)
        if (AppSettings.isPriceWithoutUnit()) {
            holder.setText(R.id.priceTv, "${item.price}金币")
        } else {
            holder.setText(R.id.priceTv, "${item.price}金币/分钟")
        }

        // goodIv is hidden for status 0. When showsGoodBadge is on, the branch below runs after
        // this line and makes it visible again for every status.
        holder.setGone(R.id.goodIv, item.status == 0)
        holder.getViewOrNull<View>(R.id.isTrue)
                .setShown(item.status != 0)

        val ageTv = holder.getViewOrNull<TextView>(R.id.ageTv)
        if (AppSettings.showsGoodBadge()) {
            holder.setText(R.id.ageTv, "${item.age}岁")
            holder.setVisible(R.id.goodIv, true)
            // Status 1 gets the excellent badge; any other status gets the verified badge.
            if (item.status == 1) {
                holder.setImageResource(R.id.goodIv, R.mipmap.ydd_lib_excellent_icon2)
            } else {
                holder.setImageResource(R.id.goodIv, R.mipmap.ydd_my_icon_true2)
            }
        } else {
            // Without the badge, exactly one of isOnlineTv and onlineLayout is shown. Only the
            // last branch writes the age with a leading dot instead of the unit.
            if (AppSettings.showsOnlineTag()) {
                ageTv.setTextSafely("${item.age}岁")
                holder.getViewOrNull<View>(R.id.isOnlineTv).show()
                holder.getViewOrNull<View>(R.id.onlineLayout).hide()
            } else if (AppSettings.showsOnlineLayout()) {
                ageTv.setTextSafely("${item.age}岁")
                holder.getViewOrNull<View>(R.id.isOnlineTv).hide()
                holder.getViewOrNull<View>(R.id.onlineLayout).show()
            } else {
                ageTv.setTextSafely("·${item.age}")
                holder.getViewOrNull<View>(R.id.isOnlineTv).show()
                holder.getViewOrNull<View>(R.id.onlineLayout).hide()
            }

        }

    }

    /**
     * The name depends on ChannelFeatures.uiStyle, while bindItem reads RomUtils.uiStyle.
     */
    fun getVideoAnimationName(): String{
        return if (ChannelFeatures.uiStyle == UiStyle.UI_HXL) {
            "video_show_ui12.svga"
        } else {
            "video_show.svga"
        }
    }

    /**
     * Stops the previous view's animation before replacing it, so only the newest view plays. h
     * may be null and is passed as is to playSvga.
     */
    fun setSvgaView(h: SVGAImageView?) {
        svgaView?.stopAnimation()
        svgaView = h
        // 播放视频动画

        DynamicBannerAdapter.playSvga(
            h,
            getVideoAnimationName()
        )

    }

    fun setPopularityView(k: View?) {
        popularityView.hide()
        popularityView = k
        val bgView = k?.findViewById<ImageView>(R.id.popularityBgView)
        // nextInt(4) gives 0 to 3, so num is 1 to 4. Value 1 falls to the else branch, so each
        // background has equal odds.
        val num = Random().nextInt(4) + 1
        val bgIcon = when (num) {
            2 -> R.mipmap.ydd_bg_video_popularity_2
            3 -> R.mipmap.ydd_bg_video_popularity_3
            4 -> R.mipmap.ydd_bg_video_popularity_4
            else -> R.mipmap.ydd_bg_video_popularity_1
        }
        bgView?.loadImage(bgIcon)

        popularityView.show()
    }

    fun setLastPosition(j: Int) {
        lastPosition = j
    }

    fun setPreloadListener(preloadListener: PreloadListener) {
        this.preloadListener = preloadListener

    }

    /**
     * The button is selected when the bean can no longer be liked, and a zero count shows the
     * fixed label instead of 0. A null bean leaves the view unchanged.
     */
    private fun bindLikeButton(holder: BaseViewHolder, bean: VideoPreferenceBean?) {
        val tv = holder.getView<TextView>(R.id.favourTv)
        bean?.let { bean ->
            tv.isSelected = !bean.canLike
            tv.text = if (bean.like == 0) "点赞" else "${bean.like}"
        }
    }

}
