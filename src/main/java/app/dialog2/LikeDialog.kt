/*
 * Shows a popup with a like button for a persona. bindLike sets the button's text, icon and
 * selected state from the persona's voice like fields, and it attaches a throttled click listener.
 * A click sends a like request, and on success the same PersonaRespond object refreshes the button
 * and plays an SVGA animation. The animation callback then restores the static liked heart.
 * showPopup places the popup centered under an anchor view and clamps it to the screen.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.dp
import app.ui.ext.getLastClickTime
import app.ui.ext.setLastClickTime
import app.util.ErrorToast
import app.util.LikeRepository
import app.util.SvgaCallbackAdapter
import app.util.UserConfig
import app.util.DynamicBannerAdapter
import base.BasePopup
import com.blankj.utilcode.util.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.PersonaRespond
import app.api.ApiCallback
import com.blankj.utilcode.util.ScreenUtils

class LikeDialog constructor(context: Context) : BasePopup(context, R.layout.ydd_layout_dialog_common_like) {

    fun bindLike(info: PersonaRespond, targetId: Long) {
        val likeContainerView = findViewById<View>(R.id.like_container)
        val likeCountView = findViewById<TextView>(R.id.rtv_like_count)
        val likeImageView = findViewById<SVGAImageView>(R.id.like_svg)
        likeImageView?.setCallback(LikeSvgCallback(likeImageView))
        if (likeContainerView != null) {
            // When the user can still like, the label reads "点赞" and the heart is the unliked one.
            // Otherwise it shows the like count and the liked heart, and the container is
            // selected, so selected means already liked.
            likeCountView?.text = if (info.voiceCanLike) "点赞" else info.voiceLikeCount
            likeContainerView.isSelected = !info.voiceCanLike
            likeImageView?.scaleType = ImageView.ScaleType.CENTER_INSIDE

            if (info.voiceCanLike) likeImageView?.setImageResource(R.mipmap.ydd_base_ic_heart_unlike_small) else
                likeImageView?.setImageResource(R.mipmap.ydd_base_ic_heart_liked_small)

            // The container is passed both as the view that holds the click time and as the view
            // whose selected state is updated. The 800 is the minimum gap in milliseconds between
            // accepted clicks.
            likeContainerView.setOnClickListener(LikeClickListener(likeContainerView, 800, targetId, info, likeContainerView, likeCountView, likeImageView))
        }
    }

    fun showPopup(anchor: View, offsetY: Float, alpha: Float) {
        maskView()?.setBackgroundColor(Color.TRANSPARENT)
        val view = popupView()
        if (view != null) {
            view.alpha = alpha
            // Measuring with UNSPECIFIED gives the popup's natural size, which is needed before
            // the centering below.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val width: Int = view.measuredWidth
            val height: Int = view.measuredHeight
            val location: IntArray = IntArray(2)
            anchor.getLocationOnScreen(location)
            val screenWidth: Int = ScreenUtils.getScreenWidth()
            val screenHeight: Int = ScreenUtils.getScreenHeight()
            // Centers the popup horizontally on the anchor, then clamps it to
            // 0..screenWidth-width. For example, an anchor at x=100 that is 40 wide with a popup
            // 120 wide gives 100+20-60=60. An anchor at x=0 gives -40, which is clamped to 0.
            var x = location[0] + anchor.width / 2 - width / 2
            val y: Int
            x = if (x < 0) 0 else x
            x = if (x + width > screenWidth) screenWidth - width else x
            y = location[1] + anchor.height + dp(offsetY).toInt()
            // If the popup's bottom would pass the screen height, it is moved up so that its
            // bottom sits on the screen edge.
            val clampedY = if (y + height > screenHeight) screenHeight - height else y
            try {
                showAsDropDown(anchor, -width / 2 + anchor.width / 2, dp(offsetY).toInt())
                // The drop-down offsets place the popup first, and then the clamped screen
                // coordinates computed above are applied.
                update(x, clampedY, -1, -1)
            } catch (e: Exception) {
            }
        }
    }

    class LikeClickListener(
        private val clickView: View,
        private val clickInterval: Long,
        private val targetId: Long,
        private val respond: PersonaRespond,
        private val likeView: View,
        private val countView: TextView?,
        private val svgView: SVGAImageView?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val nowTime: Long = System.currentTimeMillis()
            // A click is accepted when more than clickInterval ms have passed since the last
            // accepted click stored on clickView. A Checkable view skips this check. The time is
            // stored before the request is sent, so rapid repeat taps are dropped even if the
            // request fails.
            if (nowTime - clickView.getLastClickTime() > clickInterval || clickView is Checkable) {
                clickView.setLastClickTime(nowTime)
                try {
                    LikeRepository.like(UserConfig.mUserId, targetId, 4, null, LikeRequestCallback(respond, likeView, countView, svgView))
                } catch (e: Throwable) {
                    // Exceptions thrown while starting the request are logged, and the click is
                    // not retried.
                    LogUtils.i("singleClick", e, false)
                }
            }
        }
    }

    class LikeRequestCallback(
        private val respond: PersonaRespond,
        private val likeView: View?,
        private val countView: TextView?,
        private val svgView: SVGAImageView?
    ) : ApiCallback() {
        override fun onSuccess(data: Any?, msg: String?, code: Int, extra: Int) {
            super.onSuccess(data, msg, code, extra)

            ErrorToast.showError("点赞成功")

            // The button is refreshed from the respond object after updateVoiceLikeCount, so
            // selected state and count follow whatever that call leaves in voiceCanLike and
            // voiceLikeCount.
            respond.updateVoiceLikeCount()
            likeView?.isSelected = !respond.voiceCanLike
            countView?.text = respond.voiceLikeCount
            DynamicBannerAdapter.playSvga(svgView, "dianzan.svga")
        }
    }

    class LikeSvgCallback(private val view: SVGAImageView?) : SvgaCallbackAdapter() {
        /**
         * Clears the finished animation and shows the static liked heart, because the animation
         * only plays after a successful like.
         */
        override fun onFinished() {
            view?.clear()
            view?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            view?.setImageResource(R.mipmap.ydd_base_ic_heart_liked_small)
        }
    }
}
