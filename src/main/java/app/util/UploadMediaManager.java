/*
 * Opens the picture selector for images and videos after a storage permission request, then hands
 * the chosen items and their file paths to a callback. startUpload resets the settings, applies
 * the count and pick mode, and goes through openIfActive, which drops the call for a finishing or
 * destroyed activity. requestPermissionAndOpen asks for the permission, and openPicker runs only
 * when the result is 1. The settings live in instance fields, so a direct call to openPicker or
 * requestPermissionAndOpen uses whatever the last startUpload left there.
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

public class UploadMediaManager {
    private final String logTag = "UploadMediaManager_";
    /**
     * Only startUpload sets this, to SelectMimeType.ofAll(), and it is 0 before that.
     */
    private int style;

    // 上传选择的图片数量
    private int maxCount = 9;

    //上传选择的类型
    private int pickMode = 0;

    // 选择视频的时长——单位秒
    private int videoLimit = 15;

    // 每行展示几张图片
    private int columnCount = 5;

    private boolean withCamera = true;

    /**
     * 上传多媒体的管理者
     */
    public UploadMediaManager() {

    }

    /**
     * 开启上传图片的方法
     */
    private void openIfActive(Activity mActivity, List mediaList, CallbackListStringMedia callback) {
        // isDestroyed is checked as well as isFinishing, so an activity that is already torn down
        // never reaches the permission request.
        if (null == mActivity || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        requestPermissionAndOpen(mActivity, mediaList, callback);
    }

    private void onPermissionResult(Activity activity, List list, CallbackListStringMedia callback, int granted) {
        // Any result other than 1 ends the flow, and the callback is never called.
        if (granted == 1) {
            openPicker(activity, list, callback);
        }
    }

    public void requestPermissionAndOpen(Activity activity, List list, CallbackListStringMedia callback) {
        // The cast requires a FragmentActivity, and any other Activity throws ClassCastException.
        PermissionHelper.requestPermissions((FragmentActivity) activity,
                granted -> onPermissionResult(activity, list, callback, granted),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * 开始上传的方法
     *
     * @param mActivity   Activity
     * @param mediaList   已经存在的图片列表，会过滤掉
     * @param count       上传总数限制
     * @param pickMode    选择类型
     * @param callback    上传成功的回调
     */
    public void startUpload(Activity mActivity, List mediaList, int count, int pickMode, CallbackListStringMedia callback) {
        resetConfig();
        this.maxCount = count;
        this.pickMode = pickMode;
        this.style = SelectMimeType.ofAll();
        openIfActive(mActivity, mediaList, callback);
    }

    /**
     * 打开图片选择器
     *
     * @param mActivity Activity
     * @param mediaList 已经存在的图片列表，会过滤掉
     */
    public void openPicker(Activity mActivity, List mediaList, CallbackListStringMedia callback) {
        // Mode 1 (single selection) is used only for a count of exactly 1, and any other count, 0
        // included, uses mode 2.
        int selectMode = 2;
        if (maxCount == 1) {
            selectMode = 1;
        }
        LogUtil.print("当前是否是在视频小窗，是否带相机" + withCamera);
        // Videos are limited to between 5 and videoLimit seconds and to one item, and
        // VideoLengthChecker is set as the listener for hitting a limit.
        AppHelper.createLoader(mActivity, style)
                // 最大选择图片数量
                .setMaxSelectNum(maxCount)
                //选择类型
                .setOfAllCameraType(pickMode)
                //选择模式
                .setSelectionMode(selectMode)
                // 视频最大选择时长
                .setSelectMaxDurationSecond(videoLimit)
                .setSelectMinDurationSecond(5)
                // 视频检测规则
                .setSelectLimitTipsListener(new VideoLengthChecker())
                // 图片配置
                .setCompressEngine(new PictureSelectConfig())
                //每行几个
                .setImageSpanCount(columnCount)
                // 是否显示相机
                .isDisplayCamera(withCamera)
                .setMaxVideoSelectNum(1)
                // 已经选择的path
                .setSelectedData(mediaList)
                // 选择结果回调
                .forResult(new CancelListenerAdapter() {
                    @Override
                    public void onResult(ArrayList mediaList) {
                        // With no callback the result is discarded. With a callback, paths is null
                        // when the result list is empty.
                        if (callback != null) {
                            List<String> paths = extractPaths(mediaList);
                            callback.onCallback(paths, mediaList);
                        }
                    }
                });
    }

    /**
     * 提取媒体文件路径，依次取压缩路径、真实路径、路径、裁剪路径
     *
     * @param mediaList 文件列表
     * @return 返回路径
     */
    public List extractPaths(List mediaList) {
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (null == mediaList || mediaList.size() == 0) {
            LogUtil.log(logTag + "mediaList == null");
            return null;
        }
        List<String> paths = new ArrayList<>();
        // Each element is cast to LocalMedia, and any other type throws ClassCastException. Null
        // items and items with no path are skipped, so positions in the result need not match
        // positions in mediaList.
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
                LogUtil.log("UploadMediaManager_Result:" + string);
            }
        }
        return paths;
    }

    /**
     * 设置默认参数
     */
    public void resetConfig() {
        // withCamera and style are not reset here, so a setWithCamera(false) stays in force for
        // later uploads.
        this.maxCount = 9;
        this.pickMode = 0;
        this.videoLimit = 15;
        this.columnCount = 5;
    }

    /**
     * The value stays in force until it is set again, since resetConfig does not touch it.
     */
    public void setWithCamera(boolean withCamera) {
        this.withCamera = withCamera;
    }
}
