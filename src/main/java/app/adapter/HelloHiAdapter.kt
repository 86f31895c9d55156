/*
 * Lists greeting texts (UserHelloContentVoV3) in one of two modes fixed at construction. With
 * multiSelect false, the check icon follows each item's d flag and b decides whether the edit or
 * the review view shows. With multiSelect true, the check icon follows selectedPosition, and
 * system-random entries get a refresh icon and an accent color. In both modes the text comes from
 * c, and helloHiEdit taps go to the child click listener.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import app.ui.ext.getResColor
import app.ui.ext.gone
import app.ui.ext.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3

class HelloHiAdapter(data: MutableList<UserHelloContentVoV3>, private val multiSelect: Boolean) :
    BaseQuickAdapter<UserHelloContentVoV3, BaseViewHolder>(R.layout.ydd_hello_hi_item, data) {


    /**
     * This is the adapter position of the checked row in multi-select mode. The -1 start value
     * matches no row, so nothing begins checked.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        bindHelloHi(holder, item)
    }

    private fun bindHelloHi(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        // Shows checkIv for multi-select and hides it otherwise; the single-select branch below
        // then decides it again from the item.
        holder.setGone(R.id.checkIv, !multiSelect)
        when {
            !multiSelect -> {
                // The chosen text (d, the one HelloDialog sends first) shows the check icon.
                holder.setGone(R.id.checkIv, !item.d)
                holder.setImageResource(R.id.checkIv, R.mipmap.ydd_app_conversation_manager_icon_check)
                // A b of 1 shows the edit control and hides the review view, and any other value
                // does the reverse.
                if (item.b == 1) {
                    holder.getView<View>(R.id.helloHiReview).gone()
                    holder.getView<View>(R.id.helloHiEdit).visible()
                } else {
                    holder.getView<View>(R.id.helloHiReview).visible()
                    holder.getView<View>(R.id.helloHiEdit).gone()
                }

            }

            else -> {
                when {
                    selectedPosition == holder.absoluteAdapterPosition -> {
                        holder.setImageResource(R.id.checkIv, R.mipmap.ydd_app_conversation_manager_icon_check)
                    }

                    else -> {
                        holder.setImageResource(R.id.checkIv, R.mipmap.ydd_app_conversation_manager_icon_un_check)
                    }
                }

                // Entries whose text contains the system-random marker get the refresh icon and
                // color_FF994F, and all others use main_color2.
                val isSys = item.c.contains("系统随机")
                holder.setGone(R.id.refreshIv, !isSys)
                when {
                    isSys -> {
                        holder.setTextColor(R.id.helloHiTxt, getResColor(R.color.color_FF994F))
                    }

                    else -> {
                        holder.setTextColor(R.id.helloHiTxt, getResColor(R.color.main_color2))
                    }
                }
            }
        }

        val txt = holder.getView<TextView>(R.id.helloHiTxt)
        txt.text = item.c

        addChildClickViewIds(R.id.helloHiEdit)
        bindViewClickListener(holder, R.id.helloHiEdit)
    }

    /**
     * This only stores the position. The caller must also call a notify method, such as
     * notifyItemChanged for the old and new rows, before the check icons redraw.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

}
