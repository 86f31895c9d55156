package menu

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jaltavel.baselibrary.bean.HomeMenuRes
import com.youth.banner.adapter.BannerAdapter

/**
 * The paged home menu of banner mode P: each banner page is a row of up to 4 menu cards (pages built
 * by BaseMainFragment.splitIntoPages). Card taps go to [listener] with the page's own adapter, as the
 * plain menu list does. The matching state is the same as [MenuAdapter]'s.
 */
class HorizontalScrollHelper(
    pages: List<List<HomeMenuRes>>,
    private val listener: OnItemClickListener?
) : BannerAdapter<List<HomeMenuRes>, HorizontalScrollHelper.PageHolder>(pages) {

    private var timeLimitFree = false
    private var videoMatchText = "真人视频"
    private var matchAvatars: List<String>? = null
    private var onAvatarClick: (() -> Unit)? = null

    class PageHolder(val list: RecyclerView, val adapter: MenuAdapter) : RecyclerView.ViewHolder(list)

    fun setTimeLimitFree(free: Boolean) {
        timeLimitFree = free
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

    /** Drops the page's avatar click callback (it holds the fragment) when the fragment's view goes. */
    fun release() {
        onAvatarClick = null
        matchAvatars = null
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = GridLayoutManager(parent.context, 4)
        val adapter = MenuAdapter(true)
        list.adapter = adapter
        return PageHolder(list, adapter)
    }

    override fun onBindView(holder: PageHolder, data: List<HomeMenuRes>, position: Int, size: Int) {
        val adapter = holder.adapter
        adapter.setTimeLimitFree(timeLimitFree)
        adapter.setVideoMatchText(videoMatchText)
        onAvatarClick?.let { adapter.setMatchAvatars(matchAvatars, it) }
        adapter.setList(data)
        adapter.setOnItemClickListener(listener)
    }
}
