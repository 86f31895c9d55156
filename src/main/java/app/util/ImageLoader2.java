/*
 * Static entry point for showing images in ImageViews through Glide. Nearly every load method
 * takes the application context from AppGlobals and runs canLoad to reject a null view or an ended
 * Activity. It then hands the request to the ImageLoaderImpl singleton, which chooses placeholders
 * and transformations. One overload of loadRectImageNoPlaceholder and the two preload methods
 * build their Glide requests here instead. clearCache splits Glide's cache clearing between a new
 * background thread for disk and the main handler for memory.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jaltavel.baselibrary.utils.http.CallbackStringIntInt;

import java.util.HashMap;

public abstract class ImageLoader2 {
    // 定义回调接口
    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable);
    }
    private static HashMap cacheMap = new HashMap<>();
    /**
     * 清除图片缓存
     */
    public static void clearCache(Context context) {
        // 安全性校验
        if (context == null) return;

        // Both clears are only started, and this method returns at once. The disk clear and the
        // memory clear can finish in either order.
        try {
            // 线程切换（磁盘缓存清理必须放在子线程）
            new Thread(() -> clearDiskCache(context)).start();

            // 主线程清理内存缓存
            ActivityCache.mainHandler.post(() -> clearMemoryCache(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查图片加载条件是否合法：
     * 1. 控件不能为 null
     * 2. Context 不能为 null
     * 3. 如果是 Activity，则不能已 destroyed 或 finishing
     */
    private static boolean canLoad(Context context, ImageView view, String url) {
        // 控件不能为空
        if (view == null) return false;

        // Context为null也不行
        if (context == null) return false;

        // 防止在Activity已经被销毁后加载图片（容易崩溃）
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }

        // The url argument is never examined, so null or empty URLs still pass and are left to
        // Glide and its error image.
        return true; // 条件都通过
    }

    /**
     * 磁盘缓存清理（必须在子线程执行）
     */
    private static void clearDiskCache(Context context) {
        LogUtil.debug("清理图片缓存1");
        Glide.get(context.getApplicationContext()).clearDiskCache();
    }

    /**
     * 内存缓存清理（必须在主线程执行）
     */
    private static void clearMemoryCache(Context context) {
        LogUtil.debug("清理图片缓存2");
        Glide.get(context.getApplicationContext()).clearMemory();
    }

    //加载默认图
    public static void loadImage(ImageView view, String url) {
        // The application context is not an Activity, so for this loader and the ones below
        // canLoad only rejects a null view.
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // Delegates with the rectangular default placeholder, which ImageLoaderImpl also uses as
        // the error image.
        ImageLoaderImpl.getInstance().loadDefaultImage(context, view, url);
    }

    //加载默认图 含占位图片
    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholderRes) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        ImageLoaderImpl.getInstance().loadImageWithPlaceholder(context, view, url, placeholderRes);
    }

    //加载本地图片(通过资源id)
    public static void loadResImage(ImageView view, int resId) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, "")) {
            return;
        }
        ImageLoaderImpl.getInstance().loadResImage(context, view, resId);
    }

    //直角图片加载 性别占位图片
    public static void loadBoyRectImage(ImageView view, String url) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // The rectangular placeholder here depends on the user's sex as read when ImageLoaderImpl
        // last filled its placeholder fields.
        ImageLoaderImpl.getInstance().loadBoyRectImage(context, view, url);
    }


    //直角图片加载 无占位图片
    public static void loadRectImageNoPlaceholder(ImageView view, String url) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        ImageLoaderImpl.getInstance().loadRectImageNoPlaceholder(context, view, url);
    }

    //直角图片加载 无占位图片，加载失败时显示 errorRes
    public static void loadRectImageNoPlaceholder(ImageView view, String url, int errorRes) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // This request is built directly instead of through ImageLoaderImpl, so the high-priority
        // base options are not applied. DiskCacheStrategy.DATA caches only the downloaded source.
        // errorRes shows on failure, and nothing is set while loading.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(errorRes)
                .into(view);
    }

    //圆形图片加载 性别占位图片
    public static void loadBoyCircleImage(ImageView view, String url) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // Once placeholders are filled for a user whose sex is not 0, ImageLoaderImpl swaps the
        // boy and girl assets, so this shows the girl circle image.
        ImageLoaderImpl.getInstance().loadCircleBoyImage(context, view, url);
    }

    //圆形图片加载 性别占位图片
    public static void loadGirlCircleImage(ImageView view, String url) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // By the same swap, a user whose sex is not 0 sees the boy circle image as this
        // placeholder.
        ImageLoaderImpl.getInstance().loadCircleGirlImage(context, view, url);
    }

    //圆形图片默认加载
    public static void loadDefaultImage(ImageView view, String url) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        ImageLoaderImpl.getInstance().loadCircleDefaultImage(context, view, url);
    }

    //圆形图片基础加载 默认占位图片
    public static void loadCircleImage(ImageView view, String url) {
        // Same as loadDefaultImage: a circular crop with the default circle placeholder.
        loadDefaultImage(view, url);
    }

    //圆形图片基础加载 含占位图片
    public static void loadCircleImage(ImageView view, String url, int placeholderRes) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        if (!canLoad(context, view, url)) {
            return;
        }
        ImageLoaderImpl.getInstance().loadCircleImage(context, view, url, placeholderRes);
    }

    /**
     * 预加载动态图片并获取尺寸信息
     *
     * @param url      图片URL
     * @param callback 回调函数，返回宽度和高度
     */
    public static void preloadAnimatedImage(String url, CallbackStringIntInt callback) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        if (context == null) return;

        // The URL is expanded by AppHelper.getFullUrl before loading. The other loaders here pass
        // their URL through unchanged.
        String fullUrl = AppHelper.getFullUrl(url);

        // 以位图方式加载以获取尺寸信息
        Glide.with(context)
                .asBitmap()
                .load(
                        fullUrl
                ).skipMemoryCache(false)
                .into(new CustomTarget() {

                    @Override
                    public void onResourceReady(@NonNull Object drawable, @Nullable Transition transition) {
                        // Only a successful load reaches this path. On failure the callback is
                        // never called, because onLoadFailed keeps CustomTarget's empty default.
                        // The Object is cast back to Bitmap because the target is declared without
                        // a type parameter.
                        onBitmapReady((Bitmap) drawable, transition);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    public void onBitmapReady(Bitmap resource, Transition transition) {
                        // 获取动态加载资源和尺寸
                        LogUtil.debug("预加载动态图片成功：" + resource.getWidth() + "_" + resource.getHeight());
                        if (callback != null) {
                            // The string slot of the callback is always empty. A CustomTarget
                            // built without a size asks for the original size, so width and height
                            // are the decoded image's full pixel dimensions.
                            callback.onCallback("", resource.getWidth(), resource.getHeight());
                        }
                    }
                });
    }

    //圆角图片加载
    public static void loadCornerImage(ImageView view, String url,
                                       CornerType cornerType,
                                       int corner) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // The radius goes through RequestOptionsFactory inside ImageLoaderImpl, with the default
        // rounded placeholder.
        ImageLoaderImpl.getInstance().loadRoundedImage(context, view, url, cornerType, corner);
    }

    public static void loadCornerImageWithSize(ImageView view, String url,
                                               CornerType cornerType,
                                               int corner, int placeholderRes) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // Same as loadCornerImage, except that the caller picks the placeholder, which also serves
        // as the error image.
        ImageLoaderImpl.getInstance().loadRoundedImageWithSize(context, view, url, cornerType, corner, placeholderRes);
    }

    //顶部加载角标
    public static void loadTopHomeImage(ImageView view,
                                        String url,
                                        CornerType cornerType,
                                        int corner) {
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        // 检查加载条件，不通过直接返回
        if (!canLoad(context, view, url)) {
            return;
        }
        // With CornerType.TOP_HOME_ICON the placeholder is chosen from AppHelper.getSex() at call
        // time. Other corner types use the cached rectangular gender placeholder.
        ImageLoaderImpl.getInstance().loadTopHomeImage(context, view, url, cornerType, corner);
    }

    //预加载图片
    public static void preloadImage(String url) {
        // Runs with no view or Activity check. The application context ties the request to the app
        // rather than to any screen.
        Context context = AppGlobals.INSTANCE.getApplication().getApplicationContext();
        LogUtil.debug("图片预加载 准备:" + url);
        // preload() fetches into Glide's caches without a view. DiskCacheStrategy.DATA stores the
        // source bytes, so later loads of the same URL can be served from disk.
        Glide.with(context).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).listener(
                new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        LogUtil.debug("图片预加载 失败:" + url);
                        // Returning true stops Glide from passing the failure on to the target.
                        // With preload, that target draws nothing anyway.
                        return true; // 消费了事件
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The cast holds because this request does not call asBitmap, so Glide
                        // delivers a Drawable.
                        return handleDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    //加载成功
                    public boolean handleDrawableReady(@NonNull Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.debug("图片预加载 成功:" + url);
                        return true; // 消费了事件
                    }
                }
        ).preload();
    }
}
