/*
 * Shows a paged gift picker, lets the user choose a gift and a count, and sends it for coins, from
 * the backpack, or as a VIP purchase, either to a room peer or to chosen family members. Callers
 * pass data to onGiftListLoaded, then call setupPanel to build one GiftLayout page per tab and
 * wire the views, then use show and hidePanel. setupPanel reads giftListInfo, so it has to run
 * after the data arrives. Taps inside a page come back through onGiftClick and page changes
 * through the ViewPager listener; both call refreshUi, which redraws the count picker, tag line,
 * banners and send button for the item getSelectGift returns. A non-zero familyId routes every
 * send through family requests aimed at sendUserList.
 */
package zyxd.fish.chat.gift

import app.chat.message.FamilyGiftUserAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import chat.ui.ChatPageCallback
import chat.ui.ImRequestCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltavel.baselibrary.base.ViewPagerAdapter
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftBackpacker
import com.jaltavel.baselibrary.bean.GiftListInfo
import com.jaltavel.baselibrary.bean.GiftMsg
import com.jaltavel.baselibrary.bean.GiftVip
import com.jaltavel.baselibrary.bean.GivePropFamilyRequest
import com.jaltavel.baselibrary.bean.GivePropFamilyResponse
import com.jaltavel.baselibrary.bean.GivePropRequest
import com.jaltavel.baselibrary.bean.GivePropResponse
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.SendGift
import com.jaltavel.baselibrary.bean.SendGiftFamily
import com.jaltavel.baselibrary.bean.UserId
import com.jaltavel.baselibrary.bean.UserMoney
import com.jaltavel.baselibrary.utils.http.CallbackObjectStrIntInt
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import app.dialog.GiftNumDialog
import dialog.GiftTipDialog
import app.ui.ext.ImageLoadCallback
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.loadAvatar
import app.ui.ext.loadBitmap
import giftlist.GiftGrid
import app.util.AppConfig
import app.util.AppHelper
import app.util.CacheHelper
import app.util.ClickThrottle
import app.util.ErrorToast
import app.util.GsonHelper
import util.NetworkUtil
import app.util.UserConfig
import app.util.ViewHelper
import app.chat.family.ChatNavigator
import preload.ResPreloader
import app.cache.LayoutManagers
import statusbar.StatusBarUtil
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.BannerDataGift
import zyxd.fish.chat.data.bean.BannerDataWish
import zyxd.fish.chat.data.bean.BannerVip
import zyxd.fish.chat.data.bean.GiftBanner
import zyxd.fish.chat.data.bean.GiftVipSendRequest

/**
 * Each GiftLayout page reports item taps back through the GiftGrid.OnGiftClickListener
 * implementation. Colours, icons and corner radii come from the GiftPanel styleable attributes
 * read in init.
 */
class GiftPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GiftGrid.OnGiftClickListener {
    /**
     * Receives show, hide, user-select, wish and send-success events. Every use is null-safe, so
     * after clearListener those events are simply dropped.
     */
    private var mIChatHandle: ChatPageCallback? = null
    private var onGiftSendListener: GiftPanelListener? = null
    /**
     * Sent in single-mode gift, prop and VIP requests; it stays 0 until setRoomId is called.
     */
    private var roomId: Long = 0
    /**
     * Zero means single mode. setSingleSendUser or showFamilySelect sets a non-zero value, and
     * isInFamilyPageType then sends everything through the family request types.
     */
    private var familyId: Long = 0
    /**
     * Passed unchanged into GivePropRequest and SendGift.
     */
    var pageType = 0
    private var statusBarHeight = 0
    private var giftNumTv: TextView? = null
    private var intimacyTv: TextView? = null
    private var giftNumLayout: View? = null
    private var vipSendLayout: View? = null
    private var viewPager: ViewPager? = null
    private var intimacyUpTv: View? = null
    private var sendGiftTv: View? = null
    private var selectedVip: GiftVip? = null
    /**
     * Becomes true at the end of setupPanel and false again after a wish gift is sent
     * successfully, which is what isInit reports.
     */
    private var initialized = false// 是否初始化完成
    private var shown = false // 是否显示
    /**
     * Index into layouts of the visible page. The page-change listener, selectGift and setupPanel
     * keep it current, and getSelectGift reads it.
     */
    private var selectedTabIndex = 0
    /**
     * Holds the last value given to onGiftListLoaded. setupPanel builds its tabs from it, so if it
     * is still null only the hot tab is created.
     */
    private var giftListInfo: GiftListInfo? = null
    private var activityBannerLayout: ActivityBannerLayout? = null
    /**
     * sendGift sets this from gift.o > 0, and onGiftSendResult reads it later to decide whether to
     * close the panel after a successful send.
     */
    private var hasWishBonus = false
    /**
     * Arrow drawables for the count selector (up when the popup is closed, down while it is open).
     * init may replace both defaults with styled attributes.
     */
    private var moreIconUp: Int = R.mipmap.ydd_chat_ic_gift_num_more_up
    private var moreIconDown: Int = R.mipmap.ydd_chat_ic_gift_num_more_down
    private var contentView: View? = null
    private var isUserInfoDialog = false
    /**
     * Collects the Rx requests started here so that onDetachedFromWindow can cancel all of them at
     * once.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * A null disposable is ignored, so request helpers that return null can be passed in directly.
     */
    fun addDisposable(disposable: io.reactivex.disposables.Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Pages and their tab titles are kept index for index, because setupPanel always adds a title
     * together with its page. A title's index in tabTitles is therefore its page's index in
     * layouts and in the ViewPager.
     */
    private val layouts = ArrayList<GiftLayout<*>>()
    private val tabTitles = ArrayList<String>()
    /**
     * The dialog is created only the first time it is touched, which happens in setupPanel,
     * resetGiftNum or hidePanel.
     */
    private val giftNumPopDialog: GiftNumDialog by lazy { GiftNumDialog(context) }

    /**
     * Returns -1 when there is no backpack tab. That happens when giftListInfo was null at
     * setupPanel.
     */
    private fun getBackpackerIndex(): Int = tabTitles!!.indexOf("背包")

    /**
     * Returns the current page's selectedDataSend, which can be a Gift, GiftVip, GiftBackpacker or
     * null. An out-of-range index also gives null.
     */
    private fun getSelectGift(): Any? {
        return layouts.getOrNull(selectedTabIndex)?.selectedDataSend
    }

    /**
     * Maps the chosen recipients to user ids. An empty list shows a toast, and both callers then
     * return without sending anything.
     */
    private fun getSendUserListIds(): List<Long> {
        val ids = mutableListOf<Long>()
        sendUserList.forEach<FamilyGiftUser> { ids.add(it.userId) }
        if (ids.isEmpty()) {
            ErrorToast.showError("请选择赠送对象")
        }
        return ids
    }


    /**
     * Wires the VIP pay sheet: a close button, two pay-option cards that set payType and swap
     * highlights, and a pay button.
     */
    private fun initVipPayViews() {
        findViewById<View>(R.id.closeIv).setOnClickListener {
            ViewUtil.gone(vipSendLayout)
        }
        val wechatLayout: RoundFrameLayout = findViewById(R.id.vipPayWeChatLayout)
        val aliLayout: RoundFrameLayout = findViewById(R.id.vipPayAliLayout)

        // Does nothing until dispatchSend has stored a GiftVip in selectedVip. The request carries
        // selectedVip.d as an Int, the current payType and roomId, and goes out through
        // ImRequestCenter under code 60.
        findViewById<View>(R.id.vipSendPayTv).setOnClickListener {
            if (selectedVip != null) {
                val req = GiftVipSendRequest(selectedVip!!.d.toInt(), payType, roomId)
                ImRequestCenter.requestWithObject(60, req, null)
            }
        }
        // With this flag set, payType starts at 2 and the WeChat card is hidden, so it cannot be
        // picked.
        if (AppConfig.hideWeChatPay) {
            payType = 2
            ViewUtil.gone(wechatLayout)
        }
        // The two click handlers mirror each other: the tapped card gets the main-colour stroke on
        // white, and the other card is reset to the flat FAFAFA colour.
        wechatLayout.setOnClickListener {
            payType = 11
            wechatLayout.delegate.setStrokeColor(ViewUtil.getColor(R.color.main_color))
            wechatLayout.delegate.setBackgroundColor(ViewUtil.getColor(R.color.white))
            aliLayout.delegate.setStrokeColor(ViewUtil.getColor(R.color.color_FAFAFA))
            aliLayout.delegate.setBackgroundColor(ViewUtil.getColor(R.color.color_FAFAFA))
        }
        aliLayout.setOnClickListener {
            payType = 15
            aliLayout.delegate.setStrokeColor(ViewUtil.getColor(R.color.main_color))
            aliLayout.delegate.setBackgroundColor(ViewUtil.getColor(R.color.white))
            wechatLayout.delegate.setStrokeColor(ViewUtil.getColor(R.color.color_FAFAFA))
            wechatLayout.delegate.setBackgroundColor(ViewUtil.getColor(R.color.color_FAFAFA))
        }
    }

    /**
     * The default of 11 is the same value the WeChat card sets when tapped; initVipPayViews can
     * change it.
     */
    private var payType = 11

    private fun isInFamilyPageType(): Boolean = familyId != 0.toLong()

    /**
     * Only the first onGiftListLoaded call may start resource preloading.
     */
    private var firstLoad = true
    /**
     * Recipients shared by every send path. A non-empty list multiplies coin costs, family
     * requests send their ids, and reportGiftSend filters it against the server's successUsers.
     */
    private var sendUserList = ArrayList<FamilyGiftUser>()
    /**
     * Picking a number in the popup writes it into giftNumTv, which every send path parses as the
     * count. Dismissing the popup restores the up arrow that the giftNumTv click replaced.
     */
    private val giftNumPopListener = object : GiftNumDialog.OnNumSelectListener {
        override fun onNumSelected(position: Int) {
            ViewUtil.setText(giftNumTv, position)
        }

        override fun onDismiss() {
            ViewHelper.setDrawableAt(giftNumTv, moreIconUp, 2)
        }
    }

    /**
     * Host-side hooks. Hides from hidePanel and successes from reportGiftSend reach this listener
     * as well as mIChatHandle.
     */
    interface GiftPanelListener {
        fun onGiftPanelHide()

        /**
         * 礼物发送成功回调
         */
        fun onGiftSendSuccess(gold: Gold?, gift: Gift, giftNum: Int)
    }


    /**
     * Inflates the layout into this view and applies styled attributes. Each attribute falls back
     * to the default given next to it when it is not set.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.ydd_dialog_fragment_gift, this, true)
        contentView = findViewById(R.id.giftContentView)
        // The typed array is recycled in finally. An exception part-way through is swallowed, so
        // the remaining attributes keep their field defaults.
        val types = context.theme.obtainStyledAttributes(attrs, R.styleable.GiftPanel, 0, 0)
        try {
            val backgroundColor = types.getColor(
                R.styleable.GiftPanel_gift_contentBackgroundColor, Color.parseColor("#272727")
            )
            val contentLayout: RoundLinearLayout = findViewById(R.id.giftContentLayout)
            contentLayout.delegate.setBackgroundColor(backgroundColor)

            val maskColor = types.getColor(
                R.styleable.GiftPanel_gift_backgroundColor,
                ViewUtil.getColor(R.color.translucent_black_80)
            )
            findViewById<View>(R.id.backgroundView).setBackgroundColor(maskColor)

            moreIconUp = types.getResourceId(
                R.styleable.GiftPanel_gift_moreIconUp, R.mipmap.ydd_chat_ic_gift_num_more_up
            )
            moreIconDown = types.getResourceId(
                R.styleable.GiftPanel_gift_moreIconDown, R.mipmap.ydd_chat_ic_gift_num_more_down
            )
            val cornerRadiusTl = types.getDimensionPixelSize(
                R.styleable.GiftPanel_gift_cornerRadius_TL, ViewUtil.dp2px(16)
            )
            val cornerRadiusTr = types.getDimensionPixelSize(
                R.styleable.GiftPanel_gift_cornerRadius_TR, ViewUtil.dp2px(16)
            )
            contentLayout.delegate.setCornerRadiusTopLeft(cornerRadiusTl)
            contentLayout.delegate.setCornerRadiusTopRight(cornerRadiusTr)
            // The user-info variant hides the intimacy row, banner, dim backdrop and wish button,
            // and switches the coin, count and tab text colours.
            isUserInfoDialog = types.getBoolean(R.styleable.GiftPanel_gift_isUserInfoDialog, false)
            if (isUserInfoDialog) {
                ViewUtil.gone(findViewById(R.id.intimacyLayout))
                ViewUtil.gone(findViewById(R.id.activityBannerView))
                ViewUtil.gone(findViewById<View>(R.id.backgroundView))
                ViewUtil.gone(findViewById(R.id.setWishTv))

                findViewById<TextView>(R.id.giftCoinsNumTv).apply {
                    setTextColor(ViewUtil.getColor(R.color.color_666666))
                    textSize = 14f
                }

                findViewById<TextView>(R.id.giftNumTv).apply {
                    setTextColor(ViewUtil.getColor(R.color.main_color2))
                    ViewHelper.setDrawableAt(this, moreIconUp, 2)
                }

                findViewById<XTabLayout>(R.id.mXTabLayout)?.run {
                    setTextSelectColor(ViewUtil.getColor(R.color.main_color2))
                    setTextUnselectColor(ViewUtil.getColor(R.color.color_666666))
                }
            }
        } catch (ignored: Exception) {
        } finally {
            types.recycle()
        }
    }


    /**
     * Fetches the user's account on the IO thread and handles it on the main thread. result.data.a
     * is stored as the cached coin count and shown. A null result, null data or an error leaves
     * the display unchanged.
     */
    private fun loadUserPackage() {
        addDisposable(
            RetrofitHelper.service().getUserPackage(UserId(UserConfig.mUserId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ result: HttpResult<UserMoney?>? ->
                    result ?: return@subscribe
                    val accountInfo = result.data ?: return@subscribe
                    CacheHelper.setCoins(accountInfo.a)
                    refreshCoinsNum()
                }, { error: Throwable? -> })
        )
    }


    /**
     * Asks the server to clear an item's red dot. Only when code is 0 is the dot removed locally
     * and the backpack tab's dot recomputed.
     */
    private fun cleanRedDot(propId: Long, giftId: Long?) {
        addDisposable(RequestManagerNew.cleanUserPackageRedDot(
            UserConfig.mUserId, propId, giftId
        ) { data: Any?, msg: String?, code: Int, type: Int ->
            if (code == 0) {
                // The local key is giftId when present and propId otherwise, matching the ids sent
                // in the request.
                layouts.find { it.isBackpack() }?.clearRedDot(if (giftId != null) giftId else propId)
                updateBackpackTab()
            }
        })
    }

    /**
     * Shows the dot on the backpack tab when its page reports unreadStatus; when there is no
     * backpack page, the dot is hidden. The backpack page is returned for convenience.
     */
    private fun updateBackpackTab(): GiftLayout<*>? {
        val xTabLayout = findViewById<XTabLayout>(R.id.mXTabLayout)
        val backpackLayout = layouts.find { it.isBackpack() }
        xTabLayout.showRedDot(
            getBackpackerIndex(), backpackLayout?.unreadStatus ?: false
        )
        return backpackLayout
    }

    /**
     * Sends a backpack item. For example, count 3 to 4 family recipients gives cost 12, which must
     * not exceed gift.b; otherwise a toast appears and nothing is sent.
     */
    private fun sendBackpackGift(gift: GiftBackpacker) {
        var giftNum = AppHelper.parseIntOrZero(giftNumTv?.text.toString())
        // When gift.i is empty, refreshUi hides the count selector, so the count is forced to 1.
        if (gift.i.isNullOrEmpty()) {
            giftNum = 1
        }
        var cost = giftNum
        var sendList: List<Long>? = null
        if (isInFamilyPageType()) {
            sendList = getSendUserListIds()
            // An empty recipient list has already shown a toast in getSendUserListIds.
            if (sendList.isEmpty()) return
            cost = giftNum * sendList.size
        }
        if (cost > gift.b) {
            ErrorToast.showError("数量不足")
            return
        }

        var propId = gift.h
        val classifyId = gift.giftId ?: 0L
        val giftName = gift.e
        // This callback is shared by both request types. On code 0 it resets the count to 1,
        // subtracts the whole cost from the backpack page, and forwards the response, unwrapping
        // the family variant's givePropResultData.
        val callback = CallbackObjectStrIntInt { data, msg, code, _ ->
            if (code == 0) {
                resetGiftNum()
                val backpackLayout = layouts.find { it.isBackpack() }
                // When classifyId > 0, the page's count is reduced under that id rather than under
                // gift.h.
                if (classifyId > 0) {
                    propId = classifyId
                }
                backpackLayout?.reduceCount(propId, cost)
                if (data is GivePropResponse) {
                    onGiftSuccess(data, giftName, giftNum)
                } else if (data is GivePropFamilyResponse) {
                    onGiftSuccess(data.givePropResultData, giftName, giftNum)
                }
                ErrorToast.showError("赠送成功")
            } else {
                ErrorToast.showError(msg)
            }
        }
        // The family request carries classifyId, the count and the recipient ids. The single
        // request carries roomId, propId, classifyId and pageType.
        if (isInFamilyPageType()) {
            if (sendList == null) return
            addDisposable(
                RequestManagerNew.givePropFamily(
                    GivePropFamilyRequest(
                        familyId,
                        classifyId,
                        giftNum,
                        sendList,
                        UserConfig.mUserId
                    ), callback
                )
            )
        } else {
            addDisposable(
                RequestManagerNew.giveProp(
                    GivePropRequest(
                        UserConfig.mUserId,
                        roomId,
                        propId,
                        giftNum,
                        classifyId,
                        pageType
                    ), callback
                )
            )
        }
    }

    /**
     * Builds a Gold and a Gift from the prop response and passes them only to mIChatHandle. The
     * Gold carries the current sendUserList, and the Gift is created with u = true.
     */
    private fun onGiftSuccess(data: GivePropResponse?, giftName: String?, num: Int) {
        if (data == null) return
        mIChatHandle?.onGiftSendSuccess(
            Gold(
                e = num,
                income = data.income,
                intimacy = data.intimacy,
                incomeOrExpendText = data.incomeOrExpendText,
                sendGiftUserList = sendUserList
            ), Gift(
                a = data.giftId,
                c = giftName,
                e = data.giftType,
                f = data.giftPath,
                u = true
            ), num
        )
    }


    /**
     * A call while the VIP pay sheet is open closes only the sheet; the next call hides the whole
     * panel, dismisses the count popup and notifies both listeners.
     */
    fun hidePanel() {
        if (vipSendLayout?.visibility == View.VISIBLE) {
            ViewUtil.gone(vipSendLayout)
            return
        }
        shown = false
        ViewUtil.gone(this)
        giftNumPopDialog.dismiss()
        mIChatHandle?.onGiftPanelHide()
        onGiftSendListener?.onGiftPanelHide()
    }

    /**
     * Rebuilds the banners for the selected item. A Gift can yield an activity banner and a wish
     * banner, a GiftVip yields one VIP banner, and any other selection passes an empty list, which
     * clears the banners. The user-info variant skips this step.
     */
    private fun updateBanner() {
        if (isUserInfoDialog) return
        mutableListOf<GiftBanner>().also { list ->
            when (val selectedGift = getSelectGift()) {
                is Gift -> {
                    if (StringUtils.isNotEmpty(selectedGift.i)) list.add(
                        GiftBanner(
                            BannerDataGift(
                                selectedGift.k,
                                AppHelper.parseBanner(selectedGift.i),
                                selectedGift.j
                            )
                        )
                    )
                    if (selectedGift.wishNum > 0) {
                        // Built by plain concatenation: f "p/", a 7 and g "v2" give "p/7.png?v2".
                        val defaultIcon = selectedGift.f + selectedGift.a + ".png?" + selectedGift.g
                        list.add(
                            GiftBanner(
                                wishData = BannerDataWish(
                                    selectedGift.wishNum,
                                    selectedGift.wishSendNum,
                                    selectedGift.wishIcon,
                                    selectedGift.wishTanks,
                                    selectedGift.c,
                                    defaultIcon
                                )
                            )
                        )
                    }
                }

                is GiftVip -> list.add(GiftBanner(vipData = BannerVip(selectedGift.f, selectedGift.g, selectedGift.i)))
            }
        }.run {
            activityBannerLayout?.setBanners(this)
        }
    }

    private fun onFamilyUserClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Both handlers pass the current recipient list to the chat page, which owns user
        // selection.
        mIChatHandle?.onFamilyUserSelect(sendUserList)
    }

