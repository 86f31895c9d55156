/*
 * Finishes a like once the request succeeds. It marks the parsed info as liked, bumps its count
 * and writes the JSON back onto the LocalMedia, so the page shows the new state when revisited.
 * Refreshing the views and playing the animation happen only while the fragment's activity is
 * alive.
 */
package com.jaltavel.baselibrary.utils.preview;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.jaltavel.baselibrary.bean.VideoImageLikeInfo;
import app.api.ApiCallback;

import app.util.AppHelper;
import app.util.GsonHelper;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Handles the like response. It updates the cached info on the LocalMedia, then updates the views
 * and plays the animation if the activity is still alive.
 */
class LikeRequestCallback extends ApiCallback {
    private final LocalMedia localMedia;
    private final VideoImageLikeInfo info;
    private final CustomPreviewFragment fragment;
    /**
     * Package-visible so SvgaFinishCallback can hide this view when the animation ends.
     */
    final SVGAImageView likeView;

    LikeRequestCallback(CustomPreviewFragment fragment, VideoImageLikeInfo info, LocalMedia localMedia, SVGAImageView likeView) {
        this.fragment = fragment;
        this.info = info;
        this.localMedia = localMedia;
        this.likeView = likeView;
    }

    @Override
    public void onFail(String msg, int code, int type) {
        super.onFail(msg, code, type);
    }

    @Override
    public void onSuccess(Object result, String msg, int code, int type) {
        super.onSuccess(result, msg, code, type);
        // The media JSON is rewritten before the activity check, so the LocalMedia keeps the new
        // state even after the screen closes; a count of 4 becomes 5 and canLike turns false.
        info.setCanLike(false);
        info.setLike(info.getLike() + 1);

        localMedia.setCustomData(GsonHelper.INSTANCE.toJson2(info));
        if (fragment.getActivity() == null || fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.liked = true;
        fragment.updateLikeView(localMedia.getCustomData());

        if (likeView != null) {
            likeView.setVisibility(View.VISIBLE);
            likeView.setCallback(new SvgaFinishCallback(this));
            AppHelper.playSvgaFromAssets(likeView, "xiangce.svga");
        }
    }
}
