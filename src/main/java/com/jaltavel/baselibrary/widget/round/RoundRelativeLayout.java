/*
 * Gives this RelativeLayout a RoundViewDelegate, created with the view and returned by
 * getDelegate. Setting a fill, gradient, stroke or radii on the delegate replaces this layout's
 * background with a rounded drawable.
 */
package com.jaltavel.baselibrary.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose background is drawn by a {@link RoundViewDelegate}. */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundViewDelegate delegate = new RoundViewDelegate(this);

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
