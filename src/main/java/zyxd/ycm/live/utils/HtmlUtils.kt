package zyxd.ycm.live.utils

import android.text.Html
import android.text.Spanned
import androidx.core.content.ContextCompat
import app.util.AppGlobals
import com.talvevio.ydd.R

/**
 * Rich texts built from small HTML snippets with inline app icons.
 */
object HtmlUtils {
    /**
     * The real-person verification tip with the official verified badge inline.
     */
    @JvmStatic
    fun loadOfficialLogo(): Spanned {
        val html = "获取官方认证标识<img src='" + R.mipmap.ydd_app_ic_real_verify + "'/>，回复率提升100%"
        val context = AppGlobals.context
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, { source ->
            val drawable = ContextCompat.getDrawable(context, source.toInt())
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable
        }, null)
    }
}
