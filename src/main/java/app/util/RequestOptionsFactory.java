package app.util;

import request.ImageOptions;

import java.util.HashMap;

/**
 * 按圆角类型和半径缓存并复用 ImageOptions。
 */

public abstract class RequestOptionsFactory {
    private static final HashMap cache = new HashMap<>();

    protected static ImageOptions getCornerOptions(CornerType cornerType, int radius) {
        // For example, TOP with radius 12 gives the key "TOP_12". The same pair always returns the
        // same cached instance, and entries are never evicted.
        String key = cornerType + "_" + radius;
        if (cache.containsKey(key)) {
            ImageOptions options = (ImageOptions) cache.get(key);
            if (options != null) return options;
        }
        ImageOptions options = new ImageOptions()
                .applyTransform(new RoundedCornersTransformation(cornerType, radius));
        cache.put(key, options);
        return options;
    }
}
