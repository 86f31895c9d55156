/*
 * Binds the "more" function grid items: icon, title, and either a lock for unusable items or a
 * badge. On the home screen, type-3 items take their badge from the announcement flag.
 */
package app.chat.message

import android.widget.ImageView
import app.ui.ext.ImageLoader
import app.util.CacheStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.MoreFunctionConfig
import zyxd.fish.chat.R

/**
 * 更多菜单列表。
 */
class MoreMenuAdapter(
    /** 为 true 时，类型为 3 的功能项按公告状态显示角标 */
    private var isHome: Boolean = false,
) :
    BaseQuickAdapter<MoreFunctionConfig, BaseViewHolder>(R.layout.ydd_holder_item_family_more_menu) {

    override fun convert(holder: BaseViewHolder, item: MoreFunctionConfig) {
        bindItem(holder, item)
    }

    private fun bindItem(holder: BaseViewHolder, item: MoreFunctionConfig) {
        val iconIv = holder.getView<ImageView>(R.id.iconIv)
        ImageLoader.displayIcon(iconIv, item.icon)
        holder.setText(R.id.titleTv, item.name)

        // Both branches set both the lock and the badge, so a recycled holder never keeps the
        // previous item's state.
        if (item.use) {
            holder.setGone(R.id.moreLock, true)
            if (isHome && item.type == 3) {
                holder.setVisible(R.id.badges, item.isNewAnnouncement)
            } else {
                // The cache flag defaults to true, so a new item whose key was never stored shows
                // its badge.
                holder.setVisible(R.id.badges, item.new && CacheStore.getBoolean(item.cacheKey, true))
            }
        } else {
            holder.setVisible(R.id.moreLock, true)
            holder.setVisible(R.id.badges, false)
        }
    }
}
