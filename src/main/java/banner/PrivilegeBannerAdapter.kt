package banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavel.baselibrary.bean.VipTag
import com.talvevio.ydd.R
import com.youth.banner.adapter.BannerAdapter

/**
 * The privilege detail pages of the VIP page: one page per privilege of the selected level (the
 * VipTag items the level's tab lists: icon, title, subtitle). Items of another type leave the page empty.
 */
class PrivilegeBannerAdapter(list: List<Any?>) : BannerAdapter<Any?, PrivilegeBannerAdapter.Holder>(list) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val iconIv: ImageView? = view.findViewById(R.id.privilegeIconIv)
        val titleTv: TextView? = view.findViewById(R.id.privilegeTitleTv)
        val subtitleTv: TextView? = view.findViewById(R.id.privilegeSubtitleTv)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ydd_holder_item_vip_privilege, parent, false))

    override fun onBindView(holder: Holder, data: Any?, position: Int, size: Int) {
        val tag = data as? VipTag ?: run {
            holder.iconIv?.setImageDrawable(null)
            holder.titleTv?.text = ""
            holder.subtitleTv?.text = ""
            return
        }
        if (tag.tagIconId != 0) holder.iconIv?.setImageResource(tag.tagIconId) else holder.iconIv?.setImageDrawable(null)
        holder.titleTv?.text = tag.tagTitle ?: ""
        holder.subtitleTv?.text = tag.tagSubtitle ?: ""
    }
}
