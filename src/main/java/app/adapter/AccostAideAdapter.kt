package app.adapter

import android.widget.ImageView
import app.ui.ext.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.QuickAccostUserManBean
import com.talvevio.ydd.R

/**
 * Pages of the men's accost-aide banner (ActivityAccostAideMan): one recommended user per page; the
 * page (accostAideManItem) and its video button (accostAideManToVideo) report child clicks, which the
 * activity resolves against the page shown.
 */
class AccostAideAdapter(data: MutableList<QuickAccostUserManBean>) :
    BaseQuickAdapter<QuickAccostUserManBean, BaseViewHolder>(R.layout.ydd_holder_accost_aide_man, data) {

    init {
        addChildClickViewIds(R.id.accostAideManItem, R.id.accostAideManToVideo)
    }

    override fun convert(holder: BaseViewHolder, item: QuickAccostUserManBean) {
        holder.setText(R.id.accostAideManNick, item.b ?: "")
        holder.setText(R.id.accostAideManAge, "${item.d}岁")
        ImageLoader.load(holder.getView<ImageView>(R.id.accostAideManAvatar), item.c)
    }
}
