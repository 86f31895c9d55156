package app.chat.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.ext.ViewUtil
import zyxd.fish.chat.R

class FamilyOptionAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.ydd_holder_item_family_dialog_opt) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.optTv, item)
        // Options that contains matches against the first literal, or that equal the second exactly,
        // use msg_num_bg. All others use main_color2.
        if (item.contains("移除") || item == "撤回") {
            helper.setTextColor(R.id.optTv, ViewUtil.getColor(R.color.msg_num_bg))
        } else {
            helper.setTextColor(R.id.optTv, ViewUtil.getColor(R.color.main_color2))
        }
    }
}
