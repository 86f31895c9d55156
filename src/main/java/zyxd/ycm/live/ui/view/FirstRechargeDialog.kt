/*
 * Shows a bottom sheet for a first-recharge package, fills it with goods from a recharge-info
 * result, and starts a payment for the chosen item. show() closes any earlier sheet, then asks
 * PayRetryHelper for data; the callback copies the goods into the list the adapter watches, picks
 * a default item and a pay type, and only then builds the dialog and binds its views. The selected
 * index, the pay type, the info object and the current dialog are instance fields that the static
 * handlers in the companion read and write through the passed instance. Closing the sheet opens a
 * second retention dialog, and a pay result of 1 closes the sheet and posts a success event.
 */
package zyxd.ycm.live.ui.view

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GoodsInfo
import com.jaltavel.baselibrary.bean.RechargeInfo
import app.chat.ChannelFeatures
import app.chat.FirstPayGiftHelper
import app.chat.CallRouter
import app.chat.PayRetryHelper
import app.adapter.RechargeAdapter
import app.cache.DialogManager
import app.chat.family.KeyboardHelper
import app.ui.ext.ViewUtil
import app.util.AppConfig
import app.util.AppConstants
import app.util.AppHelper
import app.util.ErrorToast
import app.util.ImageLoader2
import app.util.LogUtil
import org.greenrobot.eventbus.EventBus
import callback.ResultCallback
import event.RechargeAbandonEvent
import dialog.CommonDialog
import payment.RechargeSuccessEvent
import zyxd.fish.chat.ui.SingleChatActivity
import zyxd.ycm.live.ui.activity.DailyRewardActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

/**
 * 首充快捷充值弹框（首充包）
 */
class FirstRechargeDialog {

    /**
     * Current sheet. It is set in showDialog and cleared in dismissDialogIfRunning, so the view
     * lookups below return null until the sheet is shown.
     */
    private var dialog: CommonDialog? = null
    /**
     * Host activity kept from show(). The pay handler, the tip text and event tracking use it
     * after the data callback returns.
     */
    private var activity: Activity? = null
    /**
     * Index into goodsList that onPayClick charges. It starts at 0 and keeps its value across
     * reloads unless a default index is found.
     */
    private var selectedPos: Int = 0
    /**
     * Last successful data result. The goods, the pay-type override and the gift-bag contents are
     * read from it.
     */
    private var rechargeInfo: RechargeInfo? = null
    private val logTag = "首充快捷充值弹框"

    // 支付类型：11=微信 15=支付宝
    private var payType = 11

    /** 商品选中回调，当前为空实现 */
    fun onItemSelected(pos: Int) {}

    /**
     * Entry point. Data loads asynchronously, so the sheet appears only when the PayRetryHelper
     * callback delivers a result.
     */
    fun show(activity: Activity?) {
        // Returns false only when the activity is not running, and then nothing is loaded or
        // shown.
        if (!dismissDialogIfRunning(activity)) return
        this.activity = activity
        // The callback receives the loaded object. The integer argument is passed unchanged.
        PayRetryHelper.start(
            { dataObject -> onRechargeDataLoaded(this, activity, dataObject) },
            12
        )
    }

    /**
     * Closes the sheet through DialogManager. It is used by the close button and after a
     * successful payment.
     */
    fun dismiss() {
        DialogManager.getInstance().dismissDialog(dialog)
    }

    /**
     * One list instance shared with the adapter. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current items.
     */
    private val goodsList = mutableListOf<GoodsInfo>()

    /**
     * Created on first access, which is the notifyDataSetChanged call in onRechargeDataLoaded.
     */
    private val goodsAdapter: RechargeAdapter by lazy {
        RechargeAdapter(goodsList, 1)
    }

