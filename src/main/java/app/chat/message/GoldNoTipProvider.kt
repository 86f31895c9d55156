/*
 * Shows a tip row whose text comes from the message's custom data, parsed leniently as
 * TipsMsgBean. The row has two buttons: one opens DailyRewardActivity by class name from the top
 * activity, and the other sends request 10 through ImRequestCenter. bindTip parses and wires the
 * row again on every convert, so recycled rows get fresh listeners each time.
 */
package app.chat.message

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import chat.ui.ImRequestCenter
import id.CallInfoParser
import app.util.ActivityTracker
import app.util.AppHelper
import app.util.GsonHelper
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.TipsMsgBean

class GoldNoTipProvider :BaseItemProvider<MsgBean>() {
    override val itemViewType: Int
        get() = 52

    override val layoutId: Int
        get() = R.layout.ydd_holder_item_gold_no_tips
    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        bindTip(helper, item)
    }


    fun bindTip(helper: BaseViewHolder, item: MsgBean) {
        val tip: TipsMsgBean.BodyBean?
        try {
            val info =
                CallInfoParser.extractCustomData(item.imMessage)
            val tipsMsgBean =
                GsonHelper.fromJsonLenient(info, TipsMsgBean::class.java)
            tip = tipsMsgBean?.body
        } catch (e: Exception) {
            e.printStackTrace()
            helper.setText(R.id.chat_tip_text, "")
            helper.getView<View>(R.id.chat_tip_btn).setOnClickListener(null)
            helper.getView<View>(R.id.chat_tip_btn2).setOnClickListener(null)
            return
        }
        // A parsed message without a body leaves the row unbound.
        if (tip == null) {
            return
        }
        helper.setText(R.id.chat_tip_text, tip.tip)
        helper.getView<View>(R.id.chat_tip_btn).setOnClickListener { goSignIn(it) }
        helper.getView<View>(R.id.chat_tip_btn2).setOnClickListener { goOrder(it) }
    }

    private fun goSignIn(v: View) {
        val context = ActivityTracker.getTopActivity()
        val aClass = "DailyRewardActivity"
        // The activity is looked up only by its simple name through AppHelper; the clicked view is
        // not used.
        AppHelper.startActivityByName(context, null, aClass)
    }

    private fun goOrder(v: View) {
        ImRequestCenter.request(10, null)
    }


}
