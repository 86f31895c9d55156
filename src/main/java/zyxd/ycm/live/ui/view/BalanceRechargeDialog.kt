/*
 * Shows a quick-recharge dialog that lists goods in a three-column grid with two payment-method
 * choices, then starts a payment for the chosen item. show first clears any earlier dialog, then
 * asks PayRetryHelper for data. Its callback fills goodsList, picks the default selection and
 * payType, and only then builds the dialog, whose init methods wire up the grid, the payment
 * buttons and the pay button. goodsList, selectedPosition and payType are shared state: the
 * adapter draws goodsList's selection flags, and the pay button reads selectedPosition and
 * payType.
 */
package zyxd.ycm.live.ui.view

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.DialogManager
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GoodsInfo
import com.jaltavel.baselibrary.bean.RechargeInfo
import org.greenrobot.eventbus.EventBus
import app.util.AppConfig
import app.util.AppConstants
import app.util.AppHelper
import app.util.LogUtil
import app.chat.family.KeyboardHelper
import app.adapter.RechargeAdapter
import callback.ResultCallback
import dialog.CommonDialog
import payment.RechargeSuccessEvent
import app.chat.CallRouter
import app.chat.FirstPayGiftHelper
import app.chat.PayRetryHelper
import app.ui.ext.ViewUtil
import decoration.SpaceItemDecoration
import zyxd.ycm.live.ui.activity.DailyRewardActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

class BalanceRechargeDialog {

    private var activity: Activity? = null
    private var dialog: CommonDialog? = null
    /**
     * Index into goodsList of the highlighted item. It is never reset between shows, so when no
     * default is found it keeps its last value, which is 0 on the first show.
     */
    private var selectedPosition = 0
    private var rechargeInfo: RechargeInfo? = null
    private val logTag = "余额不足快捷充值弹框"
    /**
     * Only two values are acted on here: selectWechat sets 11 and selectAlipay sets 15. This value
     * is passed unchanged to CallRouter when paying.
     */
    private var payType = 11
    private var goodsList: MutableList<GoodsInfo> = mutableListOf()

    /**
     * The adapter holds the same goodsList instance, so show refills it with clear and addAll
     * instead of reassigning it. Reassigning would leave the adapter on the old list.
     */
    private val adapter by lazy {
        RechargeAdapter(goodsList, 0)
    }

