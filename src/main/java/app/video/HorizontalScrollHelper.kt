package app.video

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Turns a paged list's scroll states into page events: a drag reports [ScrollCallback.onRecyclerScrollStart],
 * coming to rest reports [ScrollCallback.onRecyclerScrollEnd] and, when the first fully shown row
 * differs from the last one, [ScrollCallback.onRecyclerPageChanged].
 */
class HorizontalScrollHelper(private val callback: ScrollCallback) {

    interface ScrollCallback {
        fun onRecyclerScrollStart(recyclerView: RecyclerView, position: Int)

        fun onRecyclerScrollEnd(recyclerView: RecyclerView, position: Int)

        fun onRecyclerPageChanged(recyclerView: RecyclerView, position: Int)
    }

    private var currentPosition = RecyclerView.NO_POSITION

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstCompletelyVisibleItemPosition()
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> callback.onRecyclerScrollStart(recyclerView, currentPosition)
            RecyclerView.SCROLL_STATE_IDLE -> {
                callback.onRecyclerScrollEnd(recyclerView, position)
                if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                    currentPosition = position
                    callback.onRecyclerPageChanged(recyclerView, position)
                }
            }
        }
    }
}
