/*
 * Hides the like animation view once its SVGA playback finishes, reaching it through the
 * package-visible likeView field of the LikeRequestCallback that created it.
 */
package com.jaltavel.baselibrary.utils.preview;

import android.view.View;

import app.util.SvgaCallbackAdapter;

class SvgaFinishCallback extends SvgaCallbackAdapter {
    private final LikeRequestCallback likeCallback;

    SvgaFinishCallback(LikeRequestCallback callback) {
        this.likeCallback = callback;
    }

    @Override
    public void onFinished() {
        super.onFinished();
        likeCallback.likeView.setVisibility(View.INVISIBLE);
    }
}
