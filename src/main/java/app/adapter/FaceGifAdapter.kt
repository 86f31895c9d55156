package app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.talvevio.ydd.R

/** Grid of searched GIF emotes: each cell plays the emote's url in its imageIv. */
class FaceGifAdapter(layoutResId: Int) : BaseQuickAdapter<EmoteHotImgData, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: EmoteHotImgData) {
        val imageIv = holder.getView<ImageView>(R.id.imageIv)
        Glide.with(imageIv).load(item.url).into(imageIv)
    }
}
