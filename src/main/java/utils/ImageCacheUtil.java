package utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Image downloads through Glide's disk cache.
 */
public class ImageCacheUtil {

    /**
     * Downloads {@code url} into Glide's cache (Glide 4) and returns the cached file. Blocks, so it
     * must run off the main thread.
     */
    public static File getCacheFileTo4x(Context context, String url) throws Exception {
        return Glide.with(context).asFile().load(url).submit().get();
    }
}
