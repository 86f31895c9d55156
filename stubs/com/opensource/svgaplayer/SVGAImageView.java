// Stand-in for the SVGA player (com.github.yyued:SVGAPlayer-Android, not served by Maven Central): the animation view is a plain ImageView; an animation plays no frames and finishes at once
// (its callback hears onFinished on the main looper).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return false;
    }

    public void startAnimation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFinished();
            }
        });
    }

    public void stopAnimation() {
    }

    public void stopAnimation(boolean clear) {
    }

    public void pauseAnimation() {
    }

    /** Drops the video item (the real view also releases its drawable). */
    public void clear() {
        videoItem = null;
    }
}
