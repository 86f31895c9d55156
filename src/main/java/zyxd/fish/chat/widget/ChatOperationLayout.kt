/*
 * A FrameLayout that inflates the chat page's operation panel and wires its parts: a
 * next-conversation button with a delayed intro animation, an activity banner with a close button,
 * an unread indicator, and a wish/memorial-wall banner. Views are looked up once and kept in
 * viewCache. Taps on the next-conversation views and on wish banner items are forwarded to the
 * ChatPageCallback given to setOnIChatHandle. setupViews must be called before the close buttons
 * work. The intro-animation flag lives in the companion and is shared process-wide, and the
 * pending animation is disposed when the view detaches.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import chat.ui.ChatPageCallback
import chat.ui.ImRequestCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.RectangleIndicator
import com.jaltavel.baselibrary.bean.BannerBean
import com.jaltavel.baselibrary.bean.WishListResponse
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.ui.ext.hide
import app.ui.ext.hideIf
import app.ui.ext.runDelayed
import app.ui.ext.setGone
import app.ui.ext.show
import app.chat.family.ChatNavigator
import io.reactivex.disposables.Disposable
import app.util.AnimationListenerAdapter
import app.util.UserConfig
import app.util.ClickThrottle
import app.util.CornerType
import app.ui.ext.loadCircleImage
import app.ui.ext.loadCornerImageWithSize
import zyxd.fish.chat.R

/**
 * 聊天操作布局：包含下一个、心愿、纪念墙、Banner 等。
 */
class ChatOperationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Because the flag is shared by every instance, only the first layout to run setupViews plays
     * the intro; later layouts hide the label at once until setFirstLoad(true) is called.
     */
    companion object {
        private var isFirstLoad = true
        fun setFirstLoad(firstLoad: Boolean) {
            isFirstLoad = firstLoad
        }
    }

    /**
     * A missing id is never cached: the elvis return leaves findCachedView with null before
     * getOrPut stores anything, so later calls search again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * The cast is unchecked, so asking for the wrong type for an id fails only where the result is
     * used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(id: Int): T? =
        viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as T?

    private var operationHandler: ChatPageCallback? = null
    /**
     * Kept so onDetachedFromWindow can cancel the intro animation if the view leaves the window
     * within the 3000 ms delay.
     */
    private var animDisposable: Disposable? = null
    /**
     * Cleared only after a showWishList call that has data, so the fade-in and guide-scale
     * animations run once per instance and later refreshes only swap the adapter.
     */
    private var wishAnimEnabled = true

    init {
        LayoutInflater.from(context).inflate(R.layout.ydd_layout_chat_operation, this, true)
    }

    fun setupViews() {
        findCachedView<RoundTextView>(R.id.nextConversationTv)?.setOnClickListener(this)
        findCachedView<ImageView>(R.id.nextConversationIv)?.setOnClickListener(this)
        if (isFirstLoad) {
            // 仅首次进入页面显示一次。
            isFirstLoad = false
            // After 3000 ms the label plays the shrink animation and is hidden when it ends,
            // leaving only the icon visible.
            animDisposable = runDelayed(3000L, provide@{
                val op = AnimationUtils.loadAnimation(
                    context, R.anim.chat_page_right_scal
                )
                op.setAnimationListener(object : AnimationListenerAdapter() {
                    override fun onAnimationEnd(animation: Animation?) {
                        findCachedView<RoundTextView>(R.id.nextConversationTv)?.hide()
                    }
                })
                findCachedView<RoundTextView>(R.id.nextConversationTv)?.startAnimation(op)
            })
        } else {
            findCachedView<RoundTextView>(R.id.nextConversationTv)?.hide()
        }
        // The !! requires closeIv in the inflated layout; tapping it hides the whole wish card.
        findCachedView<ImageView>(R.id.closeIv)!!.setOnClickListener(listener@{ hideWishLayout(it) })
    }

    fun showActivityBanner(ads: List<BannerBean?>?) {
        // A null list leaves the banner untouched, while an empty list still sets an empty adapter
        // but hides the banner and its close button.
        ads ?: return
        val adapter = BannerImageAdapter(ads)
        val banner = findViewById<Banner<BannerBean?, BannerImageAdapter>>(R.id.activityBanner)
        banner?.setIndicatorGravity(1)
        banner?.setIntercept(false)
        banner?.setAdapter(adapter, true)
        banner?.setGone(ads.isEmpty())
        // The indicator is added only for more than one item; for example, two ads get a rectangle
        // indicator and a single ad shows none.
        if (ads.size > 1) {
            banner.setIndicator(RectangleIndicator(context))
        }
        findCachedView<ImageView>(R.id.closeBanner)?.hideIf(ads.isEmpty())
        // The banner found above is passed in so that closing hides it together with its close
        // button.
        findCachedView<ImageView>(R.id.closeBanner)?.setOnClickListener(click@{ hideActivityBanner(banner, it) })
    }

    fun showUnReadLayout() {
        findCachedView<FrameLayout>(R.id.newUnReadLayout)?.show()
    }

    /**
     * 展示心愿与纪念墙入口，并控制淡入动画只执行一次。
     */
    fun showWishList(wishList: List<WishListResponse>?) {
        wishList ?: return
        // 构造 Banner 数据源，纪念墙根据页面信息控制展示。
        val banners = mutableListOf<Any>().apply {
            if (UserConfig.isWishEnabled()) {
                add(wishList)
            }
            val pageInfo = ChatNavigator.getPageInfo()
            // Missing page info counts as 0, so the memorial wall needs both a positive r and its
            // config switch.
            if ((pageInfo?.r ?: 0L) > 0L && UserConfig.isMemorialWallEnabled()) {
                add(1)
            }
        }
        val banner = findViewById<Banner<Any?, WishAdapter>>(R.id.wishBanner)
        banner.setAdapter(WishAdapter(banners))
        banner.setOnBannerListener { _, pos -> onWishBannerClick(pos) }
        // With no items the card is hidden, and the method returns before wishAnimEnabled is
        // cleared, so a later call with data still animates.
        banners.isNotEmpty().let { hasData ->
            if (hasData) {
                findCachedView<FrameLayout>(R.id.wishLayout)?.show()
                if (wishAnimEnabled) {
                    findCachedView<FrameLayout>(R.id.wishLayout)!!.apply {
                        alpha = 0f
                        animate().setDuration(500).alpha(1f)
                    }
                }
            } else {
                findCachedView<FrameLayout>(R.id.wishLayout)?.hide()
                return
            }
            // The position guide is shown while firstClickWish is set, but it scales in only on
            // the first animated pass.
            if (hasData && UserConfig.firstClickWish) {
                findCachedView<ImageView>(R.id.positionView)?.apply {
                    show()
                    if (wishAnimEnabled) {
                        ChatNavigator.startScaleAnimation(this, 0.8f, 1f)
                    }
                }
            }
            wishAnimEnabled = false
        }
    }

    override fun onClick(v: View?) {
        // Taps within 300 ms of a previous one are dropped; both next-conversation views call the
        // same callback whichever was tapped.
        if (ClickThrottle.isFastClickWithin(300L)) {
            return
        }
        operationHandler?.onOperationClick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animDisposable?.dispose()
    }

    /**
     * 心愿 Banner 的点击路由：心愿开启时位置 0 打开心愿页，否则打开纪念墙。
     * 同时重置首次点击引导。
     */
    private fun onWishBannerClick(pos: Int) {
        // Position 0 is the wish page only when wishes are enabled, matching the order built in
        // showWishList. With wishes off and the memorial wall on, the list is [1], so tapping 0
        // opens the memorial wall.
        if (pos == 0 && UserConfig.isWishEnabled()) {
            operationHandler?.onWishClick()
        } else {
            operationHandler?.onMemorialWallClick()
        }
        // Any banner tap clears the guide flag for good and strips the guide view's animation; the
        // !! requires positionView to exist.
        UserConfig.firstClickWish = false
        findCachedView<ImageView>(R.id.positionView)!!.apply {
            clearAnimation()
            animation = null
            hide()
        }
    }

    fun setOnIChatHandle(oIChatHandle: ChatPageCallback) {
        this.operationHandler = oIChatHandle
    }

    /**
     * 收起心愿列表卡片。
     */
    @Suppress("UNUSED")
    private fun hideWishLayout(view: View) {
        findCachedView<FrameLayout>(R.id.wishLayout)?.hide()
    }

    /**
     * 收起 Banner 及其关闭按钮。
     */
    @Suppress("UNUSED")
    private fun hideActivityBanner(banner: Banner<*, *>?, view: View) {
        banner?.hide()
        findCachedView<ImageView>(R.id.closeBanner)?.hide()
    }

    /**
     * 活动 Banner 适配器：负责加载图片与点击跳转。
     */
    inner class BannerImageAdapter(data: List<BannerBean?>) : BannerAdapter<BannerBean?, BaseViewHolder?>(data) {
        /**
         * The inflated view has no parent to supply layout params, so MATCH_PARENT is set here to
         * make each page fill the banner.
         */
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
            val view = View.inflate(parent?.context, R.layout.ydd_holder_item_activity_banner, null)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view?.layoutParams = params
            return BaseViewHolder(view)
        }

        override fun onBindView(holder: BaseViewHolder?, data: BannerBean?, position: Int, size: Int) {
            val bannerIv = holder?.getView<ImageView>(R.id.bannerIv)
            data?.apply {
                bannerIv.loadCircleImage(img)
                bannerIv?.setOnClickListener {
                    // halfStatus 1 selects request 52; any other value selects 51. Both requests
                    // send the banner's url.
                    if (halfStatus == 1) {
                        ImRequestCenter.requestSimple(52, url)
                    } else {
                        ImRequestCenter.requestSimple(51, url)
                    }
                }
            }
        }
    }

    /**
     * 心愿/纪念墙卡片适配器，根据 item 类型切换展示。
     */
    class WishAdapter(data: List<Any?>) : BannerAdapter<Any?, BaseViewHolder?>(data) {
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder? {
            val view = View.inflate(parent?.context, R.layout.ydd_layout_chat_wish, null)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view?.layoutParams = params
            return BaseViewHolder(view)
        }

        override fun onBindView(holder: BaseViewHolder?, data: Any?, position: Int, size: Int) {
            val wishLayout = holder?.getView<View>(R.id.wishLayout)
            // findViewById returns the view itself when its own id matches, so wishView is the
            // same view as wishLayout whenever that view carries the id.
            val wishView = wishLayout?.findViewById<View>(R.id.wishLayout)
            val memorialIv = holder?.getViewOrNull<View>(R.id.memorialIv)
            // A List item renders the wish card; anything else, such as the Int marker, shows the
            // memorial image instead.
            val isWish = data is List<*>
            if (isWish) {
                wishView.show()
                memorialIv.hide()
                @Suppress("UNCHECKED_CAST")
                val wishList = if (isWish) (data as List<WishListResponse?>) else null
                val giftIv1 = wishView?.findViewById<ImageView>(R.id.giftIv1)
                val giftIv2 = wishView?.findViewById<ImageView>(R.id.giftIv2)
                val giftIv3 = wishView?.findViewById<ImageView>(R.id.giftIv3)
                // At most three gifts are shown. Entries past index 2 are ignored, and empty slots
                // fall back to placeholder images, with the third slot using a different one.
                val bean1 = wishList?.getOrNull(0)
                val bean2 = wishList?.getOrNull(1)
                val bean3 = wishList?.getOrNull(2)
                if (bean1 != null) {
                    // The image URL is built as f + a + ".png?" + g; for example, f "h/", a "7"
                    // and g "v2" give "h/7.png?v2".
                    giftIv1.loadCornerImageWithSize(
                        bean1.f + bean1.a + ".png?" + bean1.g, CornerType.ALL, 3, 0
                    )
                } else {
                    giftIv1?.setImageResource(R.mipmap.ydd_chat_ic_gfit_wish2)
                }
                if (bean2 != null) {
                    giftIv2.loadCornerImageWithSize(
                        bean2.f + bean2.a + ".png?" + bean2.g, CornerType.ALL, 3, 0
                    )
                } else {
                    giftIv2?.setImageResource(R.mipmap.ydd_chat_ic_gfit_wish2)
                }
                if (bean3 != null) {
                    giftIv3.loadCornerImageWithSize(
                        bean3.f + bean3.a + ".png?" + bean3.g, CornerType.ALL, 3, 0
                    )
                } else {
                    giftIv3?.setImageResource(R.mipmap.ydd_chat_ic_gfit_wish)
                }
            } else {
                wishView.hide()
                memorialIv.show()
            }
        }
    }
}
