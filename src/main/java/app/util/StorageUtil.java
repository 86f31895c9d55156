/*
 * Returns the app's root storage path and a fixed folder name.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件的根目录：外部存储可用时为应用私有外部目录，否则为内部 files 目录。
 */
public final class StorageUtil {

    private static final String SYS_FOLDER_NAME = "ydd";

    public static String getRootDir(Context context) {
        File dir = null;
        // The external files directory is tried only while the media is mounted. Even then it can
        // be null, which falls through to the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getSysFolderName() {
        return SYS_FOLDER_NAME;
    }
}
