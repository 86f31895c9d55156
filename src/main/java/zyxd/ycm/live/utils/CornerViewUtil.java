/*
 * Builds a GradientDrawable with rounded corners, a fill and a stroke, and sets it as the
 * background of the given View, using a new drawable on each call. Colours are strings parsed with
 * Color.parseColor, which throws IllegalArgumentException on text it cannot read.
 */
package zyxd.ycm.live.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;

import app.util.AppHelper;

public class CornerViewUtil {


    private static RequestOptions bannerOptions;


    public static void setCornerBg(View view, String fillColor, String strokeColors, int radius) {
        GradientDrawable gdBg = new GradientDrawable();
        // A radius of 0 gives the default 43 px rather than square corners, and empty colours fall
        // back to #FF4141. The 1 dp stroke is converted to pixels for the screen density.
        gdBg.setCornerRadius(radius == 0 ? 43 : radius);
        fillColor = TextUtils.isEmpty(fillColor) ? "#FF4141" : fillColor;
        strokeColors = TextUtils.isEmpty(strokeColors) ? "#FF4141" : strokeColors;
        gdBg.setColor(Color.parseColor(fillColor));
        gdBg.setStroke(AppHelper.dpToPxFromApp(1.0F), Color.parseColor(strokeColors));

        view.setBackground(gdBg);
    }

    public static void setRadius(View view, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Only the corners are set, so this drawable has no fill and no stroke.
        gradientDrawable.setCornerRadius(radius);
        view.setBackground(gradientDrawable);
    }


    public static void setRadius(View view, float[] radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // setCornerRadii expects eight values, an x and a y radius for each corner, starting at
        // top-left and going clockwise. The value -1 is opaque white, used for both the fill and
        // the 1 px stroke.
        gradientDrawable.setCornerRadii(radius);
        gradientDrawable.setColor(-1);
        gradientDrawable.setStroke(1, -1);
        view.setBackground(gradientDrawable);
    }


    public static void setCornerBg(View view, String fillColor, String strokeColors, int radius, int alpha) {
        GradientDrawable gdBg = new GradientDrawable();
        gdBg.setCornerRadius(radius == 0 ? 43 : radius);
        fillColor = TextUtils.isEmpty(fillColor) ? "#FF4141" : fillColor;
        strokeColors = TextUtils.isEmpty(strokeColors) ? "#FF4141" : strokeColors;
        // alpha runs from 0 to 255. Unlike the first setCornerBg, the stroke here is 1 raw pixel,
        // not 1 dp.
        gdBg.setAlpha(alpha);
        gdBg.setColor(Color.parseColor(fillColor));
        gdBg.setStroke(1, Color.parseColor(strokeColors));
        view.setBackground(gdBg);
    }


    public static void setRadius(View view, String fillColor, String strokeColors, int strokeW, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        // There is no empty-string fallback here, so an empty colour string reaches
        // Color.parseColor and throws.
        gradientDrawable.setColor(Color.parseColor(fillColor));
        gradientDrawable.setStroke(strokeW, Color.parseColor(strokeColors));
        view.setBackground(gradientDrawable);
    }


    public static void setRadius(View view, String fillColor, String strokeColors, int strokeW, float radius, int alpha) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(Color.parseColor(fillColor));
        gradientDrawable.setAlpha(alpha);
        gradientDrawable.setStroke(strokeW, Color.parseColor(strokeColors));
        view.setBackground(gradientDrawable);
    }


}
