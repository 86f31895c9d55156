// Stand-in for Pager2Banner (com.to.aboomy:pager2banner, not served by Maven Central): the dot indicator view; it keeps the page count and the selected page.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Unlike the library's view, which paints one dot per page in onDraw, this stub paints nothing, so
 * the colours and invalidate calls only store the state that getPagerCount and getSelectedPosition
 * report.
 */
public class IndicatorView extends View implements Indicator {
    private int pagerCount;
    private int selected;
    private int indicatorColor;
    private int indicatorSelectorColor;
    private RelativeLayout.LayoutParams params;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        indicatorSelectorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    public int getPagerCount() {
        return pagerCount;
    }

    public int getSelectedPosition() {
        return selected;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = pagerCount == 0 ? 0 : position % pagerCount;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
