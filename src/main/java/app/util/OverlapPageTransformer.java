package app.util;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 为 ViewPager2 设置页面叠加效果（类似卡片轮播）
 * 主要功能：
 * 1. 页面之间产生重叠（overlap）
 * 2. 当前页居中，左右页有偏移
 * 3. 超出范围的页面可被隐藏（通过 maxOffset 控制）
 * 4. 可选透明度渐变（fadeOut）
 * <p>
 * 支持横向和纵向两种滚动方向。
 */
public final class OverlapPageTransformer implements ViewPager2.PageTransformer {
    /**
     * 页面之间的重叠像素值（控制两页间的遮挡多少）
     */
    private final int overlap;

    /**
     * 控制右侧最多展示几个相邻页面
     */
    private int maxOffset = 1;

    /**
     * 是否开启页面边缘透明渐隐（防止边界页面生硬跳变）
     */
    private boolean fadeOut = false;

    /**
     * 构造函数
     *
     * @param overlap   页面之间的重叠量（单位为像素）
     * @param maxOffset 可视的偏移页面数
     * @param fadeOut   是否启用边缘淡出
     */
    public OverlapPageTransformer(int overlap, int maxOffset, boolean fadeOut) {
        // Only overlap is validated; maxOffset is accepted as given.
        if (overlap < 0) {
            throw new IllegalArgumentException("Overlap must be non-negative");
        }
        this.overlap = overlap;
        this.maxOffset = maxOffset;
        this.fadeOut = fadeOut;
    }

    /**
     * 获取底层 ViewPager2 实例（PageView 必须通过 RecyclerView + ViewPager2 正确添加）
     *
     * @param view 页面 View
     * @return 对应的 ViewPager2
     */
    private ViewPager2 getParentPager(View view) {
        // A detached page has a null parent and throws NullPointerException here. A page outside
        // RecyclerView inside ViewPager2 throws IllegalStateException.
        ViewParent parent = view.getParent();
        ViewParent parent2 = parent.getParent();
        if (parent instanceof RecyclerView && parent2 instanceof ViewPager2) {
            return ((ViewPager2) parent2);
        }
        throw new IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.");
    }

    /**
     * 页面变换核心逻辑（每滑动一帧都会被调用）
     *
     * @param page     当前页面 View
     * @param position 页面相对中心的位置（-1 表示左偏移1页，0 表示当前页，1 表示右偏移1页）
     */
    @Override
    public void transformPage(View page, float position) {
        ViewPager2 pager = getParentPager(page);

        /* 判断滚动方向：0表示横向，1表示纵向 */
        if (pager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {

            // 设置页面位移：反向位移实现叠加，乘以重叠量
            float offset = -position * (float) overlap;

            // 计算页面离中心的绝对距离（用于设置 Z 轴）
            float absolutePosition = Math.abs(position);

            if (position < -1) { // 左边最远超过一页的部分
                if (fadeOut) {
                    // With fadeOut off, alpha is not set in this branch, so the page keeps the
                    // alpha it was last given, at least 0.5.
                    page.setAlpha(0f); // 隐藏页面
                }
                // With overlap 40 and position -2: 80 + 40 × (-1) = 40.
                page.setTranslationX(offset + overlap * (position + 1)); // 实现折叠效果
            } else if (position > maxOffset) { // 右边超过最大展示的部分
                if (fadeOut) {
                    page.setAlpha(0f); // 隐藏
                }
                page.setTranslationX(offset + overlap * (position - 1));
            } else {
                /*
                 * 当前页及居左第一页展示（位置 >= -1 且 <= maxOffset）
                 * 设置亮度/透明度，让离中心越远越“淡”
                 */
                float alpha = 0.5f + ((Math.max(0.85f, 1 - Math.abs(position)) - 0.85f) / 0.14999998f * 0.5f);
                page.setAlpha(alpha);

                /* 纠正横向偏移（拉到重叠后的位置） */
                page.setTranslationX(offset);
            }

            /* 设置Z轴，使中心页面在最前面，离中心越远越后面 */
            page.setTranslationZ(3f - absolutePosition);
        } else {
            // 垂直滚动处理
            float offset = -position * (float) overlap;

            if (position < -1) {
                if (fadeOut) {
                    page.setAlpha(0f);
                }
                page.setTranslationY(offset + overlap * (position + 1));
            } else if (position > 1) {
                if (fadeOut) {
                    page.setAlpha(0f);
                }
                // The sign matches the horizontal branch. With overlap 40 and position 2 this
                // gives -80 + 40 = -40, as the horizontal branch does.
                page.setTranslationY(offset + overlap * (position - 1));
            } else {
                // Vertical pages inside the range are always fully opaque, and no Z is set here.
                page.setAlpha(1f); // 居中页面透明度不变
                page.setTranslationY(offset);
            }
        }
    }
}
