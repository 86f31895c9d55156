/*
 * Keeps the fill, gradient, stroke and corner values for one view. After each change, it builds a
 * new GradientDrawable from all of them and sets it as that view's background, replacing whatever
 * background the view had. Radii and stroke width are whole pixels.
 */
package com.jaltavel.baselibrary.widget.round;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Draws the rounded background of a Round* view: a fill colour (or a gradient), an optional
 * stroke and four corner radii. Every setter redraws the background at once.
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int[] gradientColors;
    private int strokeColor;
    private int strokeWidth;
    private int cornerRadiusTopLeft;
    private int cornerRadiusTopRight;
    private int cornerRadiusBottomRight;
    private int cornerRadiusBottomLeft;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // Clearing the gradient lets a later solid colour take over from an earlier gradient.
        this.gradientColors = null;
        update();
    }

    /** A left-to-right gradient replaces the fill colour. */
    public void setGradientColors(int[] colors) {
        this.gradientColors = colors;
        update();
    }

    /** A stroke colour other than 0 draws a 1 px border. */
    public void setStrokeColor(int color) {
        this.strokeColor = color;
        if (strokeWidth == 0) {
            // The first stroke colour also fixes the width at the screen density rounded to whole
            // pixels, at least 1: density 2.75 gives 3 px. Later calls keep that width.
            strokeWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
        }
        update();
    }

    public void setCornerRadius(int radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.cornerRadiusTopLeft = topLeft;
        this.cornerRadiusTopRight = topRight;
        this.cornerRadiusBottomRight = bottomRight;
        this.cornerRadiusBottomLeft = bottomLeft;
        update();
    }

    public void setCornerRadiusTopLeft(int radius) {
        this.cornerRadiusTopLeft = radius;
        update();
    }

    public void setCornerRadiusTopRight(int radius) {
        this.cornerRadiusTopRight = radius;
        update();
    }

    private void update() {
        GradientDrawable drawable = new GradientDrawable();
        // Two or more colours make a left-to-right gradient, exactly one is a solid fill, and null
        // or an empty array falls back to backgroundColor.
        if (gradientColors != null && gradientColors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientColors);
        } else if (gradientColors != null && gradientColors.length == 1) {
            drawable.setColor(gradientColors[0]);
        } else {
            drawable.setColor(backgroundColor);
        }
        // GradientDrawable takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each value appears twice.
        drawable.setCornerRadii(new float[]{
                cornerRadiusTopLeft, cornerRadiusTopLeft,
                cornerRadiusTopRight, cornerRadiusTopRight,
                cornerRadiusBottomRight, cornerRadiusBottomRight,
                cornerRadiusBottomLeft, cornerRadiusBottomLeft});
        // A stroke colour of 0 draws no border.
        if (strokeColor != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }
}
