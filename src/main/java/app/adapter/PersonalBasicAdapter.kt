/*
 * Shows each basic profile entry, given as a plain String, in one TextView.
 */
package app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R

/**
 * 个人资料基础信息 adapter
 */
class PersonalBasicAdapter(listData: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_personal_basic_item,
        listData) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // After the cast this call resolves to the String overload below, not to itself. A
        // non-String item throws ClassCastException.
        convert(holder, item as String)
    }

    //基本资料
    protected fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.personalBasicTxt).text = item
    }
}
