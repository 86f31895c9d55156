/*
 * Builds and shows the guard purchase dialogs: an amount list, a balance confirmation and a
 * recharge sheet with a payment method choice. At most one dialog is held, in the dialog field,
 * and each show method first closes the previous one through dismissPrevious. It builds nothing if
 * the activity is no longer running. Choices go back to the caller through callbacks rather than
 * return values. payType is state shared by the recharge dialog, initPayOptions and the two select
 * methods, and it is read only when the recharge button is pressed.
 */
package zyxd.ycm.live.ui.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.cache.DialogManager

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GuardInfo
import com.jaltavel.baselibrary.utils.http.CallbackStringIntInt

import app.adapter.GuardMoneyAdapter
import app.ui.ext.ViewUtil
import app.util.AppConfig
import app.util.AppHelper
import app.util.ImageLoader2
import app.util.LogUtil

import callback.ResultCallback

import dialog.CommonDialog

import decoration.SpaceItemDecoration

import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.ClickProxy

class GuardDialogManager {

    /**
     * Used as the prefix of every log line written by this class.
     */
    private val tag = "守护开通弹框"

    /**
     * Assigned by each show method only after dismissPrevious confirms the activity is running.
     */
    private var context: Activity? = null

    /**
     * The single dialog this manager owns. Each show method replaces it, and dismissPrevious sets
     * it to null, but dismissDialog leaves the reference in place.
     */
    private var dialog: CommonDialog? = null

    //支付方式：11 微信，15 支付宝
    private var payType = 11

    /**
     * 关闭当前弹框
     */
    fun dismissDialog() {
        // Any exception while dismissing is printed and swallowed, so callers never see a failure
        // from closing.
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 展示守护金额弹框
     */
    fun showGuardMoneyDialog(
        context: Activity,
        guardInfo: GuardInfo,
        type: Int,
        callback: CallbackStringIntInt,
    ) {
        // When the activity is not running this returns early, but any previous dialog has already
        // been closed and cleared.
        if (!dismissPrevious(context)) return
        this.context = context
        // The adapter lists guardPayItem entries and receives guardInfo.guard as its second
        // argument.
        val adapter = GuardMoneyAdapter(
            guardInfo.guardPayItem as MutableList<Any>, guardInfo.guard
        )
        // Not cancelable, so the back key does not close it; only the close button below does.
        dialog = CommonDialog.DialogBuilder(context, R.style.theme_dialog2).setLayout(R.layout.ydd_dialog_guard_money)
            .setText(R.id.guardMoneyNick, guardInfo.name).setText(R.id.guardMoneyDesc, guardInfo.payDesc)
            .setCancelable(false).centered().show()
        // Renders the sentence with the given substring coloured #FF5A00.
        AppHelper.setHighlightText(
            dialog?.findViewById<TextView>(R.id.guardDesc),
            "成为守护伴侣，你们将还 获得独一无二的守护伴侣头框、气泡",
            "守护伴侣头框、气泡",
            "#FF5A00"
        )
        ImageLoader2.loadBoyCircleImage(
            dialog?.getView(R.id.guardMoneyHead) as ImageView?, guardInfo.icon
        )
        // Closes through DialogManager, so the dialog field still references this dialog until the
        // next show call clears it.
        dialog?.setOnClickListener(R.id.guardMoneyClose) {
            DialogManager.getInstance().dismissDialog(dialog)
        }
        val rv = dialog?.getView(R.id.guardMoneyRv) as RecyclerView?
        rv?.apply {
            setAdapter(adapter)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            // Adds the 10-unit spacing only when no decoration exists yet, so spacing does not
            // stack if decorations are already present.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpaceItemDecoration(0, 10))
            }
        }

        // The position indexes guardPayItem directly and the entry is cast to String. The caller
        // receives (money, position, 1), and the dialog stays open. Example: guard 1, type 0,
        // position 1 sends money item 1 and logs click_GuardHer15Days_Male_InHP.
        adapter.setOnItemClickListener { _, _, position ->
            val money = guardInfo.guardPayItem[position] as String
            LogUtil.d(tag, "--金额充值 Item 选中跳转：--$position--事项--$money")
            callback.onCallback(money, position, 1)
            trackGuardClick(context, guardInfo, type, position)
        }
    }



    /**
     * 展示守护支付中间弹框
     */
    fun showGuardPayDialog(
        context: Activity,
        balance: Long,
        payMoney: Int,
        msgCallback: ResultCallback
    ) {
        // Same rule as the amount dialog: the previous dialog is closed first, and nothing is
        // shown if the activity has stopped.
        if (!dismissPrevious(context)) return
        this.context = context
        // A full-width bottom sheet that back or an outside touch can close, showing the balance
        // with a 余额 prefix and the pay amount as plain numbers.
        dialog = CommonDialog.DialogBuilder(context, R.style.theme_dialog2).setLayout(R.layout.ydd_dialog_guard_pay)
            .setText(R.id.guardPayAllMoney, "余额: $balance").setText(R.id.guardPayMoney, payMoney.toString())
            .setCancelable(true).fullWidth().fromBottom().setCanceledOnTouchOutside(true).show()
        // Reports 0 to the caller without closing the dialog here. Closing is left to the caller
        // or the next show call.
        dialog?.setOnClickListener(R.id.guardPayCancelButton) {
            msgCallback.onResult(0)
        }
        // Confirm reports 1. Wrapping the listener in ClickProxy routes every click through that
        // class before the callback runs.
        val tv = dialog?.getView(R.id.guardPaySureButton) as TextView?
        tv?.setOnClickListener(ClickProxy { _: View? ->
            msgCallback.onResult(1)
        })
    }

