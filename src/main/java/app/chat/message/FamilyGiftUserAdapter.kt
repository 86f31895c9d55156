/*
 * Binds a list of FamilyGiftUser rows, each showing only the user's avatar, loaded as a circle
 * into userGiftAvatarIv. convert hands every row to bindAvatar, which reads nothing but
 * item.avatar.
 */
package app.chat.message

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import app.ui.ext.ImageLoader
import zyxd.fish.chat.R

class FamilyGiftUserAdapter :
    BaseQuickAdapter<FamilyGiftUser, BaseViewHolder>(R.layout.ydd_holder_item_family_user_gift) {

    protected fun bindAvatar(holder: BaseViewHolder, item: FamilyGiftUser) {
        ImageLoader.loadCircleImage(
            holder.getView<ImageView>(R.id.userGiftAvatarIv),
            item.avatar
        )
    }

    override fun convert(helper: BaseViewHolder, item: FamilyGiftUser) {
        bindAvatar(helper, item)
    }
}
