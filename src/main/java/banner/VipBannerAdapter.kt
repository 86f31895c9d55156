package banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import com.jaltavel.baselibrary.bean.VipBanner
import com.talvevio.ydd.R
import com.youth.banner.adapter.BannerAdapter

/**
 * The VIP / SVIP cards on top of the VIP page: the level's icon and its expiry time, or "未开通"
 * when the user does not hold that level.
 */
class VipBannerAdapter(list: List<VipBanner>) : BannerAdapter<VipBanner, VipBannerAdapter.Holder>(list) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val iconIv: ImageView? = view.findViewById(R.id.vipBannerIconIv)
        val expireTv: TextView? = view.findViewById(R.id.vipBannerExpireTv)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ydd_holder_item_vip_banner, parent, false))

    override fun onBindView(holder: Holder, data: VipBanner, position: Int, size: Int) {
        ImageLoader2.loadImage(holder.iconIv, data.icon)
        val expireTime = data.expireTime
        holder.expireTv?.text = if (expireTime.isNullOrEmpty()) "未开通" else "有效期至：$expireTime"
    }
}
