package memberlist

import android.widget.ImageView
import app.ui.ext.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.FamilyMemberUser
import com.talvevio.ydd.R

/**
 * Rows of the family member lists (FamilyMemberActivity's search list and each FamilyMemberFragment tab):
 * avatar and name of a [FamilyMemberUser]. In the gift picker ([pageType] 2) every row carries a check
 * icon showing `isSelect`; the hosts toggle it and redraw the row.
 */
class VoiceState(private val pageType: Int) :
    BaseQuickAdapter<MultiItemEntity, BaseViewHolder>(R.layout.ydd_holder_item_family_member) {

    /** Whether the current user has joined the family (FamilyIMPageInfo.isAddFamily). */
    private var isAddFamily = false

    /** Only members of the family pick gift receivers, so the check icons need it too. */
    fun updateAddFamily(isAddFamily: Boolean) {
        this.isAddFamily = isAddFamily
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        val user = item as? FamilyMemberUser ?: return
        ImageLoader.loadImage(holder.getView<ImageView>(R.id.memberAvatarIv), user.userHeadImg, 22f,
            R.mipmap.ydd_app_ic_family_icon)
        holder.setText(R.id.memberNameTv, user.name)
        holder.setGone(R.id.checkIv, !(pageType == 2 && isAddFamily))
        holder.setImageResource(R.id.checkIv,
            if (user.isSelect) R.mipmap.ydd_app_conversation_manager_icon_check
            else R.mipmap.ydd_app_conversation_manager_icon_un_check)
    }
}
