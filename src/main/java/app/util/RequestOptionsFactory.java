/*
 * Builds Glide RequestOptions that apply a RoundedCornersTransformation and keeps one per corner
 * type and radius in a static map, so repeated calls with the same pair return the same object.
 */
package app.util;

import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;

/**
 * 按圆角类型和半径缓存并复用 ImageOptions。
 */

public abstract class RequestOptionsFactory {
    private static final HashMap cache = new HashMap<>();

    protected static RequestOptions getCornerOptions(CornerType cornerType, int radius) {
        // TOP with radius 8 gives the key "TOP_8".
        String key = cornerType + "_" + radius;
        if (cache.containsKey(key)) {
            RequestOptions options = (RequestOptions) cache.get(key);
            if (options != null) return options;
        }
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(cornerType, radius));
        cache.put(key, options);
        return options;
    }
}
