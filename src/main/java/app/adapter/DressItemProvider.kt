/*
 * Shared binding for dress rows in a provider-based multi-type list. Subclasses supply the view
 * type and layout, and call bindDress for the common name, selection border, in-use tag and
 * subtitle before adding their own preview.
 */
package app.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.MyDressInfoData
import app.ui.ext.getColor
import app.util.DateUtils

abstract class DressItemProvider : BaseItemProvider<Any>() {
    open fun bindDress(helper: BaseViewHolder, item: MyDressInfoData) {
        helper.setText(R.id.tvName, item.name)
        helper.setVisible(R.id.usingBorder, item.isSelected)
        helper.setVisible(R.id.usingTag, item.userStatus == 2)

        // userStatus 0 shows the acquisition text in blue. Any other status shows validity: an
        // expireTimestamp of -1 shows "永久" in grey, and any other value shows "剩余N天" in orange,
        // with N from DateUtils.formatDaysLeft.
        when (item.userStatus) {
            0 -> {
                helper.setTextColor(R.id.tvSubName, getColor(R.color.color_19A3FE))
                helper.setText(R.id.tvSubName, item.getGetMode())
            }
            else -> {
                when (item.expireTimestamp) {
                    -1L -> {
                        helper.setTextColor(R.id.tvSubName, getColor(R.color.color_666666))
                        helper.setText(R.id.tvSubName, "永久")
                    }
                    else -> {
                        // 剩余时长
                        helper.setTextColor(R.id.tvSubName, getColor(R.color.color_FE9319))
                        helper.setText(R.id.tvSubName, "剩余${DateUtils.formatDaysLeft(item.expireTimestamp)}天")
                    }
                }
            }
        }
    }
}
