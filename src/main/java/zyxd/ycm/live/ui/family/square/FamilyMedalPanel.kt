package zyxd.ycm.live.ui.family.square

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R

/**
 * The family's medal icons in a family square row (FamilySquareResponse.medalList: icon urls), in
 * one horizontal line. The row adapter reaches the medal adapter to forward taps.
 */
class FamilyMedalPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    val adapter = MedalIconAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        setAdapter(adapter)
    }

    fun setMedals(medals: List<String>?) {
        adapter.setList(medals ?: emptyList())
    }

    class MedalIconAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.ydd_holder_item_person_medal) {
        override fun convert(holder: BaseViewHolder, item: String) {
            ImageLoader2.loadImage(holder.getView<ImageView>(R.id.iconIv), item)
            holder.setGone(R.id.medalNameTv, true)
        }
    }
}
