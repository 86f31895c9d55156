/*
 * Offers a fixed list of conversation filters and records the chosen one in the shared
 * ConversationAppHelper.filtrateTpe field. The adapter keeps no selection of its own: each row
 * compares its code with that field while binding, so the highlight mirrors the shared value, even
 * one set elsewhere. A tap writes the new code, rebinds every row, notifies the registered
 * SortChangeListener, and then closes the dialog. Tapping the top area also closes it without
 * changing anything.
 */
package app.dialog2

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.LayoutManagers
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.clickListener
import app.ui.ext.getColor
import app.ui.ext.setText
import app.util.ViewHelper
import base.BaseDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.conversation.ConversationAppHelper
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ValueIISIBean
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import listener.SortChangeListener

/**
 * 消息排序
 */
class MessageSortDialog(activity: Activity) : BaseDialog(activity) {

    companion object {
        /**
         * Each entry holds the selected icon, the unselected icon, the label and the filter code
         * in intValue3. The list order is the display order, so the codes run 1, 2, 4, 5, 3 down
         * the screen; the code, not the position, is what gets stored.
         */
        private val sortItems = arrayListOf(
            ValueIISIBean(
                R.mipmap.ydd_app_ic_message_filtrate_1_yes,
                R.mipmap.ydd_app_ic_message_filtrate_1_no,
                "按时间排序",
                1
            ),//按时间排序
            ValueIISIBean(
                R.mipmap.ydd_app_ic_message_filtrate_2_yes,
                R.mipmap.ydd_app_ic_message_filtrate_2_no,
                "按亲密度",
                2
            ),//亲密度
            ValueIISIBean(
                R.mipmap.ydd_app_ic_message_filtrate_4_yes,
                R.mipmap.ydd_app_ic_message_filtrate_4_no,
                "待我回复",
                4
            ),//待我回复
            ValueIISIBean(
                R.mipmap.ydd_app_ic_message_filtrate_5_yes,
                R.mipmap.ydd_app_ic_message_filtrate_5_no,
                "待Ta回复",
                5
            ),//待Ta回复
            ValueIISIBean(
                R.mipmap.ydd_app_ic_message_filtrate_3_yes,
                R.mipmap.ydd_app_ic_message_filtrate_3_no,
                "当前在线",
                3
            ),//当前在线
        )

    }

    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_message_sort
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun isOutsideCancelable(): Boolean {
        return true
    }

    override fun initViews() {
        super.initViews()
        findViewById<View>(R.id.topLayout).clickListener { onCloseClicked(it) }
        findViewById<RecyclerView>(R.id.messageSortList).run {
            layoutManager = LayoutManagers.createVerticalLinearLayoutManager(
                this@MessageSortDialog.context
            )
            adapter = this@MessageSortDialog.adapter
            // Without an item animator, the range change on a tap redraws the rows at once instead
            // of cross-fading them.
            this.itemAnimator = null
            this@MessageSortDialog.adapter.setList(sortItems)
        }
        this.adapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(
                adapter,
                view,
                position
            )
        }
    }

    private var sortListener: SortChangeListener? = null

    //消息排序条件改变监听
    fun setSortListener(sortListener: SortChangeListener?) {
        this.sortListener = sortListener
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseClicked(v: View?) {
        dismiss()
    }

    /**
     * 消息排序item点击
     */
    private fun onItemClicked(adapter1: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // Reads from this dialog's own adapter, which is the one the click came from.
        val data = adapter.getItem(position)
        ConversationAppHelper.filtrateTpe = data.intValue3
        // Both the newly chosen row and the previously highlighted one must rebind, so the whole
        // range is refreshed rather than only the tapped position.
        adapter.notifyItemRangeChanged(0, sortItems.size)
        // The listener fires before dismiss and after filtrateTpe already holds the new code, so
        // it can read the new value directly.
        sortListener?.onFiltrateChanged()
        dismiss()
    }


    private val adapter = SortAdapter()

    inner class SortAdapter :
        BaseQuickAdapter<ValueIISIBean, BaseViewHolder>(R.layout.ydd_holder_item_message_sort) {

        override fun convert(holder: BaseViewHolder, item: ValueIISIBean) {
            val sortTv: TextView = holder.getView(R.id.sortTv)
            val sortLayout: RoundLinearLayout = holder.getView(R.id.sortLayout)
            setText(sortTv, item.strValue)
            // The selected branch applies its styling and yields Some; None falls through to the
            // unselected styling below.
            val option = if (ConversationAppHelper.filtrateTpe == item.intValue3) {
                sortLayout.delegate.setBackgroundColor(
                    getColor(R.color.color_F7F7F7)
                )
                ViewHelper.setDrawableStart(sortTv, item.intValue1)
                sortTv.setTextColor(getColor(R.color.main_color2))
                Some(Unit)
            } else {
                None
            }
            when (option) {
                is Some<*> -> option.data
                // Every attribute is reset here as well because holders are recycled; without
                // this, a row that was once selected would keep its grey background, selected icon
                // and highlight text colour.
                None -> {
                    sortLayout.delegate.setBackgroundColor(getColor(R.color.transparent))
                    ViewHelper.setDrawableStart(sortTv, item.intValue2)
                    sortTv.setTextColor(getColor(R.color.color_A0A0A0))
                }
            }
        }
    }
}
