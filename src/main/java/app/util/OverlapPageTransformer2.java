/*
 * A ViewPager2 page transformer that shifts each page toward the current one by overlap pixels per
 * page of distance, so neighbouring pages overlap. The axis follows the pager's orientation, found
 * by walking up from the page to its ViewPager2. Pages more than one step away keep a fixed shift
 * of overlap pixels instead of growing further. On the horizontal right side the cut-off is
 * pageLimit rather than 1.
 */
package app.util;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class OverlapPageTransformer2 implements ViewPager2.PageTransformer {
    private final int overlap;
    /**
     * Right-side cut-off for horizontal pagers only; vertical pagers use 1. It is set to 1 and
     * never reassigned in this class.
     */
    private int pageLimit = 1;

    public OverlapPageTransformer2(int overlap) {
        // A negative value would push pages apart instead of overlapping them, so it is rejected.
        if (overlap < 0) {
            throw new IllegalArgumentException("Overlap must be non-negative");
        }
        this.overlap = overlap;
    }

    // 获取 ViewPager2 的方法
    private ViewPager2 getViewPager(View page) {
        // ViewPager2 hosts pages in an inner RecyclerView, so the pager is two parents up. A
        // detached page with a null parent fails with NullPointerException on the next line.
        ViewParent parent = page.getParent();  // Parent 是 RecyclerView
        ViewParent parentParent = parent.getParent();
        if (
                parent instanceof RecyclerView
                        &&
                        parentParent instanceof ViewPager2
        ) {
            return (ViewPager2) parentParent;
        }
        throw new IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.");
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        ViewPager2 viewPager = getViewPager(page);
        boolean isHorizontal = viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;

        if (isHorizontal) {
            // 动态设置间距
            float offset = -overlap * position;
            if (position < -1) { // 左侧页面
                page.setTranslationX(offset + overlap * (position + 1));
            } else if (position > pageLimit) { // 右侧页面（加上限判断）
                page.setTranslationX(offset + overlap * (position - 1));
            } else {
                page.setTranslationX(offset);
            }
        } else {
            // 动态设置间距
            float offset = -overlap * position;
            if (position < -1) { // 上方页面
                page.setTranslationY(offset + overlap * (position + 1));
            } else if (position > 1) { // 下方页面
                page.setTranslationY(offset + overlap * (position - 1));
            } else {
                page.setTranslationY(offset);
            }
        }
    }
}
