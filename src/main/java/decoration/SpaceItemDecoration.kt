/*
 * Supplies the offsets RecyclerView requests for each item view during layout, setting the first
 * item's extra left offset by its adapter position.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项间距：每项右侧留 horizontal、下方留 vertical（px）；第一项左侧再留 firstLeft。
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val horizontal: Int,
    private val vertical: Int,
    private val firstLeft: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontal
        outRect.bottom = vertical
        // A view without an adapter position (NO_POSITION, -1, e.g. one being removed) never
        // matches 0, so it gets no left offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = firstLeft
        }
    }
}
