/*
 * Callback contract for uploads: success with a key and questNum, failure with a key, and progress
 * as current and total sizes.
 */
package zyxd.ycm.live.utils;

public interface UploadListener {
    void uploadSuccess(String key, int questNum);
    void uploadFail(String key);
    void uploadProgress(long currentSize, long totalSize);
}
