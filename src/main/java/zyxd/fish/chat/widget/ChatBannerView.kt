package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jaltavel.baselibrary.bean.BannerBean

/**
 * The chat page's banner strip. Who reacts to it implements [OnBannerClickListener]
 * (BannerClickListener opens the tapped banner's page).
 */
class ChatBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnBannerClickListener {
        /** The banner's close button was tapped. */
        fun onBannerClosed()

        /** A banner was tapped. */
        fun onBannerClick(bean: BannerBean?)
    }
}
