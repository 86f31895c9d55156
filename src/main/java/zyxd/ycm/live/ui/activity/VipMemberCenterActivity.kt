/*
 * Shows the VIP/SVIP membership center: a two-page ViewPager2 of privilege fragments, a header
 * with the user's membership status, a three-column price grid, and a buy button that starts a
 * WeChat or Alipay order. The selected tab index (mTagPosition) decides which product list is
 * loaded and how the header and button are filled, and each page switch reloads prices through
 * PayRetryHelper and redraws the header. Loaded prices go into goodList, which the price adapter
 * shares by reference, and the chosen item index (mPosition) is what the order methods send. After
 * a successful payment, requestUserInfo refreshes the home configuration and rebuilds the header
 * and grid from CacheData. Leaving the page goes through a retention dialog, and CallRouter pay
 * state is reset on create and on destroy.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GoodsInfo
import com.jaltavel.baselibrary.bean.RechargeInfo
import app.api.ApiCallback

import app.util.AppHelper
import app.util.DateUtil
import app.util.ImageLoader2
import app.util.LogUtil

import app.adapter.FragmentsPagerAdapter
import app.adapter.VipPriceAdapter

import app.chat.CallRouter
import app.chat.PayRetryHelper
import app.chat.VipDialogHelper

import callback.DataLoadCallback

import decoration.SpaceItemDecoration

import zyxd.ycm.live.R.id
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.fragment.SVipTagFragment
import zyxd.ycm.live.ui.fragment.VipTagFragment
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.HomeInit
import zyxd.ycm.live.utils.MFGT

/**
 * Vip会员中心
 */
class VipMemberCenterActivity : BaseActivity() {

    private val TAG = "会员中心："

    /**
     * Selected payment channel: 1 sends a WeChat order and 2 an Alipay order (see openVipClick).
     * It starts on WeChat and is changed only by the two channel buttons.
     */
    private var payType = 1

    /**
     * 商品列表
     */
    private var goodListInfo: RechargeInfo? = null
    /**
     * Adapter holding both tab fragments; it is set once in mFragmentListAdd.
     */
    private var mAdapter: FragmentsPagerAdapter? = null

    /**
     * Index into goodList of the selected price item, which is sent with the order. It starts at 2
     * and is overwritten by the flagged item after each load or by a tap. If a loaded list flags
     * no item, it keeps its old value.
     */
    private var mPosition = 2
    /**
     * Refilled in place (clear, then addAll) rather than replaced, because the lazily built price
     * adapter holds this same list instance; assigning a new list would leave the grid bound to
     * the old one.
     */
    private var goodList: MutableList<GoodsInfo> = ArrayList()
    /**
     * Index 0 is the VipTagFragment and index 1 the SVipTagFragment. Header code looks them up by
     * these positions with getOrNull, so the order of the adds in mFragmentListAdd matters.
     */
    private var mFragments: MutableList<Fragment> = ArrayList()

    // 当前标签：0-VIP，1-SVIP
    private var mTagPosition = 1

    /**
     * Vip价格列表适配器
     */
    private val mVipOpenPriceAdapter by lazy { VipPriceAdapter(goodList as MutableList<Any>) }

