package zyxd.fish.chat.gift

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.ext.ViewUtil
import app.util.GsonHelper
import app.util.ImageLoader2
import app.util.LogUtil
import chat.ui.ChatPageCallback
import com.google.gson.reflect.TypeToken
import com.jaltavel.baselibrary.bean.WishListRequest
import com.jaltavel.baselibrary.bean.WishListResponse
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import zyxd.fish.chat.R
import zyxd.ycm.live.data.CacheData

/**
 * The chat peer's wish list (single chat, opened by onWishClick from the gift panel / operation
 * bar). The list is loaded with wishListGet(me, peer); the page is told (onWishListLoadSuccess),
 * so the operation bar's wish banner shows it too. Gift images: f + a + ".png?" + g, as
 * ChatOperationLayout.WishAdapter builds them. setWishShown(false) (peer info reloaded) loads it
 * again.
 */
class WishPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var userId = 0L
    private var chatHandle: ChatPageCallback? = null
    private var wishShown = false
    private val wishList = ArrayList<WishListResponse>()

    var isShowing = false
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.ydd_layout_wish_panel, this, true)
        setBackgroundColor(Color.parseColor("#66000000"))
        visibility = GONE
        setOnClickListener { hide() }
        findViewById<android.view.View>(R.id.wishPanelContent).isClickable = true
        findViewById<TextView>(R.id.wishPanelClose).setOnClickListener { hide() }
    }

    fun bindUser(userId: Long) {
        this.userId = userId
        loadWishList()
    }

    fun setOnIChatHandle(chatHandle: ChatPageCallback) {
        this.chatHandle = chatHandle
    }

    /** false = the list is out of date (the peer's info was reloaded): fetch it again. */
    fun setWishShown(shown: Boolean) {
        wishShown = shown
        if (!shown) loadWishList()
    }

    fun show() {
        isShowing = true
        ViewUtil.visible(this)
        if (!wishShown) loadWishList()
    }

    fun hide() {
        isShowing = false
        ViewUtil.gone(this)
    }

    private fun loadWishList() {
        if (userId <= 0L) return
        RequestManagerNew.wishListGet(WishListRequest(CacheData.mUserId, userId)) { data, msg, code, _ ->
            if (code != 0 || data == null) {
                LogUtil.info("WishPanel", "心愿单加载失败 $code $msg")
                return@wishListGet
            }
            val type = object : TypeToken<List<WishListResponse>>() {}.type
            @Suppress("UNCHECKED_CAST")
            val list = GsonHelper.fromJsonType(GsonHelper.toJson(data), type) as? List<WishListResponse>
            wishList.clear()
            list?.let { wishList.addAll(it) }
            // 是否有心愿礼物: the operation bar's wish entry and the gift panel's follow it
            app.util.UserConfig.wishGift = wishList.isNotEmpty()
            wishShown = true
            bindWishViews()
            chatHandle?.onWishListLoadSuccess(wishList)
        }
    }

    private fun bindWishViews() {
        val views = listOf<ImageView>(
            findViewById(R.id.wishGiftIv1),
            findViewById(R.id.wishGiftIv2),
            findViewById(R.id.wishGiftIv3)
        )
        views.forEachIndexed { index, imageView ->
            val wish = wishList.getOrNull(index)
            if (wish == null) {
                ViewUtil.gone(imageView)
            } else {
                ViewUtil.visible(imageView)
                ImageLoader2.loadImage(imageView, wish.f + wish.a + ".png?" + wish.g)
            }
        }
        ViewUtil.setVisible(findViewById(R.id.wishPanelEmpty), wishList.isEmpty())
    }
}
