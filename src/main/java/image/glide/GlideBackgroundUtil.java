/*
 * Loads a drawable with Glide at a View's measured width and height and sets the result as that
 * View's background, rounded either per corner or with one radius. Each method picks a branch by
 * the radii, then by whether the View is measured. If both measured sides are 0, it adds a
 * self-removing layout listener that runs the load on the first layout change. Otherwise it loads
 * at once. Every load ends in a CustomTarget whose onResourceReady casts the result to Drawable
 * and hands it to applyBackground, which calls setBackground.
 */
package image.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * description 背景圆角
 * 为View设置背景
 */
public abstract class GlideBackgroundUtil {


    /**
     * The radii come in the order top-left, bottom-left, top-right, bottom-right, the same order
     * RoundedCornersTransformation's constructor takes, and are passed on unchanged as output
     * pixels. Example: a radius of 8 on one corner and 0 on the other three rounds only that one
     * corner.
     */
    public static void setCornersBackground(final View target, final Drawable drawable,
                                            final float topLeft, final float bottomLeft,
                                            final float topRight, final float bottomRight) {

        // Exact comparison with 0, so even a radius of 0.1 on one corner takes the transformed
        // branch.
        if (topLeft == 0 && bottomLeft == 0 && topRight == 0 && bottomRight == 0) {
            //View尚未测量时实际宽高为0，无法按尺寸加载
            //所以这里需要设置一个View尺寸变化的监听事件
            if (target.getMeasuredWidth() == 0 && target.getMeasuredHeight() == 0) {
                // The listener removes itself on the first layout change, then loads at the size
                // measured at that moment and sets the background.
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The listener is removed before loading, so later layout passes, such as
                        // a resize, do not start another load.
                        target.removeOnLayoutChangeListener(this);
                        // The override size is read here, after layout, so it is the measured size
                        // and not the 0 seen when the listener was added.
                        Glide.with(target)
                                .load(drawable)
                                .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                                .into(new CustomTarget() {
                                    // This is not a CustomTarget override; it is reached only
                                    // through onResourceReady.
                                    public void applyBackground(Drawable resource, Transition transition) {
                                        target.setBackground(resource);
                                    }

                                    // Nothing happens when Glide clears the load, so the
                                    // background already set stays on the View.
                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }

                                    // Forwards to applyBackground with a cast, so the loaded resource has to be
                                    // a Drawable.
                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        applyBackground((Drawable) resource, transition);
                                    }
                                });
                    }
                });
            } else {
                // The View is already measured here, so the load starts at once at its current
                // measured size.
                Glide.with(target)
                        .load(drawable)
                        .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                        .into(new CustomTarget() {
                            public void applyBackground(Drawable resource, Transition transition) {
                                target.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyBackground((Drawable) resource, transition);
                            }
                        });
            }
        } else {
            // The same unmeasured check as the plain branch, now for the rounded-corner path.
            if (target.getMeasuredWidth() == 0 && target.getMeasuredHeight() == 0) {
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        target.removeOnLayoutChangeListener(this);
                        // A new transformation is built on the layout change from the original
                        // radii, so scaling done inside an earlier transformation does not carry
                        // over.
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(target.getContext(),
                                topLeft, bottomLeft, topRight, bottomRight);
                        // Glide passes the decoded bitmap to the transformation with the override
                        // width and height as outWidth and outHeight. The transformation uses
                        // those two values to choose its crop and to scale the radii.
                        Glide.with(target)
                                .load(drawable)
                                .transform(transformation)
                                .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                                .into(new CustomTarget() {
                                    public void applyBackground(Drawable resource, Transition transition) {
                                        target.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        applyBackground((Drawable) resource, transition);
                                    }

                                });
                    }
                });
            } else {

                // A new transformation is built on each call from the caller's radii and the
                // View's Context. It uses that Context to reach Glide's bitmap pool.
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(target.getContext(),
                        topLeft, bottomLeft, topRight, bottomRight);

                //先做圆角转换，再按View的实际尺寸加载
                Glide.with(target)
                        .load(drawable)
                        .transform(transformation)
                        .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                        .into(new CustomTarget() {
                            public void applyBackground(Drawable resource, Transition transition) {
                                target.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyBackground((Drawable) resource, transition);
                            }
                        });
            }
        }
    }

    /**
     * 统一给View设置圆角
     *
     * @param target   目标View
     * @param drawable 背景图
     * @param radius   圆角半径，为0时只做居中裁剪
     */
    public static void setRoundedBackground(final View target, final Drawable drawable, final float radius) {
        // Any radius that truncates to 0, such as 0.5, takes the first branch, so the second
        // branch never builds RoundedCorners(0) after the int cast.
        if ((int) radius == 0) {
            if (target.getMeasuredWidth() == 0 && target.getMeasuredHeight() == 0) {
                // This listener removes itself too, so only the first layout change loads at the
                // measured size.
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        target.removeOnLayoutChangeListener(this);
                        // asDrawable requests a Drawable result. CenterCrop scales the image to
                        // fill the override size and trims the overflow evenly, with no rounding.
                        // Example: a 400x200 image into a 100x100 View is scaled to 200x100, and
                        // 50 pixels are cut from each side.
                        Glide.with(target)
                                .asDrawable()
                                .load(drawable)
                                .transform(new CenterCrop())
                                .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                                .into(new CustomTarget() {
                                    public void applyBackground(Drawable resource, Transition transition) {
                                        target.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        applyBackground((Drawable) resource, transition);
                                    }
                                });
                    }
                });
            } else {
                // The measured path of the zero-radius case runs the same CenterCrop load, started
                // at once.
                Glide.with(target)
                        .asDrawable()
                        .load(drawable)
                        .transform(new CenterCrop())
                        .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                        .into(new CustomTarget() {
                            public void applyBackground(Drawable resource, Transition transition) {
                                target.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyBackground((Drawable) resource, transition);
                            }
                        });
            }
        } else {
            // For a radius whose int value is not 0, an unmeasured View waits for layout in the
            // same way.
            if (target.getMeasuredWidth() == 0 && target.getMeasuredHeight() == 0) {
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        target.removeOnLayoutChangeListener(this);
                        // transform applies CenterCrop first and then RoundedCorners, and the radius is truncated to int,
                        // e.g. 7.9 becomes 7.
                        Glide.with(target)
                                .load(drawable)
                                .transform(new CenterCrop(), new RoundedCorners((int) radius))
                                .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                                .into(new CustomTarget() {
                                    public void applyBackground(Drawable resource, Transition transition) {
                                        target.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }

                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        applyBackground((Drawable) resource, transition);
                                    }
                                });
                    }
                });
            } else {
                // Because cropping runs before rounding, the corners fall on the final cropped
                // edges. With radius 12 and a 100x100 View, each corner of the 100x100 result gets
                // a 12-pixel arc.
                Glide.with(target)
                        .load(drawable)
                        .transform(new CenterCrop(), new RoundedCorners((int) radius))
                        .override(target.getMeasuredWidth(), target.getMeasuredHeight())
                        .into(new CustomTarget() {
                            public void applyBackground(final Drawable resource, Transition transition) {
                                target.setBackground(resource);

                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            // Glide.with(...).load(...) builds a Drawable request by default, so
                            // the result is a Drawable here too, as in the asDrawable branch.
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyBackground((Drawable) resource, transition);
                            }
                        });

            }
        }
    }
}