    private fun onSelectUserClick(view: View) {
        mIChatHandle?.onFamilyUserSelect(sendUserList)
    }

    /**
     * Does nothing when no item is selected. A Gift goes to the coin path and a backpack item to
     * sendBackpackGift. A GiftVip opens the pay sheet, filled with the price (with "￥" stripped),
     * the name and the chat partner's tName, and stores the GiftVip for the pay button.
     */
    private fun dispatchSend() {
        val selectedGift = getSelectGift() ?: return
        when (selectedGift) {
            is Gift -> sendGift(selectedGift)
            is GiftVip -> {
                ViewUtil.visible(vipSendLayout)
                selectedVip = selectedGift
                ViewUtil.setText(
                    findViewById<TextView>(R.id.vipPriceTv),
                    selectedGift.c?.replace("￥", "")
                )
                ViewUtil.setText(findViewById<TextView>(R.id.vipNameTv), selectedGift.b)
                ViewUtil.setText(
                    findViewById<TextView>(R.id.vipReceiveTv),
                    ChatNavigator.getPageInfo()?.tName
                )
            }

            is GiftBackpacker -> sendBackpackGift(selectedGift)
        }
    }

    /**
     * Computes the coin cost and either sends or opens recharge. For example, b = "10:2" gives a
     * unit price of 20; count 3 with a count list gives sendNum 3 and a cost of 60, and 2
     * recipients make it 120.
     */
    private fun sendGift(gift: Gift) {
        hasWishBonus = gift.o > 0
        val discount = gift.b
        var discountValue = 0
        // Only a value with exactly two colon-separated parts counts. Anything else leaves
        // discountValue at 0, and non-numeric parts parse as 0.
        if (!TextUtils.isEmpty(discount) && discount != null && discount.contains(":")) {
            val parts = discount.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size == 2) {
                discountValue =
                    AppHelper.parseIntOrZero(parts[0]) * AppHelper.parseIntOrZero(parts[1])
            }
        }

