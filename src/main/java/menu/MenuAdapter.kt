package menu

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.HomeMenuRes
import com.talvevio.ydd.R

/**
 * The home page's menu cards (server list of HomeMenuRes: configType, name, content). The card of
 * configType 1 is the real-person video matching entry: its title is the matching text ("真人视频" /
 * "速配中..."), it shows the "限时免费" tag while matching is free, and the avatars of users waiting
 * to match, which open the matching notice when tapped.
 *
 * @param showMatchAvatars false on the dynamic-list home page, whose cards show no avatars.
 */
class MenuAdapter(private val showMatchAvatars: Boolean) :
    BaseQuickAdapter<HomeMenuRes, BaseViewHolder>(R.layout.ydd_holder_item_home_menu_ui7) {

    private var timeLimitFree = false
    private var matching = false
    private var videoMatchText = "真人视频"
    private var matchAvatars: List<String>? = null
    private var onAvatarClick: (() -> Unit)? = null

    fun setTimeLimitFree(free: Boolean) {
        timeLimitFree = free
        notifyDataSetChanged()
    }

    fun setMatching(matching: Boolean) {
        this.matching = matching
        notifyDataSetChanged()
    }

    fun setVideoMatchText(text: String) {
        videoMatchText = text
        notifyDataSetChanged()
    }

    fun setMatchAvatars(avatars: List<String>?, onClick: () -> Unit) {
        matchAvatars = avatars
        onAvatarClick = onClick
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: HomeMenuRes) {
        bindMenuItem(holder.itemView, item, showMatchAvatars, timeLimitFree, matching, videoMatchText,
            matchAvatars, onAvatarClick)
    }

    companion object {
        private val AVATAR_IDS = intArrayOf(R.id.menuAvatarIv1, R.id.menuAvatarIv2, R.id.menuAvatarIv3)

        /** Card background by configType (the same artwork as the other home styles); 0 keeps the layout's. */
        @JvmStatic
        fun getMenuBackground(type: Int): Int = when (type) {
            3 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_1
            4 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_2
            2 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_3
            6 -> R.mipmap.ydd_ui10_app_ic_home_menu_bg_4
            else -> 0
        }

        /** Binds one card; shared with the paged menu of [HorizontalScrollHelper]. */
        internal fun bindMenuItem(
            itemView: View, item: HomeMenuRes, showAvatars: Boolean, timeLimitFree: Boolean, matching: Boolean,
            videoMatchText: String, avatars: List<String>?, onAvatarClick: (() -> Unit)?
        ) {
            val background = getMenuBackground(item.configType)
            val root = itemView.findViewById<View>(R.id.rootMenuLayout)
            if (root != null) {
                val layoutBackground = root.getTag(R.id.rootMenuLayout) as? Array<*>
                    ?: arrayOf(root.background).also { root.setTag(R.id.rootMenuLayout, it) }
                if (background != 0) root.setBackgroundResource(background) else root.background = layoutBackground[0] as Drawable?
            }
            val isVideoMatch = item.configType == 1
            itemView.findViewById<TextView>(R.id.menuTitleTv)?.text = if (isVideoMatch) videoMatchText else item.name ?: ""
            itemView.findViewById<TextView>(R.id.menuDescTv)?.text = item.content ?: ""
            itemView.findViewById<View>(R.id.menuFreeTagTv)?.visibility =
                if (isVideoMatch && timeLimitFree && !matching) View.VISIBLE else View.GONE
            val avatarList = if (isVideoMatch && showAvatars) avatars.orEmpty() else emptyList()
            for (i in AVATAR_IDS.indices) {
                val iv = itemView.findViewById<ImageView>(AVATAR_IDS[i]) ?: continue
                val url = avatarList.getOrNull(i)
                if (url == null) {
                    iv.visibility = View.GONE
                    iv.setOnClickListener(null)
                } else {
                    iv.visibility = View.VISIBLE
                    ImageLoader2.loadImage(iv, url)
                    iv.setOnClickListener { onAvatarClick?.invoke() }
                }
            }
        }
    }
}
