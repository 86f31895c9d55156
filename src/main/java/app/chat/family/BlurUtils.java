/*
 * Blurs a bitmap in place with the RenderScript Gaussian blur intrinsic, creating a RenderScript
 * context for each call and destroying it before returning the same bitmap object.
 */
package app.chat.family;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.util.AppGlobals;
import app.util.LogUtil;

/*
    高斯模糊处理
 */
public abstract class BlurUtils {

    //模糊结果直接写回传入的bitmap
    public static Bitmap blurBitmap(Bitmap bitmap, float radius){
        // Declared outside the try so the finally block can destroy the context even when a later
        // step throws.
        RenderScript rs = null;
        try {
// 需要3个对象：RenderScript、Allocation和ScriptIntrinsicBlur
            rs = RenderScript.create(AppGlobals.INSTANCE.getContext());
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            // The output allocation reuses the input's type, so its size and format match the
            // bitmap that copyTo writes back into.
            Allocation output = Allocation.createTyped(rs, input.getType());
            //创建高斯模糊对象
            ScriptIntrinsicBlur gaussianBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //设置模糊输入
            gaussianBlur.setInput(input);
            //设置模糊半径，范围0f<radius<=25f
            gaussianBlur.setRadius(radius);
            //执行模糊处理
            gaussianBlur.forEach(output);
            //将模糊处理结果拷贝到bitmap对象中
            output.copyTo(bitmap);
        }catch (Exception e){
            LogUtil.logTagged("高斯模糊处理抛异常","" + e+"--msg= "+e.getMessage());
            e.printStackTrace();
        }finally {
            if (rs != null) {
                rs.destroy();
            }
        }
        // On any exception the bitmap is returned without blurred pixels being copied into it.
        return bitmap;
    }

}
