/*
 * Runs media posting. upload asks for storage read and write permissions, and only a grant result
 * of 1 clears the video flag and opens the picker for up to nine images or videos of 5 to 60
 * seconds. The picker result is kept for clearSelected, turned into file paths by collectPaths,
 * and passed to the caller's callback. The video flag is static, so hasVideo reports on the latest
 * selection across every caller until the next granted request.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.callback.CallbackListString;

import com.luck.picture.lib.config.SelectMimeType;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UploadDynamicManager {
    private static UploadDynamicManager instance;
    private static boolean hasVideo = false;
    private final String logTag = "UploadDynamicManager_";
    private List mediaPathList = null;

    private UploadDynamicManager() {

    }

    public static UploadDynamicManager getInstance() {
        if (instance == null) {
            synchronized (UploadDynamicManager.class) {
                instance = new UploadDynamicManager();
            }
        }

        return instance;
    }

    //是否包含视频
    public boolean hasVideo() {
        return hasVideo;
    }

    /**
     * 请求文件读写权限
     */
    private void requestPermission(FragmentActivity act, CallbackListString callback) {
        PermissionHelper.requestPermissions(act, res -> {
            // Any other result ends the flow here and the callback is never called.
            if (res == 1) {
                hasVideo = false;
                selectMedia(act, callback);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        );

    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one path per item that has any
     * path, so the result can be shorter than the input.
     */
    private List collectPaths(List mediaList) {
        if (mediaList == null || mediaList.size() == 0) {
            LogUtil.d(logTag + "mediaList == null");
            return null;
        }

        //把所有返回的东西收集起来

        //第一个是视频的时候，就认为是视频的
        String type = ((LocalMedia) mediaList.get(0)).getMimeType();
        // A mix such as image then video leaves the flag false.
        if (!TextUtils.isEmpty(type) && type.contains("video"))
            hasVideo = true;
        List paths = new ArrayList<>();

        for (LocalMedia item : (List<LocalMedia>) mediaList) {
            if (item == null) continue;
            String path = "";

            //压缩的路径最优先
            path = item.getCompressPath();

            if (!TextUtils.isEmpty(path)) {
                LogUtil.d(logTag + "CompressPath=" + path);
                paths.add(path);
                continue;
            }
            //真实路径
            path = item.getRealPath();
            // Example: an item with no compressed path and a real path of /a/b.mp4 gives /a/b.mp4.
            // The cut path is only reached when the other three are all empty.
            if (!TextUtils.isEmpty(path)) {
                LogUtil.d(logTag + "RealPath=" + path);
                paths.add(path);
                continue;
            }

            //然后是源文件路径
            path = item.getPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.d(logTag + "Path=" + path);
                paths.add(path);
                continue;
            }
            //最后一种情况
            path = item.getCutPath();
            if (!TextUtils.isEmpty(path)) {
                LogUtil.d(logTag + "CutPath=" + path);
                paths.add(path);
            }
        }
        if (paths.size() > 0)
            for (Object path : paths) {
                LogUtil.d(logTag + "Result:" + (String) path);
            }
        return paths;
    }


    public void upload(Activity act, CallbackListString callback) {
        // A null or finishing page is ignored without a callback. act must also be a
        // FragmentActivity for the cast below.
        if (act == null || act.isFinishing()) return;

        requestPermission((FragmentActivity) act, callback);
    }

    private void selectMedia(Activity act, CallbackListString callback) {
        AppHelper.createLoader(act, SelectMimeType.ofAll()).setMaxSelectNum(9) //设置最大可选的数量 上限9
                .setSelectMaxDurationSecond(60) //设置最大的视频时长 秒上限60
                .setSelectMinDurationSecond(5) //设置视频的最小时长
                .setSelectLimitTipsListener(new VideoLengthChecker()) //视频长度判断
                .forResult(new CancelListenerAdapter() {
                    @Override
                    public void onResult(ArrayList mediaList) {
                        // Kept even when callback is null, so clearSelected has a list to release.
                        mediaPathList = mediaList;

                        if (callback != null) {
                            List list = collectPaths(mediaList);
                            // list may be null when the picker returns nothing.
                            callback.onCallback(list);
                        }
                    }
                });
    }


    public void clearSelected() {
        if (mediaPathList != null) {
            mediaPathList.clear();
            mediaPathList = null;
        }
    }
}
