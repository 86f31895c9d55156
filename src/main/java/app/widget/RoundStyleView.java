package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltavel.baselibrary.widget.round.RoundViewDelegate;

/**
 * A LinearLayout whose rounded background follows the channel's round style
 * (AppSettings.getRoundStyle(): the corner radius in dp, 0 = square corners).
 */
public class RoundStyleView extends LinearLayout {

    private final Delegate delegate = new Delegate(this);

    public RoundStyleView(Context context) {
        super(context);
    }

    public RoundStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public static class Delegate extends RoundViewDelegate {

        private final View view;

        public Delegate(View view) {
            super(view);
            this.view = view;
        }

        /** Rounds all four corners by {@code style} dp. */
        public void setBackgroundStyle(int style) {
            setCornerRadius(Math.round(style * view.getResources().getDisplayMetrics().density));
        }
    }
}
