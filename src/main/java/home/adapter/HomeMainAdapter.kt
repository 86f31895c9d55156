/*
 * Binds the home user list, where three item types map to three layouts. Row 0 is kept as a head
 * row across setItems. Banner and TV wall visibility are adapter flags, read when the head is
 * bound; the TV wall methods rebind row 0 to apply them. Every bind also checks whether the end of
 * the list is near. If a preload listener is set, it is asked once per list length for more.
 */
package home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.star.PreloadListener
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.MainItemBanner
import com.jaltavel.baselibrary.bean.MainItemHead
import com.jaltavel.baselibrary.bean.OnlineUserInfo
import com.talvevio.ydd.R
import zyxd.ycm.live.data.BannerInitData
import zyxd.ycm.live.ui.main.home.MainItemFragment
import zyxd.ycm.live.ui.view.BannerPanel
import zyxd.ycm.live.ui.view.HeartLikeView

/**
 * 首页用户列表（MainItemFragment）。第 0 条固定是头部 MainItemHead（顶部 banner + 电视墙），之后是用户 OnlineUserInfo，
 * 第 7 个用户后可插入一条 MainItemBanner。用户卡片的心形按钮：没搭讪过是搭讪，搭讪过是私信；心跳动画结束告诉 fragment。
 * 列表滑到距末尾 [PRELOAD_DISTANCE] 条以内时请 fragment 预加载下一页（列表变长前只请一次）。
 */
class HomeMainAdapter(private val fragment: MainItemFragment) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    /**
     * Read only in bindHead. Changing it rebinds nothing until row 0 is bound again.
     */
    private var bannerEnabled = true
    private var tvWallShown = true
    private var preloadListener: PreloadListener? = null
    /**
     * The item count at the last preload request. A new request comes only once the list is longer
     * than this.
     */
    private var lastAutoRefreshPosition = 0

    init {
        // Each item's itemType picks one of these layouts, whose views convert then looks up.
        addItemType(TYPE_HEAD, R.layout.ydd_holder_item_home_head)
        addItemType(TYPE_USER, R.layout.ydd_holder_item_home_user)
        addItemType(TYPE_BANNER, R.layout.ydd_holder_item_home_banner)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is MainItemHead -> bindHead(holder, item)
            is OnlineUserInfo -> bindUser(holder, item)
            is MainItemBanner -> holder.getView<BannerPanel>(R.id.homeInsertBanner).setBanners(item.getBannerList())
        }
        // Runs for every bound row, whatever its type.
        checkPreload(holder.bindingAdapterPosition)
    }

    private fun bindHead(holder: BaseViewHolder, head: MainItemHead) {
        val banner = holder.getView<BannerPanel>(R.id.homeHeadBanner)
        val banners = head.getBannerList()
        // The banner is hidden when disabled or empty, and it is given data only when shown.
        banner.setVisible(bannerEnabled && !banners.isNullOrEmpty())
        if (bannerEnabled && !banners.isNullOrEmpty()) {
            banner.setBanners(banners)
        }
        val wall = head.getCurrentTvWallData()
        holder.getView<View>(R.id.homeHeadTvWall).visibility =
            if (tvWallShown && wall != null) View.VISIBLE else View.GONE
        // Null parts are dropped, so "A", null, "C" gives "A C".
        holder.setText(
            R.id.homeHeadTvWallContent,
            if (wall == null) "" else listOfNotNull(wall.getS1(), wall.getS2(), wall.getS3()).joinToString(" ")
        )
        holder.setText(R.id.homeFraUserTvWallTime, if (wall == null) "" else "${wall.getShowProgress()}s")
    }

    private fun bindUser(holder: BaseViewHolder, user: OnlineUserInfo) {
        ImageLoader2.loadImage(holder.getView<ImageView>(R.id.homeUserAvatarIv), user.getC())
        holder.setText(R.id.homeUserNameTv, user.getB() ?: "")
        // Only a positive getD is shown, for example as 18岁. A value of 0 or less leaves the text
        // empty.
        holder.getView<TextView>(R.id.homeUserInfoTv).text = if (user.getD() > 0) "${user.getD()}岁" else ""
        val likeView = holder.getView<HeartLikeView>(R.id.likeView)
        likeView.setImageResource(if (user.getAccost()) R.mipmap.ydd_app_ic_heart_like else R.mipmap.ydd_app_ic_heart_chat)
        // Set on each bind, because holders are reused for other users.
        likeView.setLikeListener(fragment)
    }

    private fun checkPreload(position: Int) {
        val listener = preloadListener ?: return
        // Once per list length: the next request only after the list has grown past the last trigger.
        if (itemCount > lastAutoRefreshPosition && position >= itemCount - PRELOAD_DISTANCE) {
            // Example: with 20 items and a mark of 0, binding position 15 asks once and sets the
            // mark to 20. Positions 16 to 19 then ask nothing, and the next request comes at 35
            // once the list holds 40. If the list shrinks below the mark, no request comes until
            // setLastAutoRefreshPosition lowers it.
            lastAutoRefreshPosition = itemCount
            listener.onPreload()
        }
    }

    /** A new head row, with the home-top banners already loaded if there are any. */
    fun loadHead(): MainItemHead {
        // Uses the f list of the shared banner data, or null when that data is not loaded.
        return MainItemHead(BannerInitData.getInstance().getBannerDataList()?.f, null)
    }

    /** Replaces the users (and inserted banners) and keeps the head row at position 0. */
    fun setItems(items: List<MultiItemEntity>?) {
        // An existing head is reused, keeping the TV wall data it holds. A new head is made only
        // when row 0 is not a head, for example on an empty list.
        val list = ArrayList<MultiItemEntity>()
        (getItemOrNull(0) as? MainItemHead ?: loadHead()).let { list.add(it) }
        items?.let { list.addAll(it) }
        setList(list)
    }

    fun setBannerEnabled(enabled: Boolean) {
        bannerEnabled = enabled
    }

    fun setPreloadListener(listener: PreloadListener?) {
        preloadListener = listener
    }

    fun setLastAutoRefreshPosition(position: Int) {
        lastAutoRefreshPosition = position
    }

    /** Shows the TV wall in the head again (with the item the head now holds). */
    fun refreshTvWall() {
        tvWallShown = true
        notifyItemChanged(0)
    }

    fun hideTvWall() {
        tvWallShown = false
        // Without a head row there is nothing to rebind. The flag still applies when a head is
        // next bound.
        if (getItemOrNull(0) is MainItemHead) notifyItemChanged(0)
    }

    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_USER = 1
        const val TYPE_BANNER = 2
        private const val PRELOAD_DISTANCE = 5
    }
}
