/*
 * Shows a membership purchase screen with two tiers, each backed by a VipFragment page in a
 * ViewPager. initViews wires the views, builds the two fragments and calls loadData. A successful
 * loadData stores the VipBean, builds the tier banner and hands the bean to each fragment. The
 * tier banner and the ViewPager move each other to the same page, and each page change sets
 * tabIndex. refreshPrice and setPayItemSelected read tabIndex to pick tier colours, texts and
 * icons. payType picks the order type passed to CallRouter when the pay button is tapped.
 */
package zyxd.ycm.live.ui.vip

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.talvevio.ydd.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.VipBanner
import com.jaltavel.baselibrary.bean.VipBean
import com.jaltavel.baselibrary.bean.VipPriceInfo
import com.jaltavel.baselibrary.widget.PlaceholderView
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import chat.ui.FragmentTabAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import banner.PrivilegeBannerAdapter
import banner.VipBannerAdapter
import app.dialog2.VipPaySuccessDialog
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.runOnWorkerThread
import app.chat.CallRouter
import app.util.AppConfig
import app.util.PageChangeListenerAdapter
import kotlin.math.abs
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.showToast

/**
 * Implements VipFragment.Listener so the fragments can report price selection and privilege page
 * changes back here.
 */
class VipActivity : BaseSimpleActivity(), VipFragment.Listener {

    /**
     * Index into fragments of the shown page. 0 selects the VIP styling and 1 the SVIP styling in
     * refreshPrice; any other value leaves that styling unchanged.
     */
    private var tabIndex = 0
    /**
     * Null until the first successful loadData. Its two expiry times choose the starting banner
     * page and the "成为"/"续费" wording of the pay button.
     */
    private var vipBean: VipBean? = null
    /**
     * Package of the current tab, re-read on every refreshPrice. While null, the pay button only
     * shows a toast.
     */
    private var priceInfo: VipPriceInfo? = null
    /**
     * Created lazily by the first setupPrivilegeBanner call, then reused.
     */
    private var privilegeAdapter: PrivilegeBannerAdapter? = null
    /**
     * Last app bar offset handled, so the fade runs only when the offset actually changes.
     */
    private var lastScrollOffset = 0

    /**
     * Page 0 is built from the VIP fields and page 1 from the SVIP fields, so banner positions
     * match the ViewPager tab indexes.
     */
    private fun setupBanner(bean: VipBean) {
        val list = ArrayList<VipBanner>()
        list.add(VipBanner(1, bean.vipIcon, bean.vipExpireTime))
        list.add(VipBanner(2, bean.sVipIcon, bean.sVipExpireTime))
        val adapter = VipBannerAdapter(list)
        findViewById<Banner<VipBanner, VipBannerAdapter>>(R.id.vipBanner).apply {
            // Moving the ViewPager fires its own listener, which sets the banner to the same page,
            // keeping both in step.
            addOnPageChangeListener(object : PageChangeListenerAdapter() {
                override fun onPageSelected(i: Int) {
                    this@VipActivity.findViewById<ViewPager>(R.id.mViewPager)?.currentItem = i
                }
            })
            setIndicator(RectangleIndicator(this@VipActivity))
            setBannerGalleryEffect(10, 10)
            setAdapter(adapter)

            // -1 means the extra is absent. Without it, the SVIP page is chosen unless only VIP is
            // held. For example, VIP expiry set and SVIP empty gives page 0; neither set gives
            // page 1.
            val index = intent.getIntExtra("key_vip_index", -1)
            if (index >= 0) {
                setCurrentItem(index)
            } else {
                // Reads the field, which loadData assigns before calling setupBanner.
                val isVip = StringUtils.isNotEmpty(vipBean?.vipExpireTime)
                val isSVip = StringUtils.isNotEmpty(vipBean?.sVipExpireTime)
                if (isSVip && isVip) {
                    setCurrentItem(1)
                } else if (isVip) {
                    setCurrentItem(0)
                } else {
                    setCurrentItem(1)
                }
            }
        }
    }