    /**
     * 显示守护充值弹框
     */
    fun showGuardRechargeDialog(
        context: Activity,
        balance: Long,
        payMoney: Int,
        amount: String,
        callback: CallbackStringIntInt
    ) {
        if (!dismissPrevious(context)) return
        this.context = context
        // balance and payMoney are shown as raw numbers, and amount gets a ￥ prefix.
        dialog = CommonDialog.DialogBuilder(context, R.style.theme_dialog2).setLayout(R.layout.ydd_dialog_guard_recharge)
            .setText(R.id.guardAllMoney, balance.toString())
            .setText(R.id.guardRechargeMoney1, payMoney.toString())
            .setText(R.id.guardRechargeMoney2, "￥${amount}")
            .setCancelable(true).fullWidth().fromBottom().setCanceledOnTouchOutside(true).show()
        // The question icon opens the customer web page in the same activity.
        dialog?.setOnClickListener(R.id.guardRechargeQuestion) {
            AppUtil.startCustomerWeb(context)
        }
        //默认微信支付
        payType = 11
        // The choice of default must come before initPayOptions, which reads payType to pick the
        // initially highlighted option. With WeChat hidden, the default becomes 15.
        if (AppConfig.hideWeChatPay) {
            ViewUtil.gone(dialog?.getView(R.id.guardRechargeWx))
            //隐藏微信选项，改用支付宝支付
            payType = 15
        }
        initPayOptions(dialog)

        // Sends an empty string, the payType current at click time, and 1. Example: the WeChat row
        // is hidden and the user never taps, so the callback gets ("", 15, 1).
        val tv = dialog?.getView(R.id.guardRechargeButton) as TextView?
        tv?.setOnClickListener(ClickProxy { _: View? ->
            callback.onCallback("", payType, 1)
        })
    }

    /**
     * Both option rows reuse the same inner view ids (rechargePayBtnBg, rechargePayIcon,
     * rechargePayName), so every lookup is scoped to its own row container. Only the Alipay row
     * gets its icon and name set here; the WeChat row keeps what its layout supplies.
     */
    private fun initPayOptions(dialog: CommonDialog?) {
        if (dialog == null) return
        val layoutWx = dialog.getView(R.id.guardRechargeWx) as LinearLayout?
        val wxBg = layoutWx?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        // These two initial backgrounds are overwritten by the when block at the end, which sets
        // the highlight from payType.
        wxBg?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
        val layoutAli = dialog.getView(R.id.guardRechargeAli) as LinearLayout?
        val aliBg = layoutAli?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        aliBg?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
        //支付宝选项的图标与名称
        layoutAli?.apply {
            val icon: ImageView? = this.findViewById(R.id.rechargePayIcon)
            icon?.setBackgroundResource(R.mipmap.ydd_app_alipay_icon)
        }
        val tvAli = layoutAli?.findViewById<TextView>(R.id.rechargePayName)
        tvAli?.text = "支付宝支付"
        // The row click handlers keep references to the background views, so selecting a row
        // updates both payType and the highlight together.
        layoutWx?.setOnClickListener {
            selectWechat(wxBg, aliBg)
        }
        layoutAli?.setOnClickListener {
            selectAlipay(wxBg, aliBg)
        }
        // Only 11 and 15 change anything. Any other value would keep the WeChat highlight without
        // touching payType.
        when (payType) {
            11 -> {
                //微信支付
                selectWechat(wxBg, aliBg)
            }

            15 -> {
                //支付宝支付
                selectAlipay(wxBg, aliBg)
            }
        }
    }

    /**
     * 选中微信支付
     */
    private fun selectWechat(wxBg: LinearLayout?, aliBg: LinearLayout?) {
        // Sets the state and swaps both backgrounds. A missing view is skipped through the
        // null-safe calls.
        LogUtil.print("${tag}选中微信支付")
        payType = 11
        wxBg?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
        aliBg?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
    }

    /**
     * 选中支付宝支付
     */
    private fun selectAlipay(wxBg: LinearLayout?, aliBg: LinearLayout?) {
        // Mirror of selectWechat: payType 15, Alipay highlighted, WeChat dimmed.
        LogUtil.print("${tag}选中支付宝支付")
        payType = 15
        wxBg?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
        aliBg?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
    }

