/*
 * Shows a profile-completion prompt while progress is under 70 percent. Its button opens a page
 * through WebNavigator, and its close icon hides the prompt and records the close through
 * CacheHelper. The layout comes from OpenPushView.getLayoutId(), and child views are found through
 * getCachedView. bindProgress sets visibility first, then recolors by ChannelFeatures.uiStyle,
 * then fills the texts.
 */
package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.ChannelFeatures
import app.chat.family.WebNavigator
import app.ui.ext.ViewUtil
import app.util.CacheHelper
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.CompleteInfoBar
import config.UiStyle
import zyxd.ycm.live.R as LiveR

class UserInfoProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order, and init already calls getCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(OpenPushView.getLayoutId(), this, true)
        // The close handler stores the closed flag before hiding this view.
        getCachedView<ImageView>(LiveR.id.closeTv)!!.setOnClickListener {
            CacheHelper.setPushClosed(true)
            ViewUtil.hide(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(viewId: Int): T? {
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null } as T
    }

    /**
     * The clicked view is not used. Every tap passes the same fixed arguments to WebNavigator.
     */
    private fun onOpenClicked(view: View) {
        WebNavigator.navigate(3, null, null, 0, "")
    }

    private fun updateThemeColors() {
        // UI_YDD and UI_LL share colors. UI_MY reuses the ui7 close icon with its own background.
        // Any other style keeps the layout's own colors and icon.
        when(ChannelFeatures.uiStyle) {
            UiStyle.UI_YDD, UiStyle.UI_LL -> {
                getCachedView<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(ViewUtil.getColor(R.color.color_FFEFF2))
                getCachedView<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui7)
            }
            UiStyle.UI_TCCL -> {
                getCachedView<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(ViewUtil.getColor(R.color.color_F3F2FF))
                getCachedView<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui9)
            }
            UiStyle.UI_FJSL -> {
                getCachedView<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(ViewUtil.getColor(R.color.color_FFEAEE))
                getCachedView<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui10)
            }
            UiStyle.UI_MY -> {
                getCachedView<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(ViewUtil.getColor(R.color.color_FFEAED))
                getCachedView<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui7)
            }
            UiStyle.UI_HXL -> {
                getCachedView<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(ViewUtil.getColor(R.color.color_FFFAEB))
                getCachedView<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui12)
            }
            else -> {}
        }
    }

    fun bindProgress(bar: CompleteInfoBar?) {
        // For example, detailProgress 65 shows the prompt and 70 hides it. A null bar hides it and
        // skips the text fill.
        ViewUtil.setVisible(this@UserInfoProgressView, bar != null && bar.detailProgress < 70)
        updateThemeColors()
        bar?.let {
            // Texts and the click listener are set whenever bar is non-null, even when the view
            // was just hidden. Each call replaces the listener.
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.contentTv1), "资料已完善${it.detailProgress}%")
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.contentTv2), "资料完成度达70%可获得更多推荐哦~")
            ViewUtil.setText(getCachedView<TextView>(LiveR.id.openTv), "去完善")
            ViewUtil.setOnClick(getCachedView<TextView>(LiveR.id.openTv)) {
                onOpenClicked(it)
            }
        }

    }
}
