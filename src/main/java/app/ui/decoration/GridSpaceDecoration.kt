package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid list (px): [horizontal] between columns, [vertical] below every row and [edge]
 * on the outer left and right sides, shared out so that every column keeps the same width.
 */
class GridSpaceDecoration(
    private val spanCount: Int,
    private val horizontal: Int,
    private val vertical: Int,
    private val edge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        // Total horizontal space per item: two edges plus the gaps, divided evenly.
        val perItem = (2 * edge + (spanCount - 1) * horizontal) / spanCount
        outRect.left = edge - column * (perItem - horizontal)
        outRect.right = perItem - outRect.left
        outRect.bottom = vertical
    }
}
