/*
 * Builds an emoji grid with a trailing delete cell and a search label; nothing shows until attach
 * runs, and every tap goes to the ChatPageCallback given by setOnIChatHandle.
 */
package zyxd.fish.chat.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.family.EmojiHelper
import chat.ui.ChatPageCallback

/**
 * 聊天页面的表情面板：emoji 网格，最后一格为删除，另有表情搜索入口。
 */
class ChatFaceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var chatHandler: ChatPageCallback? = null
    private val recyclerView = RecyclerView(context)

    fun setOnIChatHandle(handler: ChatPageCallback) {
        chatHandler = handler
    }

    /** Closes the panel (the keyboard or another panel took its place). */
    fun hidePanel() {
        // Only hides the panel; the grid and its adapter stay, so showing it again needs no
        // rebuild.
        visibility = GONE
    }

    /** Fills the panel with the app's emoji once the page is there. */
    fun attach(activity: Activity) {
        // Clears earlier children first, so calling attach again does not stack a second grid and
        // label.
        removeAllViews()
        // Seven cells per row.
        recyclerView.layoutManager = GridLayoutManager(activity, 7)
        // With no emoji names the list is empty, but the grid still shows its one delete cell.
        recyclerView.adapter = FaceAdapter(EmojiHelper.obtainEmojiFilterNames()?.toList() ?: emptyList())
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val searchTv = TextView(activity)
        searchTv.text = "搜索"
        searchTv.setOnClickListener { chatHandler?.onFaceSearchClick() }
        // The search label is anchored at the bottom end, above the grid.
        addView(searchTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    private inner class FaceAdapter(private val faces: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.gravity = Gravity.CENTER
            // Each cell is 40dp tall and as wide as its grid column.
            val size = (parent.resources.displayMetrics.density * 40).toInt()
            tv.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, size)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            // The position one past the last face is the extra cell that getItemCount adds; it
            // sends a delete instead of a face.
            if (position == faces.size) {
                tv.text = "⌫"
                tv.setOnClickListener { chatHandler?.onFaceDelete() }
            } else {
                val face = faces[position]
                // The emoji image is drawn at 20dp inside the 40dp cell.
                val size = (tv.resources.displayMetrics.density * 20).toInt()
                tv.text = EmojiHelper.buildEmojiSpannable(face, size)
                tv.setOnClickListener { chatHandler?.onFaceClick(face) }
            }
        }

        /**
         * One more than the number of faces, for the delete cell.
         */
        override fun getItemCount(): Int = faces.size + 1
    }
}
