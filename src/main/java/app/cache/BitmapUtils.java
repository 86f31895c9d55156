/*
 * Decodes images at reduced size and reads image dimensions. decodeSampledBitmap buffers the whole
 * stream in memory, decodes only the bounds, chooses a power-of-two sample size against half the
 * screen size, then decodes the pixels. decodeBitmapSafe wraps that call and returns null on any
 * exception. getOnlineImageOptions fetches a URL with a blocking network read and returns only the
 * bounds.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class BitmapUtils {
    /**
     * Returns the largest power of two for which the halved dimensions, divided by it, still meet
     * both targets; images within the targets get 1. Example: a 1080x2340 screen gives targets
     * 540x1170. For an image with outWidth 3000 and outHeight 4000, halfHeight is 2000 and
     * halfWidth is 1500. At 1, 2000 >= 1170 and 1500 >= 540, so the size becomes 2. At 2, 1000 <
     * 1170, so the loop stops at 2 and the image decodes at 1500x2000.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原图的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        LogUtil.log("calculateInSampleSize: out width and height is " + width + " height " + height);
        int inSampleSize = 1;
        // 如果原图的高或者宽大于目标图的高，二倍下采样。以原图宽高除inSampleSize,
        // 也就是除二，直到除后宽高小于目标宽高
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        LogUtil.log("calculateInSampleSize: inSampleWidth is " + inSampleSize);
        return inSampleSize;
    }
    public static Bitmap decodeBitmapSafe(InputStream inputStream) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeSampledBitmap(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    public static Bitmap decodeSampledBitmap(InputStream inputStream) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is read fully once because both the bounds pass and the pixel pass need the
        // data; readAllBytes also closes the stream.
        byte[] bytes = readAllBytes(inputStream);
        //只解析边界，获取图片的宽高
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int screenWidth = AppHelper.getScreenWidth(AppGlobals.INSTANCE.getContext());
        int screenHeight = AppHelper.getScreenHeight(AppGlobals.INSTANCE.getContext());
        //设置采样率
        options.inSampleSize = calculateInSampleSize(options, screenWidth / 2, screenHeight / 2);
        options.inJustDecodeBounds = false;
        //按采样率解码图片
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
    /**
     * 获取在线图片长宽
     */
    public static BitmapFactory.Options getOnlineImageOptions(String url) {
        LogUtil.debug("获取在线图片长宽--链接= " + url);
        // A null or empty URL returns null without touching the network; any IOException,
        // including a malformed URL, also gives null.
        if (TextUtils.isEmpty(url)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // With inJustDecodeBounds set, only outWidth, outHeight and the MIME type are filled,
            // and no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            URL urls = new URL(url);
            //获取图片内容
            InputStream inputStream = (InputStream) urls.getContent();
            try {
                //解析图片
                BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
            return options;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.debug("获取在线图片长宽异常= " + e.getMessage());
            return null;
        }
    }
    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the input stream,
     * so callers must not use it again.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buff = new byte[1024]; //buff用于存放循环读取的临时数据
        int rc = 0;
        while ((rc = inputStream.read(buff)) != -1) {
            byteArrayOutputStream.write(buff, 0, rc);
        }
        byte[] in_b = byteArrayOutputStream.toByteArray();  //in_b为转换之后的结果
        byteArrayOutputStream.close();
        inputStream.close();
        return in_b;
    }
}
