// Stand-in for Pager2Banner (com.to.aboomy:pager2banner, not served by Maven Central): a ViewPager2 banner with auto turning and an indicator.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {
    private final ViewPager2 viewPager;
    private Indicator indicator;
    private boolean autoPlay = true;
    private long autoTurningTime = 3000L;

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
                // Turning wraps from the last page straight back to page 0 through every page
                // between; Pager2Banner loops infinitely, so its auto turning carries on past the
                // last page without scrolling back across the others.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount(), true);
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager;
    }

    public Banner setAdapter(RecyclerView.Adapter adapter) {
        return setAdapter(adapter, 0);
    }

    @SuppressWarnings("unchecked")
    public Banner setAdapter(RecyclerView.Adapter adapter, int startPosition) {
        viewPager.setAdapter(adapter);
        if (indicator != null && adapter != null) {
            indicator.initIndicatorCount(adapter.getItemCount());
        }
        if (adapter != null && startPosition > 0 && startPosition < adapter.getItemCount()) {
            viewPager.setCurrentItem(startPosition, false);
        }
        restartTurning();
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
            if (adapter != null) {
                indicator.initIndicatorCount(adapter.getItemCount());
            }
        }
        return this;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        restartTurning();
        return this;
    }

    /** Side pages show multiPagerWidth px, with pageMargin px between pages. */
    public Banner setPageMargin(int multiPagerWidth, int pageMargin) {
        RecyclerView inner = (RecyclerView) viewPager.getChildAt(0);
        inner.setPadding(multiPagerWidth + pageMargin, 0, multiPagerWidth + pageMargin, 0);
        inner.setClipToPadding(false);
        return this;
    }

    public Banner addItemDecoration(RecyclerView.ItemDecoration decoration) {
        viewPager.addItemDecoration(decoration);
        return this;
    }

    public int getCurrentPager() {
        return viewPager.getCurrentItem();
    }

    private void restartTurning() {
        removeCallbacks(turning);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(turning, autoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }
}