    override fun start() {}

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_vip_member_center_layout
    }

    /**
     * Both the system back key and the title bar's back button go through the retention dialog
     * instead of leaving directly.
     */
    override fun onBackPressed() = backLastActivity()

    override fun initView() {
        initTabLayout()
    }

    override fun initData() {
        requestVipRecharge(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CallRouter's pay state is reset as the screen is created, and every state is reset again
        // in onDestroy.
        CallRouter.resetPayState()
        initBackView()
    }

    private fun initBackView() {
        AppHelper.setTransparentStatusBar(this)
        // 沉浸式状态栏高度设置
        val statusBg = findViewById<LinearLayout>(R.id.vip_center_top_statues_bar)

        // The spacer's height is set to the status bar height so that, with a transparent status
        // bar, the title bar sits below it. For example, a cached height of 72px makes the spacer
        // 72px tall.
        val params = statusBg.layoutParams as LinearLayout.LayoutParams
        params.height = AppHelper.getStatusBarHeightCached(this)
        statusBg.layoutParams = params

        // The trailing lambda is the title bar's back action, which sends it through the same
        // dialog as the back key.
        AppUtil.initBackView(
            this,
            "VIP会员中心",
            0,
            false,
            false,
            "#FFFFFF",
            "#2A2C2C"
        ) { backLastActivity() }

    }

    /**
     * 返回上页
     */
    private fun backLastActivity() {
        // The page closes only from inside the dialog's callback, so if the dialog ends without
        // calling it, the activity stays open. super.onBackPressed here calls BaseActivity's
        // handler and skips this class's override, which would otherwise show the dialog again.
        VipDialogHelper().showBackVipDialog(this) {
            LogUtil.print("${TAG}退出页面")
            super.onBackPressed()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the loaded price data before CallRouter's states are reset.
        if (goodListInfo != null) goodListInfo = null
        CallRouter.resetAllStates()
    }

    override fun onResume() {
        super.onResume()
        CallRouter.onResume()
    }

    private fun requestVipRecharge(isRefresh: Boolean) {
        LogUtil.log(TAG, "requestVipRecharge--${mTagPosition}")
        // Tab 0 (VIP) loads product list type 4 and any other tab loads type 5; for example,
        // mTagPosition 1 requests 5.
        val rechargeType = if (mTagPosition == 0) 4 else 5
        // The steps in this callback run in order. The list is refilled and the adapter notified,
        // the default selection is derived from the new items, and then the grid and buy button
        // are bound. Only page switches pass isRefresh true to also redraw the header and button
        // text; the call from initData passes false.
        PayRetryHelper.start({ data: Any? ->
            goodListInfo = data as RechargeInfo
            goodList.clear()
            // A null item list leaves goodList empty, so the grid shows nothing and mPosition
            // keeps its previous value.
            goodListInfo?.a?.let { goodList.addAll(it) }
            mVipOpenPriceAdapter.notifyDataSetChanged()
            LogUtil.log(TAG, "点击开通会员-$goodList")
            forGoodsListGetPosition(goodList)
            priceAdapterView()
            openVipClick()
            if (isRefresh) initVipMemberCenterView()
        }, rechargeType)
    }

    /**
     * 遍历价格
     */
    private fun forGoodsListGetPosition(goodsList: List<GoodsInfo>) {
        LogUtil.log(TAG, "遍历获取默认选中值-${goodsList}")
        // Scans every item and keeps the last index whose flag i equals 1. For example, flags
        // [0,1,0] give mPosition 1, while [1,0,1] give 2. With no match, mPosition is unchanged.
        for (index in goodsList.indices) {
            val infoBean = goodsList[index]
            if (infoBean.i == 1) {
                // 选中当前下标
                mPosition = index
            }
        }
    }

    private fun initTabLayout() {
        // The fragments and pager adapter must exist before the header is drawn, because the text
        // shown to non-members reads the privilege count from mFragments.
        mFragmentListAdd()
        initVipMemberCenterView()

        // 组装Tab
        TabLayoutMediator(
            findViewById(id.vip_tab_layout), // TabLayout
            findViewById(id.vip_view_pager), // ViewPager2
            { tab: TabLayout.Tab, position: Int ->
                LogUtil.log(
                    TAG,
                    "tab--TabLayoutMediator--$position"
                )
                // Page 0 is labelled VIP and every other page SVIP, matching the fragment order in
                // mFragments.
                tab.text = if (position == 0) "VIP" else "SVIP"
            }).attach()

        // 设置滑动监听
        findViewById<ViewPager2>(id.vip_view_pager).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    LogUtil.log(TAG, "vp2--registerOnPageChangeCallback--$position")
                    // The fragment on the new page receives its index as cid. Positions other than
                    // 0 and 1 are ignored, and a fragment of the wrong type is skipped by the safe
                    // cast. mTagPosition is updated before requestVipRecharge because that call
                    // picks the product type and header content from it.
                    if (position == 0) {
                        (mFragments.getOrNull(0) as? VipTagFragment)
                            ?.setCid(position)
                    } else if (position == 1) {
                        (mFragments.getOrNull(1) as? SVipTagFragment)
                            ?.setCid(position)
                    }

                    // 重新赋值
                    mTagPosition = position
                    // 刷新价格和会员信息
                    requestVipRecharge(true)
                }
            })

        //初始化选择支付
        vipAgreementClick()
        // The channel click handlers are bound once here, while the buy button is bound only after
        // prices load (openVipClick).
        vipPriceRechargeWxClick()
        vipPriceRechargeAliClick()
    }

    /**
     * 初始化 Vip-特权位置-mTagPosition-0普通vip-1Svip
     */
    private fun initVipMemberCenterView() {
        LogUtil.log(TAG, "初始化 Vip-特权位置-${mTagPosition}")
        initVipHeadView()
        initOtherView()
    }

    /**
     * 头部页面
     */
    private fun initVipHeadView() {
        // Header data comes from CacheData, so this method shows whatever membership state was
        // cached last. requestUserInfo calls it again after a payment to show the new state.
        val imageView = findViewById<ImageView>(id.vip_center_user_img)
        ImageLoader2.loadBoyCircleImage(imageView, CacheData.mAvatar)
        findViewById<TextView>(id.vip_center_nickname_txt).text = CacheData.mNick
        val dialogHelper = VipDialogHelper()
        // Each branch sets both backgrounds and the icons explicitly, because the same views are
        // reused when the user switches tabs and visibility left by the other tab would otherwise
        // remain.
        when (mTagPosition) {
            0 ->                 //vip页面
                if (CacheData.isVip) {
                    //时间进行格式化
                    findViewById<ImageView>(id.vip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(id.vip_center_icon_img).setImageResource(R.mipmap.ydd_lib_vip_small_icon)
                    findViewById<ImageView>(id.svip_center_icon_img).visibility = View.GONE
                    val time = DateUtil.formatDate(CacheData.vipExpirationTime)
                    LogUtil.log(TAG, "时间-" + CacheData.vipExpirationTime + "-格式化时间-" + time)
                    findViewById<TextView>(id.vip_center_time_txt)?.text = "有效期至  $time"
                } else {
                    //vip未开通
                    findViewById<ImageView>(id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(id.vip_center_icon_img).setImageResource(R.mipmap.ydd_lib_vip_small_normal_icon)
                    // For non-members, the text uses the VIP fragment's privilege count when that
                    // fragment is present; for example, a count of 8 gives "尚未开通VIP·会员可尊享8大特权".
                    // Otherwise it falls back to VipDialogHelper's generic text.
                    val vipFragment = mFragments.getOrNull(0)
                    var vipTagFragment: VipTagFragment? = null
                    if (vipFragment is VipTagFragment) {
                        vipTagFragment = vipFragment
                    }
                    if (vipTagFragment != null) {
                        // The fragment's load listener, set in mFragmentListAdd, rewrites this
                        // same text with its total when loading finishes.
                        val count = vipTagFragment.getTagCount()
                        val content = "尚未开通VIP·会员可尊享${count}大特权"
                        findViewById<TextView>(id.vip_center_time_txt)?.text =
                            content
                    } else {
                        //未开通会员
                        findViewById<TextView>(id.vip_center_time_txt)?.text =
                            dialogHelper.getNoVipDes(true)
                    }
                }
            // On the SVIP page, members see the SVIP background and icon with the SVIP expiry.
            // Non-members see the shared VIP icon view with the SVIP normal image, so
            // svip_center_icon_img is shown only to members.
            1 ->                 //svip页面
                if (CacheData.isSVip) {
                    //时间进行格式化
                    findViewById<ImageView>(id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(id.svip_center_user_bg).visibility = View.VISIBLE
                    findViewById<ImageView>(id.vip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(id.svip_center_icon_img).visibility = View.VISIBLE
                    val time = DateUtil.formatDate(CacheData.svipExpirationTime)
                    LogUtil.log(TAG, "时间-" + CacheData.vipExpirationTime + "-格式化时间-" + time)
                    findViewById<TextView>(id.vip_center_time_txt).text = "有效期至  $time"
                } else {
                    //svip未开通
                    findViewById<ImageView>(id.vip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(id.svip_center_user_bg).visibility = View.GONE
                    findViewById<ImageView>(id.vip_center_icon_img).visibility = View.VISIBLE
                    findViewById<ImageView>(id.svip_center_icon_img).visibility = View.GONE
                    findViewById<ImageView>(id.vip_center_icon_img).setImageResource(R.mipmap.ydd_lib_svip_small_normal_icon)
                    // Same fallback as the VIP branch, using the fragment at index 1 and
                    // getNoVipDes(false).
                    val sVipFragment = mFragments.getOrNull(1)
                    var sVipTagFragment: SVipTagFragment? = null
                    if (sVipFragment is SVipTagFragment) {
                        sVipTagFragment = sVipFragment
                    }
                    if (sVipTagFragment != null) {
                        val count = sVipTagFragment.getTagCount()
                        val content = "尚未开通SVIP·会员可尊享${count}大特权"
                        findViewById<TextView>(id.vip_center_time_txt)?.text =
                            content
                    } else {
                        //未开通会员
                        findViewById<TextView>(id.vip_center_time_txt)?.text =
                            dialogHelper.getNoVipDes(false)
                    }
                }
        }
    }

    /**
     * 头部下面页面
     */
    private fun initOtherView() {
        //开通会员方式
        val dialogHelper = VipDialogHelper()
        // The buy button's label depends on the tab: true asks for the VIP text and false for the
        // SVIP text.
        when (mTagPosition) {
            0 -> findViewById<TextView>(id.open_vip_txt).text =
                dialogHelper.getOpenVipDes(true)
            1 -> findViewById<TextView>(id.open_vip_txt).text =
                dialogHelper.getOpenVipDes(false)
        }
    }

    private fun mFragmentListAdd() {
        //Vip
        val vipFragment = VipTagFragment.newInstance(0, "mine")
        // Arguments 0 and 1 match each fragment's pager position, and the listeners below are
        // attached before the fragments go into the pager.
        val sVipFragment = SVipTagFragment.create(1, "mine")
        // Both listeners write into the same vip_center_time_txt, so whichever fragment finishes
        // loading last sets the text, even if its tab is not the one shown.
        vipFragment.setDataLoadListener(object : DataLoadCallback {
            override fun loadDataFinish(total: Int) {
                if (CacheData.isVip) {
                    //时间进行格式化
                    val time = DateUtil.formatDate(CacheData.vipExpirationTime)
                    val view = findViewById<TextView>(id.vip_center_time_txt)
                    view?.text = "有效期至  $time"
                } else {
                    //开通会员特权
                    val content = "尚未开通VIP·会员可尊享${total}大特权"
                    val view = findViewById<TextView>(id.vip_center_time_txt)
                    view?.text = content
                }
            }
        })
        sVipFragment.setDataLoadListener(object : DataLoadCallback {
            override fun loadDataFinish(total: Int) {
                if (CacheData.isSVip) {
                    //时间进行格式化
                    val time = DateUtil.formatDate(CacheData.svipExpirationTime)
                    findViewById<TextView>(id.vip_center_time_txt).text = "有效期至  $time"
                } else {
                    //开通会员特权
                    val content = "尚未开通SVIP·会员可尊享${total}大特权"
                    val view = findViewById<TextView>(id.vip_center_time_txt)
                    view?.text = content
                }
            }

        })
        mFragments.add(vipFragment)
        mFragments.add(sVipFragment)
        mAdapter = FragmentsPagerAdapter(this, mFragments)
        findViewById<ViewPager2>(id.vip_view_pager).adapter = mAdapter
        // Opening on page 1 matches the initial mTagPosition of 1, so the SVIP product list and
        // header are shown first.
        findViewById<ViewPager2>(id.vip_view_pager).currentItem = 1
    }

    private fun openVipClick() {
        LogUtil.log(TAG, "点击开通会员-" + goodList.size)
        // setOnClickListener replaces any previous listener, so calling this after every load does
        // not stack handlers.
        findViewById<TextView>(id.open_vip_txt).setOnClickListener {
            // A payType other than 1 or 2 places no order, but the click is still tracked.
            when (payType) {
                1 -> saveWxOrder()
                2 -> saveAliPayOrder()
            }
            vipOpenButtonClickDot()
        }
    }

    private fun priceAdapterView() {
        val rv = findViewById<RecyclerView>(id.vip_price_rl)
        rv.isNestedScrollingEnabled = true
        // Three price items per row.
        val gridLayoutManager = GridLayoutManager(rv.context, 3)
        rv.layoutManager = gridLayoutManager
        rv.adapter = mVipOpenPriceAdapter
        rv.setHasFixedSize(true)
        // The decoration is added only when none exists, because this method runs after every load
        // and each addItemDecoration call would add another 5dp of spacing.
        if (findViewById<RecyclerView>(id.vip_price_rl).itemDecorationCount == 0) rv.addItemDecoration(
            SpaceItemDecoration(AppUtil.dip2px(rv.context, 5f), 0)
        )
        // A tap selects that item: mPosition becomes its index, and the flag i is set to 1 on it
        // and 0 on all others, so a later forGoodsListGetPosition over the same list picks the
        // same index. For example, tapping index 0 of three items gives flags [1,0,0].
        mVipOpenPriceAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            mPosition = position
            LogUtil.log(TAG, "选中价格position- $position-mPosition- $mPosition")
            for (index in goodList.indices) {
                val infoBean = goodList[index]
                LogUtil.log(TAG, "更改设置-index-$index-position-$position-mPosition- $mPosition")
                if (index == position) {
                    infoBean.i=1
                } else {
                    infoBean.i=0
                }
            }
            mVipOpenPriceAdapter.notifyDataSetChanged()
            // The price click event is tracked only when CacheData.mSex is 1.
            if (CacheData.mSex == 1) {
                vipPriceItemClickDot(position)
            }
        }
    }

    /**
     * 微信支付
     */
    private fun saveWxOrder() {
        LogUtil.log(TAG, "保存微信订单-用户-" + CacheData.mUserId + "-选中-" + mPosition)
        // The order carries the product id that VipDialogHelper derives from mPosition and
        // goodListInfo. The WeChat path passes 11 where the Alipay path passes 15. The callback
        // sets CacheData.isRechargeVipSuccess and then refreshes user info.
        CallRouter.dispatchCallDefault(
            this@VipMemberCenterActivity,
            VipDialogHelper().getOrderId(mPosition, goodListInfo),
            11,
            { _ ->
                CacheData.isRechargeVipSuccess = true
                requestUserInfo()
            })
    }

    /**
     * 支付宝支付
     */
    private fun saveAliPayOrder() {
        // Same flow as saveWxOrder except for the value 15; here the product id is computed before
        // logging.
        val goodId = VipDialogHelper().getOrderId(mPosition, goodListInfo)
        LogUtil.log(TAG, "保存支付宝订单-用户-" + CacheData.mUserId + "-选中-" + mPosition)
        CallRouter.dispatchCallDefault(this, goodId, 15, { _ ->
            CacheData.isRechargeVipSuccess = true
            requestUserInfo()
        })
    }

    /**
     * 微信支付点击
     */
    private fun vipPriceRechargeWxClick() {
        findViewById<ImageView>(id.vip_price_recharge_wx).setOnClickListener {
            // Switching channel only changes payType and swaps the two button backgrounds. No
            // order is placed until the buy button is pressed.
            payType = 1
            findViewById<ImageView>(id.vip_price_recharge_ali)
                .setBackgroundResource(R.mipmap.ydd_app_ali_uncheck_bg)
            findViewById<ImageView>(id.vip_price_recharge_wx).setBackgroundResource (R.mipmap.ydd_app_bg_wx_check)
        }
    }

    /**
     * 支付宝点击
     */
    private fun vipPriceRechargeAliClick() {
        // Mirror of the WeChat handler: sets payType to 2 and shows the Alipay background as
        // checked.
        findViewById<ImageView>(id.vip_price_recharge_ali).setOnClickListener {
            payType = 2
            findViewById<ImageView>(id.vip_price_recharge_ali)
                .setBackgroundResource(R.mipmap.ydd_app_ali_check_bg)
            findViewById<ImageView>(id.vip_price_recharge_wx).setBackgroundResource (R.mipmap.ydd_app_bg_wx_uncheck)
        }
    }

    /**
     * 用户协议的点击
     */
    private fun vipAgreementClick() {
        // Html.fromHtml renders the font tag so the agreement title appears in the given colour.
        findViewById<TextView>(id.vip_price_agree_txt).text =
            Html.fromHtml("点击按钮即同意<font color='#E1BB7C'>《“VIP会员”服务协议》</font>")
        findViewById<TextView>(id.vip_price_agree_txt).setOnClickListener {
            // Opens the agreement in the web activity, selected by the value 8, and records the
            // click.
            MFGT.gotoWebAgentActivity(
                this@VipMemberCenterActivity, 8
            )
            AppUtil.trackEvent(this@VipMemberCenterActivity, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
        }
    }

    /**
     * 请求用户信息
     */
    fun requestUserInfo() {
        // Only the success path acts. It shows the success dialog and rebuilds the selection,
        // grid, buy listener and header from the refreshed CacheData; the product list itself is
        // not reloaded.
        HomeInit.getInstance().updateHomeConfig(object : ApiCallback() {
            override fun onSuccess(any: Any?, msg: String, code: Int, requestCode: Int) {
                super.onSuccess(any, msg, code, requestCode)
                VipDialogHelper().showOpenSuccessDialog(this@VipMemberCenterActivity)
                // Re-derives mPosition from the current flags in goodList, which after a tap point
                // to the tapped item.
                forGoodsListGetPosition(goodList)
                priceAdapterView()
                openVipClick()
                initVipMemberCenterView()
            }
        })
    }

    /**
     * 选择支付方式
     */
    private fun vipAliClickOrWxClickDot(type: Int) {
        when (type) {
            0 -> {
                AppUtil.trackEvent(this, "click_Wechat_InVIPBox_InVIPPage")
            }
            1 -> {
                AppUtil.trackEvent(this, "click_AliPay_InVIPBox_InVIPPage")
            }
        }
    }

    /**
     * 开通会员按钮
     */
    private fun vipOpenButtonClickDot() {
        // The event name depends on the tab and CacheData.mSex; sex values other than 0 and 1
        // record nothing.
        when (mTagPosition) {
            0 ->
                when (CacheData.mSex) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_BecameVIPBT_InVIPPage_MyPage_Female"
                    )
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_BecameVIPBT_InVIPPage_MyPage_Male"
                    )
                }
            1 ->                 //SVip
                when (CacheData.mSex) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_BecameSVIPBT_InSVIPPage_MyPage_Female"
                    )
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_BecameSVIPBT_InSVIPPage_MyPage_Male"
                    )
                }
        }
    }

    /**
     * 价格页面的展示点击事件
     * @param position 选中下标
     */
    private fun vipPriceItemClickDot(position: Int) {
        // Positions 0 to 2 each map to one event per tab, and a price list with more items records
        // nothing for positions above 2. This method is called only when mSex is 1, which matches
        // the _Male suffix.
        when (position) {
            0 ->
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_30daysOptions_InVIPPage_MyPage_Male"
                    )
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_30daysOptions_InSVIPPage_MyPage_Male"
                    )
                }
            1 ->
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_60daysOptions_InVIPPage_MyPage_Male"
                    )
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_60daysOptions_InSVIPPage_MyPage_Male"
                    )
                }
            2 ->
                when (mTagPosition) {
                    0 -> AppUtil.trackEvent(
                        this,
                        "click_180daysOptions_InVIPPage_MyPage_Male"
                    )
                    1 -> AppUtil.trackEvent(
                        this,
                        "click_180daysOptions_InSVIPPage_MyPage_Male"
                    )
                }
        }
    }
}
