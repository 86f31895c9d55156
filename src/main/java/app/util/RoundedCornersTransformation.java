/*
 * A Glide bitmap transformation that center-crops the image to the requested size and then rounds
 * a chosen subset of its corners. The constructor maps a CornerType to four corner flags and
 * converts the radius from dp to pixels. transform crops the image and calls roundBitmap.
 * roundBitmap draws the whole image as a rounded rectangle, then repaints square patches over the
 * corners that should stay sharp.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Corner radius in pixels, after the density conversion in the constructor.
     */
    private float radius = 0f;

    private boolean topLeftRounded = false;
    private boolean topRightRounded = false;
    private boolean bottomLeftRounded = false;
    private boolean bottomRightRounded = false;

    /**
     * 构造函数（带圆角位置）
     */
    public RoundedCornersTransformation(CornerType position, int radius) {
        // CornerType values without a case here, such as TOP_HOME_ICON, leave all four flags
        // false, so every corner is drawn square. A null position throws NullPointerException at
        // the switch.
        switch (position) {
            case TOP:
                topLeftRounded = true;
                topRightRounded = true;
                break;
            case BOTTOM:
                bottomLeftRounded = true;
                bottomRightRounded = true;
                break;
            case LEFT:
                topLeftRounded = true;
                bottomLeftRounded = true;
                break;
            case RIGHT:
                topRightRounded = true;
                bottomRightRounded = true;
                break;
            case TOP_LEFT:
                topLeftRounded = true;
                break;
            case TOP_RIGHT:
                topRightRounded = true;
                break;
            case BOTTOM_LEFT:
                bottomLeftRounded = true;
                break;
            case BOTTOM_RIGHT:
                bottomRightRounded = true;
                break;
            case ALL:
                topLeftRounded = true;
                topRightRounded = true;
                bottomLeftRounded = true;
                bottomRightRounded = true;
                break;
        }
        // Uses the system display density rather than the app's resources. Radius 8 on a density
        // 3.0 screen becomes 24 pixels.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the corners are
        // rounded at the size actually shown.
        return roundBitmap(this, pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundBitmap(RoundedCornersTransformation self, BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) return null;

        // pool.get hands back a bitmap cleared to transparent, so areas outside the drawn shapes
        // stay see-through.
        Bitmap output = pool.get(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels in place, so the rounded rectangle and the
        // corner patches below all show the image itself.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 处理不需要圆角的角
        if (!self.topLeftRounded) {
            // Each patch is a radius-by-radius square drawn with the same shader, which fills back
            // the cut-away corner. For CornerType.TOP only the two bottom squares are drawn,
            // leaving the top corners round.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!self.topRightRounded) {
            canvas.drawRect(rect.right - radius, 0, rect.right, radius, paint);
        }
        if (!self.bottomLeftRounded) {
            canvas.drawRect(0, rect.bottom - radius, radius, rect.bottom, paint);
        }
        if (!self.bottomRightRounded) {
            canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right, rect.bottom, paint);
        }

        return output;
    }

    /**
     * Adds the class name, radius and corner flags to the digest, so each variant has its own key.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radius + topLeftRounded + topRightRounded
                + bottomLeftRounded + bottomRightRounded).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
