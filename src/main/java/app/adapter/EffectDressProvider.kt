/*
 * Binds the entrance-effect dress row for view type 3. It runs the shared bindDress first, then
 * loads the preview from the path that AppHelper.getEntranceEffectPath derives from item.icon.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MyDressInfoData
import app.util.AppHelper
import app.util.ImageLoader2

class EffectDressProvider : DressItemProvider() {
    override fun bindDress(helper: BaseViewHolder, item: MyDressInfoData) {
        super.bindDress(helper, item)
        val path = AppHelper.getEntranceEffectPath(item.icon)
        ImageLoader2.loadImage(helper.getView<ImageView>(R.id.dressShowContentIcon), path)
    }

    override val itemViewType = 3

    /**
     * Items are cast to MyDressInfoData, so only that type may be routed to view type 3.
     */
    override fun convert(viewHolder: BaseViewHolder, item: Any) = bindDress(viewHolder, item as MyDressInfoData)

    /** 布局 */
    override val layoutId: Int
        get() = R.layout.ydd_holder_dress_show_item_effect
}