    /**
     * Closes and forgets any previous dialog, printing and swallowing errors. It then reports
     * whether the activity can still host a new dialog.
     */
    private fun dismissDialogIfActive(activity: Activity?): Boolean {
        try {
            dialog?.let {
                if (it.isShowing) {
                    DialogManager.getInstance().dismissDialog(it)
                }
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!AppUtil.isActivityRunning(activity)) {
            return false
        }
        return true
    }

    fun show(activity: Activity) {
        if (!dismissDialogIfActive(activity)) {
            return
        }

        this.activity = activity
        // A null result shows a network toast and no dialog. A result that is not a RechargeInfo
        // leaves rechargeInfo null and goodsList unchanged, but the dialog still opens.
        PayRetryHelper.start({ any ->
            if (any == null) {
                AppUtil.showToast("网络异常，请重试！")
            } else {
                val rechargeInfoLiveData = any as? RechargeInfo
                this.rechargeInfo = rechargeInfoLiveData
                rechargeInfoLiveData?.let { info ->
                    goodsList.clear()
                    info.goods?.let { goodsList.addAll(it) }
                    // A payType of 0 or below falls back to 11, so WeChat is preselected.
                    payType = if (info.payType > 0) info.payType else 11
                }
                adapter.notifyDataSetChanged()
                LogUtil.logWithTag(logTag, "充值数据不为空-${goodsList}")

                // A result of -1 means no default item, so the previous selectedPosition stays.
                val defaultIndex = FirstPayGiftHelper.findDefaultSelectedIndex(goodsList)
                LogUtil.logInfo("${logTag}默认选中的商品= $defaultIndex")
                if (defaultIndex != -1) {
                    selectedPosition = defaultIndex
                }
                updateGoodsSelection(selectedPosition)
                // Checked again because the callback can arrive after the activity has finished.
                if (AppUtil.isActivityRunning(activity)) {
                    showDialog(activity)
                }
            }
        }, 13)
    }

    fun onPriceSelected(index: Int) {
    }

    private fun showDialog(activity: Activity) {
        KeyboardHelper.hideKeyboard(activity)
        // The dialog is not cancelable, so the close button is the only way out. Closing it always
        // opens the retention dialog.
        dialog = CommonDialog.DialogBuilder(activity)
            .setLayout(R.layout.ydd_dialog_recharge)
            .setOnClick(R.id.rechargeClose) { _ ->
                dismissDialog()
                showRetainDialog(activity, null)
                AppHelper.trackEvent(activity, "click_close_yebztk_pay")
            }
            .setOnClick(R.id.rechargeMore) { _ ->
                if (activity != null) {
                    MFGT.gotoEtcActivity(activity)
                    AppHelper.trackEvent(activity, "click_jt_yebztk_pay")
                }
            }.setCancelable(false).setShowAnimation(true)
            .applyDefaultStyle().applyFullWidth().show()
        BusinessHelper.addPageDialog(dialog)
        AppHelper.trackEvent(activity, "pop_yebztk_pay")
        // The init methods run only after dialog is assigned, because each looks up its views
        // through that field.
        initRecyclerView()
        initPayButtons()
        initGotoPay()
    }

    /**
     * Unlike dismissDialogIfActive, this keeps the dialog field set.
     */
    fun dismissDialog() {
        DialogManager.getInstance().dismissDialog(dialog)
    }

    private fun initRecyclerView() {
        val recycleView = dialog?.findView(R.id.rechargeDialogRl) as RecyclerView?
        recycleView?.let { rv ->
            rv.isNestedScrollingEnabled = true
            rv.layoutManager = GridLayoutManager(rv.context, 3, RecyclerView.VERTICAL, false)
            rv.adapter = adapter
            rv.setHasFixedSize(true)
            // Adds the 5dp spacing only once, so setting up the same RecyclerView again does not
            // stack the gaps.
            val isAddItemDecoration: Boolean = rv.itemDecorationCount == 0
            if (isAddItemDecoration) {
                rv.addItemDecoration(SpaceItemDecoration(AppUtil.dip2px(rv.context, 5f), 0))
            }
        }

        adapter.setOnItemClickListener { quickAdapter, _, position ->
            selectedPosition = position
            LogUtil.logWithTag(
                logTag,
                "选中价格pos- $position-mPos- $selectedPosition--data= ${quickAdapter.data}--数据= "
            )
            updateGoodsSelection(position)
            adapter.notifyDataSetChanged()
            onPriceSelected(position)
            AppHelper.trackEvent(activity, "click_item_yebztk_pay")
        }
    }

    /**
     * 更新商品选中状态
     */
    private fun updateGoodsSelection(index: Int) {
        // At most one item gets i = 1. With three goods and index 1, the flags become 0, 1, 0. An
        // out-of-range index such as 5 clears all three.
        for (i in 0 until goodsList.size) {
            LogUtil.logWithTag(logTag, "遍历下更改设置选中的-index-${i}-pos-${index}-mPos- $selectedPosition")
            if (i == index) { // 选择当前项
                goodsList[i].i = 1
            } else { // 没选择都设置未选择
                goodsList[i].i = 0
            }
        }
    }

    /**
     * Offers two exits: the confirm button opens the same page as rechargeMore, and the cancel
     * button opens DailyRewardActivity.
     */
    private fun showRetainDialog(activity: Activity, callback: ResultCallback?) {
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.logWarn("${logTag}二次挽留弹框不显示--")
            return
        }
        LogUtil.logInfo("${logTag}二次挽留弹框--")
        val tipDialog = CommonDialog.DialogBuilder(activity).setLayout(R.layout.ydd_dialog_charge_tip)
            .applyDefaultStyle().setCancelable(false).show()
        BusinessHelper.addPageDialog(tipDialog)
        AppHelper.trackEvent(activity, "pop_yebzwltk_pay")
        val commit_tv = tipDialog?.findView(R.id.dialogSure) as TextView?
        commit_tv?.setOnClickListener { _ ->
            DialogManager.getInstance().dismissDialog(tipDialog)
            if (activity != null) {
                LogUtil.logInfo("${logTag}立即充值点击")
                MFGT.gotoEtcActivity(activity)
            }
            AppHelper.trackEvent(activity, "click_ljcz_yebzwltk_pay")
        }
        val cancel_tv = tipDialog?.findView(R.id.dialogCancel) as TextView?
        cancel_tv?.setOnClickListener { _ ->
            DialogManager.getInstance().dismissDialog(tipDialog)
            AppHelper.startPage(activity, DailyRewardActivity::class.java, false)
            AppHelper.trackEvent(activity, "click_mfzb_yebzwltk_pay")
        }
    }

