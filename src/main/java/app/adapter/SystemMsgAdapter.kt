/*
 * Renders system message rows in one of two layouts. When the body carries a ReportContent, the
 * daily report layout is shown and filled by bindReportContent; otherwise the content layout is
 * shown. Every row also gets its timestamp, its parsed HTML content with a colored clickable span
 * for each contentHrefList range, and an optional rounded banner image. The daily report fills
 * three level views, six highlighted statistics and a rotating tips Banner backed by the inner
 * TipsBannerAdapter. Any exception thrown while binding is caught and logged, leaving that row
 * partly bound instead of crashing the list.
 */
package app.adapter

import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chat.family.WebNavigator
import app.ui.ext.HtmlSpan
import app.ui.ext.formatHtml
import app.ui.ext.gone
import app.ui.ext.highlightText
import app.ui.ext.loadImage
import app.ui.ext.orDefault
import app.ui.ext.visible
import app.util.AnalyticsHelper
import app.util.CornerType
import app.util.ImageLoader2
import app.util.LogUtil
import app.util.format
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ReportContent
import com.jaltavel.baselibrary.bean.SystemMsg
import com.jaltavel.baselibrary.bean.TipsHrefListBean
import zyxd.ycm.live.ui.view.SystemInfoDailyView
import zyxd.ycm.live.utils.AppUtil
import java.util.Date