    /**
     * Static handlers that get the dialog instance as a parameter and change its fields directly.
     */
    companion object {
        private fun onRechargeDataLoaded(
            dialog: FirstRechargeDialog,
            activity: Activity?,
            dataObject: Any?
        ) {
            // A null result shows an error toast and stops, so no sheet is shown.
            if (dataObject == null) {
                ErrorToast.showError("网络异常，请重试！")
                return
            } else {
                dialog.rechargeInfo = dataObject as RechargeInfo
            }

            // Refills from the result. If the list field of the result is null, the grid stays
            // empty.
            dialog.goodsList.clear()
            dialog.rechargeInfo?.let { info ->
                info.a?.let { list -> dialog.goodsList.addAll(list) }
            }
            dialog.goodsAdapterRef.notifyDataSetChanged()
            LogUtil.d(dialog.logTag, "充值数据不为空-" + dialog.goodsList)

            // A result of -1 means no default was found, and selectedPos keeps its previous value
            // (0 on first use).
            val defaultPos = FirstPayGiftHelper.findDefaultSelectedIndex(dialog.goodsList)
            LogUtil.i(dialog.logTag + "默认选中的商品= " + defaultPos)
            if (defaultPos != -1) dialog.selectedPos = defaultPos

            dialog.updateGoodsSelection(dialog.selectedPos)
            // A positive f overrides the pay type. Zero or below falls back to 11. Either way
            // initPayButtons can still force 15.
            dialog.payType = if (dialog.rechargeInfo?.f!! > 0)
                dialog.rechargeInfo?.f!!
            else
                11

            // Runs last, so the views are bound with the goods, selection and pay type already
            // set.
            dialog.showDialog(activity)
        }

        /**
         * Turns the selected index into a goods value and starts the payment with the current
         * payType.
         */
        private fun onPayClick(dialog: FirstRechargeDialog, v: View) {
            LogUtil.i(dialog.logTag + "立即支付点击事件")
            val goodsValue = FirstPayGiftHelper.getGoodsValue(dialog.rechargeInfo, dialog.selectedPos)
            LogUtil.i(dialog.logTag + "商品ID= " + goodsValue)
            // -1 from getGoodsValue means no valid product for the index. The user is asked to
            // reselect and no payment starts.
            if (goodsValue == -1) {
                ErrorToast.showError("充值异常，请重新选择")
                return
            }
            LogUtil.i(dialog.logTag + "开始支付 1")
            val activity = dialog.activity
            if (activity != null) {
                LogUtil.i(dialog.logTag + "开始支付 2--支付类型= " + dialog.payType)
                // The global pay flag is raised before the payment is dispatched.
                AppConstants.payFlag = true
                CallRouter.dispatchCallDefault(activity, goodsValue, dialog.payType) { type ->
                    onPayResult(dialog, type)
                }
            }
            // The click is tracked even when the activity is null and no payment starts.
            AppHelper.trackEvent(dialog.activity, "click_ljczpay_sctk_pay")
        }

        /**
         * Only type 1 closes the sheet and posts RechargeSuccessEvent(1). Other types are only
         * logged and leave the sheet open.
         */
        private fun onPayResult(dialog: FirstRechargeDialog, type: Int) {
            LogUtil.i("支付类型= $type")
            if (type == 1) {
                LogUtil.i(dialog.logTag + "充值成功--关闭弹框")
                dialog.dismiss()
                EventBus.getDefault().post(RechargeSuccessEvent(1))
            }
        }

        /**
         * Closing does not end the flow. It replaces the sheet with the retention dialog.
         */
        private fun onCloseClick(dialog: FirstRechargeDialog, activity: Activity, v: View) {
            dialog.dismiss()
            dialog.showSecondDialog(activity, null)
            AppHelper.trackEvent(activity, "click_close_sctk_pay")
        }

        /**
         * Opens another activity and leaves the sheet open.
         */
        private fun onMoreClick(activity: Activity, v: View) {
            MFGT.gotoEtcActivity(activity)
            AppHelper.trackEvent(activity, "click_jt_sctk_pay")
        }

        /**
         * Retention dialog "confirm" path: closes that dialog and opens DailyRewardActivity.
         */
        private fun onRewardClick(
            dialog: CommonDialog,
            rechargeDialog: FirstRechargeDialog,
            activity: Activity,
            v: View
        ) {
            DialogManager.getInstance().dismissDialog(dialog)
            LogUtil.i(rechargeDialog.logTag + "领金币点击")
            AppHelper.startPage(activity, DailyRewardActivity::class.java, false)
            AppHelper.trackEvent(activity, "click_ljb_scwltk_pay")
        }

        /**
         * Retention dialog "cancel" path: closes it and posts RechargeAbandonEvent so other
         * listeners can react.
         */
        private fun onAbandonClick(dialog: CommonDialog, activity: Activity, v: View) {
            DialogManager.getInstance().dismissDialog(dialog)
            AppHelper.trackEvent(activity, "click_abandon_scwltk_pay")
            EventBus.getDefault().post(RechargeAbandonEvent())
        }

        /**
         * Both pay-option handlers take the two background views so the pair can be restyled
         * together.
         */
        private fun onAlipayClick(
            dialog: FirstRechargeDialog,
            ivWxSel: LinearLayout?,
            ivAlipaySel: LinearLayout?,
            v: View
        ) {
            dialog.selectAlipay(ivWxSel, ivAlipaySel)
            AppHelper.trackEvent(dialog.activity, "click_alipay_sctk_pay")
        }

        private fun onWechatClick(
            dialog: FirstRechargeDialog,
            ivWxSel: LinearLayout?,
            ivAlipaySel: LinearLayout?,
            v: View
        ) {
            dialog.selectWechat(ivWxSel, ivAlipaySel)
            AppHelper.trackEvent(dialog.activity, "click_wxpay_sctk_pay")
        }

        /**
         * selectedPos is set before updateGoodsSelection, so the log line and the later pay click
         * both see the new index.
         */
        private fun onGoodsItemClick(
            dialog: FirstRechargeDialog,
            adapter: RechargeAdapter,
            adapter1: BaseQuickAdapter<*, *>,
            itemView: View,
            position: Int
        ) {
            dialog.selectedPos = position
            LogUtil.d(
                dialog.logTag,
                "选中价格pos- $position-mPos- ${dialog.selectedPos}--data= ${adapter1.data}--数据= "
            )
            // Flags the item, then redraws the whole grid, because the old selection also has to
            // lose its mark.
            dialog.updateGoodsSelection(position)
            adapter.notifyDataSetChanged()
            dialog.onItemSelected(position)
            AppHelper.trackEvent(dialog.activity, "click_item_sctk_pay")
        }
    }

