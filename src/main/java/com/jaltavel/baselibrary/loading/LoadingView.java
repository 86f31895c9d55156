/*
 * Looping loading indicator: a shape view drops while an indicator image widens, then rises back
 * while rotating 180 degrees as the indicator narrows, and each animation's end listener starts
 * the other. Visibility drives the loop. Becoming visible posts showRunnable after delay
 * milliseconds. Any other visibility, detaching from the window or an explicit cancel runs
 * cancelAnimations, which sets stopped so the end listeners break the loop. Both animator sets are
 * built lazily on first use and dropped on cancel, so the next start rebuilds them.
 */
package com.jaltavel.baselibrary.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltavel.baselibrary.R;


public class LoadingView extends LinearLayout {
    /**
     * Milliseconds to wait before the loop starts on becoming visible; taken from the delay
     * attribute, 80 when that attribute is absent.
     */
    private int delay;
    /**
     * Drop distance in pixels; it is static, so every instance's init overwrites it and all
     * instances share the last value.
     */
    private static float loadingSize = 200;
    /**
     * 加载动画
     */
    private AnimatorSet showAnimator, hideAnimator;

    private ShapeLoadingView shapeLoadingView;
    private ImageView indicationView;
    private TextView promptView;
    /**
     * 加载动画是否被手动停止
     */
    private boolean stopped = false;
    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    /**
     * Puts the views into the pose the hide animation ends in (rotation 180, no translation,
     * indicator at 0.2 width) and clears stopped so the end listeners keep the loop going.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (shapeLoadingView != null) {
                shapeLoadingView.setRotation(180f);
                shapeLoadingView.setTranslationY(0f);
            }
            if (indicationView != null) {
                indicationView.setScaleX(0.2f);
            }
            stopped = false;
            startShowAnimation();
        }
    };
    /**
     * Rounds to the nearest pixel: at density 3.0, 54 dp gives 54 * 3 + 0.5 = 162.5, which
     * truncates to 162.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    private void init(Context context, AttributeSet attrs) {
        CharSequence text = null;
        int res = -1;
        setOrientation(VERTICAL);

        int docWidth = dpToPx(context,54);
        loadingSize = docWidth;
        // Attaches the inflated children to this view, so the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.ydd_load_view, this, true);
        shapeLoadingView = (ShapeLoadingView) findViewById(R.id.shapeLoadingView);
        indicationView = (ImageView) findViewById(R.id.indication);
        promptView = (TextView) findViewById(R.id.promptTV);
        // Starts narrow to match the start value of the show animation.
        indicationView.setScaleX(0.2f);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        text = ta.getString(R.styleable.LoadingView_loadingText);
        res = ta.getResourceId(R.styleable.LoadingView_loadingText, -1);
        delay = ta.getInteger(R.styleable.LoadingView_delay, 80);
        ta.recycle();
        // Applied only when the attribute resolved to a resource id.
        if (res != -1) {
            promptView.setTextAppearance(res);
        }
        setLoadingText(text);
    }
    /**
     * Does nothing while the show animation runs; removing any pending runnable first keeps
     * repeated calls from stacking, and a delay of zero or less posts it without waiting.
     */
    private void showDelayed(long delayMills) {
        if (showAnimator == null || !showAnimator.isRunning()) {
            removeCallbacks(showRunnable);
            if (delayMills > 0) {
                postDelayed(showRunnable, delayMills);
            } else {
                post(showRunnable);
            }
        }
    }
    private void cancelAnimations() {
        // Set before cancelling because cancelling an AnimatorSet also calls onAnimationEnd, whose
        // stopped check then keeps it from starting the opposite animation.
        stopped = true;
        if (hideAnimator != null) {
            if (hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            // Listeners are removed from the set and from each child, and the set is dropped, so a
            // later start builds fresh animators with fresh listeners.
            hideAnimator.removeAllListeners();
            for (Animator animator : hideAnimator.getChildAnimations()) {
                animator.removeAllListeners();
            }
            hideAnimator = null;
        }

        if (showAnimator != null) {
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            showAnimator.removeAllListeners();
            for (Animator animator : showAnimator.getChildAnimations()) {
                animator.removeAllListeners();
            }
            showAnimator = null;
        }

        // Also drops a show that is still waiting on its delay.
        removeCallbacks(showRunnable);
    }
    public void startShowAnimation() {
        // Built once and reused until cancelAnimations clears it; 500 ms, accelerating, shape
        // moving from 0 down to loadingSize while the indicator widens from 0.2 to 1.
        if (showAnimator == null) {
            // 正方形和正三角形，圆形，呈向下进入的动画
            ObjectAnimator shapeAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "translationY",
                    0, loadingSize);
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(indicationView, "scaleX",
                    0.2f, 1f);
            showAnimator = new AnimatorSet();
            showAnimator.playTogether(shapeAnimator, scaleAnimator);
            showAnimator.setDuration(500);
            showAnimator.setInterpolator(new AccelerateInterpolator(1.2f));
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    //手动停止加载动画，不需要执行隐藏动画
                    if (stopped) {
                        return;
                    }
                    shapeLoadingView.reset();
                    startHideAnimation();
                }
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            });
        }
        showAnimator.start();
    }

    public int getDelay() {
        return delay;
    }
    public CharSequence getLoadingText() {
        return promptView.getText();
    }
    public void setVisibilityWithDelay(int visibility, int delay) {
        // Calls super.setVisibility directly, since the overridden setVisibility routes back here
        // and would otherwise recurse.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            showDelayed(delay);
        } else {
            cancelAnimations();
        }
    }

    public void startHideAnimation() {
        // Mirror of the show animation: the shape moves back from loadingSize to 0 and rotates 0
        // to 180 over 500 ms, decelerating, while the indicator shrinks back to 0.2.
        if (hideAnimator == null) {
            //正方形和正三角形，圆形，呈向上消失的动画
            ObjectAnimator shapeAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "translationY",
                    loadingSize, 0);

            ObjectAnimator rectAnimator = null;
            switch (shapeLoadingView.getShape()) {
                case SHAPE_RECT://正方形动画
                    rectAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "rotation",
                            0, 180);
                    break;
                case SHAPE_CIRCLE://圆形动画
                    rectAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "rotation",
                            0, 180);
                    break;
                case SHAPE_TRIANGLE://三角形动画
                    rectAnimator = ObjectAnimator.ofFloat(shapeLoadingView, "rotation",
                            0, 180);
                    break;
            }
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(indicationView, "scaleX",
                    1f, 0.2f);
            hideAnimator = new AnimatorSet();
            hideAnimator.playTogether(shapeAnimator, rectAnimator, scaleAnimator);
            hideAnimator.setDuration(500);
            hideAnimator.setInterpolator(new DecelerateInterpolator(1.2f));
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    //手动停止加载动画，不需要执行显示动画
                    if (stopped) {
                        return;
                    }
                    // Closes the loop: each hide end starts a new show.
                    startShowAnimation();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop and any pending runnable so no animation keeps running on a detached
        // view.
        cancelAnimations();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts the loop for a view inflated from XML that is already visible, since no
        // setVisibility call may arrive for it.
        if (getVisibility() == View.VISIBLE) {
            showDelayed(delay);
        }
    }

    /**
     * Takes effect on the next visibility change; a show already posted keeps its old delay.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }
    public void setLoadingText(CharSequence text) {
        // Null or empty text hides the prompt with GONE so it takes no space.
        if (TextUtils.isEmpty(text)) {
            promptView.setVisibility(View.GONE);
        } else {
            promptView.setVisibility(View.VISIBLE);
        }
        promptView.setText(text);
    }
    @Override
    public void setVisibility(int visibility) {
        // Every visibility change goes through the stored delay.
        setVisibilityWithDelay(visibility, delay);
    }
}
