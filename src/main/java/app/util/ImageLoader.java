/*
 * Acts as the picture selector's image engine, sending every load, pause and resume through Glide.
 * Each method first passes the context to ActivityCompatHelper.assertValidRequest and returns
 * without doing anything when that check fails, so such a call is skipped silently. The one
 * instance is created lazily by the holder class.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaltavel.baselibrary.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * 多图加载类
 */
public class ImageLoader implements ImageEngine {
    private ImageLoader() {

    }

    public static ImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void loadGridImage(Context mContext, String path, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(mContext)) return;
        // Grid cells decode at 200×200 and are center-cropped, with the placeholder shown until
        // the load ends.
        Glide.with(mContext)
                .load(path)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.ydd_lib_iv_bg_rect_default)
                .into(imageView);

    }

    @Override
    public void loadImage(Context mContext, ImageView imageView, String url, int mImageWidth, int mImageHeight) {
        if (!ActivityCompatHelper.assertValidRequest(mContext)) return;
        // The caller's width and height become the decode size, with no crop applied.
        Glide.with(mContext)
                .load(url)
                .override(mImageWidth, mImageHeight)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context mContext) {
        if (!ActivityCompatHelper.assertValidRequest(mContext)) return;
        Glide.with(mContext).pauseRequests();
    }

    @Override
    public void resumeRequests(Context mContext) {
        if (!ActivityCompatHelper.assertValidRequest(mContext)) return;
        Glide.with(mContext).resumeRequests();
    }

    @Override
    public void loadImage(Context mContext, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(mContext)) return;

        Glide.with(mContext).load(url).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context mContext, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(mContext)) return;
        // Covers load as bitmaps at 180×180, and sizeMultiplier 0.5 then halves that to about
        // 90×90 before the crop and the 8-pixel corner rounding run, in that order.
        Glide.with(mContext).asBitmap().load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.mipmap.ydd_lib_iv_bg_rect_default)
                .into(imageView);
    }

    /**
     * The holder's field is only set when the class is first used, on the first getInstance call,
     * and the JVM runs that class initialization once across threads.
     */
    private abstract static class InstanceHolder {
        static final ImageLoader INSTANCE = new ImageLoader();
    }
}
