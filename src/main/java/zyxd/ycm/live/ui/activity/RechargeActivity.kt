/*
 * Opening the page shows the cached coin count, asks UserMoneyManager for a fresh balance and
 * loads the coin packs through PayRetryHelper. When the packs arrive, the page fills goodsList,
 * picks the default pack and pay type, and marks the choice in the list and the pay buttons. A pay
 * tap turns the selected position into a goods id through FirstPayGiftHelper and hands that id and
 * payType to CallRouter. A success there posts RechargeSuccessEvent, which this page receives to
 * fetch the balance again; the following UserMoneyChangedEvent redraws it.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RechargeAdapter
import app.util.CacheHelper
import app.chat.CallRouter
import app.chat.FirstPayGiftHelper
import app.chat.PayRetryHelper
import app.chat.UserMoneyManager
import app.util.AppConfig
import app.util.AppConstants
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.GoodsInfo
import com.jaltavel.baselibrary.bean.RechargeInfo
import com.talvevio.ydd.R
import event.UserMoneyChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.RechargeSuccessEvent
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 充值 (MFGT.gotoEtcActivity: mine page, balance dialogs): the coin balance, the coin packs of
 * getRechargeInfo (PayRetryHelper, source 1) in RechargeAdapter, WeChat (11) / Alipay (15), and
 * 立即充值 -> CallRouter.dispatchCallDefault with the chosen goods, as BalanceRechargeDialog does.
 * The balance is fetched on opening and when the pay channel reports success (1); it shows once
 * UserMoneyChangedEvent tells it arrived.
 */
class RechargeActivity : BasePage() {
    private val logTag = "充值页面"
    /**
     * The adapter's list. It is cleared and refilled in place when the packs load, and select
     * writes the mark of each pack into it.
     */
    private val goodsList: MutableList<GoodsInfo> = mutableListOf()
    private val adapter by lazy { RechargeAdapter(goodsList, 0) }
    private var rechargeInfo: RechargeInfo? = null
    /**
     * This stays 0 until the packs load. A later load keeps it unless FirstPayGiftHelper names a
     * default.
     */
    private var selectedPosition = 0
    /**
     * 11 is WeChat and 15 is Alipay, as selectPay labels them.
     */
    private var payType = 11

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_recharge)
        AppUtil.initBackView(this, "充值", 0, false, null)
        val rl = findViewById<RecyclerView>(R.id.rechargeRl)
        rl.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        rl.adapter = adapter
        // A tap on a child view or on the whole cell both select that pack.
        adapter.setOnItemChildClickListener { _, _, position -> select(position) }
        adapter.setOnItemClickListener { _, _, position -> select(position) }
        // With WeChat hidden, Alipay is forced here. The pack callback leaves payType alone in
        // this case, so the server's choice cannot bring WeChat back.
        if (AppConfig.hideWeChatPay) {
            findViewById<View>(R.id.rechargePayWx).visibility = View.GONE
            payType = 15
        }
        findViewById<View>(R.id.rechargePayWx).setOnClickListener { selectPay(11) }
        findViewById<View>(R.id.rechargePayAli).setOnClickListener { selectPay(15) }
        findViewById<View>(R.id.rechargeGotoPay).setOnClickListener { pay() }
        // The cached value shows at once. The fetched balance appears later through
        // onUserMoneyChanged.
        showBalance()
        UserMoneyManager.getInstance().fetchUserMoney()
        loadGoods()
    }

    override fun onResume() {
        super.onResume()
        CallRouter.onResume()
    }

    private fun loadGoods() {
        PayRetryHelper.start({ any ->
            val info = any as? RechargeInfo
            // A failed or wrong-typed result leaves the earlier packs and selection unchanged.
            if (info == null) {
                AppUtil.showToast("网络异常，请重试！")
                return@start
            }
            rechargeInfo = info
            goodsList.clear()
            info.goodsList?.let { goodsList.addAll(it) }
            // The server's pay type is used only if WeChat is shown and the value is positive.
            // Otherwise the current payType stays.
            if (!AppConfig.hideWeChatPay && info.payType > 0) payType = info.payType
            val defaultIndex = FirstPayGiftHelper.findDefaultSelectedIndex(goodsList)
            // -1 means FirstPayGiftHelper found no default, so the previous position is kept.
            if (defaultIndex != -1) selectedPosition = defaultIndex
            // Both calls run so that the list marks and the pay buttons match the state just
            // chosen.
            select(selectedPosition)
            selectPay(payType)
        }, 1)
    }

    /**
     * Marks the chosen pack with i = 1 and every other pack with 0. For example, position 2 of 6
     * marks only the third pack. Then the whole list is redrawn.
     */
    private fun select(position: Int) {
        selectedPosition = position
        goodsList.forEachIndexed { i, goods -> goods.i = if (i == position) 1 else 0 }
        adapter.notifyDataSetChanged()
    }

    /**
     * Both buttons are updated so that only one stays selected. Any type other than 15 is labelled
     * as WeChat pay.
     */
    private fun selectPay(type: Int) {
        payType = type
        findViewById<View>(R.id.rechargePayWx).isSelected = type == 11
        findViewById<View>(R.id.rechargePayAli).isSelected = type == 15
        findViewById<TextView>(R.id.rechargePayType).text = if (type == 15) "支付宝支付" else "微信支付"
    }

    private fun pay() {
        val goodsId = FirstPayGiftHelper.getGoodsValue(rechargeInfo, selectedPosition)
        LogUtil.logInfo("${logTag}商品ID= $goodsId--支付类型= $payType")
        // -1 means no pack could be resolved for the selected position, so nothing is sent.
        if (goodsId == -1) {
            AppUtil.showToast("充值异常，请重新选择")
            return
        }
        // The flag is set before the pay call and is not cleared on this page.
        AppConstants.isPaying = true
        // Only a result of 1 counts as success. The posted event also reaches this page's own
        // onRechargeSuccess.
        CallRouter.dispatchCallDefault(this, goodsId, payType) { isPaySuccess ->
            if (isPaySuccess == 1) {
                LogUtil.logInfo("${logTag}充值成功")
                EventBus.getDefault().post(RechargeSuccessEvent(0))
            }
        }
    }

    private fun showBalance() {
        findViewById<TextView>(R.id.rechargeBalance).text = CacheHelper.getCoins().toString()
    }

    /**
     * Runs on the main thread and starts a balance fetch. The resulting UserMoneyChangedEvent then
     * redraws the balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccess(event: RechargeSuccessEvent) {
        UserMoneyManager.getInstance().fetchUserMoney()
    }

    /**
     * Reads the coin count from CacheHelper again, so it shows whatever the fetch stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserMoneyChanged(event: UserMoneyChangedEvent) {
        showBalance()
    }
}
