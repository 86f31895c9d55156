/*
 * Builds the one-to-one chat title bar in code and hands each tap to the page's ChatPageCallback.
 * All views are created once in init, left to right: back, avatar, name, intimacy and more. Every
 * listener reads chatHandler at tap time, so taps before setOnIChatHandle are ignored and a later
 * handler still receives taps. bindInfo, updateInfo, setIntimacy and setAvatar fill the views
 * afterwards. expand and collapse only switch the avatar's visibility.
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
import com.bumptech.glide.request.RequestOptions
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.IntimacyBean

/**
 * 单聊页面的标题栏：返回、对方头像与昵称、亲密度；展开时显示头像行，收起时只留标题行。
 */
class ChatToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setOnIChatHandle is called; the click listeners use a safe call, so a null
     * handler makes taps do nothing.
     */
    private var chatHandler: ChatPageCallback? = null
    private val backTv = TextView(context)
    private val nameTv = TextView(context)
    private val avatarIv = ImageView(context)
    private val intimacyTv = TextView(context)

    init {
        orientation = HORIZONTAL
        backTv.text = "<"
        backTv.setOnClickListener { chatHandler?.onToolbarBackClick() }
        addView(backTv)
        // The 36 dp size is converted to pixels, e.g. density 3.0 gives a 108 px square avatar.
        val size = (resources.displayMetrics.density * 36).toInt()
        avatarIv.setOnClickListener { chatHandler?.onUserAvatarClick() }
        addView(avatarIv, LayoutParams(size, size))
        // Width 0 with weight 1 gives the name all the width left over after the fixed-size views,
        // which pushes intimacy and more to the right end.
        addView(nameTv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        intimacyTv.setOnClickListener { chatHandler?.onIntimacyClick() }
        addView(intimacyTv)
        val moreTv = TextView(context)
        moreTv.text = "更多"
        moreTv.setOnClickListener { chatHandler?.onMoreClick() }
        addView(moreTv)
    }

    fun setOnIChatHandle(handler: ChatPageCallback) {
        chatHandler = handler
    }

    /** Shows the chat partner: name and avatar. */
    fun bindInfo(info: ImPageInfo?, userId: Long) {
        if (info == null) return
        // A null info leaves the bar as it was; a null name falls back to the id, e.g. 10086 shows
        // as "10086".
        nameTv.text = info.tName ?: userId.toString()
        setAvatar(info.z)
    }

    /** Refreshes the partner's name after the user info changed. */
    fun updateInfo(info: ImPageInfo?) {
        // Unlike bindInfo, a missing name keeps the current text and does not fall back to the id.
        info?.tName?.let { nameTv.text = it }
    }

    fun setAvatar(url: String?) {
        // Glide binds the request to the view, so a newer call replaces a pending load into the
        // same ImageView; the image is cropped to a circle.
        Glide.with(avatarIv).load(url).apply(RequestOptions.circleCropTransform()).into(avatarIv)
    }

    /** Shows the intimacy with the partner; null hides it. */
    fun setIntimacy(bean: IntimacyBean?) {
        if (bean == null) {
            intimacyTv.visibility = View.GONE
            return
        }
        intimacyTv.visibility = View.VISIBLE
        intimacyTv.text = "亲密度 ${bean.intimacy}"
    }

    /** The avatar row is shown. */
    fun expand() {
        avatarIv.visibility = View.VISIBLE
    }

    /** Only the title row is shown. */
    fun collapse() {
        avatarIv.visibility = View.GONE
    }

    /** The blurred partner avatar behind the bar; null keeps the plain background. */
    fun setBackgroundBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves the current background in place, including one set by an earlier
        // call.
        if (bitmap != null) background = BitmapDrawable(resources, bitmap)
    }
}
