package app.callback;

import android.graphics.Bitmap;
import android.net.Uri;

import model.DecodeInfo;

/**
 * <p>Bitmap加载监听器</p>
 */
public interface BitmapLoadCallback {
    /**
     * Bitmap加载成功回调
     *
     * @param bitmap     bitmap对象
     * @param decodeInfo bitmap 信息
     * @param oldPath    原始路径
     * @param newPath    输出路径
     */
    void onLoaded(Bitmap bitmap, DecodeInfo decodeInfo, Uri oldPath, Uri newPath);

    /**
     * Bitmap加载失败回调
     *
     * @param e 异常
     */
    void onFailure(Exception e);
}
