/*
 * Serves album lists and media pages to the picture selector library by forwarding each engine
 * call to a LocalMediaPageLoader. Every call builds a fresh loader from the selector config held
 * at that moment, so nothing is cached between calls. Results reach the caller only through the
 * listener passed in, which the loader invokes.
 */
package app.util;

import android.content.Context;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.engine.ExtendLoaderEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnQueryAlbumListener;
import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;
import com.luck.picture.lib.interfaces.OnQueryDataResultListener;
import com.luck.picture.lib.loader.LocalMediaPageLoader;

/**
 * 相册数据的加载：按当前选择配置分页读取系统媒体库。
 */
public final class PictureSelectCallback implements ExtendLoaderEngine {

    /**
     * The config is read from SelectorProviders on each call, so a selector opened with different
     * settings gets a loader matching them.
     */
    private LocalMediaPageLoader loader(Context context) {
        return new LocalMediaPageLoader(context, SelectorProviders.getInstance().getSelectorConfig());
    }

    @Override
    public void loadAllAlbumData(Context context, OnQueryAllAlbumListener<LocalMediaFolder> query) {
        loader(context).loadAllAlbum(query);
    }

    @Override
    public void loadOnlyInAppDirAllMediaData(Context context, OnQueryAlbumListener<LocalMediaFolder> query) {
        loader(context).loadOnlyInAppDirAllMedia(query);
    }

    @Override
    public void loadFirstPageMediaData(Context context, long bucketId, int page, int pageSize, OnQueryDataResultListener<LocalMedia> query) {
        // First and later pages both go through loadPageMediaData; page selects which slice of
        // pageSize items within bucketId is returned.
        loader(context).loadPageMediaData(bucketId, page, pageSize, query);
    }

    @Override
    public void loadMoreMediaData(Context context, long bucketId, int page, int limit, int pageSize, OnQueryDataResultListener<LocalMedia> query) {
        loader(context).loadPageMediaData(bucketId, page, pageSize, query);
    }
}
