// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by Maven Central): density adaptation. The density is set so that the screen is designWidth dp wide,
// as the library does.
package me.jessyan.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AutoSize {
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int px = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (sizeInDp <= 0 || px <= 0) {
            return;
        }
        float density = px / sizeInDp;
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
        metrics.scaledDensity = density * (metrics.scaledDensity / Math.max(metrics.density, 0.0001f));
    }
}