    /**
     * Guards repeated show() calls. It closes an earlier sheet and forgets it, so two sheets never
     * stack from this instance.
     */
    private fun dismissDialogIfRunning(activity: Activity?): Boolean {
        if (!AppUtil.isActivityRunning(activity)) return false
        try {
            val d = dialog
            if (d != null) {
                if (d.isShowing) DialogManager.getInstance().dismissDialog(dialog)
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Exceptions while closing are printed and swallowed. The method still returns true and
        // the load continues.
        return true
    }

    /**
     * Skips silently if the activity is gone, because the data callback can arrive after the
     * activity has finished.
     */
    private fun showDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        KeyboardHelper.hideKeyboard(activity)

        // The layout comes from getDialogLayoutId, and the close and "more" buttons are wired in
        // the builder.
        dialog = CommonDialog.DialogBuilder(activity)
            .layout(getDialogLayoutId())
            .onClick(R.id.rechargeClose) { v -> onCloseClick(this@FirstRechargeDialog, activity, v) }
            .onClick(R.id.rechargeMore) { v -> onMoreClick(activity, v) }
            .cancelable(false)
            .fullWidth()
            .fromBottom()
            .show()

        AppHelper.trackEvent(activity, "pop_sctk_pay")

        // These helpers look views up on the shown dialog, so they must run after show() assigns
        // the dialog field.
        bindFirstRechargeBag()
        initGoodsList()
        initPayButtons()
        bindPayButton()
        updateFirstTip()

        BusinessHelper.addPageDialog(dialog)
    }

    /**
     * Builds the retention dialog. The listener parameter is not used.
     */
    private fun showSecondDialog(activity: Activity, listener: ResultCallback?) {
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.w(logTag + "二次挽留弹框不显示--")
            return
        }
        LogUtil.i(logTag + "二次挽留弹框--")

        val d = CommonDialog.DialogBuilder(activity)
            .layout(getTipLayoutId())
            .fullWidth()
            .cancelable(false)
            .show()
        BusinessHelper.addPageDialog(d)
        AppHelper.trackEvent(activity, "pop_scwltk_pay")
        // Buttons are wired only when the builder returned a dialog.
        if (d == null) return

        (d.getView(R.id.dialogSure) as TextView?)?.setOnClickListener { v ->
            onRewardClick(d, this@FirstRechargeDialog, activity, v)
        }
        (d.getView(R.id.dialogCancel) as TextView?)?.setOnClickListener { v ->
            onAbandonClick(d, activity, v)
        }
    }

