/*
 * Shows GiftBanner pages in a youth Banner, whose adapter builds each page in code as a row with
 * one icon and two text lines. setBanners is the only way data gets in: it switches visibility and
 * starts or stops the looping according to the page count. Each bind first clears the row's tap
 * action, then fills the row from the first of gift, wish or VIP data that is set.
 */
package zyxd.fish.chat.gift

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import com.blankj.utilcode.util.ActivityUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import zyxd.fish.chat.data.bean.GiftBanner
import zyxd.ycm.live.utils.AppUtil

/**
 * The banner strip above the gift grid for the selected item: the gift's activity banner (its
 * first image, tap opens the activity page), its wish progress ("心愿 sent/wished" with the wish
 * icon and thanks text), or a VIP item's banner image. Hidden while there is nothing to show;
 * several pages loop every 3 s.
 */
class ActivityBannerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty list; pages arrive only through banner.setDatas in setBanners.
     */
    private val bannerAdapter = GiftBannerAdapter()
    private val banner = Banner<GiftBanner, GiftBannerAdapter>(context)

    init {
        banner.setAdapter(bannerAdapter)
        banner.setLoopTime(3000)
        // Fixed height of 64 dp; each page row matches its parent, so it is 64 dp tall around a 48
        // dp icon.
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, dp(64)))
        // Stays hidden until setBanners gets a non-empty list.
        visibility = View.GONE
    }

    fun setBanners(banners: List<GiftBanner>) {
        if (banners.isEmpty()) {
            // Stopping here keeps the loop timer from turning pages while the strip is gone.
            banner.stop()
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        banner.setDatas(banners)
        // Example: 3 pages turn every 3000 ms, while a single page stays still with its loop
        // stopped.
        banner.isAutoLoop(banners.size > 1)
        if (banners.size > 1) banner.start() else banner.stop()
    }

    /**
     * Truncates toward zero; at density 2.75, 12 dp gives 33 px and 64 dp gives 176 px.
     */
    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()

    private class PageHolder(
        view: View,
        val imageIv: ImageView,
        val titleTv: TextView,
        val descTv: TextView
    ) : RecyclerView.ViewHolder(view)

    /**
     * Declared inner so that it can use dp of the enclosing layout.
     */
    private inner class GiftBannerAdapter : BannerAdapter<GiftBanner, PageHolder>(ArrayList()) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val page = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(12), 0, dp(12), 0)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            val imageIv = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            page.addView(imageIv, LinearLayout.LayoutParams(dp(48), dp(48)))
            val texts = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            val titleTv = TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setTextColor(Color.WHITE)
                maxLines = 1
            }
            val descTv = TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                setTextColor(Color.parseColor("#CCCCCC"))
                maxLines = 2
            }
            texts.addView(titleTv)
            texts.addView(descTv)
            page.addView(
                texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    leftMargin = dp(8)
                })
            return PageHolder(page, imageIv, titleTv, descTv)
        }

        override fun onBindView(holder: PageHolder, data: GiftBanner, position: Int, size: Int) {
            // Holders are reused, so a tap action set by an earlier gift page must go before this
            // page binds.
            holder.itemView.setOnClickListener(null)
            val gift = data.giftData
            val wish = data.wishData
            val vip = data.vipData
            // When more than one is set, gift data wins over wish data, and wish data over VIP
            // data.
            when {
                gift != null -> {
                    // A null or empty images list hands null to the loader.
                    ImageLoader2.loadImage(holder.imageIv, gift.images?.firstOrNull())
                    holder.titleTv.text = gift.title
                    holder.descTv.text = ""
                    // A tap works only with a non-empty url, and it does nothing when no top
                    // activity is found.
                    if (!gift.url.isNullOrEmpty()) {
                        holder.itemView.setOnClickListener {
                            val activity = ActivityUtils.getTopActivity() ?: return@setOnClickListener
                            AppUtil.jumpToMyWebPage(activity, gift.url, gift.title, false)
                        }
                    }
                }
                wish != null -> {
                    // Falls back to defaultIcon when wishIcon is null or empty.
                    ImageLoader2.loadImage(
                        holder.imageIv, if (wish.wishIcon.isNullOrEmpty()) wish.defaultIcon else wish.wishIcon
                    )
                    // Example: giftName "Rose", wishSendNum 3, wishNum 10 gives "心愿 Rose 3/10"; a
                    // null name leaves two spaces before the counts.
                    holder.titleTv.text = "心愿 ${wish.giftName ?: ""} ${wish.wishSendNum}/${wish.wishNum}"
                    holder.descTv.text = wish.wishTanks
                }
                vip != null -> {
                    // With no banner image, the image path gets the version appended after "?",
                    // e.g. "a.png" and "2" give "a.png?2"; a null part is written as "null".
                    ImageLoader2.loadImage(
                        holder.imageIv,
                        if (vip.banner.isNullOrEmpty()) vip.imagePath + "?" + vip.imageVersion else vip.banner
                    )
                    // Clears both texts, so a reused row shows no gift or wish text on a VIP page.
                    holder.titleTv.text = ""
                    holder.descTv.text = ""
                }
            }
        }
    }
}
