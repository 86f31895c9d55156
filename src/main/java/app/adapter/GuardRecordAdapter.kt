/*
 * Fills rows of a guardian record list from GuardRecordInfo: convert delegates to bindGuardRecord,
 * which loads a circular avatar and writes the nickname into three text views. Those views may
 * then be overwritten by a remark name delivered through AppUtil.getRemarkName's callback. It also
 * shows guard days, age, a city-or-job line chosen by UserConfig.userType and an optional
 * remaining-days line. Finally it registers guardLayout so that taps reach the adapter's child
 * click listener.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.UserConfig
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GuardRecordInfo
import zyxd.ycm.live.utils.AppUtil

class GuardRecordAdapter(data: MutableList<GuardRecordInfo>) :
    BaseQuickAdapter<GuardRecordInfo, BaseViewHolder>(R.layout.ydd_holder_item_guardian_view, data) {

    override fun convert(holder: BaseViewHolder, item: GuardRecordInfo) {
        bindGuardRecord(holder, item)
    }

    private fun bindGuardRecord(holder: BaseViewHolder, item: GuardRecordInfo) {
        LogUtil.logWithTag("守护列表 adapter：", item.toString())
        val guardUserIcon = holder.getView<ImageView>(R.id.guardUserIcon)
        ImageLoader2.loadBoyCircleImage(guardUserIcon, item.icon)
        // The plain name is set first so the row shows text without a remark; the callback below
        // can only replace it.
        holder.setText(R.id.guardNick, item.name)
            .setText(R.id.guardNick2, item.name)
            .setText(R.id.guardNick3, item.name)
        AppUtil.getRemarkName(item.userId, item.name) {
            it?.let {
                val remark = it as String
                // A remark is applied only when it is non-empty and differs from the name, so an
                // identical remark leaves the three views untouched.
                if (!TextUtils.isEmpty(remark) && item.name != remark) {
                    holder.setText(R.id.guardNick, remark)
                        .setText(R.id.guardNick2, remark)
                        .setText(R.id.guardNick3, remark)
                }
            }
        }

        holder.setText(R.id.guardTime, "已守护${item.guardDays}天")
            .setText(R.id.guardAge, "${item.age.toString()}岁")

        val guardJobTv = holder.getView<TextView>(R.id.guardJob)
        // A userType of 0 shows the city in the guardJob view, and any other type shows the job
        // instead. In either case an empty value hides the view with GONE.
        when (UserConfig.userType) {
            0 -> {
                if (!TextUtils.isEmpty(item.city)) {
                    guardJobTv.visibility = View.VISIBLE
                    guardJobTv.text = "${item.city}"
                } else {
                    guardJobTv.visibility = View.GONE
                }
            }

            else -> {
                if (!TextUtils.isEmpty(item.job)) {
                    guardJobTv.visibility = View.VISIBLE
                    guardJobTv.text = "${item.job}"
                } else {
                    guardJobTv.visibility = View.GONE
                }
            }
        }

        val guardOverTv = holder.getView<TextView>(R.id.guardOver)
        if (!TextUtils.isEmpty(item.guardSurplusDays)) {
            guardOverTv.visibility = View.VISIBLE
            guardOverTv.text = "本次还可以守护${item.guardSurplusDays}天"
        } else {
            guardOverTv.visibility = View.GONE
        }
        // Registering the id and binding the listener routes a tap on guardLayout to the adapter's
        // OnItemChildClickListener with this row's position.
        addChildClickViewIds(R.id.guardLayout)
        bindViewClickListener(holder, R.id.guardLayout)
    }

}
