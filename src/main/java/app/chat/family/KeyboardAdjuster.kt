/*
 * Moves a chat input area up and down with the soft keyboard. Touching the input slides container
 * and rootView up by the keyboard height over 150 ms, and a closed report from KeyboardDetector
 * slides them back to 0. The measured keyboard height is cached in CacheStore and also sizes
 * rootView, so later sessions start from it instead of the 300 dp default. phase tracks the hide
 * cycle, state mirrors the last open or closed report, and isActive marks that the views are up;
 * KeyboardListener hears each step. attach() must run first, and release() removes the layout
 * listener.
 */
package app.chat.family

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.ViewUtil
import app.ui.ext.runDelayed
import android.animation.AnimatorListenerAdapter
import app.util.CacheStore
import app.util.ClickThrottle
import app.util.SimpleTextWatcher
import app.util.ViewHelper
import zyxd.fish.chat.widget.ChatMessageLayout
import kotlin.math.max

class KeyboardAdjuster(
    private val activity: Activity,
    private val rootView: View?,
    private val inputView: EditText?,
    private val container: ConstraintLayout?,
    private val messageLayout: ChatMessageLayout?,
    private val footerView: View?,
) {

    private var layoutListener: KeyboardDetector? = null
    /**
     * Largest measuredHeight of messageLayout seen by onPanelHeightChanged; it only grows and caps
     * the height applyPanelHeight sets.
     */
    private var maxViewHeight = 0
    private var panelHeight = 0
    private var listener: KeyboardListener? = null
    private var isActive = false // 键盘是否处于激活状态;
    private var keyboardHeight = 0 //键盘高度;
    /**
     * Last value given to onStateChanged, passed unchanged to onHiding and onHidden.
     */
    private var inputState = 0
    /**
     * STATE_SHOW or STATE_HIDE, set only by KeyboardDetector's opened and closed callbacks;
     * requestHide does nothing while it is STATE_SHOW.
     */
    private var state = STATE_HIDE
    /**
     * One of the PHASE_ constants: becomes PHASE_HIDING in beginHide and returns to PHASE_HIDDEN
     * in finishHide.
     */
    private var phase = PHASE_HIDDEN

    val isHidden: Boolean
        get() = phase == PHASE_HIDDEN

    val isHiding: Boolean
        get() = phase == PHASE_HIDING

    val isShown: Boolean
        get() = phase == PHASE_SHOWN

    /**
     * True while a hide is in progress, while shown, or while animateShow has the views up.
     */
    val isBusy: Boolean
        get() = isHiding || isShown || isActive


    /**
     * 绑定布局监听;
     */
    fun attach() {


        // 300 dp holds until a real height is known; the opened callback compares against this
        // same value to tell that no cached height was used.
        keyboardHeight = ViewUtil.dpToPx(300)

        val cacheHeight = CacheStore.getInt("soft_key_board_height", 0)

        // Null when rootView lacks ConstraintLayout params, and then the height updates below are
        // skipped.
        val messagePanelP: ConstraintLayout.LayoutParams? = (rootView?.layoutParams as? ConstraintLayout.LayoutParams)
        if (cacheHeight > 0) {
            keyboardHeight = cacheHeight
            messagePanelP?.height = cacheHeight
        }

        // 消息框获取焦点事件;;;
        inputView?.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            val action = motionEvent.action
            // Only ACTION_UP acts, and returning false leaves the EditText's own touch handling
            // (cursor, focus) in place.
            if (action == MotionEvent.ACTION_UP) {
                if (ClickThrottle.isFastClickWithin(200)) {
                    return@setOnTouchListener false
                }
                requestHide()
            }
            false
        }

        inputView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // footerView shows only while the input holds text; null text counts as empty.
                ViewHelper.setVisible(footerView, (s?.length ?: 0) > 0)
            }
        })

        layoutListener = KeyboardDetector(activity)
            .attach(activity)
            .setOnClosedListener {
                state = STATE_HIDE
                // Slides back only when no hide cycle is underway.
                if (phase == PHASE_HIDDEN) {
                    //键盘收起
                    hide()
                }
            }
            .setOnOpenedListener {
                state = STATE_SHOW;
                //记录下用户的键盘高度
                CacheStore.putInt("soft_key_board_height", it)
                // The height is still the default while the views are up, so they were moved by
                // the default amount; 200 ms later they are reset to the measured height, e.g. 900
                // px default on a 3x screen with a 780 px keyboard ends at translationY -780.
                if (keyboardHeight == ViewUtil.dpToPx(300) && isActive) {
                    //未缓存过键盘高度，布局未还原时
                    applyTranslation(-it.toFloat())
                }
                keyboardHeight = it
                // rootView takes the keyboard's height; reassigning the params makes the new
                // height laid out.
                messagePanelP?.height = it
                rootView?.layoutParams = messagePanelP
            }
    }

    private fun applyTranslation(target: Float) {
        // Set 200 ms later without animation; both views always get the same offset.
        runDelayed(200) {
            container?.translationY = target
            rootView?.translationY = target
        }
    }

    fun onPanelHeightChanged(panelHeight: Int) {
        maxViewHeight = max(messageLayout?.measuredHeight ?: 0, maxViewHeight)
        this.panelHeight = panelHeight
        // Resized only while the views are up; otherwise the value is just recorded.
        if (isActive) {
            applyPanelHeight(panelHeight)
        }

    }

    private fun applyPanelHeight(panelHeight: Int) {
        // onPanelHeightChanged stores panelHeight first, so this is the smaller of the two:
        // maxViewHeight 800 with panelHeight 1000 gives 800, with 600 gives 600.
        val targetPanel = if (maxViewHeight < this.panelHeight) maxViewHeight else panelHeight
        val messagePanelP = messageLayout?.layoutParams
        messagePanelP?.height = targetPanel
        messageLayout?.layoutParams = messagePanelP
    }

    /**
     * 隐藏键盘;
     */
    private fun scheduleHide() {
        // Starts only from the hidden phase, so repeated onStateChanged calls don't stack.
        if (phase != PHASE_HIDDEN) return
        if (state == STATE_HIDE) {
            //键盘已经收起
            animateShow(0, -keyboardHeight)
        }
        // beginHide runs 20 ms later, after the upward slide has begun.
        runDelayed(20) {
            beginHide()
        }
    }

    /**
     * 开启隐藏;
     */
    private fun beginHide() {
        // Set first, so the next onStateChanged finishes the cycle through finishHide instead of
        // scheduling another.
        phase = PHASE_HIDING
        KeyboardHelper.hideKeyboard(activity)
        listener?.onHiding(inputState)
        ViewUtil.show(rootView)
    }

    /**
     * 结束隐藏;
     */
    private fun finishHide(requestFocus: Boolean) {
        phase = PHASE_HIDDEN
        listener?.onHidden(inputState)
        // true from requestHide and onStateChanged reopens the keyboard on the input; hide()
        // passes false.
        if (requestFocus) {
            KeyboardHelper.showKeyboard(inputView)
        }
    }

    /**
     * 请求隐藏键盘; 异步了;
     */
    fun requestHide() {
        if (state == STATE_SHOW) return
        // animateShow also skips on its own if the views are already up.
        if (phase == PHASE_HIDDEN) {
            //键盘已经收起
            animateShow(0, -keyboardHeight)
        }
        // After 20 ms the phase settles at hidden and the keyboard is shown for inputView.
        runDelayed(20) {
            finishHide(true)
        }
    }


    /**
     * Stores state for the callbacks, then completes a pending hide or starts a new one; from
     * PHASE_SHOWN nothing happens.
     */
    fun onStateChanged(state: Int) {
        inputState = state
        if (phase == PHASE_HIDING) {
            finishHide(true)
        } else if (phase == PHASE_HIDDEN) {
            scheduleHide()
        }
    }


    fun getFooterView(): View? {
        return footerView
    }


    /**
     * 设置[KeyboardListener];
     */
    fun setListener(onSoftKeyBoardListener: KeyboardListener) {
        listener = onSoftKeyBoardListener
    }

    /**
     * 释放全局布局监听;
     */
    fun release() {
        layoutListener?.release()
    }

    /**
     * 动画显示键盘;
     *
     * @param start 动画起点;
     * @param end   动画结束点;
     */
    private fun animateShow(start: Int, end: Int) {
        if (isActive) return
        // Set before the animation, so calls during the 150 ms slide are ignored.
        isActive = true
        animateTranslation(start, end) {
            listener?.onShow()
            inputView?.requestFocus()
        }
    }

    /**
     * 动画隐藏键盘;
     */
    private fun animateHide(start: Int, end: Int) {
        if (!isActive) return
        // Cleared first so animateShow can run again right away.
        isActive = false
        animateTranslation(start, end)
    }

    /**
     * 展示键盘面板;
     *
     * @param start    动画起点;
     * @param end      动画结束点;
     * @param callback 动画结束后回调;
     */
    private fun animateTranslation(start: Int, end: Int, callback: (() -> Unit)? = null) {
        // With no container nothing moves and the end callback never runs, though isActive has
        // already changed.
        container?.let {
            // Ints scaled to float: 0 to -780 moves both views 780 px up at constant speed.
            val animator = ValueAnimator.ofFloat(start * 1F, end * 1F).apply {
                duration = 150L
                addUpdateListener { a ->
                    val value = a.animatedValue as Float
                    it.translationY = value
                    rootView?.translationY = value
                }
                interpolator = LinearInterpolator()
            }
            animator.start()
            animator.addListener(HideAnimatorListener(callback))
        }

    }

    /**
     * 隐藏键盘;
     */
    fun hide() {
        if (!isActive) return
        // Slides from -keyboardHeight back to 0 while the keyboard is dismissed and focus cleared.
        animateHide(-keyboardHeight, 0)

        KeyboardHelper.hideKeyboard(activity)

        inputView?.clearFocus()
        finishHide(false)

        listener?.onDismiss()

    }


    /**
     * 键盘动画监听;
     *
     * @param callback 动画结束回调;
     */
    class HideAnimatorListener(val callback: (() -> Unit)?) : AnimatorListenerAdapter() {
        /**
         * Also reached on cancel, since Animator reports onAnimationEnd after onAnimationCancel.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            callback?.invoke()
        }
    }

    /**
     * 键盘面板交互监听;
     */
    interface KeyboardListener {
        fun onShow()

        fun onHiding(state: Int)

        fun onHidden(state: Int)

        fun onDismiss()
    }

    /**
     * PHASE_ and STATE_ are separate scales; PHASE_SHOWN and STATE_SHOW share 1 but are never
     * compared with each other.
     */
    companion object {
        /**
         * 键盘展示面板状态：键盘处于隐藏中;
         */
        private const val PHASE_HIDING = 3

        /**
         * 键盘展示面板状态：键盘处于隐藏状态;
         */
        private const val PHASE_HIDDEN = 4

        /**
         * 键盘展示面板状态：键盘处于展示状态;
         */
        private const val PHASE_SHOWN = 1

        /**
         * 键盘处于展示状态中;
         */
        private const val STATE_SHOW = 1

        /**
         * 键盘处于隐藏状态中;
         */
        private const val STATE_HIDE = 2

    }
}
