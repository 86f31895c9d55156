/*
 * Saves a drawable resource as a JPEG in an "image" folder inside the public Pictures directory.
 * It first requests storage read and write permissions, then broadcasts a media-scan request so
 * the file appears in the gallery. The callback gets 1 on success and 0 when the folder cannot be
 * created. A denied permission only shows a toast, and an exception while writing is only logged,
 * with no callback.
 */
package app.cache;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltavel.baselibrary.callback.CallBackObj;

import zyxd.ycm.live.utils.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 图片保存工具类
 */
public abstract class ImageSaver {

    /**
     * 保存 drawable 图片到相册
     */
    public static void saveResourceImage(AppCompatActivity activity, int resId, CallBackObj callBack) {
        // Both permissions are requested together; PermissionUtils reports a single combined
        // result.
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        PermissionUtils.requestPermissions(activity, isGranted -> {
            // The callback value is the Permission.granted flag passed on by PermissionUtils.
            boolean granted = (boolean) isGranted;
            if (granted) {
                // 将资源ID转换为Bitmap对象
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
                saveBitmapToGallery(activity, bitmap, callBack);
            } else {
                // 权限被拒绝
                AppUtil.showToast("保存失败，未授予读写权限");
            }
        }, permissions);
    }

    /**
     * 将bitmap转换成真实路径图片保存在相册
     */
    private static void saveBitmapToGallery(Activity activity, Bitmap bitmap, CallBackObj callBack) {
        // 生成文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        // 存储到Pictures目录下
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image");
        if (!dir.exists()) {
            // A failed mkdirs stops the save and reports 0 to the callback.
            boolean creat_success = dir.mkdirs();
            if (!creat_success) {
                AppUtil.showToast("创建存储目录失败！");
                if (callBack != null) callBack.onBack(0);
                return;
            }
        }

        try {
            // The file name is the current time in milliseconds plus ".jpg".
            File imageFile = new File(dir, fileName);
            String imageFilePath = imageFile.getAbsolutePath();
            // Try-with-resources closes the stream before the scan broadcast, so the scanner sees
            // the complete file; quality 100 is the highest JPEG setting.
            try (OutputStream os = new FileOutputStream(imageFile)) {

                // 使用JPEG格式压缩Bitmap（可根据需求改到PNG等）
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }

            // 通知媒体库更新图片数据
            notifyMediaScanner(activity, imageFilePath);

            // 通知保存成功
            if (callBack != null) callBack.onBack(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通知系统通知媒体库更新图片数据
     */
    private static void notifyMediaScanner(Activity activity, String imageFilePath) {
        try {
            // The success toast is shown once the broadcast is sent, not when the scan finishes.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File imageFile = new File(imageFilePath);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            AppUtil.showToast("保存成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
