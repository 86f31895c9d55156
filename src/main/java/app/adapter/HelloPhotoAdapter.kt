/*
 * Binds uploaded greeting photos, each a UserHelloContentVoV3. c is loaded as a thumbnail rounded
 * by 10, and b decides whether the row offers delete or shows a review label.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.CornerType
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3

/**
 * 打招呼相册 adapter
 */
class HelloPhotoAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_hello_photo_item,
        data) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        convertPhotoItem(holder, item as UserHelloContentVoV3)
    }

    //打招呼 ||相册
    protected fun convertPhotoItem(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        ImageLoader2.loadCornerImageWithSize(
            holder.getView<ImageView>(R.id.helloPhotoImg), item.c, CornerType.ALL, 10,
            R.mipmap.ydd_lib_iv_bg_round_default
        )
        // Only a b of 1 shows the delete icon; any other value, including 0, shows the review
        // label instead.
        if (item.b == 1) {
            holder.getView<TextView>(R.id.helloPhotoReview).visibility = View.GONE
            holder.getView<ImageView>(R.id.helloPhotoDel).visibility = View.VISIBLE
        } else {
            //未审核
            holder.getView<TextView>(R.id.helloPhotoReview).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.helloPhotoDel).visibility = View.GONE
        }
        // Registering the delete icon as a child click view routes its taps to the adapter's
        // item-child click listener.
        addChildClickViewIds(R.id.helloPhotoDel)
        bindViewClickListener(holder, R.id.helloPhotoDel)
    }
}
