/*
 * Gives this LinearLayout a RoundViewDelegate, created with the view and returned by getDelegate.
 * Each setter on the delegate replaces this layout's background with a rounded GradientDrawable
 * built from its values.
 */
package com.jaltavel.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose background is drawn by a {@link RoundViewDelegate}. */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
