package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaltavel.baselibrary.R;

import bitmap.CornerTransform;
import bitmap.CropTransform;

import check.ContextChecker;

import selector.ImageLoadEngine;

/**
 * 多图加载类
 */
public class ImageLoader implements ImageLoadEngine {
    private ImageLoader() {

    }

    /**
     * The single instance comes from InstanceHolder.
     */
    public static ImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void loadGridImage(Context mContext, String path, ImageView imageView) {
        // An invalid context returns silently without touching imageView.
        if (!ContextChecker.isValid(mContext)) return;
        Glide.with(mContext)
                .u(path)
                .T(200, 200)
                .c()
                .U(R.mipmap.ydd_lib_iv_bg_rect_default)
                .u0(imageView);

    }

    @Override
    public void loadImageWithSize(Context mContext, ImageView imageView, String url, int mImageWidth, int mImageHeight) {
        if (!ContextChecker.isValid(mContext)) return;
        Glide.with(mContext)
                .u(url)
                .T(mImageWidth, mImageHeight)
                .u0(imageView);
    }

    @Override
    public void pauseRequests(Context mContext) {
        if (!ContextChecker.isValid(mContext)) return;
        Glide.with(mContext).x();
    }

    /**
     * Resume uses the same context check as pause, so if the context becomes invalid in between,
     * paused requests are not resumed here.
     */
    @Override
    public void resumeRequests(Context mContext) {
        if (!ContextChecker.isValid(mContext)) return;
        Glide.with(mContext).y();
    }

    @Override
    public void loadImage(Context mContext, String url, ImageView imageView) {
        if (!ContextChecker.isValid(mContext)) return;

        Glide.with(mContext).u(url).u0(imageView);
    }

    @Override
    public void loadThumbnail(Context mContext, String url, ImageView imageView) {
        if (!ContextChecker.isValid(mContext)) return;
        Glide.with(mContext).e().B0(url)
                .T(180, 180)
                .b0(0.5f)
                .h0(new CropTransform(), new CornerTransform(8))
                .U(R.mipmap.ydd_lib_iv_bg_rect_default)
                .u0(imageView);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily, and JVM class initialisation guarantees it is created only once.
     */
    private abstract static class InstanceHolder {
        static final ImageLoader INSTANCE = new ImageLoader();
    }
}
