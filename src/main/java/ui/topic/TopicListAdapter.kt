/*
 * Binds topic grid cards for two item types: type 1 always uses one fixed layout, and type 2 uses
 * the layout that the companion picks by uiStyle. The constructor computes a card size once from
 * the screen width, and bindItem applies it to the root layout in the YDD style. bindItem then
 * branches on the item's class, TopicSquareData or TopicLoveStory, and on the app's UI style flags
 * to fill in images, names and counts. Clicks open the topic details, the topic square for the
 * topicId 0 entry, or a web page for a love story.
 */
package ui.topic

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.ChannelFeatures
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.ViewUtil
import app.ui.ext.loadImage
import app.util.AppHelper
import app.util.UserConfig
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.TopicLoveStory
import com.jaltavel.baselibrary.bean.TopicSquareData
import config.AppSettings
import config.UiStyle
import zyxd.ycm.live.utils.MFGT

class TopicListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Width is a third of the screen minus 75dp; height keeps a 75:100 ratio to it.
     */
    private val itemWidth: Float
    val itemHeight: Float

    init {
        addItemType(1, R.layout.ydd_holder_item_dynamic_topic_home_ui10)
        addItemType(2, resolveLayoutId())
        val screenWidth: Int = UserConfig.screenWidth
        val padding: Int = ViewUtil.dpToPx(75)
        val cardSize = screenWidth - padding
        itemWidth = cardSize / 3f
        // Example: a 1080px screen at 3x density gives 1080 - 225 = 855, width 285 and height 285
        // / 300 * 225 = 213.75, used as 285 by 213 px.
        itemHeight = itemWidth / ViewUtil.dpToPx(100) * ViewUtil.dpToPx(75)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MultiItemEntity) {
        if (AppSettings.isUiYdd()) {
            val rootLayout = helper.getView<RelativeLayout>(R.id.root_layout)
            // Resizing is skipped when the width is not positive, as when screenWidth is 0.
            if (itemWidth > 0) {
                val params: ViewGroup.LayoutParams = rootLayout.getLayoutParams()
                params.width = itemWidth.toInt()
                params.height = itemHeight.toInt()
            }
        }
        // Looked up with getViewOrNull because not every layout variant has a count view.
        val numberTv: TextView? = helper.getViewOrNull(R.id.topicNumberTv)
        if (item is TopicSquareData) {
            if (AppSettings.isUiYdd()) {
                val pic: ImageView = helper.getView(R.id.topicIv)
                pic.loadImage(item.imageUrl, 10f)
                val logoIv: ImageView = helper.getView(R.id.topicLogoIv)
                logoIv.loadImage(item.logoUrl)
                helper.setText(R.id.topicNameTv, "#" + item.topicName)
                val num = item.count
                ViewUtil.setText(numberTv, "${num}人参与")
            } else {
                val topicLogoImageView = helper.getViewOrNull<ImageView>(R.id.topicLogoIv)
                val logoUrl = item.logoUrl
                topicLogoImageView.loadImage(logoUrl, placeholder = 0)
                val topicId = item.topicId
                // A topicId of 0 marks the "more topics" entry, which gets a fixed icon and name
                // and opens the topic square on click.
                val isMore = topicId == 0
                //设置话题阅读量
                val num = item.count
                ViewUtil.setText(numberTv, "${num}w 阅读量")
                // The count is hidden for the more entry and in the SL and FJCL styles.
                ViewUtil.setVisible(numberTv, !isMore && !AppSettings.isUiSl() && !AppSettings.isUiFjcl())
                //更多话题
                ViewUtil.setVisible(helper.getViewOrNull<View>(R.id.moreIv), isMore)
                //图片
                val picture: ImageView? = helper.getViewOrNull<ImageView>(R.id.topicIv)
                //图片名称
                val topicNameTv: TextView? = helper.getViewOrNull(R.id.topicNameTv)
                // Some means the more entry was already filled in; None falls through to load the
                // topic's own picture and its "#" name.
                val moreChoice = if (isMore) { //更多话题
                    picture?.setImageResource(R.mipmap.ydd_app_ic_topic_icon_more)
                    ViewUtil.setText(topicNameTv, "更多话题")
                    Some(Unit)
                } else {
                    None
                }
                when (moreChoice) {
                    is Some<*> -> moreChoice.data
                    None -> {
                        val topicPictureUrl = item.imageUrl
                        picture.loadImage(topicPictureUrl, 4f)
                        ViewUtil.setText(topicNameTv, "#" + item.topicName)
                    }
                }
                // For UI_YDD, and for UI_TCCL outside the "more topics" entry, this overwrites the
                // name set above, and UI_YDD drops the "#" prefix.
                when (ChannelFeatures.uiStyle) {
                    UiStyle.UI_YDD -> helper.setText(R.id.topicNameTv, item.topicName)
                    UiStyle.UI_TCCL -> if (!isMore) helper.setText(R.id.topicNameTv, "#" + item.topicName)
                    else -> {}
                }
                // In the PmJz style the same count also goes to a separate join label.
                if (AppSettings.isUiPmJz()) {
                    helper.setText(R.id.topicJoinTv, "${num}人参与")
                }
            }
            //话题点击事件
            ViewUtil.setOnClick(helper.itemView) { onTopicClick(item, it) }
        } else if (item is TopicLoveStory) {
            //美缘故事
            val loveStory = item
            // Uses getView rather than getViewOrNull, so the bound layout must contain topicIv,
            // topicMask, topicLogoIv and topicNameTv.
            val pic: ImageView = helper.getView(R.id.topicIv)
            //图片
            val picUrl = loveStory.leftImg
            pic.loadImage(picUrl, 10f)
            ViewUtil.setViewVisible(helper.getView(R.id.topicMask), true)
            ViewUtil.setViewVisible(helper.getView(R.id.topicLogoIv), true)
            val topicNameTv = helper.getView<TextView>(R.id.topicNameTv)
            topicNameTv.setTextColor(Color.BLACK)
            //标题
            val title = loveStory.title
            topicNameTv.setText("#$title")
            val numberTv = helper.getViewOrNull<TextView>(R.id.topicNumberTv)
            if (numberTv != null) {
                numberTv.setTextColor(Color.BLACK)
                val subTitle = loveStory.subTitle
                numberTv.setText("$subTitle")
            }

            // Love story cards get a click handler only in the YDD style.
            if (AppSettings.isUiYdd()) {
                //美缘故事点击
                ViewUtil.setOnClick(helper.itemView) { view -> onLoveStoryClick(item, view) }
            }
        }
    }

    /**
     * 打开美缘故事
     */
    private fun onLoveStoryClick(item: MultiItemEntity, v: View) {
        // The channel parameter is appended with "&" to the url as stored.
        AppHelper.openWebPageOnTop((item as TopicLoveStory).url + "&channel=fjsl", true)
    }

    /**
     * 打开话题详情
     */
    private fun onTopicClick(item: MultiItemEntity, v: View) {
        // The click handler is attached only in the TopicSquareData branch, so this cast matches
        // the item bound there.
        val topicData = item as TopicSquareData
        val topicId = topicData.topicId
        if (topicId != 0) {
            //打开话题详情
            MFGT.gotoTopicDetailsAt(ActivityUtils.getTopActivity(), topicData)
        } else {
            //打开话题广场
            MFGT.gotoTopicSquareAt(ActivityUtils.getTopActivity())
        }
    }

    companion object LayoutResolver {
        /**
         * 布局分辨器，根据 uiStyle 返回对应的话题卡片布局 ID
         */
        private fun resolveLayoutId(): Int {
            // Styles without a case, UI_TCCL among them, fall back to ui9; type 1 items use ui10
            // whatever this returns.
            return when (ChannelFeatures.uiStyle) {
                UiStyle.UI_LL -> R.layout.ydd_holder_item_dynamic_topic_home_ui6
                UiStyle.UI_YDD -> R.layout.ydd_holder_item_dynamic_topic_home_ui7
                UiStyle.UI_FJSL -> R.layout.ydd_holder_item_dynamic_topic_home_ui10
                UiStyle.UI_MY -> R.layout.ydd_holder_item_dynamic_topic_home_ui11
                UiStyle.UI_FJCL -> R.layout.ydd_holder_item_dynamic_topic_home_u_fjcl
                else -> R.layout.ydd_holder_item_dynamic_topic_home_ui9
            }
        }
    }
}
