/*
 * An ImageView that can download an image by URL, blur it with RenderScript's blur intrinsic, and
 * paint a solid overlay color over what it draws. loadBlurredBitmap downloads and decodes the
 * image, then hands it to applyBlur; neither sets the result on the view, so callers must do that.
 * showOverlay and hideOverlay toggle the overlay and request a redraw.
 */
package com.jaltavel.baselibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.cache.BitmapUtils;

import app.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("AppCompatCustomView")
public class GaoSiImageView extends ImageView {
    private String tag = "高斯模糊类";
    private Context context;

    //遮罩颜色与显示状态
    private int overlayColor = Color.parseColor("#81FFFFFF");
    private boolean overlayVisible = false;

    public GaoSiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * 访问 地址  +  磨砂值 转成 BitMap
     */
    public Bitmap loadBlurredBitmap(String urlStr, float radius) {
        // Downloads on the calling thread, so it must run off the main thread; Android rejects
        // network I/O there, which lands in the catch and returns null. Any other failure also
        // returns null after closing the stream, including a non-HTTP URL failing the
        // HttpURLConnection cast.
        if (context == null) {
            return null;
        }
        URL url;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            url = new URL(urlStr);
            URLConnection urlConn = url.openConnection();
            HttpURLConnection conn = (HttpURLConnection) urlConn;
            conn.connect();
            inputStream = urlConn.getInputStream();
            bitmap = BitmapUtils.decodeBitmapSafe(inputStream);
            inputStream.close();
            LogUtil.log("高斯模糊--转成BitMap", "width=" + bitmap.getWidth() + "height= " + bitmap.getHeight());
            return applyBlur(bitmap, radius);
        } catch (Exception e) {
            LogUtil.log("高斯模糊--转成BitMap", "抛异常= " + e + "--errorMsg= " + e.getMessage());
            e.printStackTrace();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * 把传入的图片做 高斯磨砂 处理，返回同一个 bitmap
     */
    public Bitmap applyBlur(Bitmap inputBitmap, float radius) {
        // Blurs in place: the result is copied back into inputBitmap, which is also the return
        // value. If an exception occurs before copyTo, the input comes back unblurred.
        try {
            LogUtil.log(tag, "高斯模糊处理--inputImgByteCount= " + inputBitmap.getByteCount());
            RenderScript rs = RenderScript.create(context);
            //将bitmap 复制到内存区域
            Allocation input = Allocation.createFromBitmap(rs, inputBitmap);//Allocation是Renderscript分配的内存，用于为Script提供数据来源
            //创建相同类型和大小的新分配
            Allocation output = Allocation.createTyped(rs, input.getType());
            //创建高斯模糊
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //设置输入 内存区域
            scriptIntrinsicBlur.setInput(input);
            //设置 高斯模糊值 从 0 至 25
            scriptIntrinsicBlur.setRadius(radius);
            // Blurs the whole input allocation into output. The U8_4 elements match ARGB_8888
            // pixels.
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(inputBitmap);

            rs.destroy();
        } catch (Exception e) {
            LogUtil.log("高斯模糊处理抛异常", e + "--msg= " + e.getMessage());
            e.printStackTrace();
        }
        return inputBitmap;
    }


    /**
     * Returns this for chaining. It does not invalidate, so a new color shows only at the next
     * redraw, for example after showOverlay.
     */
    public GaoSiImageView setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    public void showOverlay() {
        overlayVisible = true;
        invalidate();
    }

    public void hideOverlay() {
        overlayVisible = false;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (overlayVisible) {
            // Drawn after super.onDraw, so the color tints the image instead of sitting behind it.
            canvas.drawColor(overlayColor);
        }
    }
}
