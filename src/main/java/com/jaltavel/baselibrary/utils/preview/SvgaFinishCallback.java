package com.jaltavel.baselibrary.utils.preview;

import android.view.View;

import util.SvgaCallback;

/**
 * Sets the like animation view to INVISIBLE when playback finishes, so the layout does not shift.
 */
class SvgaFinishCallback extends SvgaCallback {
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
