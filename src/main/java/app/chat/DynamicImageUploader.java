/*
 * Uploads the images picked for a post one at a time, then submits the post with the uploaded
 * keys, the reminded users and the background settings. startUpload resets the shared state and
 * waits for an activity from ActivityCache.resumeBack. uploadNextImage then steps an index through
 * the image paths: each path is compressed, then uploaded, and each success appends a key to
 * uploadedImages. Whether an image succeeds or fails, the chain moves on to the next one. Once the
 * index passes the last path, submitDynamic sends a single request and reports the outcome through
 * the stored callback. The helpers at the end read and set the chose flag on SendRemind lists.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltavel.baselibrary.bean.SendRemind;
import com.jaltavel.baselibrary.utils.http.CallbackIntString;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.UploadListener;
import zyxd.ycm.live.utils.UploadUtils;

public class DynamicImageUploader {
    /**
     * Semicolon-joined storage keys of the images uploaded so far; startUpload resets it to an
     * empty string.
     */
    private String uploadedImages;
    /**
     * Starts at -1 because uploadNextImage increments it before reading, so the first path read is
     * at index 0; the whole upload chain shares it.
     */
    private int currentIndex = -1;
    /**
     * Receives exactly one final result per run: 0 when nothing was uploaded, the server code on
     * failure, 200 on success.
     */
    private CallbackIntString callback;

    private void onImageCompressed(Activity activity, List imgs, String cb, List remindList, int type, String bgUrl, int bgType, List remindIds, File file) {
        onCompressedFile(activity, imgs, cb, file, remindList, type, bgUrl, bgType, remindIds);
    }

    private void resumeSend(List imgs, String cb, List remindList, int type, String bgUrl, int bgType, List remindIds, Activity activity) {
        uploadNextImage(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds);
    }

    private void submitDynamic(String cb, List remindList, int type, String bgUrl, int bgType, List remindIds) {
        // If every image was skipped or failed, no request is sent and the caller gets code 0 with
        // an empty message.
        if (TextUtils.isEmpty(uploadedImages)) {
            if (callback != null) callback.onCallback(0, "");
            return;
        }
        // The joined keys are sent as one string, e.g.
        // "client/dynamic/img/42_123.png;client/dynamic/img/42_124.png".
        ApiRequests.sendDynamicImage(AppHelper.getCachedUserId(), cb, uploadedImages, null, remindList, type, bgUrl, bgType, remindIds, new ApiCallback() {
            @Override
            public void onFail(String err, int code, int reqId) {
                super.onFail(err, code, reqId);
                if (callback != null) {
                    callback.onCallback(code, err);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int reqId) {
                super.onSuccess(data, msg, code, reqId);
                if (callback != null) {
                    callback.onCallback(200, "");
                }
            }
        });
    }

    private void uploadImage(Activity activity, List imgs, String filePath, String cb, List remindList, int type, String bgUrl, int bgType, List remindIds) {
        // The upload name is the current time in milliseconds plus ".png", and the key built on
        // success reuses the same name.
        String fileName = System.currentTimeMillis() + ".png";
        UploadListener listener = new UploadListener() {
            @Override
            public void uploadFail(String err) {
                LogUtil.info("上传动态图片 上传阿里云失败：" + fileName);
                // A failed upload is dropped without retry, and the chain continues with the next
                // path.
                uploadNextImage(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds);
            }

            @Override
            public void uploadSuccess(String url, int id) {
                LogUtil.info("上传动态图片 上传阿里云成功：" + fileName);
                // The key repeats the folder given to UploadUtils and adds the user id and an
                // underscore, so with user 42 and file 123.png it becomes
                // client/dynamic/img/42_123.png.
                String prefix = "client/dynamic/img/" + AppHelper.getCachedUserId() + "_";
                // The first key is stored without a separator, and each later key is added after a
                // ";".
                if (TextUtils.isEmpty(uploadedImages)) {
                    uploadedImages = prefix + fileName;
                } else {
                    uploadedImages = uploadedImages + ";" + prefix + fileName;
                }
                uploadNextImage(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds);
            }

            @Override
            public void uploadProgress(long progress, long total) {
            }
        };
        UploadUtils.INSTANCE.upload("client/dynamic/img/", fileName, filePath, 1, listener, activity, AppHelper.getCachedUserId());
    }

    /**
     * Drives the chain: every callback path (compress failure, upload success or failure) comes
     * back here, so exactly one path is in flight at a time.
     */
    private void uploadNextImage(Activity activity, List imgs, String cb, List remindList, int type, String bgUrl, int bgType, List remindIds) {
        currentIndex++;
        if (currentIndex >= imgs.size()) {
            submitDynamic(cb, remindList, type, bgUrl, bgType, remindIds);
            return;
        }
        String imgPath = (String) imgs.get(currentIndex);
        if (TextUtils.isEmpty(imgPath)) {
            // An empty path is skipped by recursing at once on the same thread, so a run of empty
            // paths is walked through without waiting.
            uploadNextImage(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds);
            return;
        }
        // Compression is asynchronous; the chain resumes only when the callback delivers a file or
        // null.
        AppUtil.compressImage(activity, imgPath, file -> onImageCompressed(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds, file));
    }

    private void onCompressedFile(Activity activity, List imgs, String cb, File file, List remindList, int type, String bgUrl, int bgType, List remindIds) {
        // A null file, or one with an empty path, counts as a failed compression, and that image
        // is skipped.
        if (file == null) {
            LogUtil.info("上传动态图片 压缩失败：file null");
            uploadNextImage(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds);
            return;
        }
        String path = file.getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            LogUtil.info("上传动态图片 压缩失败 path null");
            uploadNextImage(activity, imgs, cb, remindList, type, bgUrl, bgType, remindIds);
            return;
        }
        uploadImage(activity, imgs, path, cb, remindList, type, bgUrl, bgType, remindIds);
    }

    /**
     * 获取已选中的用户id
     *
     * @param lists 全部@的用户
     * @return 选中的用户id
     */
    public ArrayList getSelectedIds(List lists) {
        // Returns getA() of every entry whose chose flag is set, keeping list order; a null or
        // empty input gives an empty list.
        ArrayList userIds = new ArrayList();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (((SendRemind) lists.get(i)).isChose()) {
                    userIds.add(((SendRemind) lists.get(i)).getA());
                }
            }
        }
        return userIds;
    }

    /**
     * 获取已选中的用户
     *
     * @param lists 全部@的用户
     * @return 选中的用户
     */
    public List getSelectedReminds(List lists) {
        LogUtil.debug("传进来的用户列表= " + lists);
        // Returns the same SendRemind objects, not copies, so changes to them show up in the
        // caller's list.
        List vas = new ArrayList();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (((SendRemind) lists.get(i)).isChose()) {
                    vas.add(((SendRemind) lists.get(i)));
                }
            }
        }
        return vas;
    }

    /**
     * 设置已选中的用户
     *
     * @param lists         全部@的用户
     * @param rememberedIds 选中的用户id
     * @return 设置选中状态后的用户列表
     */
    public List markSelected(List lists, List rememberedIds) {
        // Both arguments must be non-null, since both are dereferenced for logging before any
        // check.
        LogUtil.debug("传进来的--用户列表= " + lists.size());
        LogUtil.debug("传进来的--选中列表= " + rememberedIds.size() + "__" + rememberedIds);
        ArrayList list = new ArrayList();
        // For an empty user list a new empty list is returned; on the other paths the list passed
        // in is changed in place and returned.
        if (lists.size() <= 0) return list;
        // With no remembered ids, every entry is cleared.
        if (rememberedIds.size() <= 0) {
            for (int i = 0; i < lists.size(); i++) {
                ((SendRemind) lists.get(i)).setChose(false);
            }
            return lists;
        }
        for (int i = 0; i < lists.size(); i++) {
            ((SendRemind) lists.get(i)).setChose(false);
            for (int j = 0; j < rememberedIds.size(); j++) {
                // Each entry is cleared first and then set if its getA() matches any id, so
                // duplicate ids have no further effect; unboxing through (long) needs the ids to
                // be Long objects.
                if (((SendRemind) lists.get(i)).getA() == (long) rememberedIds.get(j)) {
                    ((SendRemind) lists.get(i)).setChose(true);
                }
            }
        }
        LogUtil.debug("传进来的--最终列表值= " + lists.size());
        return lists;
    }

    public void startUpload(List imgs, String cb, List remindList, int type, String bgUrl, int bgType, List remindIds, CallbackIntString callback) {
        // Resets the index and keys stored on the instance, so a second start during a running
        // chain would reset state that chain is still using.
        currentIndex = -1;
        uploadedImages = "";
        this.callback = callback;
        // The chain only starts once ActivityCache supplies an activity, which is then used for
        // compression and upload.
        ActivityCache.resumeBack(activity -> resumeSend(imgs, cb, remindList, type, bgUrl, bgType, remindIds, activity));
    }
}
