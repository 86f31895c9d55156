/*
 * Factory methods for RecyclerView layout managers. The linear variants use
 * WrapContentLinearLayoutManager with horizontal or vertical orientation, and the grid variants
 * use the stock GridLayoutManager. Every method is static; INSTANCE holds no state.
 */
package app.cache;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;

public final class LayoutManagers {
    public static final LayoutManagers INSTANCE = new LayoutManagers();

    private LayoutManagers() {
    }

    public static final LinearLayoutManager createHorizontalLinearLayoutManager(Context context) {
        return new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /**
     * reverseLayout true lays items out starting from the end of the data set.
     */
    public static final LinearLayoutManager createVerticalLinearLayoutManager(Context context, boolean reverseLayout) {
        return new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout);
    }

    public static final LinearLayoutManager createVerticalLinearLayoutManager(Context context) {
        return createVerticalLinearLayoutManager(context, false);
    }

    // 默认参数入口：mask 第 2 位置位时 reverseLayout 取默认值 false
    public static LinearLayoutManager createVerticalLinearLayoutManager$default(Context context, boolean reverseLayout,
                                                                               int mask, Object marker) {
        // Example: mask 2 with reverseLayout true yields false, while mask 0 passes reverseLayout
        // through; marker is ignored.
        return createVerticalLinearLayoutManager(context, (mask & 2) != 0 ? false : reverseLayout);
    }

    /**
     * Vertical, non-reversed grid with spanCount columns.
     */
    public static final GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    /**
     * Horizontal grid, where spanCount counts rows.
     */
    public static final GridLayoutManager createHorizontalGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL,
                false);
    }
}
