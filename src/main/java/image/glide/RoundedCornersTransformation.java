/*
 * Glide bitmap transformation that crops the centre of a source bitmap to the target's aspect
 * ratio and rounds each corner with its own radius. transform picks the largest source region
 * matching outWidth:outHeight and scales the radii from output to source pixels. It then takes a
 * bitmap of that size from Glide's pool and paints the source through a shifted BitmapShader
 * inside a rounded-rectangle path. The result stays at the region's size in source pixels, not at
 * the out size.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * description 圆角转换器，四个角可分别设置圆角半径
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Radii are given in output pixels and are rescaled to source pixels in transform before drawing.
     */
    private BitmapPool bitmapPool; //保存Bitmap以便重用的池

    private boolean hasTopLeft; //左上角
    private boolean hasTopRight;
    private boolean hasBottomLeft;
    private boolean hasBottomRight;

    private float topLeftRadius; //左上圆角半径
    private float bottomLeftRadius;
    private float topRightRadius;
    private float bottomRightRadius;

    public RoundedCornersTransformation(Context context, float topLeftRadius,
                                        float bottomLeftRadius,
                                        float topRightRadius,
                                        float bottomRightRadius) {
        // The pool is taken once from the Context's Glide instance and used for the output bitmap
        // and for BitmapResource.obtain.
        bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0) {
            hasTopLeft = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0) {
            hasBottomLeft = true;
        }
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0) {
            hasTopRight = true;
        }
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0) {
            hasBottomRight = true;
        }

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //空方法，但这里可以添加与Glide的Cache Key一起使用的属性，以便更改效果
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        Bitmap source = (Bitmap) resource.get();
        int newWidth;
        int newHeight;

        //根据目标宽高比，获取合适的高宽比尺寸，以避免直接拉伸
        if (outWidth > outHeight) {
            // Example: a 1000x800 source into 200x100 gives ratio 0.5, newWidth 1000 and newHeight
            // 500. That fits within 800, so the region is 1000x500.
            float ratio = (float) outHeight / (float) outWidth;
            newWidth = source.getWidth();
            newHeight = (int) (source.getWidth() * ratio);
            // Full width can need more height than the source has. Example: a 1000x400 source into
            // 200x100 needs 500, so the height is capped at 400 and the width becomes 800.
            if (newHeight > source.getHeight()) {
                newHeight = source.getHeight();
                newWidth = (int) (source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Example: a 600x400 source into 100x200 gives ratio 0.5, newHeight 400 and newWidth
            // 200, so the region is 200x400.
            float ratio = (float) outWidth / (float) outHeight;
            newHeight = source.getHeight();
            newWidth = (int) (source.getHeight() * ratio);
            if (newWidth > source.getWidth()) {
                newWidth = source.getWidth();
                newHeight = (int) (source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square target takes the shorter source side for both sides.
            newWidth = newHeight = Math.min(source.getWidth(), source.getHeight());
        }

        // Source pixels per output pixel. With a 1000x500 region and an out height of 100, scale
        // is 5, so a 10-pixel radius becomes 50 source pixels.
        float scale = (float) newHeight / outHeight;
        float scaledTopLeft = topLeftRadius * scale;
        float scaledBottomLeft = bottomLeftRadius * scale;
        float scaledTopRight = topRightRadius * scale;
        float scaledBottomRight = bottomRightRadius * scale;
        Bitmap bitmap = bitmapPool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        //把图片居中裁剪好，如果不做就会显示左上角
        int dx = (source.getWidth() - newWidth) / 2;
        // With a 1000x800 source and a 1000x500 region, dx is 0 and dy is 150, so source rows 150
        // to 649 are drawn.
        int dy = (source.getHeight() - newHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix); //把位移矩阵设置给shader，已经处理好了源图片显示中心问题了
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());

        // addRoundRect takes x,y radius pairs clockwise from top-left (top-left, top-right,
        // bottom-right, bottom-left). Each corner gets equal x and y radii, so its arc is
        // circular.
        float[] radii = {scaledTopLeft, scaledTopLeft, scaledTopRight, scaledTopRight,
                scaledBottomRight, scaledBottomRight, scaledBottomLeft, scaledBottomLeft};
        Path path = new Path();
        path.addRoundRect(rectF,radii,Path.Direction.CW);
        canvas.drawPath(path,paint);

        // Wraps the new bitmap together with the pool, so Glide can return it to the pool when the
        // resource is released.
        return BitmapResource.obtain(bitmap,bitmapPool);
    }



}
