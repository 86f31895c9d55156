/*
 * A footer for SmartRefreshLayout that replaces ClassicsFooter's title with fixed Chinese text for
 * each load state and for the finish result. Once setNoMore(true) is called, both state changes
 * and finishes show "没有更多了" until it is set back to false. onFinish returns 500, the milliseconds
 * the layout waits before closing the footer.
 */
package zyxd.ycm.live.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public class RefreshFooter extends ClassicsFooter {

    public RefreshFooter(Context context) {
        super(context);
    }

    public RefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays set until the owner changes it; nothing in this class resets it.
     */
    private boolean isNoMore;

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // super runs first, so its title text is overwritten by the lines below.
        super.onFinish(refreshLayout, success);
        if (success) {
            mTitleText.setText("加载完成");
        } else {
            mTitleText.setText("加载失败");
        }
        // Checked last, so no-more wins over both the success and the failure text.
        if (isNoMore) {
            mTitleText.setText("没有更多了");
        }
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed below, such as None, keep the text super set.
        super.onStateChanged(refreshLayout, oldState, newState);
        if (isNoMore) {
            mTitleText.setText("没有更多了");
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mTitleText.setText("正在加载...");
                break;
            case Refreshing:
                mTitleText.setText("正在刷新...");
                break;
            case LoadReleased:
                mTitleText.setText("正在加载...");
                break;
            case PullUpToLoad:
                mTitleText.setText("...努力加载中...");
                break;
            case LoadFinish:
                mTitleText.setText("加载完成");
                break;
        }
    }

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }
}