    /** 更新商品选中状态 */
    private fun updateGoodsSelection(pos: Int) {
        // Sets i to 1 for the selected index and 0 for the rest. With three items and pos 1 this
        // gives 0,1,0. An out-of-range pos clears every item.
        repeat(goodsList.size) { index ->
            LogUtil.d(
                logTag,
                "遍历下更改设置选中的-index-$index-pos-$pos-mPos- $selectedPos"
            )
            if (index == pos) {
                goodsList[index].i = 1
            } else {
                goodsList[index].i = 0
            }
        }
    }

    /** 选中支付宝 */
    private fun selectAlipay(ivWxSel: LinearLayout?, ivAlipaySel: LinearLayout?) {
        LogUtil.i(logTag + "选中支付宝支付")
        // Stores the choice that onPayClick will send, then swaps the chosen and unchosen
        // backgrounds.
        payType = 15
        ivWxSel?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
        ivAlipaySel?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
    }

    /** 选中微信支付 */
    private fun selectWechat(ivWxSel: LinearLayout?, ivAlipaySel: LinearLayout?) {
        LogUtil.i(logTag + "选中微信支付")
        payType = 11
        ivWxSel?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
        ivAlipaySel?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
    }

    /**
     * The UI7 channel style picks another layout file. The ids looked up later are the same for
     * both.
     */
    private fun getDialogLayoutId(): Int {
        return if (ChannelFeatures.isUi7Style())
            R.layout.ydd_dialog_recharge_first_ui7
        else
            R.layout.ydd_dialog_recharge_first
    }

    private fun getTipLayoutId(): Int {
        return if (ChannelFeatures.isUi7Style())
            R.layout.ydd_dialog_charge_first_tip_ui7
        else
            R.layout.ydd_dialog_charge_first_tip
    }

    /**
     * A plain getter for the lazy adapter, used by the binding code and the data callback.
     */
    private val goodsAdapterRef: RechargeAdapter
        get() = goodsAdapter

    /**
     * Fills two gift-bag labels and icons from rechargeInfo.h. It does nothing when h is null.
     */
    private fun bindFirstRechargeBag() {
        val bag1 = dialog?.getView(R.id.chargeFirstBag1) as TextView?
        val bag2 = dialog?.getView(R.id.chargeFirstBag2) as TextView?
        val iv1 = dialog?.getView(R.id.chargeFirstBagIcon1) as ImageView?
        val iv2 = dialog?.getView(R.id.chargeFirstBagIcon2) as ImageView?

        if (rechargeInfo?.h == null) return

        // h.b is split on "#" and each part on ":". A value such as "A:1#B:2" gives ("A","1") and
        // ("B","2"), and each pair goes to formatGoodsDesc.
        val bags = AppHelper.splitString(rechargeInfo?.h?.b, "#")
        LogUtil.i(logTag + "首充礼包内容= " + rechargeInfo?.h)

        // Only the first two entries are used. With fewer than two, both labels keep their layout
        // text.
        if (bags!!.size > 1) {
            val b1 = AppHelper.splitString(bags[0], ":")
            val b2 = AppHelper.splitString(bags[1], ":")

            if (b1!!.size > 1) {
                LogUtil.i(logTag + "首充礼包内容1= " + b1.size)
                bag1?.text = FirstPayGiftHelper.formatGoodsDesc(b1[0], b1[1])
            }
            if (b2!!.size > 1) {
                LogUtil.i(logTag + "首充礼包内容2= " + b2.size)
                bag2?.text = FirstPayGiftHelper.formatGoodsDesc(b2[0], b2[1])
            }
        }

        // Icons load only when their URL field is non-empty. d goes to the first icon and c to the
        // second.
        if (!TextUtils.isEmpty(rechargeInfo?.h?.d)) {
            ImageLoader2.loadCircleImage(iv1, rechargeInfo?.h?.d)
        }
        if (!TextUtils.isEmpty(rechargeInfo?.h?.c)) {
            ImageLoader2.loadCircleImage(iv2, rechargeInfo?.h?.c)
        }
    }

