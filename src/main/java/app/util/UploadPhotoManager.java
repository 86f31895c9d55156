/*
 * Opens the image-only picker after a storage permission request and passes the chosen items and
 * their paths to a callback, through one shared instance from getInstance. uploadDefault and
 * uploadWithMode check the activity, store the crop mode and count in the instance, and call
 * requestPermissionAndOpen. Its result handler opens the picker only when permission comes back as
 * 1. Because the settings are shared fields, the last call before the picker opens decides what it
 * uses.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.callback.CallbackListStringMedia;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人头像上传工具
 */
public class UploadPhotoManager {
    private final String logTag = "UploadPhotoManager_";
    private static UploadPhotoManager instance;
    /**
     * Passed to setOfAllCameraType; it is 0 by default and after uploadDefault.
     */
    private int cropMode = 0;
    // 上传选择的图片数量
    private int maxCount = 5;
    // Whether the picker shows the camera item; set before one opening and reset after it.
    private boolean enableCamera = true;

    /**
     * 上传多媒体的管理者
     */
    private UploadPhotoManager() {
    }

    public static UploadPhotoManager getInstance() {
        if (null == instance) {
            synchronized (UploadPhotoManager.class) {
                instance = new UploadPhotoManager();
            }
        }
        return instance;
    }

    private void onPermissionResult(FragmentActivity activity, List list, CallbackListStringMedia callback, int granted) {
        if (granted == 1) {
            openPicker(activity, list, callback);
        } else {
            // The camera flag is restored on refusal too, so a refused request does not leave the
            // camera hidden for the next call.
            enableCamera = true;
        }
    }

    /**
     * 打开图片选择器
     *
     * @param mActivity Activity
     * @param mediaList 已经存在的图片列表，会过滤掉
     */
    private void openPicker(Activity mActivity, List mediaList, CallbackListStringMedia callback) {
        AppHelper.buildLoader(mActivity, SelectMimeType.ofImage(), false)
                // 最大选择图片数量
                .setMaxSelectNum(maxCount)
                // 已经选择的path
                .setSelectedData(mediaList)
                //模式设置
                .setOfAllCameraType(cropMode)
                .isDisplayCamera(enableCamera)
                .forResult(new CancelListenerAdapter() {
                    @Override
                    public void onResult(ArrayList mediaList) {
                        // 选择结果回调
                        if (callback != null) {
                            List<String> paths = extractPaths(mediaList);
                            // Paths is null for an empty result, and the callback still runs and
                            // receives that null.
                            if (null != paths)
                                LogUtil.log(logTag + "选中的头像结果：" + paths.size());
                            callback.onCallback(paths, mediaList);
                        }
                    }
                });
        // The flag is reset right after the picker is set up, so a setEnableCamera(false) affects
        // only this opening.
        enableCamera = true;
    }

    /**
     * Hides the camera item of the next opening (the chat page does this while the call float window
     * holds the camera).
     */
    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    private void requestPermissionAndOpen(FragmentActivity mActivity, List mediaList, CallbackListStringMedia callback) {
        PermissionHelper.requestPermissions(mActivity,
                granted -> onPermissionResult(mActivity, mediaList, callback, granted),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 按指定模式和数量上传图片
     */
    public void uploadWithMode(Activity mActivity, List mediaList, int mode, int count, CallbackListStringMedia callback) {
        // A finishing or null activity returns before the fields change, so the earlier mode and
        // count stay.
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        this.cropMode = mode;
        this.maxCount = count;
        // The cast requires a FragmentActivity, and any other Activity throws ClassCastException.
        requestPermissionAndOpen((FragmentActivity) mActivity, mediaList, callback);
    }

    /**
     * 上传图片默认方法
     */
    public void uploadDefault(Activity mActivity, List mediaList, CallbackListStringMedia callback) {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        this.cropMode = 0;
        // These are the defaults, crop mode 0 and up to 5 images, matching the fields' starting
        // values.
        this.maxCount = 5;
        requestPermissionAndOpen((FragmentActivity) mActivity, mediaList, callback);
    }

    /**
     * 提取媒体文件路径，依次取压缩路径、真实路径、路径、裁剪路径
     *
     * @param mediaList 文件列表
     * @return 返回路径
     */
    private List extractPaths(List mediaList) {
        // Null or empty input gives null, not an empty list.
        if (null == mediaList || mediaList.size() == 0) {
            LogUtil.log(logTag + "mediaList == null");
            return null;
        }
        List<String> paths = new ArrayList<>();
        // Elements must be LocalMedia. The first non-empty path of compress, real, path and cut is
        // taken, and items with none are skipped.
        for (LocalMedia mediaItem : (List<LocalMedia>) mediaList) {
            if (mediaItem == null) {
                continue;
            }
            String path = mediaItem.getCompressPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.log(logTag + "CompressPath=" + path);
                paths.add(path);
                continue;
            }
            path = mediaItem.getRealPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.log(logTag + "RealPath=" + path);
                paths.add(path);
                continue;
            }
            path = mediaItem.getPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.log(logTag + "Path=" + path);
                paths.add(path);
                continue;
            }
            path = mediaItem.getCutPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.log(logTag + "CutPath=" + path);
                paths.add(path);
            }
        }
        if (paths.size() > 0) {
            for (String string : paths) {
                LogUtil.log("UploadPhotoManager_Result:" + string);
            }
        }
        return paths;
    }
}