    /**
     * 关闭上一次弹框，返回页面是否仍在运行
     */
    private fun dismissPrevious(context: Activity): Boolean {
        // Any exception from dismiss is printed, and the method still goes on to check the
        // activity.
        try {
            if (dialog != null) {
                if (dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                // Cleared even when the dialog was not showing, so a stale dialog is never reused.
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The show methods need true from this before they build anything.
        return AppUtil.isActivityRunning(context)
    }

    /**
     * 守护金额选项点击埋点
     */
    private fun trackGuardClick(
        context: Activity?,
        guardInfo: GuardInfo,
        type: Int,
        index: Int,
    ) {
        // Does nothing without a context. The only shown caller passes a non-null activity.
        if (context == null) return
        // type 0 sends the InHP events. type 1 sends the InMsgPage events, chosen further by
        // CacheData.mSex. Within each branch, guard 1 or 2 and index 0, 1 or 2 pick the 7, 15 or
        // 30 day event. Any other type, guard or index sends nothing.
        when (type) {
            0 -> {
                when (guardInfo.guard) {
                    1 -> {
                        when (index) {
                            0 -> {
                                //埋点 点击守护7天
                                AppUtil.trackEvent(context, "click_GuardHer7Days_Male_InHP")
                            }

                            1 -> {
                                //埋点 点击守护15天
                                AppUtil.trackEvent(context, "click_GuardHer15Days_Male_InHP")
                            }

                            2 -> {
                                //埋点 点击守护30天
                                AppUtil.trackEvent(context, "click_GuardHer30Days_Male_InHP")
                            }
                        }
                    }

                    2 -> {
                        when (index) {
                            0 -> {
                                //埋点 点击续守勇士7天
                                AppUtil.trackEvent(context, "click_ExtendGuardHer7Days_Male_InHP")
                            }

                            1 -> {
                                //埋点 点击续守勇士15天
                                AppUtil.trackEvent(context, "click_ExtendGuardHer15Days_Male_InHP")
                            }

                            2 -> {
                                //埋点 点击续守勇士30天
                                AppUtil.trackEvent(context, "click_ExtendGuardHer30Days_Male_InHP")
                            }
                        }
                    }
                }
            }

            1 -> {
                // mSex 0 selects the Guard and ExtendGuard event names. Every other value selects
                // the InviteGuard and InviteExtendGuard names.
                if (CacheData.mSex == 0) {
                    when (guardInfo.guard) {
                        1 -> {
                            when (index) {
                                0 -> {
                                    //埋点 点击守护7天
                                    AppUtil.trackEvent(
                                        context, "click_GuardHer7Days_Male_InMsgPage"
                                    )
                                }

                                1 -> {
                                    //埋点 点击守护15天
                                    AppUtil.trackEvent(
                                        context, "click_GuardHer15Days_Male_InMsgPage"
                                    )
                                }

                                2 -> {
                                    //埋点 点击守护30天
                                    AppUtil.trackEvent(
                                        context, "click_GuardHer30Days_Male_InMsgPage"
                                    )
                                }
                            }
                        }

                        2 -> {
                            when (index) {
                                0 -> {
                                    //埋点 点击续守勇士7天
                                    AppUtil.trackEvent(
                                        context, "click_ExtendGuardHer7Days_Male_InMsgPage"
                                    )
                                }

                                1 -> {
                                    //埋点 点击续守勇士15天
                                    AppUtil.trackEvent(
                                        context, "click_ExtendGuardHer15Days_Male_InMsgPage"
                                    )
                                }

                                2 -> {
                                    //埋点 点击续守勇士30天
                                    AppUtil.trackEvent(
                                        context, "click_ExtendGuardHer30Days_Male_InMsgPage"
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Same guard and index mapping as above, using the invite event names.
                    when (guardInfo.guard) {
                        1 -> {
                            when (index) {
                                0 -> {
                                    //埋点 点击邀请守护7天
                                    AppUtil.trackEvent(
                                        context, "click_InviteGuard7Days_Male_InMsgPage"
                                    )
                                }

                                1 -> {
                                    //埋点 点击邀请守护15天
                                    AppUtil.trackEvent(
                                        context, "click_InviteGuard15Days_Male_InMsgPage"
                                    )
                                }

                                2 -> {
                                    //埋点 点击邀请守护30天
                                    AppUtil.trackEvent(
                                        context, "click_InviteGuard30Days_Male_InMsgPage"
                                    )
                                }
                            }
                        }

                        2 -> {
                            when (index) {
                                0 -> {
                                    //埋点 点击邀请续守7天
                                    AppUtil.trackEvent(
                                        context, "click_InviteExtendGuard7Days_Male_InMsgPage"
                                    )
                                }

                                1 -> {
                                    //埋点 点击邀请续守15天
                                    AppUtil.trackEvent(
                                        context, "click_InviteExtendGuard15Days_Male_InMsgPage"
                                    )
                                }

                                2 -> {
                                    //埋点 点击邀请续守30天
                                    AppUtil.trackEvent(
                                        context, "click_InviteExtendGuard30Days_Male_InMsgPage"
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
