/*
 * Lets the user pick one video of 5 to 15 seconds through the picture selector library, after
 * storage permission is granted. start resets the count and duration fields, checks that the
 * Activity is alive, and requests permissions. The permission callback opens the selector only
 * when the result is 1. The selection returns through the caller's callback as a filtered path
 * list plus the raw media list. Nothing is called back when the permission result is not 1 or the
 * user cancels.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.callback.CallbackListStringMedia;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoCoverHelper {

    /**
     * Prefix for this class's debug log lines.
     */
    private final String tag = "UploadVideoCoverHelper_";

    private int configValue;
    private boolean showCamera;

    private int maxCount = 9;
    private int minCount = 0;
    private int maxDuration= 15;
    private int minDuration= 5;

    public UploadVideoCoverHelper() {
        showCamera = true;
    }

    //第一步 检查存储卡权限
    private void checkAndRequest(
            Activity activity,
            List linkDatas,
            CallbackListStringMedia callback) {
        //本地缓冲判空 防崩最有效的方式
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // A finishing or destroyed Activity ends the flow above with no callback.
        requestStoragePermission(activity, linkDatas, callback);
    }

    private void onPermissionResult(Activity activity, List linkDatas, CallbackListStringMedia callback, int boolType) {
        //申请存储卡权限
        //允许
        if (boolType == 1) openVideoSelector(activity, linkDatas, callback);
    }


    /**
     * 申请 相册访问权限
     */
    public void requestStoragePermission(Activity activity, List datas, CallbackListStringMedia callback) {
        CallbackInt callbackInt = (int boolType) -> {
            onPermissionResult(activity, datas, callback, boolType);
        };
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        PermissionHelper.requestPermissions((FragmentActivity) activity, callbackInt, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void start(
            Activity activity,
            List linkDatas,
            CallbackListStringMedia callback
    ) {
        resetConfig();
        configValue = SelectMimeType.ofVideo();
        checkAndRequest(activity, linkDatas, callback);

    }


    public void openVideoSelector(Activity activity, List pictures, CallbackListStringMedia callback) {
        // With the default maxCount of 9 this yields 2, and only a maxCount of 1 yields 1. The
        // selector's other limits below are fixed at one video of 5 to 15 seconds.
        int albumType = maxCount == 1 ? 1 : 2;
        LogUtil.info("当前是否是在视频小窗，是否带相机" + showCamera);
        AppHelper.createLoader(activity, SelectMimeType.ofVideo())
                .setSelectionMode(albumType)
                .setMaxVideoSelectNum(1)
                .setMaxSelectNum(1)
                .isPreviewVideo(false)
                .setSelectMaxDurationSecond(15)
                .setSelectMinDurationSecond(5)
                .setSelectLimitTipsListener(new VideoLengthChecker())
                .forResult(new CancelListenerAdapter() {
                    @Override
                    public void onResult(ArrayList vData) {
                        if (callback != null) {
                            // filterPaths returns null for an empty selection, so the callback can
                            // receive a null path list alongside the raw list.
                            List paths = filterPaths(vData); // 提前处理路径
                            callback.onCallback(paths, vData);
                        }
                    }
                });
    }

    /**
     * 深度过滤媒体路径
     * <p>
     * 优先级：
     * 1. 压缩后的路径
     * 2. 原始真实路径
     * 3. 原始路径
     * 4. 裁剪后的路径
     *
     * @param mediaList 媒体数据列表
     * @return 有效的文件路径列表（压缩图或原始图或裁剪图）
     */
    public List filterPaths(List mediaList) {
        // 空列表直接返回 null
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.debug(tag + "mediaList == null");
            return null;
        }

        // 用来存放最终有效的文件路径
        List validPaths = new ArrayList<>();

        // 遍历每一个媒体对象，挑选出有效路径
        for (LocalMedia media : (List<LocalMedia>) mediaList) {
            // 跳过 null 对象，防止空指针异常
            if (media == null) continue;

            // 优先压缩图
            String compressPath = media.getCompressPath();
            // Each item contributes at most one path, the first non-empty one in the order
            // checked. The output is therefore never longer than the input, and an item with no
            // path adds nothing.
            if (!TextUtils.isEmpty(compressPath)) {
                LogUtil.debug(tag + "CompressPath=" + compressPath);
                validPaths.add(compressPath);
                continue; // 有压缩路径就跳过后续
            }

            // 如果压缩图没有，再用原始真实路径
            String realPath = media.getRealPath();
            if (!TextUtils.isEmpty(realPath)) {
                LogUtil.debug(tag + "RealPath=" + realPath);
                validPaths.add(realPath);
                continue;
            }

            // 如果真实路径没有，再用原始路径备用
            String path = media.getPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.debug(tag + "Path=" + path);
                validPaths.add(path);
                continue;
            }

            // 最后兜底，使用裁剪后的图片路径
            String cutPath = media.getCutPath();
            if (!TextUtils.isEmpty(cutPath)) {
                LogUtil.debug(tag + "CutPath=" + cutPath);
                validPaths.add(cutPath);
            }
        }

        // 输出调试日志，方便排查问题
        if (validPaths.size() > 0) {
            for (String path : (List<String>) validPaths) {
                LogUtil.debug(tag + "Result:" + path);
            }
        }

        // Null or empty input already returned null above. Here, an input whose items all lack
        // paths yields an empty list, not null.
        return validPaths;
    }

    // ==================== 重置 ====================
    public void resetConfig() {
        //第三方库参数 多选
        maxCount = 9;
        // Restores the fields to their initial values, so a helper reused for several start calls
        // begins each one the same way.
        minCount = 0;
        //配置视频选择最大最短
        maxDuration = 15;
        minDuration = 5;
    }
}
