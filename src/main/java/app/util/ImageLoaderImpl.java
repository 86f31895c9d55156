/*
 * A singleton that turns load requests from ImageLoader2 into Glide requests with placeholder,
 * error image, cache and transformation settings. Placeholder resource ids live in static fields
 * that initPlaceholders fills from the user's sex in UserConfig. They stay unchanged while that
 * value is -1. resetPlaceholders zeroes them, so the next getInstance or load call refills them.
 * Rectangular loads share one path and circular loads another with a circle crop. Rounded loads
 * take their options from RequestOptionsFactory.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaltavel.baselibrary.R;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderImpl {

    private static ImageLoaderImpl instance;


    /**
     * A resource id where 0 means not yet filled. initPlaceholders refills every field when any of
     * the seven fields it checks is 0.
     */
    private static int defaultPlaceholder;

    // 直角/圆角占位图
    private static int boyRectPlaceholder;
    private static int defaultRoundPlaceholder;
    private static int rectGenderPlaceholder;

    // 圆形图片占位图
    private static int defaultCirclePlaceholder;
    private static int boyCirclePlaceholder;
    private static int girlCirclePlaceholder;

    // 性别对应的占位图 直角
    private static int girlRectPlaceholder;

    private ImageLoaderImpl() {
    }

    public static ImageLoaderImpl getInstance() {
        // Placeholders are refreshed before the instance is returned. Once the user's sex is
        // known, callers that read the fields right after this call see current values.
        initPlaceholders(); // 确保占位图已初始化
        if (instance == null) {
            synchronized (ImageLoaderImpl.class) {
                instance = new ImageLoaderImpl();
            }
        }
        return instance;
    }

    /**
     * 初始化占位图资源
     */
    private static void initPlaceholders() {
        int sex = UserConfig.INSTANCE.getMSex();
        // A value of -1 leaves every field as it is, possibly 0. Loads made before the user data
        // arrives then go without placeholders until a later call fills them.
        if (sex == -1) {
            // 如果用户数据未加载完成，直接返回，避免使用错误的默认值
            return;
        }
        //重新初始化策略
        if (defaultPlaceholder == 0 ||
                boyRectPlaceholder == 0 ||
                defaultRoundPlaceholder == 0 ||
                rectGenderPlaceholder == 0 ||
                defaultCirclePlaceholder == 0 ||
                boyCirclePlaceholder == 0 ||
                girlCirclePlaceholder == 0
        ) {
            // Any sex value other than 0 or -1 takes the else branch, which swaps boy and girl
            // assets. For sex 1, boyCirclePlaceholder holds the girl circle image,
            // girlCirclePlaceholder the boy one, and boyRectPlaceholder the girl rectangle.
            defaultPlaceholder = R.mipmap.ydd_lib_iv_bg_rect_default;

            // 根据性别初始化占位图
            if (sex == 0) {
                // 默认或男性用户占位图
                boyRectPlaceholder = R.mipmap.ydd_lib_iv_bg_rect_boy;
                // 设置其他占位图
                defaultRoundPlaceholder = R.mipmap.ydd_lib_iv_bg_round_default;
                // rectGenderPlaceholder mirrors boyRectPlaceholder, so gender rectangle loads and
                // non-icon top images show the same image.
                rectGenderPlaceholder = boyRectPlaceholder;
                // 圆形图片占位图
                defaultCirclePlaceholder = R.mipmap.ydd_lib_iv_bg_circle_default;
                boyCirclePlaceholder = R.mipmap.ydd_lib_iv_bg_circle_boy;
                girlCirclePlaceholder = R.mipmap.ydd_lib_iv_bg_circle_girl;
                // 设置性别对应的占位图
                girlRectPlaceholder = R.mipmap.ydd_lib_iv_bg_rect_girl;
            } else {
                // 女性用户占位图
                boyRectPlaceholder = R.mipmap.ydd_lib_iv_bg_rect_girl;
                // 设置其他占位图
                defaultRoundPlaceholder = R.mipmap.ydd_lib_iv_bg_round_default;
                rectGenderPlaceholder = boyRectPlaceholder;
                // 圆形图片占位图
                defaultCirclePlaceholder = R.mipmap.ydd_lib_iv_bg_circle_default;
                boyCirclePlaceholder = R.mipmap.ydd_lib_iv_bg_circle_girl;
                girlCirclePlaceholder = R.mipmap.ydd_lib_iv_bg_circle_boy;
                // 设置性别对应的占位图
                girlRectPlaceholder = R.mipmap.ydd_lib_iv_bg_rect_boy;
            }
        }
    }
    /**
     * Shared base options. Any request that sets diskCacheStrategy again after applying these
     * overrides the ALL set here, because the last setting wins.
     */
    private static final RequestOptions baseOptions = new RequestOptions()
            .skipMemoryCache(false)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    // 圆形图片使用的图片变换
    private static final CircleCrop crossFadeFactory = new CircleCrop();
    /**
     * Circle-crop options shared by circular and resource loads. The one CircleCrop object is
     * reused across requests.
     */
    private static final BaseRequestOptions transitionOptions = RequestOptions.bitmapTransform(crossFadeFactory).skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * 默认直角图片加载
     */
    protected void loadDefaultImage(Context context, ImageView view, String url) {
        loadImageWithPlaceholder(context, view, url, defaultPlaceholder);
    }

    /**
     * 直角图片加载 带占位图
     */
    protected void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholderRes) {
        try {
            // Refreshing here affects only later calls, because the caller already chose
            // placeholderRes.
            initPlaceholders();
            // dontAnimate shows the result without a transition. DATA overrides the ALL strategy
            // from baseOptions for this path, so only source bytes go to disk.
            Glide.with(context)
                    .load(url)
                    .apply(baseOptions)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地图片加载
     */
    protected void loadResImage(Context context, ImageView view, int resId) {
        try {
            initPlaceholders();
            // transitionOptions carries the circle crop, so local resource images also come out
            // circular.
            Glide.with(context)
                    .load(resId)
                    .apply(transitionOptions)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圆形图片默认加载
     */
    protected void loadCircleDefaultImage(Context context, ImageView view, String url) {
        loadCircleImage(context, view, url, defaultCirclePlaceholder);
    }

    /**
     * 圆形图片基础加载
     */
    protected void loadCircleImage(Context context, ImageView view, String url, int placeholderRes) {
        try {
            initPlaceholders();
            // placeholderRes doubles as the error image. ALL keeps both the source and the cropped
            // circle in the disk cache.
            Glide.with(context)
                    .load(url)
                    .apply(transitionOptions)
                    .placeholder(placeholderRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(placeholderRes)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 圆形图片加载(男生占位图)
     */
    protected void loadCircleBoyImage(Context context, ImageView view, String url) {
        loadCircleImage(context, view, url, boyCirclePlaceholder);
    }

    /**
     * 圆形图片加载 女生占位图
     */
    protected void loadCircleGirlImage(Context context, ImageView view, String url) {
        loadCircleImage(context, view, url, girlCirclePlaceholder);
    }

    /**
     * 直角图片加载 性别占位图片
     */
    protected void loadBoyRectImage(Context context, ImageView view, String url) {
        // When the user's sex is not 0, boyRectPlaceholder holds the girl rectangle image.
        loadImageWithPlaceholder(context, view, url, boyRectPlaceholder);
    }

    /**
     * 无占位图
     */
    protected void loadRectImageNoPlaceholder(Context context, ImageView view, String url) {
        // An id of 0 sets no placeholder or error drawable, so the view stays blank while loading
        // and after a failure.
        loadImageWithPlaceholder(context, view, url, 0);
    }

    /**
     * 圆角图片加载
     */
    protected void loadRoundedImage(Context context, ImageView view, String url, CornerType cornerType, int cornerRadius) {
        loadRoundedImageWithSize(context, view, url, cornerType, cornerRadius, defaultRoundPlaceholder);
    }

    /**
     * 带占位图
     */
    protected void loadRoundedImageWithSize(Context context, ImageView view, String url,
                                            CornerType cornerType,
                                            int cornerRadius, int placeholderRes) {
        // These options are built outside the try, so any exception from RequestOptionsFactory
        // reaches the caller instead of being printed.
        RequestOptions options = RequestOptionsFactory.getCornerOptions(cornerType, cornerRadius);
        try {
            initPlaceholders();
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部加载角标
     */
    protected void loadTopHomeImage(Context context, ImageView view, String url,
                                    CornerType cornerType,
                                    int cornerRadius) {
        // TOP_HOME_ICON reads the sex from AppHelper on every call instead of from the cached
        // fields. It picks the boy rectangle only for 0 and the girl rectangle for any other
        // value.
        if (cornerType == CornerType.TOP_HOME_ICON) {
            if (AppHelper.getSex() == 0) {
                loadRoundedImageWithSize(context, view, url, cornerType, cornerRadius, R.mipmap.ydd_lib_iv_bg_rect_boy);
            } else {
                loadRoundedImageWithSize(context, view, url, cornerType, cornerRadius, R.mipmap.ydd_lib_iv_bg_rect_girl);
            }
            return;
        }
        loadRoundedImageWithSize(context, view, url, cornerType, cornerRadius, rectGenderPlaceholder);
    }

    /**
     * 重新初始化占位图
     */
    public void resetPlaceholders() {
        // Zeroing makes the next initPlaceholders call refill every field from the current sex, so
        // a change of the user's sex takes effect.
        defaultPlaceholder = 0;
        boyRectPlaceholder = 0;
        defaultRoundPlaceholder = 0;
        rectGenderPlaceholder = 0;
        defaultCirclePlaceholder = 0;
        boyCirclePlaceholder = 0;
        girlCirclePlaceholder = 0;
        girlRectPlaceholder = 0;
    }
}
