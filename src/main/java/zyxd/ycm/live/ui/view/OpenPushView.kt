/*
 * Shows a dismissable notice bar with two text lines and an optional action button, using one of
 * three layouts picked by app theme at construction. The close icon records the dismissal through
 * CacheHelper and hides the view. bind fills the content, hides the whole view for null data, and
 * tints the bar and close icon by ChannelFeatures.uiStyle. The action button either opens a page
 * through WebNavigator or hands buttonApiType back to the caller's handle callback.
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
import com.talvevio.ydd.R
import app.ui.ext.color
import app.ui.ext.hasText
import app.ui.ext.hide
import app.ui.ext.onClickWithMillisDebouncing
import app.ui.ext.setTextSafe
import app.ui.ext.setVisible
import config.AppSettings
import config.UiStyle
import app.util.CacheHelper
import app.chat.family.WebNavigator
import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.data.PushNoticeResponse

class OpenPushView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Same id cache scheme as in findViewCached below: only views actually found are stored.
     */
    var cache = mutableMapOf<Int, View?>()

    // 按 id 缓存已查找到的子 View
    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findViewCached(id: Int): T? {
        var view = cache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view as T?
    }

    companion object {
        /**
         * Called from init, so the theme flags must be ready when the view is constructed; bdxy is
         * checked first and wins if both flags are on.
         */
        fun getLayoutId(): Int {
            return when {
                AppSettings.isBdxyTheme() -> R.layout.ydd_layout_open_push_bdxy
                AppSettings.isFjclTheme() -> R.layout.ydd_layout_open_push_fjcl
                else -> R.layout.ydd_layout_open_push
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        // The !! requires each of the three layouts to contain an ImageView with id closeTv; the
        // closed flag is written before the view hides.
        findViewCached<ImageView>(LiveR.id.closeTv)!!.setOnClickListener {
            CacheHelper.setPushClosed(true)
            hide()
        }
    }

    /**
     * 应用主题颜色
     */
    private fun applyThemeColors() {
        // UI_YDD and UI_LL share one look, UI_MY reuses the ui7 icon with its own background, and
        // any other style keeps the layout's own colors.
        when (ChannelFeatures.uiStyle) {
            UiStyle.UI_TCCL -> {
                findViewCached<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(R.color.color_F3F2FF.color)
                findViewCached<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui9)
            }
            UiStyle.UI_YDD, UiStyle.UI_LL -> {
                findViewCached<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(R.color.color_FFEFF2.color)
                findViewCached<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui7)
            }
            UiStyle.UI_HXL -> {
                findViewCached<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(R.color.color_FFFAEB.color)
                findViewCached<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui12)
            }
            UiStyle.UI_MY -> {
                findViewCached<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(R.color.color_FFEAED.color)
                findViewCached<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui7)
            }
            UiStyle.UI_FJSL -> {
                findViewCached<LinearLayout>(LiveR.id.pushLayout)?.setBackgroundColor(R.color.color_FFEAEE.color)
                findViewCached<ImageView>(LiveR.id.closeTv)?.setImageResource(R.mipmap.ydd_base_ic_close_main_color_ui10)
            }
            else -> {
            }
        }
    }

    fun bind(data: PushNoticeResponse?, handle: (Int?) -> Unit) {
        // Null data hides the view, yet theme colors are still applied.
        setVisible(data != null)
        // 应用主题颜色
        applyThemeColors()

        data?.let { response ->
            findViewCached<TextView>(LiveR.id.contentTv1)?.setTextSafe(response.content1)
            findViewCached<TextView>(LiveR.id.contentTv2)?.setTextSafe(response.content2)
            findViewCached<TextView>(LiveR.id.openTv)?.apply {
                setTextSafe(response.buttonName)
                // The button is hidden when buttonName has no text, so its click can only fire for
                // a named button.
                setVisible(response.buttonName.hasText())
                onClickWithMillisDebouncing {
                    // buttonType 0 navigates with pageType, pageUrl and pageParam; any other value
                    // passes the possibly null buttonApiType to handle.
                    if (response.buttonType == 0) {// 页面跳转
                        WebNavigator.navigate(response.pageType, response.pageUrl, body = response.pageParam)
                    } else { // 执行接口
                        handle(response.buttonApiType)
                    }
                }
            }
        }
    }
}
