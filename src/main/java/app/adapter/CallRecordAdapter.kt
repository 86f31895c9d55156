/*
 * Binds each call-history row: convert casts the item to CallRecord and bindItem fills the avatar,
 * ID, online marker, nickname, call status, duration and date. The nickname is the local remark
 * when there is one. Otherwise the plain nick is shown and a remote remark lookup may replace it
 * later. The view tag on the nickname guards that late update so it cannot land on a row that now
 * shows another record. formatDuration turns a seconds count into hour/minute/second text. Each
 * bind also registers the video button as a child click view.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.util.AppHelper
import app.util.CornerType
import app.util.ImageLoader2
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.CallRecord
import zyxd.ycm.live.utils.AppUtil

/**
 * 最近通话记录的adapter
 */
class CallRecordAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_holder_item_call_records_user, data) {

    /**
     * Holders are recycled, so each view is set on both branches where the code allows. Views not
     * touched for a given status keep whatever an earlier bind left in them.
     */
    protected fun bindItem(holder: BaseViewHolder, item: CallRecord) {
        LogUtil.logWithTag("通话记录 adapter：",item.toString())
        ImageLoader2.loadTopHomeImage(
            holder.getView(R.id.call_records_iv_avatar),
            item.avatar,
            CornerType.ALL,
            3
        )

        holder.setText(R.id.call_records_id, "ID：" + item.userId)
        val survey = holder.getView<View>(R.id.call_records_user_state)
        val state = item.isOnline
        // Both branches set visibility so a reused holder does not keep the online marker from its
        // previous record.
        if (state) {
            survey.visibility = View.VISIBLE
        } else {
            survey.visibility = View.GONE
        }

        var nick: String = item.nick
        val remark: String = item.remark
        // Tags the nickname view with this exact record before the async lookup starts. The
        // callback's identity check (===) then drops results for a holder that has since been
        // rebound.
        holder.getView<TextView>(R.id.call_records_tv_nick).tag = item
        // A non-empty remark wins over the nick. That same value is what gets sent to the remote
        // lookup below.
        if (!TextUtils.isEmpty(remark)) {
            nick = remark
        }
        AppHelper.setTextStyled(
            nick,
            holder.getView(R.id.call_records_tv_nick),
            item.vip,
            item.svip,
        )
        //如果没有备注，请求远程备注
        if(item.remark.length==0){
            // Runs only when there is no local remark. The callback result is cast to String, and
            // the text is restyled only when it is non-empty and differs from the nick already
            // shown.
            AppUtil.getRemarkName(item.userId,nick){
                if(it!=null && holder.getView<TextView>(R.id.call_records_tv_nick).tag === item){
                    val remark = it as String
                    if (!TextUtils.isEmpty(remark)&&nick!=remark){
                        LogUtil.log("通话记录昵称" + nick + "--备注昵称= " + remark+"--列表昵称= " + nick)
                        AppHelper.setTextStyled(
                            remark,
                            holder.getView(R.id.call_records_tv_nick),
                            item.vip,
                            item.svip,
                        )
                    }
                }
            }
        }

        // Maps status to icon and extra views. 1 and 4 share one icon, and only 2 shows the status
        // text. Only 3 and 4 show the duration. Any other value changes none of these three views.
        when (item.status) {
            1 -> {
                holder.setImageResource(
                    R.id.call_records_status_img,
                    R.mipmap.ydd_app_call_records_missed_my_icon
                )
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.GONE
                holder.getView<TextView>(R.id.call_records_all_time).visibility = View.GONE
            }
            2 -> {
                holder.setImageResource(
                    R.id.call_records_status_img,
                    R.mipmap.ydd_app_call_records_missed_icon
                )
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.call_records_all_time).visibility =
                    View.GONE
            }
            3 -> {
                holder.setImageResource(
                    R.id.call_records_status_img,
                    R.mipmap.ydd_call_records_pass_icon
                )
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.GONE
                holder.getView<TextView>(R.id.call_records_all_time).visibility =
                    View.VISIBLE
                // A duration of 0 or less leaves the duration text from a previous bind in place,
                // even though the view is made visible.
                if (item.duration>0) {
                    holder.setText(
                        R.id.call_records_all_time,
                        "时长:" + formatDuration(item.duration)
                    )
                }
            }
            4 -> {
                holder.setImageResource(
                    R.id.call_records_status_img,
                    R.mipmap.ydd_app_call_records_missed_my_icon
                )
                holder.getView<TextView>(R.id.call_records_status_txt).visibility = View.GONE
                holder.getView<TextView>(R.id.call_records_all_time).visibility =
                    View.VISIBLE
                if (item.duration>0) {
                    holder.setText(
                        R.id.call_records_all_time,
                        "时长:" + formatDuration(item.duration)
                    )
                }
            }

        }

        // A null or blank date leaves the previous text in call_records_date.
        if (!item.date.isNullOrBlank()) holder.setText(
            R.id.call_records_date,
            item.date
        )
        // Registers the video button id on the adapter and attaches the click listener to this
        // holder's view, which hands clicks to the adapter's child click listener.
        addChildClickViewIds(R.id.call_records_video)
        bindViewClickListener(holder, R.id.call_records_video)
    }

    /**
     * Any item that is not a CallRecord throws ClassCastException here.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindItem(holder, item as CallRecord)
    }

    /**
     * Uses integer division on seconds. For example, 45 gives "45秒" and 125 gives minute 2, second
     * 5, so "2分5秒". 3725 gives hour 1, minute2 = (3725 % 3600) / 60 = 2 and second 5, so "1时2分5秒".
     */
    fun formatDuration(duration: Long): String {
        LogUtil.log("通话转换秒：" + duration + "秒")
        val minute: Long = duration / 60
        if (minute < 1) {
            LogUtil.log("通话秒：" + duration + "秒--转换分钟--" + minute)
            return duration.toString() + "秒"
        } else {
            val hour: Long = duration / 3600
            if (hour < 1) {
                val second: Long = duration % 60
                LogUtil.log("通话分秒：" + minute + "分" + second + "秒")
                return minute.toString() + "分" + second + "秒"
            } else {
                val minute2: Long = duration % 3600 / 60
                val second: Long = duration % 60
                LogUtil.log("通话时分秒：" + hour + "时" + minute2 + "分" + second + "秒")
                return hour.toString() + "时" + minute2 + "分" + second + "秒"
            }

        }

    }

}
