/*
 * Opens the photo picker through UploadPhotoManager and hands the caller only the first returned
 * path.
 */
package app.util;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackString;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一张头像/图片：从相册选 1 张，回调其本地路径（上传由调用方完成）。
 */
public class UploadIconManager {

    /**
     * 选择器按 UploadPhotoManager 的默认模式打开；crop 由调用方传入，此处不区分。
     * 取消或未选中时回调空串。
     */
    public void uploadIcon(Activity activity, CallbackString callback, boolean crop) {
        // The media argument of the result is ignored; only the path list is used.
        UploadPhotoManager.getInstance().uploadWithMode(activity, new ArrayList<>(), 0, 1, (paths, media) -> {
            String path = firstPath(paths);
            // With a null callback, the picked path is simply dropped.
            if (callback != null) {
                callback.onBack(path);
            }
        });
    }

    private static String firstPath(List<String> paths) {
        // A null or empty path list becomes an empty string instead of null.
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        return paths.get(0);
    }
}