    private fun initPayButtons() {
        val wx_l = dialog?.findView(R.id.rechargeWX) as LinearLayout?
        val wx_bg_l = wx_l?.findViewById<LinearLayout>(R.id.rechargePayBtnBg) //微信点击事件的背景
        wx_bg_l?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
        // With WeChat hidden, payType is forced to 15, so the switch below highlights Alipay.
        if (AppConfig.hideWeChatPay) {
            wx_l?.let(ViewUtil::hide)
            payType = 15
        }

        // Both containers use the same child ids. Lookups are therefore scoped to each container,
        // and this one has its icon and label replaced for Alipay.
        val ali_l = dialog?.findView(R.id.rechargeAli) as LinearLayout?
        val ali_bg_l = ali_l?.findViewById<LinearLayout>(R.id.rechargePayBtnBg) //支付宝点击事件的背景
        ali_bg_l?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
        ali_l?.findViewById<ImageView>(R.id.rechargePayIcon)
            ?.setBackgroundResource(R.mipmap.ydd_app_alipay_icon)
        ali_l?.findViewById<TextView>(R.id.rechargePayName)?.text = "支付宝支付"
        wx_l?.setOnClickListener {
            selectWechat(wx_bg_l, ali_bg_l)
            AppHelper.trackEvent(activity, "click_wxpay_yebztk_pay")
        }
        ali_l?.setOnClickListener {
            selectAlipay(wx_bg_l, ali_bg_l)
            AppHelper.trackEvent(activity, "click_alipay_yebztk_pay")
        }

        // Any other payType matches neither branch. In that case the highlights set above stay on
        // WeChat, while payType keeps the server value.
        when (payType) {
            11 -> selectWechat(wx_bg_l, ali_bg_l)
            15 -> selectAlipay(wx_bg_l, ali_bg_l)
        }
    }

    private fun selectWechat(wx_bg_l: LinearLayout?, ali_bg_l: LinearLayout?) {
        LogUtil.logInfo("${logTag}选中微信支付")
        payType = 11
        wx_bg_l?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
        ali_bg_l?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
    }

    private fun selectAlipay(wx_bg_l: LinearLayout?, ali_bg_l: LinearLayout?) {
        LogUtil.logInfo("${logTag}选中支付宝支付")
        payType = 15
        wx_bg_l?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
        ali_bg_l?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
    }

    private fun initGotoPay() {
        dialog?.let { d ->
            (d.findView(R.id.rechargeGotoPay) as TextView?)?.setOnClickListener { _ ->
                LogUtil.logInfo("${logTag}立即支付点击事件")
                // Resolves the id from rechargeInfo and the current index. A result of -1 stops
                // here with a toast.
                val goodsId = FirstPayGiftHelper.getGoodsValue(rechargeInfo, selectedPosition)
                LogUtil.logInfo("${logTag}商品ID= $goodsId")
                if (goodsId == -1) {
                    AppUtil.showToast("充值异常，请重新选择")
                    return@setOnClickListener
                }
                LogUtil.logInfo("${logTag}开始支付 1")
                if (activity != null) {
                    LogUtil.logInfo("${logTag}开始支付 2--支付类型= $payType")
                    // The flag is set before dispatch. Only a result of 1 closes the dialog and
                    // posts RechargeSuccessEvent(0). Other results leave the dialog open so the
                    // user can retry.
                    AppConstants.isPaying = true
                    CallRouter.dispatchCallDefault(activity, goodsId, payType, { isPaySuccess ->
                        if (isPaySuccess == 1) {
                            LogUtil.logInfo("${logTag}充值成功--关闭弹框")
                            dismissDialog()
                            EventBus.getDefault().post(RechargeSuccessEvent(0))
                        }
                    })
                }
                // Recorded even when the payment was not dispatched because activity was null.
                AppHelper.trackEvent(activity, "click_ljczpay_yebztk_pay")
            }
        }
    }
}
