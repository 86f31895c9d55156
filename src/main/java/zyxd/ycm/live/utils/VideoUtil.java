/*
 * Compresses a video with VideoCompressor into a "video" cache folder under the app base
 * directory. The output file is named after taskId with a .mp4 suffix. Both compressVideo
 * overloads follow the same steps and differ only in whether a progress callback is forwarded.
 * Before compressing, they delete any file already at the output path. The shared listener reports
 * the compressed path on success and the original input path on failure. An empty string is
 * reported when compress itself throws. Size logging runs only when ChannelFeatures.isBaseFlag is
 * set.
 */
package zyxd.ycm.live.utils;

import android.content.Context;

import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackFloat;
import com.jaltavel.baselibrary.videocompressor.VideoCompressor;

import app.util.AppHelper;
import app.util.LogUtil;

import java.io.File;

import app.chat.ChannelFeatures;

public class VideoUtil {

    /**
     * 压缩视频
     *
     * @param context                上下文
     * @param taskId                 压缩后视频文件名
     * @param inputVideoPath         具体的视频文件路径
     * @param compressVideoPathBack 压缩结束后的路径
     */
    public static void compressVideo(Context context, String taskId, String inputVideoPath, CallBackObj compressVideoPathBack) {
        // createCacheFolder returns the folder path whether or not the folder could actually be
        // created.
        String dir = VideoUtil.createCacheFolder(AppHelper.getBaseDirPath(context));
        // Example: base directory B and taskId abc give B/video/abc.mp4. Reusing a taskId targets
        // the same file.
        String outputVideoPath = dir + File.separator + taskId + ".mp4";
        // Removes a file left at this path by an earlier run with the same taskId.
        VideoUtil.deleteCacheCompressVideo(outputVideoPath);
        if (ChannelFeatures.isBaseFlag) {
            // The input size is computed only for this log, so it costs nothing when isBaseFlag is
            // off.
            LogUtil.d("视频压缩前大小:" + FileUtil.getFileOrFilesSize(inputVideoPath, 3));
        }
        try {
            // Only exceptions thrown directly by compress are caught here. They report an empty
            // string, unlike onFail, which reports the original path, so callers must treat an
            // empty result as failure.
            VideoCompressor.compress(inputVideoPath, outputVideoPath, VideoUtil.getCompressListener(compressVideoPathBack, outputVideoPath, inputVideoPath, null));
        } catch (Exception e) {
            e.printStackTrace();
            if (compressVideoPathBack != null) {
                compressVideoPathBack.onBack("");
            }
        }
    }

    /**
     * 压缩视频
     *
     * @param context                上下文
     * @param taskId                 压缩后视频文件名
     * @param inputVideoPath         具体的视频文件路径
     * @param compressVideoPathBack 压缩结束后的路径
     * @param callbackFloat          压缩进度回调
     */
    public static void compressVideo(Context context, String taskId, String inputVideoPath, CallBackObj compressVideoPathBack,CallbackFloat callbackFloat) {
        // Same steps as the overload above, but callbackFloat is passed to the listener so
        // progress reaches the caller.
        String dir = VideoUtil.createCacheFolder(AppHelper.getBaseDirPath(context));
        String outputVideoPath = dir + File.separator + taskId + ".mp4";
        VideoUtil.deleteCacheCompressVideo(outputVideoPath);
        if (ChannelFeatures.isBaseFlag) {
            LogUtil.d("视频压缩前大小:" + FileUtil.getFileOrFilesSize(inputVideoPath, 3));
        }
        try {
            VideoCompressor.compress(inputVideoPath, outputVideoPath, VideoUtil.getCompressListener(compressVideoPathBack, outputVideoPath, inputVideoPath, callbackFloat));
        } catch (Exception e) {
            e.printStackTrace();
            if (compressVideoPathBack != null) {
                compressVideoPathBack.onBack("");
            }
        }
    }
    /**
     * 压缩视频回调监听
     *
     * @param callBack               回调监听
     * @param outputCompressVideoPath 压缩后视频生成的路径
     * @param videoOriginalPath      原始视频路径
     * @param callbackFloat          压缩进度回调
     */
    private static VideoCompressor.CompressListener getCompressListener(CallBackObj callBack, String outputCompressVideoPath, String videoOriginalPath, CallbackFloat callbackFloat) {
        // The listener captures both paths and both callbacks. Either callback may be null and is
        // checked at each use.
        return new VideoCompressor.CompressListener() {
            @Override
            public void onStart() {
                LogUtil.d("视频压缩：onStart");
            }

            @Override
            public void onSuccess() {
                LogUtil.d("视频压缩：onSuccess");
                if (ChannelFeatures.isBaseFlag) {
                    LogUtil.d("视频压缩后大小:" + FileUtil.getFileOrFilesSize(outputCompressVideoPath, 3));
                }
                if (callBack != null) {
                    callBack.onBack(outputCompressVideoPath);
                }
            }

            @Override
            public void onFail() {
                LogUtil.d("视频压缩：onFail");
                if (callBack != null) {
                    // On failure the caller receives the uncompressed input path rather than an
                    // error, so the result is never empty on this route.
                    callBack.onBack(videoOriginalPath);
                }
            }

            @Override
            public void onProgress(float percent) {
                if(callbackFloat != null){
                    // The percent value is forwarded unchanged from the compressor, with no
                    // scaling.
                    callbackFloat.onBack(percent);
                }
                LogUtil.d("视频压缩：视频压缩进度:" + percent);
            }
        };
    }
    /**
     * 创建缓存文件夹
     */
    private static String createCacheFolder(String dir) {
        // Example: dir B gives B/video.
        String cacheVideoDir = dir + File.separator + "video";
        File file = new File(cacheVideoDir);
        try {
            // mkdirs also creates missing parent folders. Its result is not checked, and the
            // existence re-check below only writes a log line.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (ChannelFeatures.isBaseFlag) {
                if (new File(cacheVideoDir).exists()) {
                    LogUtil.d("视频压缩：创建缓存压缩视频文件夹成功");
                } else {
                    LogUtil.d("视频压缩：创建缓存压缩视频文件夹失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheVideoDir;
    }

    /**
     * 删除压缩视频
     *
     * @param fileName 要删除的缓存文件路径
     */
    private static void deleteCacheCompressVideo(String fileName) {
        File file = new File(fileName);
        try {
            if (file.exists()) {
                // The boolean from delete is only logged. A failed delete does not stop the
                // compression that follows.
                LogUtil.i("视频压缩 删除缓存：" + file.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