class SystemMsgAdapter(private var activity: Activity, data: MutableList<SystemMsg>) :
    BaseQuickAdapter<SystemMsg, BaseViewHolder>(R.layout.ydd_system_msg_item, data) {

    override fun convert(holder: BaseViewHolder, item: SystemMsg) {
        bindSystemMsg(holder, item)
    }

    private fun bindSystemMsg(holder: BaseViewHolder, item: SystemMsg) {
        try {
            // hasDs toggles the two layouts in opposite directions, so exactly one of dailyLayout
            // and contentLayout is visible for each row.
            val hasDs = item.body?.reportContent != null
            holder.setGone(R.id.dailyLayout, !hasDs)
            holder.setGone(R.id.contentLayout, hasDs)

            bindReportContent(holder, item.body?.reportContent)

            // timeStamp is in seconds and is multiplied by 1000 for Date's milliseconds, so 1
            // becomes 1000 ms. A null body or timestamp yields 0, the epoch.
            val date = Date((item.body?.timeStamp ?: 0L) * 1000)
            holder.setText(R.id.system_msg_time, date.format())
            // The ImageGetter supplies no drawable for any img tag, so images inside the HTML are
            // not loaded.
            val imageGetter = Html.ImageGetter {
                null
            }
            val htmlText = Html.fromHtml(item.body?.content.formatHtml(), imageGetter, null)

            // The builder wraps the parsed text so that clickable spans can be added on top of the
            // HTML styling.
            val spannable = SpannableStringBuilder(htmlText)
            if (item.body != null) {
                item.body?.let {
                    val list = it.contentHrefList
                    list?.let {
                        val len = list.size
                        for (i in 0 until len) {
                            // One span is made per href entry, and each span captures its own
                            // index i. On tap it looks up the matching entry with getOrNull.
                            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    openTipsHref(list.getOrNull(i))
                                }

                                // Overrides the default link look with a fixed blue color and no
                                // underline.
                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color = Color.parseColor("#0BB6FF") //改变颜色
                                    ds.isUnderlineText = false //去除下划线
                                }
                            }
                            // start and end index the text after HTML parsing, not the raw HTML;
                            // an out-of-range pair is skipped so the rest of the item still binds.
                            val start = list.get(i).start
                            val end = list.get(i).end
                            if (start >= 0 && start <= end && end <= spannable.length) {
                                spannable.setSpan(
                                    clickableSpan,
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                        }
                    }

                }
            }
            LogUtil.log("系统消息切割结果= $spannable")
            holder.getView<TextView>(R.id.system_msg_text).text = spannable
            // Without LinkMovementMethod the ClickableSpans would render but never receive taps.
            holder.getView<TextView>(R.id.system_msg_text).movementMethod =
                LinkMovementMethod.getInstance()

            val bannerIv = holder.getView<ImageView>(R.id.system_msg_banner)
            // The banner is hidden first so a recycled row from an earlier message with an image
            // stops showing it. It is shown again only for a non-null, non-empty imgUrl.
            bannerIv.gone()
            if (item.body?.imgUrl != null && item.body?.imgUrl != "") {
                bannerIv.visible()
                val sysMsgBanner = holder.getView<ImageView>(R.id.system_msg_banner)
                ImageLoader2.loadCornerImage(
                    sysMsgBanner, item.body?.imgUrl, CornerType.ALL, 5
                )

                holder.getView<ImageView>(R.id.system_msg_banner).setOnClickListener {
                    // The first bannerHrefList entry takes priority. With no entries, the tap
                    // falls back to opening imgJumpUrl through AppUtil.jumpToMyWebPage.
                    val bean = item.body?.bannerHrefList?.getOrNull(0)
                    if (bean != null) {
                        openTipsHref(bean)
                    } else {
                        AppUtil.jumpToMyWebPage(activity, item.body?.imgJumpUrl, "", false)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.log("系统消息异常")
            e.printStackTrace()
            LogUtil.logError("加载的系统消息内容,系统消息异常：$e")
        }
    }

    private fun bindReportContent(holder: BaseViewHolder, content: ReportContent?) {
        if (content == null) {
            return
        }
        // The event fires on every bind of a report row, including rebinding after scrolling.
        AnalyticsHelper.trackEvent("click_DailyWomen")
        holder.setText(R.id.dailyTimeTv, content.dateStr)
        val promoteIv = holder.getView<ImageView>(R.id.promoteIv)
        val videoPromoteIconIv = holder.getView<ImageView>(R.id.videoPromoteIconIv)
        promoteIv.loadImage(content.promoteIcon, placeholder = 0)
        videoPromoteIconIv.loadImage(content.videoPromoteIcon, placeholder = 0)
        holder.getView<View>(R.id.promoteHowIv).setOnClickListener {
            WebNavigator.navigate(0, content.promoteUrl)
        }

        val infoView1 = holder.getView<SystemInfoDailyView>(R.id.infoView1)
        val infoView2 = holder.getView<SystemInfoDailyView>(R.id.infoView2)
        val infoView3 = holder.getView<SystemInfoDailyView>(R.id.infoView3)

        infoView1.bindLevelInfo(content.levelInfo1)
        infoView2.bindLevelInfo(content.levelInfo2)
        infoView3.bindLevelInfo(content.levelInfo3)

        val awardTv = holder.getView<TextView>(R.id.awardTv)
        // Each statistic is built as plain text, then highlightText styles the number inside it
        // (bold, size 18, its own color) before HtmlSpan sets it. For example, a yesterdayAward of
        // 12 gives ≈12元 with the 12 highlighted.
        val awardY = "\u2248${content.yesterdayAward}元"
        awardTv.HtmlSpan(
            awardY.highlightText(
                content.yesterdayAward.toString(),
                colorId = R.color.main_color2,
                isBold = true,
                size = 18
            )
        )

        val onlineTimeTv = holder.getView<TextView>(R.id.onlineTimeTv)
        val onlineTimeY = "${content.online} 分钟"
        onlineTimeTv.HtmlSpan(
            onlineTimeY.highlightText(
                content.online.toString(),
                colorId = R.color.color_666666,
                isBold = true,
                size = 18
            )
        )

        val reversionRateTv = holder.getView<TextView>(R.id.reversionRateTv)
        // The same replyRate string is both displayed and passed to highlightText, so the
        // highlighted part always matches the shown value.
        val replyRate = content.replyRateShow.orDefault("0")
        val replyRateY = "$replyRate %"
        reversionRateTv.HtmlSpan(
            replyRateY.highlightText(
                replyRate,
                colorId = R.color.color_FF5D96,
                isBold = true,
                size = 18
            )
        )

        val reversionAverageRateTv = holder.getView<TextView>(R.id.reversionAverageRateTv)
        val sysReplyRateY = "${content.systemReplyRate} %"
        reversionAverageRateTv.HtmlSpan(
            sysReplyRateY.highlightText(
                content.systemReplyRate.toString(),
                colorId = R.color.color_666666,
                isBold = true,
                size = 18
            )
        )

        val reversionTimeTv = holder.getView<TextView>(R.id.reversionTimeTv)
        val videoTimeY = "${content.videoTime} 分钟"
        reversionTimeTv.HtmlSpan(
            videoTimeY.highlightText(
                content.videoTime.toString(),
                colorId = R.color.color_FF5D96,
                isBold = true,
                size = 18
            )
        )

        val reversionAverageTimeTv = holder.getView<TextView>(R.id.reversionAverageTimeTv)
        val sysVideoAvgTimeY = "${content.systemVideoAvgTime} 分钟"
        reversionAverageTimeTv.HtmlSpan(
            sysVideoAvgTimeY.highlightText(
                content.systemVideoAvgTime.toString(),
                colorId = R.color.color_666666,
                isBold = true,
                size = 18
            )
        )

        // Banner
        val bannerList = mutableListOf<String>()
        // A null tipList leaves the banner with an empty list.
        content.tipList?.let {
            bannerList.addAll(it)
        }

        // A new TipsBannerAdapter is created and set on every bind, replacing whatever a recycled
        // row's banner held.
        val bannerAdapter = TipsBannerAdapter(bannerList)

        val tipsBanner = holder.getView<Banner<String, TipsBannerAdapter>>(R.id.tipsBanner)
        tipsBanner.setAdapter(bannerAdapter)
    }

    /**
     * All link taps, from the text spans and from the banner image, go through this one
     * WebNavigator call.
     */
    private fun openTipsHref(bean: TipsHrefListBean?) {
        WebNavigator.handleTipsHref(bean)
    }

    /**
     * Each banner page inflates ydd_holder_item_system_info_tips and shows one tip string as HTML
     * in tipsTv.
     */
    inner class TipsBannerAdapter(data: MutableList<String>) : BannerAdapter<String, BaseViewHolder>(data) {

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val itemView = View.inflate(parent?.context, R.layout.ydd_holder_item_system_info_tips, null)
            // Inflating with a null parent leaves the view without layout params, so MATCH_PARENT
            // is set explicitly to make each page fill the banner.
            itemView?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return BaseViewHolder(itemView)
        }

        override fun onBindView(holder: BaseViewHolder?, data: String?, position: Int, size: Int) {
            bindTip(holder, data, position, size)
        }

        fun bindTip(holder: BaseViewHolder?, data: String?, position: Int, size: Int) {
            holder?.getView<TextView>(R.id.tipsTv)?.HtmlSpan(data)
        }
    }

}
