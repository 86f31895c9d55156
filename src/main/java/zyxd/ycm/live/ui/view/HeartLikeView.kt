package zyxd.ycm.live.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The heart of a home list card. MainItemFragment makes one random visible card's heart beat
 * (startAnimation); when the beat ends the listener is told (onFinish) and picks the next card.
 * cancel() stops a beat without telling the listener.
 */
class HeartLikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface LikeListener {
        fun onFinish()
    }

    private var listener: LikeListener? = null
    private var animator: AnimatorSet? = null
    private var cancelled = false

    fun setLikeListener(listener: LikeListener?) {
        this.listener = listener
    }

    /** Two beats (scale 1 -> 1.3 -> 1), about 1.2 s. */
    fun startAnimation() {
        cancel()
        cancelled = false
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.3f, 1f, 1.3f, 1f)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.3f, 1f, 1.3f, 1f)
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.duration = 1200
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) listener?.onFinish()
            }
        })
        animator = set
        set.start()
    }

    fun cancel() {
        cancelled = true
        animator?.cancel()
        animator = null
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancel()
    }
}
