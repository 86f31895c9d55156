package chatutil

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

/**
 * Switches the chat page's bottom area between the soft keyboard and the bottom panels (0 = face,
 * 1 = more). bottomContainer holds the panels; it is shown at the last keyboard height (or
 * DEFAULT_PANEL_DP before the keyboard was ever seen) so the input bar does not jump when switching.
 * Keyboard visibility is read from the content layout's visible frame.
 */
class ChatPanelController(
    private val activity: Activity,
    private val bottomContainer: FrameLayout?,
    private val inputEt: EditText?,
    private val contentLayout: View?,
    private val messageLayout: View?,
    private val sendButton: View?
) {

    interface OnPanelListener {
        /** Panel `which` was opened. */
        fun onShow(which: Int)

        /** Panel `which` was closed. */
        fun onHide(which: Int)

        fun onKeyboardShow()

        /** The height taken by keyboard or panel changed. */
        fun onBottomHeightChange()
    }

    private var listener: OnPanelListener? = null
    private var currentPanel = NONE
    private var keyboardShowing = false
    private var keyboardHeight = 0
    /** Free height between the last message and the input bar, reported by the message list. */
    private var listHeightDistance = 0
    private val frame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboard() }

    fun init() {
        contentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        // Tapping the input while a panel is open brings the keyboard back in its place.
        inputEt?.setOnClickListener { if (currentPanel != NONE) showInput() }
        // Tapping the message list closes keyboard and panel.
        messageLayout?.setOnClickListener { hidePanel() }
    }

    fun setOnPanelListener(listener: OnPanelListener?) {
        this.listener = listener
    }

    fun setListHeightDistance(height: Int) {
        listHeightDistance = height
    }

    fun isKeyboardShowing(): Boolean = keyboardShowing

    fun isPanelShowing(): Boolean = currentPanel != NONE

    /** Opens panel `type` in place of the keyboard. */
    fun showPanel(type: Int) {
        val previous = currentPanel
        if (previous != NONE && previous != type) listener?.onHide(previous)
        currentPanel = type
        hideKeyboard()
        bottomContainer?.let {
            val height = if (keyboardHeight > 0) keyboardHeight else dp(DEFAULT_PANEL_DP)
            it.layoutParams = it.layoutParams.apply { this.height = height }
            it.visibility = View.VISIBLE
        }
        if (previous != type) listener?.onShow(type)
        listener?.onBottomHeightChange()
    }

    /** Closes the open panel and the keyboard. */
    fun hidePanel() {
        hideKeyboard()
        val previous = currentPanel
        currentPanel = NONE
        bottomContainer?.visibility = View.GONE
        if (previous != NONE) listener?.onHide(previous)
        listener?.onBottomHeightChange()
    }

    /** Focuses the input and opens the keyboard; an open panel closes. */
    fun showInput() {
        val previous = currentPanel
        currentPanel = NONE
        bottomContainer?.visibility = View.GONE
        if (previous != NONE) listener?.onHide(previous)
        inputEt?.let {
            it.requestFocus()
            imm().showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun release() {
        contentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        inputEt?.setOnClickListener(null)
        messageLayout?.setOnClickListener(null)
        listener = null
    }

    private fun checkKeyboard() {
        val root = contentLayout?.rootView ?: return
        root.getWindowVisibleDisplayFrame(frame)
        val covered = root.height - frame.bottom
        val showing = covered > dp(KEYBOARD_MIN_DP)
        if (showing == keyboardShowing) return
        keyboardShowing = showing
        if (showing) {
            keyboardHeight = covered
            if (currentPanel != NONE) {
                val previous = currentPanel
                currentPanel = NONE
                bottomContainer?.visibility = View.GONE
                listener?.onHide(previous)
            }
            listener?.onKeyboardShow()
        }
        listener?.onBottomHeightChange()
    }

    private fun hideKeyboard() {
        val token = (inputEt ?: contentLayout)?.windowToken ?: return
        imm().hideSoftInputFromWindow(token, 0)
    }

    private fun imm() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun dp(value: Int): Int = (value * activity.resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val NONE = -1
        private const val DEFAULT_PANEL_DP = 260
        private const val KEYBOARD_MIN_DP = 100
    }
}
