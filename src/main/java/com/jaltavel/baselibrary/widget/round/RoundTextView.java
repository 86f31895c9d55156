/*
 * Gives this TextView a RoundViewDelegate, created with the view and returned by getDelegate. Each
 * setter on the delegate replaces the text view's background with a rounded GradientDrawable built
 * from its values.
 */
package com.jaltavel.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose background is drawn by a {@link RoundViewDelegate}. */
public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