    /**
     * Content is shown before the cast, so a payload that is not a VipBean shows content but skips
     * the rest. On failure, the error placeholder's listener from initViews calls loadData again.
     */
    private fun loadData() {
        addDisposable(ApiRequests.requestVipInfo(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showContent()
                val vip = data as? VipBean ?: return
                vipBean = vip
                setupBanner(vip)
                // The WeChat layout is hidden in initViews in this case, so Alipay is forced as
                // the payment method.
                if (AppConfig.hideWeChatPay) {
                    payType = 2
                    refreshPaySelection()
                }
                // refreshPrice runs once per VipFragment found, but it always reads only the
                // fragment at tabIndex.
                fragments.forEach {
                    if (it is VipFragment) {
                        it.bindVipBean(vip)
                        refreshPrice()
                    }
                }
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                findViewById<PlaceholderView>(R.id.mPlaceholderView)?.showError(msg)
            }
        }))
    }

    /**
     * Pulls price and privileges from the fragment at tabIndex; a missing fragment makes priceInfo
     * null. With price "30" and an empty vipExpireTime, the VIP tab reads "￥30成为VIP会员"; with an
     * expiry set it reads "￥30续费VIP会员".
     */
    private fun refreshPrice() {
        val fragment = fragments.getOrNull(tabIndex) as? VipFragment
        priceInfo = fragment?.getPriceInfo()
        setupPrivilegeBanner(fragment?.getPrivileges())
        // Discount texts are hidden when empty. When priceInfo is null, they keep whatever they
        // showed before.
        priceInfo?.let {
            ViewUtil.setText(findViewById<RoundTextView>(R.id.vipDiscountsPriceTv), it.payPriceInfo)
            ViewUtil.setVisible(findViewById<RoundTextView>(R.id.vipDiscountsPriceTv), StringUtils.isNotEmpty(it.payPriceInfo))
            ViewUtil.setText(findViewById<TextView>(R.id.vipDiscountsTv), it.preferential)
            ViewUtil.setVisible(findViewById<TextView>(R.id.vipDiscountsTv), StringUtils.isNotEmpty(it.preferential))
        }
        if (tabIndex == 0) {
            priceInfo?.let {
                val hasVipPrice = StringUtils.isEmpty(vipBean?.vipExpireTime)
                ViewUtil.setText(findViewById<TextView>(R.id.vipPayPriceTv), "￥" + it.price + (if (hasVipPrice) "成为" else "续费") + "VIP会员")
            }
            findViewById<ImageView>(R.id.payWeChatSelectIv)?.setImageResource(R.mipmap.ydd_app_ic_pay_select_icon)
            findViewById<ImageView>(R.id.payAliSelectIv)?.setImageResource(R.mipmap.ydd_app_ic_pay_select_icon)

            findViewById<ImageView>(R.id.vipTopBackgroundIv)?.setImageResource(R.mipmap.ydd_app_bg_vip_top)
            findViewById<RoundLinearLayout>(R.id.vipPayButtonLL)?.delegate?.setGradientColors(
                intArrayOf(getColor(R.color.color_FFC08C), getColor(R.color.color_FFA24A)))
        } else if (tabIndex == 1) {
            priceInfo?.let {
                val hasSVipPrice = StringUtils.isEmpty(vipBean?.sVipExpireTime)
                ViewUtil.setText(findViewById<TextView>(R.id.vipPayPriceTv), "￥" + it.price + (if (hasSVipPrice) "成为" else "续费") + "SVIP会员")
            }
            findViewById<ImageView>(R.id.payWeChatSelectIv)?.setImageResource(R.mipmap.ydd_app_ic_pay_select_svip_icon)
            findViewById<ImageView>(R.id.payAliSelectIv)?.setImageResource(R.mipmap.ydd_app_ic_pay_select_svip_icon)

            findViewById<ImageView>(R.id.vipTopBackgroundIv)?.setImageResource(R.mipmap.ydd_app_bg_svip_top)
            findViewById<RoundLinearLayout>(R.id.vipPayButtonLL)?.delegate?.setGradientColors(
                intArrayOf(getColor(R.color.color_D1894D), getColor(R.color.color_A46325)))
        }
    }

    /**
     * The first call creates the adapter with an empty list, attaches it to the privilege banner,
     * then sets the data. Later calls only swap the data. The adapter is kept even if the banner
     * view is not found.
     */
    private fun setupPrivilegeBanner(list: MutableList<*>?) {
        privilegeAdapter?.apply {
            setDatas(list)
        } ?: kotlin.run {
            privilegeAdapter = PrivilegeBannerAdapter(ArrayList())
            findViewById<Banner<Any?, PrivilegeBannerAdapter>>(R.id.privilegeBanner)?.apply {
                setIndicator(RectangleIndicator(this@VipActivity))
                setAdapter(privilegeAdapter)
            }
            privilegeAdapter?.setDatas(list)
        }
    }

    /**
     * Called by a fragment when the user picks a package.
     */
    override fun onPriceSelected() {
        refreshPrice()
    }

    /**
     * Opens the privilege detail overlay tinted for the current tier. The banner is moved to i + 1
     * without animation, while the indicator position is set to i and coloured for the tier.
     */
    override fun onPrivilegePageChanged(i: Int) {
        val mBg = if (tabIndex == 0) R.color.color_FEF0D8 else R.color.color_F6E9DD
        val mIndicatorC = if (tabIndex == 0) R.color.color_F9AC63 else R.color.color_BC773B
        findViewById<RoundFrameLayout>(R.id.privilegeDetailContentLayout)?.delegate?.setGradientColors(
            intArrayOf(
                getColor(mBg),
                getColor(R.color.white),
            )
        )
        // Hidden again by the overlay's own click listener in initViews.
        ViewUtil.show(findViewById<FrameLayout>(R.id.privilegeDetailLayout))
        findViewById<Banner<Any?, PrivilegeBannerAdapter>>(R.id.privilegeBanner)?.setCurrentItem(i + 1, false)
        findViewById<Banner<Any?, PrivilegeBannerAdapter>>(R.id.privilegeBanner)?.indicator?.indicatorConfig?.apply {
            setSelectedColor(getColor(mIndicatorC))
        }?.apply {
            setCurrentPosition(i)
        }
    }

    /**
     * Filled in initViews; list position equals tab index.
     */
    private val fragments = ArrayList<Fragment>()
    override fun initViews() {
        ViewUtil.setStatusBarHeight(findViewById<View>(R.id.stateBar))
        ViewUtil.setStatusBarHeight(findViewById<View>(R.id.stateBar2))
        ViewUtil.setVisible(findViewById<RoundFrameLayout>(R.id.payWeChatLayout), !AppConfig.hideWeChatPay)
        // The tab bar and second status bar start fully transparent and are revealed by the app
        // bar offset listener.
        findViewById<FrameLayout>(R.id.tabLayout).alpha = 0f
        findViewById<View>(R.id.stateBar2).alpha = 0f
        ViewUtil.setOnClick(findViewById<ImageView>(R.id.vipBackIv)) {
            finish()
        }
        // Loading stays visible until loadData shows content or an error; the retry listener calls
        // loadData.
        findViewById<PlaceholderView>(R.id.mPlaceholderView).setShowLoading(true)
        findViewById<PlaceholderView>(R.id.mPlaceholderView)
            .setOnPlaceholderListener { loadData() }
        // Fades the collapsed tab bar in and the title out as the app bar scrolls
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (lastScrollOffset != verticalOffset) {
                // The offset runs from 0 down to minus totalScrollRange. For example, offset -150
                // with a range of 300 gives alpha 0.5, so the tab bar and title are both half
                // visible.
                val alpha = abs(verticalOffset / (appBarLayout?.totalScrollRange?.toFloat() ?: 0f))
                findViewById<FrameLayout>(R.id.tabLayout)?.alpha = alpha
                findViewById<View>(R.id.stateBar2)?.alpha = alpha
                findViewById<TextView>(R.id.titleTv)?.alpha = 1 - alpha
                lastScrollOffset = verticalOffset
            }
        }

        ViewUtil.setOnClick(findViewById<RoundFrameLayout>(R.id.payWeChatLayout)) {
            payType = 1
            refreshPaySelection()
        }
        ViewUtil.setOnClick(findViewById<RoundFrameLayout>(R.id.payAliLayout)) {
            payType = 2
            refreshPaySelection()
        }

        findViewById<TextView>(R.id.vipPayProtocolTv).setOnClickListener {
            MFGT.gotoWebAgentActivity(this, 8)
            AppUtil.trackEvent(this, "click_VIPServiceAgreement_InVIPBox_InVIPPage")
        }

        // payType 1 sends order type 11 and any other value sends 15. The callback shows the
        // success dialog and reloads membership data.
        findViewById<RoundLinearLayout>(R.id.vipPayButtonLL).setOnClickListener {
            priceInfo?.let {
                val type = if (payType == 1) {
                    11
                } else {
                    15
                }
                CallRouter.dispatchCallDefault(this, it.id, type) {
                    showOrderDialog()
                    loadData()
                }
            } ?: kotlin.run {
                showToast(this, "请选择VIP套餐")
            }
        }

        findViewById<FrameLayout>(R.id.privilegeDetailLayout).setOnClickListener {
            ViewUtil.hide(findViewById<FrameLayout>(R.id.privilegeDetailLayout))
        }

        // Clearing first keeps exactly two entries: index 0 from newInstance(false) and index 1
        // from newInstance(true). These match tabIndex and the "VIP" and "SVIP" tab titles.
        fragments.clear()
        fragments.add(VipFragment.newInstance(false, this))
        fragments.add(VipFragment.newInstance(true, this))
        val adapter = FragmentTabAdapter(supportFragmentManager, fragments)
        // Each page change updates tabIndex before refreshing, because refreshPrice and the
        // payment highlight read it. Payment highlight is refreshed too, since its stroke colour
        // depends on the tier.
        findViewById<ViewPager?>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabIndex = position
                findViewById<Banner<VipBanner, VipBannerAdapter>?>(R.id.vipBanner)?.setCurrentItem(position)
                refreshPrice()
                refreshPaySelection()
            }
        })
        findViewById<ViewPager?>(R.id.mViewPager).adapter = adapter
        findViewById<XTabLayout>(R.id.vipTitleTabLayout)?.setupWithViewPager(
            findViewById<ViewPager?>(R.id.mViewPager),
            arrayOf<String>("VIP", "SVIP").asList(),
        )
        // First load; later loads come from a retry or after a pay callback.
        loadData()
    }

    // 1: WeChat Pay, 2: Alipay
    private var payType = 1
    /**
     * The dialog gets the current priceInfo, the current fragment's privilege count, and tabIndex.
     * The count is 0 when the fragment is missing or has no privileges. All of this runs inside
     * runOnWorkerThread.
     */
    private fun showOrderDialog() {
        runOnWorkerThread {
            VipPaySuccessDialog(this).apply {
                setPayInfo(priceInfo, fragments.getOrNull(tabIndex).let {
                    if (it is VipFragment) {
                        it.getPrivileges()?.size ?: 0
                    } else {
                        0
                    }
                }, tabIndex)
            }.show()
        }
    }

    /**
     * Highlights the chosen method and clears the other. A payType other than 1 or 2 changes
     * nothing.
     */
    private fun refreshPaySelection() {
        if (payType == 1) {
            setPayItemSelected(findViewById<RoundFrameLayout>(R.id.payWeChatLayout), findViewById<ImageView>(R.id.payWeChatSelectIv), true)
            setPayItemSelected(findViewById<RoundFrameLayout>(R.id.payAliLayout), findViewById<ImageView>(R.id.payAliSelectIv), false)
        } else if (payType == 2) {
            setPayItemSelected(findViewById<RoundFrameLayout>(R.id.payWeChatLayout), findViewById<ImageView>(R.id.payWeChatSelectIv), false)
            setPayItemSelected(findViewById<RoundFrameLayout>(R.id.payAliLayout), findViewById<ImageView>(R.id.payAliSelectIv), true)
        }
    }

    /**
     * A null layout is a no-op. Selected items get a tier-coloured stroke, a white background and
     * a visible check. Unselected items get a grey stroke and background and a hidden check.
     */
    private fun setPayItemSelected(layout: RoundFrameLayout?, selectIv: ImageView?, select: Boolean) {
        if (layout == null) {
            return
        }
        if (select) {
            if (tabIndex == 0) {
                layout.delegate.setStrokeColor(getColor(R.color.color_F9AC63))
            } else {
                layout.delegate.setStrokeColor(getColor(R.color.color_BC773B))
            }
            layout.delegate.setBackgroundColor(Color.WHITE)
            ViewUtil.show(selectIv)
        } else {
            layout.delegate.setStrokeColor(getColor(R.color.color_FAFAFA))
            layout.delegate.setBackgroundColor(getColor(R.color.color_FAFAFA))
            ViewUtil.hide(selectIv)
        }
    }

    /**
     * Status bar icons are drawn light rather than black.
     */
    override fun barForegroundColorIsBlack() = false
    override fun attachLayoutRes() = R.layout.ydd_activity_vip
}
