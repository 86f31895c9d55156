/*
 * Binds each owned prop: convert casts to MyPropBeanInfo and bindProp fills the texts and icon. It
 * hides empty optional lines and switches the use button and used marker by state. The use button
 * opens a web page for the item's id.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import app.chat.family.WebNavigator
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MyPropBeanInfo
import zyxd.ycm.live.utils.AppUtil

/**
 * 我的道具adapter
 */
class MyPropAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_holder_item_my_prop) {

    protected fun bindProp(holder: BaseViewHolder, item: MyPropBeanInfo) {
        // orDefault is applied to each text. The blank checks below then decide visibility from
        // the raw fields.
        holder.setText(R.id.propNameTv,StringUtils.orDefault(item.name))
        holder.setText(R.id.propDesTv,StringUtils.orDefault(item.desc))
        holder.setText(R.id.accessTv,StringUtils.orDefault(item.access))
        holder.setText(R.id.pastTimeTv,StringUtils.orDefault(item.pastTime))
        holder.setText(R.id.propUseTv,StringUtils.orDefault(item.use))
        ImageLoader.load(holder.getView<ImageView>(R.id.propIv),item.icon)
        holder.setGone(R.id.pastTimeTv,StringUtils.isBlank(item.pastTime))
        holder.setGone(R.id.accessTv,StringUtils.isBlank(item.access))
        holder.setGone(R.id.propDesTv,StringUtils.isBlank(item.desc))
        // State 0 shows only the use button and state 1 shows only the used icon. Any other state
        // hides both.
        holder.setGone(R.id.propUseTv,item.state!=0)
        holder.setGone(R.id.propUsedIv,item.state!=1)
        // Used props are dimmed to 0.6. The else branch restores 1 so recycled rows do not stay
        // dimmed.
        if (item.state==1){
            holder.getView<View>(R.id.propDesTv).alpha = 0.6f
            holder.getView<View>(R.id.propNameTv).alpha = 0.6f
        }else{
            holder.getView<View>(R.id.propDesTv).alpha = 1f
            holder.getView<View>(R.id.propNameTv).alpha = 1f
        }
        // Setting the listener on every bind replaces the one from this holder's previous item.
        // The id is passed through AppUtil.toInt.
        holder.getView<View>(R.id.propUseTv).setOnClickListener {
            WebNavigator.navigate(AppUtil.toInt(item.id))
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindProp(holder, item as MyPropBeanInfo)
    }

}
