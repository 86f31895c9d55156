/*
 * Compression engine for the picture selector. Each selected uri is handed to
 * PicUploadManager.compressPic, and the result is reported back under the original uri string.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import app.chat.PicUploadManager;

/**
 * 相册选图后的压缩：每张图交给 PicUploadManager.compressPic，压缩失败时返回 null（相册沿用原图）。
 */
public final class PictureSelectConfig implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            String key = uri.toString();
            String path = "content".equals(uri.getScheme()) ? key : uri.getPath();
            PicUploadManager.INSTANCE.compressPic(context, path, obj -> {
                if (call != null) {
                    // The key stays the original uri string so the selector can match each result
                    // to its source; any result that is not a File is reported as null.
                    call.onCallback(key, obj instanceof File ? ((File) obj).getAbsolutePath() : null);
                }
            });
        }
    }
}
