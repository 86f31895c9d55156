/*
 * Binds photo choices, each a UserHelloContentVoV3. It loads c into a thumbnail with all corners
 * rounded by 6 and a round default placeholder, and shows a chosen or normal mark from d.
 */
package app.adapter

import android.widget.ImageView
import app.util.CornerType
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3

/**
 * 打招呼的adapter (相册)
 */
class HelloDialogPhotoAdapter(list: MutableList<Any>?) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_hello_dialog_photo_item,
        list) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        convertPhotoChoice(holder, item as UserHelloContentVoV3)
    }

    //相册
    protected fun convertPhotoChoice(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        ImageLoader2.loadCornerImageWithSize(
            holder.getView<ImageView>(R.id.yuanPhotoImg), item.c, CornerType.ALL, 6,
            R.mipmap.ydd_lib_iv_bg_round_default
        )
        val yuanPhotoChose = holder.getView<ImageView>(R.id.yuanPhotoChose)
        // Both branches set an icon, so a recycled row never keeps the mark of the photo it showed
        // before.
        if (item.d) {
            yuanPhotoChose.setImageResource(R.mipmap.ydd_lib_fate_item_chose_icon)
        } else {
            yuanPhotoChose.setImageResource(R.mipmap.ydd_lib_fate_item_chose_normal_icon)
        }
    }
}
