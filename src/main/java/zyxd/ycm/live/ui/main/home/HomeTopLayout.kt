/*
 * Header view for the home screen that inflates its own layout and fills three areas on demand: a
 * two-row horizontal menu grid, an image banner gated by AppSettings, and a video banner that
 * opens VideoActivity when tapped. Callers push data in through the setter methods. Each setter
 * finds its view again. The one menu adapter instance is reused across calls to setMenuList.
 */
package zyxd.ycm.live.ui.main.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.youth.banner.Banner
import com.jaltavel.baselibrary.base.ImageBannerAdapter
import com.jaltavel.baselibrary.bean.HomeMenuRes
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import config.AppSettings
import app.ui.ext.ViewUtil
import app.cache.LayoutManagers
import zyxd.ycm.live.R.id
import zyxd.ycm.live.ui.main.video.VideoActivity
import zyxd.ycm.live.utils.OverlappingMarginPageTransformer

class HomeTopLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Holds findViewById results per id for getCachedView; the first result for an id, null
    // included, is returned on every later call.
    private val viewCache = mutableMapOf<Int, View?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById(id) } as T?
    }

    private val menuAdapter = HomeMenuAdapter()

    init {
        // The inflated layout is attached to this FrameLayout, so every findViewById below
        // searches children of this view.
        LayoutInflater.from(context)
            .inflate(R.layout.ydd_include_layout_home_top_ui10, this, true)
    }

    // The same adapter is reused on each call; only its item list and click listener are replaced.
    fun setMenuList(menuList: List<HomeMenuRes>?, listener: OnItemClickListener) {
        val list: RecyclerView? = findViewById(R.id.menuListView)
        list?.layoutManager = LayoutManagers.createHorizontalGridLayoutManager(context, 2)
        list?.adapter = menuAdapter
        // Items with configType 1 are dropped before display.
        menuAdapter.setList(menuList?.filter { it.configType != 1 })
        menuAdapter.setOnItemClickListener(listener)
    }

    fun setHomeMenuVisible(show: Boolean){
        val menuLayout = getCachedView<RoundFrameLayout>(R.id.homeMenuLayout1)
        ViewUtil.setVisible(menuLayout, show)
    }

    fun setBanners(banners: List<String>?, clickAction: () -> Unit){
        // Nothing is set up when the banner is disabled or banners is null, so the banner keeps
        // whatever it showed before.
        if( !AppSettings.isHomeBannerEnabled() ) return
        val bannerImages = banners ?: return
        val homeTopBanner = findViewById<Banner<String, ImageBannerAdapter>>(R.id.matingBanner)
        val homeTopBannerAdapter = ImageBannerAdapter(bannerImages.toMutableList(), 2)
        homeTopBanner.setBannerGalleryEffect(28, 28, 0, 1f)
        homeTopBanner.addPageTransformer(OverlappingMarginPageTransformer(ViewUtil.dp(10)))
        homeTopBanner.setAdapter(homeTopBannerAdapter)
        // Every page runs the same clickAction; the tapped position and data are ignored.
        homeTopBanner.setOnBannerListener { _, _ -> clickAction.invoke() }
    }

    // The Activity is used only to start VideoActivity when a page is tapped; with null, taps do
    // nothing.
    fun setVideoBanner(context: Activity?, videos: List<String>){
        val homeBanner = findViewById<Banner<String, ImageBannerAdapter>>(R.id.videoBanner)
        val homeBannerAdapter = ImageBannerAdapter(videos.toMutableList(), 1)
        homeBannerAdapter.setOnBannerListener{ _, _ ->
            context?.let {
                it.startActivity(Intent(it, VideoActivity::class.java))
            }
        }
        homeBanner.setAdapter(homeBannerAdapter)
    }

    inner class HomeMenuAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_ui10_holder_item_home_menu) {

        /**
         * Maps a menu configType to a background: 3, 4, 2 and 6 pick the four menu backgrounds,
         * and any other value gives 0, which setBackgroundResource treats as removing the
         * background.
         */
        private fun getMenuBackground(type: Int) = when (type) {
            3 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_1
            4 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_2
            2 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_3
            6 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_4
            else -> 0
        }

        private fun bindMenuItem(holder: BaseViewHolder, item: HomeMenuRes){
            val menLayout = holder.getView<View>(R.id.rootMenuLayout)
            menLayout.setBackgroundResource(getMenuBackground(item.configType))
            holder.setText(R.id.menuTitleTv, item.name)
            holder.setText(R.id.menuDescTv, item.content)
        }

        /**
         * Items are declared as Any but cast to HomeMenuRes, so every item set on this adapter
         * must be a HomeMenuRes.
         */
        override fun convert(holder: BaseViewHolder, item: Any) {
            bindMenuItem(holder, item as HomeMenuRes)
        }
    }
}
