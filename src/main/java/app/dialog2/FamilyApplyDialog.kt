/*
 * Shows a non-cancelable dialog listing the given families in a grid, with a text line and close
 * and apply buttons. The grid column count comes from the list size, and the adapter is filled
 * once in initViews from the list passed in. Tapping a family opens its chat. Tapping apply passes
 * the ids of every listed family to the listener, then dismisses.
 */
package app.dialog2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cache.LayoutManagers
import app.chat.family.ChatNavigator
import app.ui.ext.isEmptyText
import app.ui.ext.loadRoundImage
import app.ui.ext.setOnClick
import app.ui.ext.setText
import base.BaseDialog
import chat.ui.ListCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.FamilySquareResponse
import zyxd.ycm.live.R.id

class FamilyApplyDialog(
    private val activity: Activity,
    private val content: String?,
    dataList: List<FamilySquareResponse>,
    private val listener: ListCallback?
) : BaseDialog(activity) {

    private val familyList = dataList
    private val adapter = FamilyAdapter()

    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_family_apply
    }


    /**
     * Together with setCancelable(false) in initViews, this keeps back presses and outside taps
     * from dismissing the dialog, so only the close or apply buttons end it.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        setCancelable(false)

        setOnClick(findViewById(R.id.closeIv)) { onCloseClick(it) }
        setText(findViewById(R.id.contentTv), content)
        // 默认3，最少是1，最大3
        val count = when {
            // Sizes 1 and 2 use that many columns, and every other size uses 3. For example, 2
            // families give 2 columns, 7 give 3, and an empty list also gives 3 because 0 is
            // outside 1..2.
            familyList.size in 1..2 -> {
                familyList.size
            }
            else -> {
                3
            }
        }
        findViewById<RecyclerView>(R.id.familyListView).layoutManager =
            LayoutManagers.createGridLayoutManager(context, count)
        findViewById<RecyclerView>(R.id.familyListView).adapter = adapter
        adapter.setList(familyList)
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        setOnClick(findViewById(R.id.applyJoinTv)) { onApplyClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from the dialog's own adapter through this.adapter, because the lambda parameter
        // named adapter hides that field. The position comes from the click, so it is within the
        // list.
        val info = this.adapter.getItem(position)
        ChatNavigator.startFamilyChat(info.id, info.tx_group_id)
    }

    private fun onApplyClick(view: View) {
        // Collects ids in list order from the whole family list, not from any selection. With a
        // null listener the dialog is still dismissed and the ids go nowhere.
        val list = mutableListOf<Long>()
        familyList.forEach {
            list.add(it.id)
        }
        listener?.onListLoaded(list)
        dismiss()
    }


    inner class FamilyAdapter : BaseQuickAdapter<FamilySquareResponse, BaseViewHolder>(R.layout.ydd_holder_item_dialog_family_apply) {

        override fun convert(holder: BaseViewHolder, item: FamilySquareResponse) {
            val familyIconIv = holder.getView<ImageView>(R.id.familyAvatarIv)
            // An empty icon shows the bundled family icon directly. Otherwise the same icon is
            // passed as the placeholder while the remote image loads with 8f rounding.
            if (isEmptyText(item.icon)) {
                familyIconIv.setImageResource(R.mipmap.ydd_app_ic_family_icon)
            } else {
                familyIconIv.loadRoundImage(item.icon, 8f, R.mipmap.ydd_app_ic_family_icon)
            }
            holder.setText(R.id.familyNameTv, item.name)
        }
    }
}
