/*
 * Builds the family chat title bar and forwards each tap to the page's ChatPageCallback. Unlike
 * the one-to-one bar, nothing is attached until init() is called. init first removes all children,
 * so calling it again rebuilds the same row without duplicates. setFamilyInfo then fills the icon,
 * the name, the notice count and the apply button from a FamilyIMPageInfo. Listeners read the
 * handler when clicked, so init and setOnIChatHandle may come in either order.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import chat.ui.ChatPageCallback
import com.bumptech.glide.Glide
import com.jaltavel.baselibrary.bean.FamilyConfigData
import com.jaltavel.baselibrary.bean.FamilyIMPageInfo

/**
 * 家族聊天页面的标题栏：返回、家族头像与家族名、公告（未读数）、未加入时的"申请加入"、排行榜与家族设置入口。
 */
class ChatToolBarFamily @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var chatHandler: ChatPageCallback? = null
    private val backTv = TextView(context)
    private val iconIv = ImageView(context)
    private val nameTv = TextView(context)
    private val noticeTv = TextView(context)
    private val rankTv = TextView(context)
    private val applyTv = TextView(context)
    private var groupId: Long = 0L
    private var config: FamilyConfigData? = null

    fun init() {
        // Clearing first means a repeated init re-adds the same view objects once each. Without
        // this, adding a view that already has a parent would fail.
        removeAllViews()
        orientation = HORIZONTAL
        backTv.text = "<"
        backTv.setOnClickListener { chatHandler?.onToolbarBackClick() }
        addView(backTv)
        val size = (resources.displayMetrics.density * 36).toInt()
        addView(iconIv, LayoutParams(size, size))
        addView(nameTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        noticeTv.setOnClickListener { chatHandler?.onNoticeClick() }
        addView(noticeTv)
        applyTv.text = "申请加入"
        // Hidden until setFamilyInfo reports that the user has not joined.
        applyTv.visibility = View.GONE
        applyTv.setOnClickListener { chatHandler?.onFamilyApplyClick() }
        addView(applyTv)
        rankTv.text = "排行"
        rankTv.setOnClickListener { chatHandler?.onRankPageClick() }
        addView(rankTv)
        val moreTv = TextView(context)
        moreTv.text = "设置"
        moreTv.setOnClickListener { chatHandler?.onMoreClick() }
        addView(moreTv)
    }

    fun setOnIChatHandle(handler: ChatPageCallback) {
        chatHandler = handler
    }

    fun setFamilyInfo(info: FamilyIMPageInfo, groupId: Long) {
        this.groupId = groupId
        Glide.with(iconIv).load(info.familyIcon).into(iconIv)
        nameTv.text = info.familyName
        // A noticeNum of 3 gives "公告(3)"; 0 or a negative count shows the plain label.
        noticeTv.text = if (info.noticeNum > 0) "公告(${info.noticeNum})" else "公告"
        // The apply button is shown only while isAddFamily is false, that is, to non-members.
        applyTv.visibility = if (info.isAddFamily) View.GONE else View.VISIBLE
    }

    /** The family's page configuration (e.g. online list expanded). */
    fun setConfig(data: FamilyConfigData) {
        config = data
    }

    /** Redraws the bar after the page info changed. */
    fun refresh() {
        // Only schedules a redraw of this bar; it does not read any page info again, and the texts
        // change only in setFamilyInfo.
        invalidate()
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        if (bitmap != null) background = BitmapDrawable(resources, bitmap)
    }
}
