/*
 * Resolves per-type storage directories named after StorageDirType constants, through one shared
 * StorageDirs instance.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用的存储目录：按类型分目录，位于应用私有外部存储（不可用时为内部 files 目录）。
 */
public final class StorageSpec {

    /**
     * Constant names become directory names, so images maps to a folder called images.
     */
    public enum StorageDirType {
        images
    }

    public static final class StorageDirs {
        private static final StorageDirs INSTANCE = new StorageDirs();

        public static StorageDirs getInstance() {
            return INSTANCE;
        }

        /** 该类型目录的绝对路径（目录不存在时创建） */
        public String getPath(StorageDirType type) {
            // getExternalFilesDir returns null when external storage is unavailable; the same type
            // name is then used under the internal files directory.
            File dir = Utils.getApp().getExternalFilesDir(type.name());
            if (dir == null) {
                dir = new File(Utils.getApp().getFilesDir(), type.name());
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
