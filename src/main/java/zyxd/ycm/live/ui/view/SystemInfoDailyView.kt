/*
 * Shows a count of people with up to three avatars. bindLevelInfo switches on LevelInfo.num
 * between an empty state (placeholder image, "暂无") and a count state (avatar strip, "N人"). Child
 * views are found through getCachedView, which caches each id's view after its first successful
 * lookup.
 */
package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.LevelInfo
import zyxd.ycm.live.R as LiveR

class SystemInfoDailyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.ydd_include_system_info_daily, this, true)
    }

    private val viewCache = mutableMapOf<Int, View>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(viewId: Int): T? {
        // The inline getOrPut lets return null leave this method, so an id that finds no view is
        // not cached.
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null } as T
    }

    fun bindLevelInfo(info: LevelInfo?) {
        // A null info changes nothing, so the previous state stays on screen.
        info?.let {
            // A num of 0 or below is treated as empty.
            if (it.num <= 0) {
                ViewUtil.show(getCachedView<ImageView>(LiveR.id.noImageIv))
                ViewUtil.hide(getCachedView<FrameLayout>(LiveR.id.avatarLayout))
                ViewUtil.setText(getCachedView<TextView>(LiveR.id.personSizeTv), "暂无")
            } else {
                // For example, num 5 gives "5人".
                ViewUtil.setText(getCachedView<TextView>(LiveR.id.personSizeTv), "${info.num}人")
                ViewUtil.hide(getCachedView<ImageView>(LiveR.id.noImageIv))
                ViewUtil.show(getCachedView<FrameLayout>(LiveR.id.avatarLayout))

                // getOrNull keeps a short or null iconList from throwing. A two-item list leaves
                // thirdAvatar null.
                val firstAvatar = info.iconList?.getOrNull(0)
                val secondAvatar = info.iconList?.getOrNull(1)
                val thirdAvatar = info.iconList?.getOrNull(2)

                // Every slot is loaded even with a null URL, using the same placeholder and the
                // same trailing arguments.
                ImageLoader.loadAvatar(getCachedView<ImageView>(LiveR.id.imageView1), firstAvatar, R.mipmap.ydd_app_ic_placeholder_avatar, 1, 0xffffffff.toInt())
                ImageLoader.loadAvatar(getCachedView<ImageView>(LiveR.id.imageView2), secondAvatar, R.mipmap.ydd_app_ic_placeholder_avatar, 1, 0xffffffff.toInt())
                ImageLoader.loadAvatar(getCachedView<ImageView>(LiveR.id.imageView3), thirdAvatar, R.mipmap.ydd_app_ic_placeholder_avatar, 1, 0xffffffff.toInt())

                // Each slot stays visible only with a non-empty URL. A two-item list hides
                // imageView3, and a null iconList hides all three while avatarLayout stays shown.
                ViewUtil.setVisible(getCachedView<ImageView>(LiveR.id.imageView1), StringUtils.isNotEmpty(firstAvatar))
                ViewUtil.setVisible(getCachedView<ImageView>(LiveR.id.imageView2), StringUtils.isNotEmpty(secondAvatar))
                ViewUtil.setVisible(getCachedView<ImageView>(LiveR.id.imageView3), StringUtils.isNotEmpty(thirdAvatar))
            }
        }
    }
}
