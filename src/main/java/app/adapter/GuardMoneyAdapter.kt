/*
 * Binds guard purchase options. Each item is a colon-separated string, and its third and fourth
 * fields give the day count and the price. guardType picks the wording for the day label, and
 * CacheData.mSex picks between two phrasings and two currency names.
 */
package app.adapter

import app.util.AppHelper
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import zyxd.ycm.live.data.CacheData

class GuardMoneyAdapter(data: MutableList<Any>,guardType:Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_dialog_guard_money_item_view, data) {
    /**
     * Overwritten by the constructor argument in init, so the 1 here is never read by convert.
     */
    private var guardType = 1

    init {
        this.guardType = guardType
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        convert(holder, item as String)
    }

    protected fun convert(holder: BaseViewHolder, item: String) {
        LogUtil.log("守护金额：convert $item--守护类型--$guardType")
        // If splitString returns null, the row is left unbound and no click view is registered.
        // Fields at index 2 and 3 are read, so the string needs at least four parts.
        val gdUrl = AppHelper.splitString(item, ":") ?: return
        var dayStr = ""
        // Only types 1 and 2 produce text. Any other guardType leaves the day label empty.
        when (guardType) {
            1 -> {
                dayStr = if (CacheData.mSex == 0) {
                    "邀请守护" + gdUrl[2] + "天"
                } else {
                    "守护她" + gdUrl[2] + "天"
                }
            }
            2 -> {
                dayStr = if (CacheData.mSex == 0) {
                    "邀请延长守护" + gdUrl[2] + "天"
                } else {
                    "延长守护她" + gdUrl[2] + "天"
                }
            }
        }
        holder.setText(R.id.guardItemDay, dayStr)

        // mSex 0 labels the price with 钻石, and any other value uses 金币.
        val money: String = if (CacheData.mSex == 0) {
            gdUrl[3] + "钻石"
        } else {
            gdUrl[3] + "金币"
        }
        holder.setText(R.id.guardItemMoney, money)
        addChildClickViewIds(R.id.guardItemLayout)
        bindViewClickListener(holder, R.id.guardItemLayout)
    }
}