        val giftNum = AppHelper.parseIntOrZero(giftNumTv?.text.toString())
        // Without a count list the count selector is hidden, so exactly one gift is sent.
        val sendNum = if (gift.sendGiftNumShift.isNullOrEmpty()) 1 else giftNum
        var cost = sendNum
        // When gift.o is positive it replaces the price parsed from b.
        cost *= if (hasWishBonus) gift.o else discountValue

        if (sendUserList.size > 0) {
            cost *= sendUserList.size
        }

        // The comparison uses the locally cached coins, which loadUserPackage and reportGiftSend
        // keep updated. Taps within 300 ms of the last one are dropped here.
        if ((CacheHelper.getCoins()) >= cost) {
            if (ClickThrottle.isFastClickWithin(300L)) {
                return
            }
            reportGiftSend(gift, sendNum, cost)
        } else {
            openRechargePage()
        }
    }

    /**
     * Called after every selection or page change. It first hides the intimacy-up link and count
     * selector and resets the count to 1, then shows only what the selected item type needs.
     */
    private fun refreshUi() {
        ViewUtil.gone(intimacyUpTv)
        ViewUtil.gone(giftNumLayout)
        resetGiftNum()
        updateBanner()
        when (val selectedGift = getSelectGift()) {
            is Gift -> {
                ViewUtil.setVisible(
                    intimacyUpTv,
                    UserConfig.intimacyUpState == 1
                )
                // The popup's number list and the count selector's visibility both come from
                // sendGiftNumShift, so there is no selector when that list is empty.
                giftNumPopDialog.run {
                    setNumList(selectedGift.sendGiftNumShift)
                    ViewUtil.setVisible(giftNumLayout, !selectedGift.sendGiftNumShift.isNullOrEmpty())
                }

                intimacyTv?.text = selectedGift?.intimacyDesc
                ViewUtil.visible(intimacyTv)
                intimacyTv?.setTextColor(ViewUtil.getColor
                    (R.color.color_FF429B))

                ViewHelper.setDrawable(
                    intimacyTv,
                    R.mipmap.ydd_chat_page_gift_intimacy_icon
                )
            }

            is GiftVip -> {
                intimacyTv?.text = selectedGift?.h
                ViewUtil.setVisible(intimacyTv, StringUtils.isNotEmpty(selectedGift.h))
                intimacyTv?.setTextColor((ViewUtil.getColor
                    (R.color.color_FB8A4F)))
                ViewHelper.setDrawable(
                    intimacyTv,
                    R.mipmap.ydd_chat_ic_gift_vip_tag
                )
            }

            is GiftBackpacker -> {
                giftNumPopDialog.run {
                    setNumList(selectedGift.i)
                    ViewUtil.setVisible(giftNumLayout, !selectedGift.i.isNullOrEmpty())
                }
                // Backpack items with a positive giftId show g with the intimacy icon in pink;
                // other items show f with the VIP tag in orange.
                if ((selectedGift.giftId ?: 0L) > 0) {
                    intimacyTv?.text = selectedGift.g
                    ViewUtil.setVisible(intimacyTv, StringUtils.isNotEmpty(selectedGift.g))
                    intimacyTv?.setTextColor((ViewUtil.getColor(R.color.color_FF429B)))
                    ViewHelper.setDrawable(
                        intimacyTv, R.mipmap.ydd_chat_page_gift_intimacy_icon
                    )
                } else {
                    intimacyTv?.text = selectedGift.f
                    ViewUtil.setVisible(intimacyTv, StringUtils.isNotEmpty(selectedGift.f))
                    ViewHelper.setDrawable(
                        intimacyTv,
                        R.mipmap.ydd_chat_ic_gift_vip_tag
                    )
                    intimacyTv?.setTextColor((ViewUtil.getColor
                        (R.color.color_FB8A4F)))
                }
                updateBackpackTab()
            }

            else -> {
                ViewHelper.setDrawable(intimacyTv, 0)
                ViewUtil.setText(intimacyTv, "")
            }
        }
        // On the backpack tab the send button is shown only when that page has data; on every
        // other tab it is always visible.
        if (selectedTabIndex == getBackpackerIndex()) {
            layouts.find { it.isBackpack() }?.run {
                ViewUtil.updateVisibility(sendGiftTv, !isEmptyData())
            }
        } else {
            ViewUtil.visible(sendGiftTv)
        }

    }

    private fun openRechargePage() {
        ImRequestCenter.request(10, null)
    }

    /**
     * Shows 1 and keeps the popup's selection in step, so the next popup opens on 1.
     */
    private fun resetGiftNum() {
        ViewUtil.setText(giftNumTv, 1)
        giftNumPopDialog.selectByNum(1)
    }

    /**
     * Builds all tabs from giftListInfo and wires every view. A GiftMsg overrides initTabId with
     * its gift id and replaces the recipients with its user list.
     */
    fun setupPanel(gift: GiftMsg? = null, initTabId: Long = 0L) {
        var initTabId = initTabId
        gift?.let {
            initTabId = it.giftId
        }
        gift?.let {
            setSendUserList(it.sendGiftUserList)
        }
        selectedTabIndex = 0
        initVipPayViews()

        val setWish = findViewById<View>(R.id.setWishTv)
        setWish.setOnClickListener {
            mIChatHandle?.onWishClick()
        }

        // The wish button appears only when wishes are enabled and the top activity's class name
        // contains "SingleChatActivity".
        val inchat: Boolean = com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.localClassName?.contains("SingleChatActivity") == true
        val makeWishSwitch: Boolean = UserConfig.isWishEnabled()
        ViewUtil.setVisible(setWish, makeWishSwitch and inchat)
        statusBarHeight = StatusBarUtil.getHeight()

        intimacyTv = findViewById(R.id.intimacyTv)

        activityBannerLayout = findViewById(R.id.activityBannerView)
        giftNumLayout = findViewById(R.id.giftNumLayout)

        vipSendLayout = findViewById(R.id.vipSendLayout)
        // This empty listener, and the ones on contentView and discountLayout, consume taps so
        // they do not fall through to the views behind them, such as the backdrop that hides the
        // panel.
        vipSendLayout?.setOnClickListener { }
        findViewById<View>(R.id.payTopView).setOnClickListener {
            ViewUtil.gone(vipSendLayout)
        }

        intimacyUpTv = findViewById(R.id.intimacyUpTv)
        intimacyUpTv?.setOnClickListener {
            val url = UserConfig.intimacyRuleUrl
            // Opens the rule page through code 52, with a fixed fallback address when
            // intimacyRuleUrl is empty.
            ImRequestCenter.sendRequest(52, 1, if (StringUtils.isEmpty(url)) "http://gift-panel.example/h5/oneForone/intimacyRule.html" else url)
        }

        giftNumTv = findViewById(R.id.giftNumTv)
        val sendGiftLayout = findViewById<View>(R.id.sendGiftLayout)
        giftNumPopDialog.setOnNumSelectListener(giftNumPopListener)
        // Toggles the count popup. Opening it first selects the number currently shown and
        // switches the arrow to moreIconDown; the dismiss callback switches it back.
        giftNumTv?.setOnClickListener {
            if (!giftNumPopDialog.isShowing()) {
                giftNumPopDialog.selectByNum(AppHelper.parseIntOrZero(giftNumTv?.text.toString()))
                giftNumPopDialog.showAtAnchor(sendGiftLayout, 7F)
                ViewHelper.setDrawableAt(giftNumTv, moreIconDown, 2)
            } else {
                giftNumPopDialog.dismiss()
            }
        }

        contentView?.setOnClickListener { }
        findViewById<View>(R.id.backgroundView).setOnClickListener {
            hidePanel()
        }

        findViewById<View>(R.id.rechargeGiftTv).setOnClickListener {
            openRechargePage()
        }
        findViewById<View>(R.id.vipPayProtocolTv).setOnClickListener {
            ImRequestCenter.request(61, null)
        }
        sendGiftTv = findViewById(R.id.sendGiftTv)
        // Taps less than 1000 ms apart are ignored before dispatchSend runs.
        sendGiftTv?.setOnClickListener {
            if (AppHelper.checkClickInterval(1000)) {
                dispatchSend()
            }
        }


        val discountLayout = findViewById<View>(R.id.discountLayout)
        val ivCover = findViewById<View>(R.id.discountGetTv)
        val discountIv = findViewById<ImageView>(R.id.discountIv)
        discountLayout.setOnClickListener { }
        ivCover.setOnClickListener { ViewUtil.gone(discountLayout) }
        // The discount overlay becomes visible only when an image loads from giftListInfo.f; a
        // failed or null load keeps it hidden.
        loadBitmap(
            context, giftListInfo?.f, object : ImageLoadCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    if (bitmap == null) {
                        return
                    }

                    ViewUtil.visible(discountLayout)
                    discountIv.setImageBitmap(bitmap)
                }
            })

        // Pages and titles are rebuilt from scratch on each setupPanel call, so older GiftLayout
        // pages are dropped.
        layouts.clear()
        tabTitles!!.clear()

        // The starting page. It starts at 0 (hot) and moves one step for each later tab whose
        // setData returns true; two such tabs give index 2.
        var defaultTabIndex = 0
        if (layouts.isEmpty()) {
            // The hot tab is always added. It gets b first and then giftList when those lists are
            // non-empty, so with both present the second setData call follows the first.
            val hotLayout = GiftLayout<Any>(context)

            // 添加"热门"标签页
            if (!giftListInfo?.b.isNullOrEmpty()) {
                hotLayout.setData(
                    giftListInfo?.b, false, initTabId, isUserInfoDialog
                )
            }

            if (!giftListInfo?.giftList.isNullOrEmpty()) {
                hotLayout.setData(
                    giftListInfo?.giftList, false, initTabId, isUserInfoDialog
                )
            }


            hotLayout.setOnGiftClick(this)
            tabTitles!!.add("热门")
            layouts.add(hotLayout)
            // 添加其他标签页
            giftListInfo?.let {
                if (it.c?.isNotEmpty() == true) {
                    tabTitles!!.add("亲密")
                    val intimacyLayout = GiftLayout<Any>(context)
                    if (intimacyLayout.setData(
                            it.c, isUserInfoDialog = isUserInfoDialog
                        )
                    ) {
                        defaultTabIndex++
                    }
                    intimacyLayout.setOnGiftClick(this)
                    layouts.add(intimacyLayout)
                }

                if (it.d?.isNotEmpty() == true) {
                    tabTitles!!.add("守护")
                    val guardianLayout = GiftLayout<Any>(context)
                    if (guardianLayout.setData(
                            it.d,
                            isUserInfoDialog = isUserInfoDialog
                        )
                    ) {
                        defaultTabIndex++
                    }
                    guardianLayout.setOnGiftClick(this)
                    layouts.add(guardianLayout)
                }

                if (it.g?.isNotEmpty() == true) {
                    tabTitles!!.add("会员")
                    val memberLayout = GiftLayout<Any>(context)
                    if (memberLayout.setData(
                            it.g,
                            isUserInfoDialog = isUserInfoDialog
                        )
                    ) {
                        defaultTabIndex++
                    }
                    memberLayout.setOnGiftClick(this)
                    layouts.add(memberLayout)
                }

                tabTitles!!.add("背包")
                val backpackLayout = GiftLayout<Any>(context)
                // Family mode fills the backpack from propPackage; otherwise it uses h.
                if (isInFamilyPageType()) {
                    if (backpackLayout.setData(
                            it.propPackage, true, initTabId, isUserInfoDialog
                        )
                    ) {
                        defaultTabIndex++
                    }
                } else {
                    if (backpackLayout.setData(
                            it.h, true, initTabId, isUserInfoDialog
                        )
                    ) {
                        defaultTabIndex++
                    }
                }

                backpackLayout.setOnGiftClick(this)
                layouts.add(backpackLayout)
            }
        }


        viewPager = findViewById(R.id.mViewPager)
        val mXTabLayout = findViewById<XTabLayout>(R.id.mXTabLayout)
        val adapter = ViewPagerAdapter(layouts)
        // Saved ViewPager state is turned off, so a restored position cannot override
        // defaultTabIndex.
        viewPager?.setSaveEnabled(false)
        viewPager?.adapter = adapter
        viewPager?.currentItem = defaultTabIndex
        selectedTabIndex = defaultTabIndex
        // Keeps selectedTabIndex in step with swipes and redraws the UI for the new page.
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectedTabIndex = position
                refreshUi()
            }
        })

        mXTabLayout?.setupWithViewPager(viewPager, tabTitles)
        // The initial backpack dot is shown when any item in h has c set.
        mXTabLayout.showRedDot(
            getBackpackerIndex(), giftListInfo?.h?.find { it.c } != null
        )

        // initialized is set only after the first refreshUi, once every view reference is
        // assigned.
        refreshUi()
        initialized = true
    }

    /**
     * Preselects [gift] (looked up by id in the tabs) with [count] as the send count and turns to
     * its tab; a gift no tab holds changes nothing.
     */
    fun selectGift(gift: Gift, count: Int) {
        val index = layouts.indexOfFirst { it.selectById(gift.a) }
        if (index < 0) return
        selectedTabIndex = index
        viewPager?.currentItem = index
        refreshUi()
        // refreshUi just reset the count to 1, so the requested count has to be applied after it.
        ViewUtil.setText(giftNumTv, count)
        giftNumPopDialog.selectByNum(count)
    }

    fun setInit(init: Boolean) {
        initialized = init
    }

    fun setShow(show: Boolean) {
        shown = show
    }

    /**
     * Only stores the data; the tabs change only when setupPanel runs next. On the first call over
     * Wi-Fi it also preloads the animation URLs that ChatNavigator maps from b, skipping entries
     * that map to null.
     */
    fun onGiftListLoaded(data: GiftListInfo?) {
        giftListInfo = data
        if (firstLoad) {
            firstLoad = false
            if (NetworkUtil.isWifi(context)) {
                val tabIcons = data?.b?.mapNotNull { tab ->
                    ChatNavigator.getGiftAnimUrl(tab)
                } ?: emptyList()
                ResPreloader.preload(tabIcons)
            }
        }
    }

    // 刷新余额显示
    fun refreshCoinsNum() {
        // Shows the cached coin count, which may be behind the server until loadUserPackage
        // completes.
        val giftCoinsNumTv = findViewById<TextView>(R.id.giftCoinsNumTv)
        giftCoinsNumTv?.text = CacheHelper.getCoins().toString()
    }

    fun setOnGiftSendListener(listener: GiftPanelListener) {
        onGiftSendListener = listener
    }

    fun setOnIChatHandle(chatHandle: ChatPageCallback) {
        mIChatHandle = chatHandle
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    /**
     * A null list keeps the current recipients but still redraws. More than one recipient shows
     * the horizontal list with a count label such as "3位", exactly one shows the avatar and name,
     * and zero leaves these views as they were.
     */
    fun setSendUserList(users: List<FamilyGiftUser>?) {
        if (users != null) {
            sendUserList.clear()
            sendUserList.addAll(users)
        }
        val multipleUserLayout = findViewById<View>(R.id.multipleUserLayout)
        val singleUserLayout = findViewById<View>(R.id.singleUserLayout)
        val selectMoreIv = findViewById<View>(R.id.selectUserMoreIv)
        if (sendUserList.size > 1) {
            ViewUtil.gone(singleUserLayout)
            ViewUtil.gone(selectMoreIv)
            ViewUtil.visible(multipleUserLayout)
            val adapter = FamilyGiftUserAdapter()
            val multipleUserTv = findViewById<TextView>(R.id.multipleUserTv)
            val multipleUserListView = findViewById<RecyclerView>(R.id.multipleUserListView)
            multipleUserListView.layoutManager = LayoutManagers.createHorizontalLinearLayoutManager(context)
            multipleUserListView.adapter = adapter
            ViewUtil.setText(
                multipleUserTv,
                sendUserList.size.toString() + "位"
            )
            adapter.setOnItemClickListener { listAdapter, view, position ->
                onFamilyUserClick(
                    listAdapter,
                    view,
                    position
                )
            }
            adapter.setList(sendUserList)
        } else if (sendUserList.size == 1) {
            ViewUtil.visible(singleUserLayout)
            ViewUtil.gone(multipleUserLayout)
            ViewUtil.gone(selectMoreIv)
            val sendGiftAvatarIv = findViewById<ImageView>(R.id.sendGiftAvatarIv)
            val sendGiftAvatarTv = findViewById<TextView>(R.id.sendGiftAvatarTv)
            val data = sendUserList[0]
            sendGiftAvatarIv.loadAvatar(data.avatar)
            ViewUtil.setText(sendGiftAvatarTv, data.name)
        }
    }


    /**
     * 设置礼物赠送目标
     * 清空已有列表并添加新用户，更新家族 ID 并刷新 UI
     * @param user 目标用户
     * @param id 家族 ID
     */
    fun setSingleSendUser(user: FamilyGiftUser, id: Long) {
        sendUserList.clear()
        sendUserList.add(user)
        // A non-zero id also switches all later sends to family mode.
        familyId = id
        setSendUserList(arrayListOf(user))
    }

    /**
     * 显示家族选择模式 UI
     * 隐藏亲密度布局，显示家族选择用户布局，并设置选择用户点击监听
     * @param id 家族 ID
     */
    fun showFamilySelect(id: Long) {
        // Like setSingleSendUser, this sets familyId, so a non-zero id moves every later send to
        // the family request path.
        familyId = id
        ViewUtil.gone(findViewById(R.id.intimacyLayout))
        ViewUtil.visible(findViewById(R.id.familySelectUserLayout))
        ViewUtil.setOnClick(findViewById(R.id.selectUserLayout)) { view: View -> onSelectUserClick(view) }
    }

    /**
     * Each opening resets the count to 1 and requests the account, so the coin display is
     * refreshed from the server.
     */
    fun show() {
        shown = true
        ViewUtil.visible(this)
        resetGiftNum()
        loadUserPackage()
        ViewUtil.visible(contentView)
        mIChatHandle?.onGiftPanelShow()
    }

    /**
     * 显示面板并切换到指定标签
     * 调用 show() 后根据 selectedTab 值切换至 ViewPager 对应页
     * @param tab 目标标签索引，负值时仅显示不切换
     */
    fun showAtTab(tab: Int) {
        show()
        if (tab >= 0) viewPager?.currentItem = tab
    }

    /**
     * 检查面板是否已完成初始化
     * @return true 表示礼物数据已加载并渲染完成
     */
    fun isInit(): Boolean {
        return initialized
    }

    /**
     * 检查面板是否可见
     * @return true 表示面板当前正在显示状态
     */
    fun isShow(): Boolean {
        return shown
    }

    /**
     * 清除聊天动作处理器引用
     */
    fun clearListener() {
        mIChatHandle = null
    }

    /**
     * 发送礼物赠送上报请求
     * 构建请求参数并调用 RequestManagerNew.reportGift，处理扣费结果
     * @param gift 礼物对象
     * @param giftNum 赠送数量
     * @param cost 总消耗金币数
     */
    fun reportGiftSend(gift: Gift?, giftNum: Int, cost: Int = 0) {
        // A null gift does nothing. finalGift is rebuilt through a JSON round trip, and it is the
        // object that onGiftSendResult later rewrites and hands to the listeners.
        gift ?: return
        val discountGifts = mutableListOf<String>()
        val finalGift = GsonHelper.fromJsonLenient(GsonHelper.toJsonWithNulls(gift), Gift::class.java)
        // Single mode sends entries of the form "id:count", for example "1001:3".
        discountGifts.add(finalGift.a.toString() + ":" + giftNum)
        var familyGift: SendGiftFamily? = null
        var singleGift: SendGift? = null
        // Family mode needs at least one recipient and sends their ids with familyId. Single mode
        // sends the entry list with roomId and pageType.
        if (isInFamilyPageType()) {
            val sendList = getSendUserListIds()
            if (sendList.isEmpty()) {
                return
            }
            familyGift = SendGiftFamily(
                UserConfig.mUserId, familyId, finalGift.a, giftNum, sendList
            )
        } else {
            singleGift = SendGift(UserConfig.mUserId, discountGifts, roomId, pageType)
        }

        // This request is not added to compositeDisposable, so detaching the view does not cancel
        // it.
        RequestManagerNew.reportGift(singleGift, familyGift, null, 0, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                val gold = data as? Gold
                val filterGifts = ArrayList<FamilyGiftUser>()
                sendUserList.forEach {
                    // Keeps only the recipients listed in gold.successUsers. When gold is null
                    // nothing is kept and nothing is assigned.
                    if (gold != null && gold.successUsers?.contains(it.userId) == true) {
                        filterGifts.add(it)
                    }
                }
                gold?.sendGiftUserList = filterGifts
                onGiftSendResult(finalGift, code, gold, giftNum, msg)
                // The coin cache is reduced locally by the precomputed cost rather than
                // re-fetched; a cost of 0 leaves it unchanged.
                if (cost != 0) {
                    CacheHelper.reduceCoins(cost)
                }
                refreshCoinsNum()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                // A positive failure code goes through onGiftSendResult so that codes 5 and 6 get
                // their own handling; any other code only shows the message.
                if (code > 0) onGiftSendResult(finalGift, code, null, 0, msg)
                else ErrorToast.showError(msg)
            }
        })
    }

    private fun onGiftSendResult(gift: Gift, code: Int, gold: Gold?, giftNum: Int, msg: String?) {
        // Code 0 with a Gold resets the count, rewrites the gift when gold.l is present, and
        // notifies both listeners. Code 5 opens recharge, code 6 shows the message in
        // GiftTipDialog, and any other code shows a toast.
        when (code) {
            0 -> {
                gold ?: return

                this.resetGiftNum()
                // When gold.l is present, the gift takes its id, name and e, keeps the previous id
                // in moHooId, and is marked moHoo before the listeners see it.
                if (gold.l != null) {
                    gift.moHoo = true
                    gift.moHooId = gift.a
                    gift.a = gold.l!!.a
                    gift.c = gold.l!!.b
                    gift.e = gold.l!!.e
                }

                mIChatHandle?.onGiftSendSuccess(gold, gift, giftNum)
                onGiftSendListener?.onGiftSendSuccess(gold, gift, giftNum)
                // After a wish gift, the panel hides and initialized becomes false, so isInit
                // reports false.
                if (gift.wishNum > 0 || hasWishBonus) {
                    initialized = false
                    hidePanel()
                }

                // A non-empty gold.k is forwarded through ImRequestCenter under code 49.
                if (StringUtils.isNotEmpty(gold.k)) {
                    ImRequestCenter.requestSimple(49, gold.k)
                }
            }

            5 -> {
                openRechargePage()
            }

            6 -> {
                GiftTipDialog.show(msg)
            }

            else -> {
                ErrorToast.showError(msg)
            }
        }
    }

    /**
     * Every tap redraws the UI for the new selection. Backpack items with c set also request
     * removal of their red dot.
     */
    override fun onGiftClick(data: Any?) {
        refreshUi()
        if (data is GiftBackpacker && data.c) {
            cleanRedDot(data.h, data.giftId)
        }
    }

    /**
     * Cancels every request collected through addDisposable. A disposed composite also disposes
     * anything added to it later.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.dispose()
    }

}
