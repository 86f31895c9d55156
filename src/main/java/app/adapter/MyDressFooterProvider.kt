/*
 * Item provider for a multi-type adapter. It claims view type 1000 and inflates the footer layout.
 * bindItem is empty, so the row shows only the layout's static content.
 */
package app.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MyDressInfoData

class MyDressFooterProvider : BaseItemProvider<MyDressInfoData>() {


    /**
     * Must not clash with the view types of the other providers in the same adapter.
     */
    override val itemViewType: Int
        get() = 1000


    fun bindItem(holder: BaseViewHolder, item: MyDressInfoData) {

    }

    override fun convert(helper: BaseViewHolder, item: MyDressInfoData) {
        bindItem(helper, item)
    }


    override val layoutId: Int
        get() = R.layout.ydd_holder_my_dress_footer_item
}