    /**
     * Sets up the two pay options in one shared layout. The second copy is re-skinned as Alipay
     * with its own icon and label.
     */
    private fun initPayButtons() {
        val wxSel = dialog?.getView(R.id.rechargeWX) as LinearLayout?
        val ivWxSel = wxSel?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        ivWxSel?.setBackgroundResource(R.drawable.ydd_bg_pay_chose)
        // When `AppConfig.hideWeChatPay` is set, the WeChat option is hidden and Alipay (15) is forced,
        // overriding the server `payType`.
        if (AppConfig.hideWeChatPay) {
            // The WeChat option is hidden, and 15 replaces whatever pay type onRechargeDataLoaded
            // chose.
            wxSel?.let { ViewUtil.hide(it) }
            payType = 15
        }

        val alipaySel = dialog?.getView(R.id.rechargeAli) as LinearLayout?
        val ivAlipaySel = alipaySel?.findViewById<LinearLayout>(R.id.rechargePayBtnBg)
        ivAlipaySel?.setBackgroundResource(R.drawable.ydd_bg_pay_unchose)
        alipaySel?.findViewById<ImageView>(R.id.rechargePayIcon)
            ?.setBackgroundResource(R.mipmap.ydd_app_alipay_icon)
        alipaySel?.findViewById<TextView>(R.id.rechargePayName)?.text = "支付宝支付"

        wxSel?.setOnClickListener { v ->
            onWechatClick(this@FirstRechargeDialog, ivWxSel, ivAlipaySel, v)
        }
        alipaySel?.setOnClickListener { v ->
            onAlipayClick(this@FirstRechargeDialog, ivWxSel, ivAlipaySel, v)
        }

        // Restyles the pair to match payType. Any value other than 11 or 15 leaves the WeChat
        // background set as chosen above.
        when (payType) {
            15 -> selectAlipay(ivWxSel, ivAlipaySel)
            11 -> selectWechat(ivWxSel, ivAlipaySel)
        }
    }

    /**
     * Uses the first tip text when the host is SingleChatActivity and the second text otherwise.
     * It does nothing when no activity is stored.
     */
    private fun updateFirstTip() {
        val a = activity ?: return
        val tv = dialog?.getView(R.id.rechargeFirstTip) as TextView?
        if (a is SingleChatActivity) {
            tv?.text = a.getString(R.string.charge_first_tip1)
        } else {
            tv?.text = a.getString(R.string.charge_first_tip2)
        }
    }

    /**
     * Attaches the shared adapter to the dialog's RecyclerView. The item listener is set even when
     * the view is missing.
     */
    private fun initGoodsList() {
        val rv = dialog?.getView(R.id.rechargeDialogRl) as RecyclerView?

        if (rv != null) {
            rv.isNestedScrollingEnabled = true
            // A three-column vertical grid.
            rv.layoutManager = GridLayoutManager(rv.context, 3, GridLayoutManager.VERTICAL, false)
            rv.adapter = goodsAdapterRef
            rv.setHasFixedSize(true)
        }

        // Each show replaces the earlier listener, so the handler always refers to this instance.
        goodsAdapterRef.setOnItemClickListener { adapter1, itemView, position ->
            onGoodsItemClick(this@FirstRechargeDialog, goodsAdapterRef, adapter1, itemView, position)
        }
    }

    /**
     * Starts the payment for the current selectedPos and payType when the pay button is tapped.
     */
    private fun bindPayButton() {
        (dialog?.getView(R.id.rechargeGotoPay) as TextView?)?.setOnClickListener { v ->
            onPayClick(this@FirstRechargeDialog, v)
        }
    }
}
