/*
 * Fills the head of the sweet-space dialog from one IntimacyBean: both avatars cropped to circles,
 * the level and intimacy, each side's clock-in line and the guide text. The clock-in tap and
 * onGuidanceClosed are forwarded to the OnSpaceListener set by the dialog; with no listener they
 * do nothing. The views are built once in init, and setData can be called again to refresh them.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.SweetSpaceDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaltavel.baselibrary.bean.IntimacyBean

/**
 * 甜蜜空间弹窗的头部：双方头像、亲密度等级与数值、双方今天的打卡（打卡想你：OnSpaceListener.signIntimacy），
 * 以及首次进入时的引导文字。
 */
class SweetSpaceHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val userIv = ImageView(context)
    private val tagUserIv = ImageView(context)
    private val intimacyTv = TextView(context)
    private val guideTv = TextView(context)
    private val clockInTv = TextView(context)
    private val tagClockInTv = TextView(context)
    /**
     * Read when used, so a listener set after setData still works; null turns off both forwards.
     */
    private var spaceListener: SweetSpaceDialog.OnSpaceListener? = null

    init {
        orientation = VERTICAL
        val avatars = LinearLayout(context)
        val size = (resources.displayMetrics.density * 56).toInt()
        avatars.addView(userIv, LayoutParams(size, size))
        avatars.addView(tagUserIv, LayoutParams(size, size))
        addView(avatars)
        addView(intimacyTv)
        // The partner's status line sits above the user's own line, which is the clickable one.
        addView(tagClockInTv)
        addView(clockInTv)
        clockInTv.setOnClickListener { spaceListener?.signIntimacy() }
        guideTv.visibility = View.GONE
        addView(guideTv)
    }

    /** [sourceType] 1 means the dialog was opened from the guidance, which then shows its text. */
    fun setData(bean: IntimacyBean?, sourceType: Int) {
        // A null bean keeps whatever was shown before.
        if (bean == null) return
        Glide.with(userIv).load(bean.user?.icon).apply(RequestOptions.circleCropTransform()).into(userIv)
        Glide.with(tagUserIv).load(bean.tagUser?.icon).apply(RequestOptions.circleCropTransform()).into(tagUserIv)
        // E.g. level 3 and intimacy 520 give "Lv.3  亲密度 520".
        intimacyTv.text = "Lv.${bean.intimacyLevel}  亲密度 ${bean.intimacy}"
        // user / tagUser status 1: clocked in today; the space opens (bean.status 1) from its level on
        val open = bean.status == 1
        // A missing user or any status other than 1 shows the clock-in prompt; the tap reaches
        // signIntimacy whatever the text says.
        clockInTv.text = if (bean.user?.status == 1) "今日已打卡" else "打卡想你"
        tagClockInTv.text = if (bean.tagUser?.status == 1) "TA今日已打卡" else "TA今日未打卡"
        // Both lines are shown only when bean.status is 1; any other value hides both, whatever
        // their text.
        clockInTv.visibility = if (open) View.VISIBLE else View.GONE
        tagClockInTv.visibility = clockInTv.visibility
        guideTv.text = bean.guideContent
        // The guide shows only when sourceType is 1 and the guide text is non-empty; if either
        // fails it is hidden.
        guideTv.visibility = if (sourceType == 1 && !bean.guideContent.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun setOnSpaceListener(listener: SweetSpaceDialog.OnSpaceListener?) {
        spaceListener = listener
    }

    /** The guidance was closed: its text goes and the space is shown as updated. */
    fun onGuidanceClosed() {
        guideTv.visibility = View.GONE
        // The text is hidden before the listener is notified, so the listener already sees the
        // guide gone.
        spaceListener?.onSpaceUpdated()
    }
}
