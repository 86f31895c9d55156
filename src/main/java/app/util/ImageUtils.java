/*
 * Static helpers that load GIFs and images into ImageViews through Glide and that stop or free GIF
 * drawables. The load methods return early when the activity is null or finishing or when the view
 * is null. They load with the application context from AppGlobals rather than with the activity,
 * so Glide does not tie the request to that activity's lifecycle. loadResource and loadGif stop
 * any GIF already in the view before loading. loadUrl decodes as a GIF and, on failure, posts a
 * retry on the main handler that passes the same view and URL to ImageLoader2.
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片资源工具类
 */
public abstract class ImageUtils {


    /**
     * 释放动画图片资源
     *
     * @param imgView 图片View
     */
    public static void recycleDrawable(ImageView imgView) {
        if (null == imgView) {
            return;
        }
        Drawable drawable = imgView.getDrawable();
        // Only a GifDrawable is handled, and any other drawable, or none, leaves the view
        // untouched.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                // A running animation is stopped first; the drawable is then detached from the view
                // and released whether or not it was still running.
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
                gifDrawable.clearAnimationCallbacks();
                imgView.setImageDrawable(null);
                // The view is cleared before recycling, so it no longer refers to the freed
                // drawable when it next draws.
                gifDrawable.recycle();
                imgView.setBackground(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 新动图设置
     *
     * @param activity 页面
     * @param imgView  图片View
     * @param resId    资源Id
     */
    public static void loadResource(Activity activity, ImageView imgView, int resId) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (null == imgView) {
            return;
        }
        try {
            // The running GIF is halted first, and the new load then replaces the drawable.
            stopGif(imgView);
            Glide.with(AppGlobals.INSTANCE.getContext()).asGif().load(resId).into(imgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * gif动图设置
     *
     * @param activity  页面
     * @param imageView 图片View
     * @param resId     资源Id
     * @param loopCount 播放次数
     */
    public static void loadGif(Activity activity, ImageView imageView, int resId, final int loopCount) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (null == imageView) {
            return;
        }
        stopGif(imageView);
        // Unlike loadResource, this loads without asGif, so a static resource also arrives, but
        // the target shows the result only when it is a GifDrawable; otherwise the view keeps its
        // old content.
        Glide.with(AppGlobals.INSTANCE.getContext())
                .load(resId)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The raw SimpleTarget receives an Object, which is cast to Drawable here
                        // so the typed overload below does the work.
                        onResourceReady((Drawable) resource, transition);
                    }

                    public void onResourceReady(Drawable resource, Transition glideAnimation) {
                        try {
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                // The loop count is set before start, so the first playback
                                // already uses it.
                                gifDrawable.setLoopCount(loopCount);
                                imageView.setImageDrawable(resource);
                                gifDrawable.start();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 设置图片
     *
     * @param activity 页面
     * @param imgView  View
     * @param url      资源
     */
    public static void loadUrl(Activity activity, ImageView imgView, String url) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        if (null == imgView) {
            return;
        }
        try {
            // With asGif only a GIF decodes, so a URL that is not a GIF fails and reaches the
            // listener's retry.
            Glide.with(AppGlobals.INSTANCE.getContext())
                    .asGif()
                    .load(url)
                    .listener(new ImageLoadListener(imgView, url))
                    .into(imgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the view and the URL so the failure handler can repeat the same load later, outside
     * Glide's callback.
     */
    static class ImageLoadListener implements RequestListener {
        final ImageView view;
        final String url;

        ImageLoadListener(ImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        // 加载失败时在主线程重新加载
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Posting moves the retry onto the main thread and out of Glide's failure callback,
            // and returning false still lets Glide pass the failure to the target.
            ActivityCache.mainHandler.post(new ApplyImageRunnable(this));
            return false;
        }

        @Override
        public boolean onResourceReady(Object model, Object resource, Target target, DataSource dataSource, boolean isFirstResource) {
            // Returning false leaves Glide to set the resource on the view as usual.
            return false;
        }

        class ApplyImageRunnable implements Runnable {
            final ImageLoadListener listener;

            ApplyImageRunnable(ImageLoadListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                ImageLoader2.loadImage(listener.view, listener.url);
            }
        }
    }

    /**
     * 停止gif动图
     *
     * @param imgView imgView
     */
    public static void stopGif(ImageView imgView) {
        if (null == imgView) {
            return;
        }
        Drawable drawable = imgView.getDrawable();
        // This only stops playback: unlike recycleDrawable, the drawable stays in the view and is
        // not freed, so it can be started again.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            try {
                if (gifDrawable.isRunning()) {
                    gifDrawable.stop();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
