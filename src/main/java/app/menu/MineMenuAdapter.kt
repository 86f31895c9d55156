/*
 * Binds MineMenuBean rows for the mine page menu through BaseQuickAdapter. The row layout is fixed
 * per adapter instance: either the one passed in, or the one picked from ChannelFeatures.uiStyle
 * when the adapter is constructed. convert hands each row to bindMenuItem, which sets the name,
 * icon, red dot and VIP subtitle.
 */
package app.menu

import android.widget.ImageView
import android.widget.TextView
import app.chat.ChannelFeatures
import app.mine.menu.MineMenuBuilder
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import config.UiStyle
import zyxd.ycm.live.data.MineMenuBean

/**
 * 我的页面菜单适配器，默认布局按 [UiStyle] 选择：
 * - [UiStyle.UI_YDD], [UiStyle.UI_AY] → `ydd_holder_item_min_menu_ui7`
 * - [UiStyle.UI_FJSL], [UiStyle.UI_FJCL] → `ydd_holder_item_min_menu_ui10`
 * - [UiStyle.UI_LL], [UiStyle.UI_MY] → `ydd_holder_item_min_menu_ui11`
 * - 其他 → `ydd_holder_item_min_menu_ui9`
 */
class MineMenuAdapter(layoutResId: Int = getMenuLayoutId()) :
    BaseQuickAdapter<MineMenuBean, BaseViewHolder>(layoutResId) {

    companion object {
        /**
         * Evaluated as the constructor's default argument, so uiStyle is read each time an adapter
         * is built without an explicit layout.
         */
        private fun getMenuLayoutId(): Int {
            return when (ChannelFeatures.uiStyle) {
                UiStyle.UI_YDD, UiStyle.UI_AY -> R.layout.ydd_holder_item_min_menu_ui7
                UiStyle.UI_FJSL, UiStyle.UI_FJCL -> R.layout.ydd_holder_item_min_menu_ui10
                UiStyle.UI_LL, UiStyle.UI_MY -> R.layout.ydd_holder_item_min_menu_ui11
                else -> R.layout.ydd_holder_item_min_menu_ui9
            }
        }
    }

    protected fun bindMenuItem(holder: BaseViewHolder, item: MineMenuBean) {
        // menuTv and iconIv use getView, so every chosen layout must contain them, while myVipSub
        // below is fetched as nullable.
        val tvMenu = holder.getView<TextView>(R.id.menuTv)
        val ivIcon = holder.getView<ImageView>(R.id.iconIv)
        ViewUtil.setText(tvMenu, item.name)
        ImageLoader.load(ivIcon, item.icon)
        // setGone with true hides the dot, so the dot shows only when showRed is true.
        holder.setGone(R.id.redView, !item.showRed)

        // 设置VIP子标题
        val vipSub = holder.getViewOrNull<TextView>(R.id.myVipSub)
        // Non-VIP rows get an empty subtitle so a recycled holder that last showed a VIP row does
        // not keep the 专属特权 text.
        if (item.type == MineMenuBuilder.MenuItemType.VIP) {
            ViewUtil.setText(vipSub, "专属特权")
        } else {
            ViewUtil.setText(vipSub, "")
        }
    }

    /**
     * BaseQuickAdapter calls this for each bound row, including recycled holders.
     */
    override fun convert(holder: BaseViewHolder, item: MineMenuBean) {
        bindMenuItem(holder, item)
    }
}
