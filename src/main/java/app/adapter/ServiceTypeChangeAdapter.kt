/*
 * Lists service type names and highlights the row whose adapter position equals
 * ChannelFeatures.serverEnv.
 */
package app.adapter

import app.chat.ChannelFeatures
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.ViewUtil
import app.ui.ext.foldThis
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R

class ServiceTypeChangeAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.ydd_holder_item_service_type_change) {


    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.typeTv, item)
        // The matching row gets Some(main_color) and the others get None. foldThis receives
        // color_333333 and an identity mapping. A change to serverEnv shows only on rows that are
        // bound again.
        val textColor = if (ChannelFeatures.serverEnv == holder.absoluteAdapterPosition){
            Some(R.color.main_color)
        }else{
            None
        }

        holder.setTextColor(R.id.typeTv,
            ViewUtil.getColor(textColor.foldThis(R.color.color_333333) { it })
        )
    }
}
