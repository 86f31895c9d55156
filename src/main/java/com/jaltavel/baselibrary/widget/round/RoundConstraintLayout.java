/*
 * Gives this ConstraintLayout a RoundViewDelegate, created with the view and returned by
 * getDelegate. Setting a fill, gradient, stroke or radii on the delegate replaces this layout's
 * background with a rounded drawable.
 */
package com.jaltavel.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout whose background is drawn by a {@link RoundViewDelegate}. */
public class RoundConstraintLayout extends ConstraintLayout {

    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundConstraintLayout(Context context) {
        super(context);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
