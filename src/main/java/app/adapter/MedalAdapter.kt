/*
 * Shows each medal's name and image. convert casts every item to MedalBean, so other item types
 * throw.
 */
package app.adapter

import android.widget.ImageView
import app.ui.ext.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MedalBean

/**
 * 用户勋章信息Adapter
 */
class MedalAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_holder_item_person_medal) {

    protected fun bindMedal(holder: BaseViewHolder, item: MedalBean) {
        holder.setText(R.id.medalNameTv,item.name)
        ImageLoader.load(holder.getView<ImageView>(R.id.iconIv),item.img)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindMedal(holder, item as MedalBean)
    }

}
