/*
 * Shows and hides the soft keyboard for an EditText and sets a RecyclerView's height from a dp
 * value. init() must be called before either keyboard method, because imm is lateinit and would
 * throw if it were still unset.
 */
package zyxd.ycm.live.utils

import android.content.Context
import android.os.Message
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenMetrics

class SoftManager(private val context: Context) : WeakHandler.IHandler {

    private val mHandler = WeakHandler(this)

    /**
     * Messages are ignored; the WeakHandler is only used to post delayed runnables.
     */
    override fun handleMsg(msg: Message?) {
    }

    lateinit var imm: InputMethodManager

    fun init(): SoftManager {
        imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return this
    }

    fun showKeyboard(etInput: EditText) {
        // The keyboard is requested 100 ms after this call, not immediately.
        mHandler.postDelayed({ imm.showSoftInput(etInput, InputMethodManager.SHOW_FORCED) }, 100)
    }

    fun hideKeyboard(etInput: EditText) {
        imm.hideSoftInputFromWindow(etInput.windowToken, 0) //强制隐藏键盘

    }

    /**
     * 动态改变界面布局重心
     * @param height 底部面板高度
     * @param lv_message
     */
    fun dynamicChangeListViewH(height: Int, lv_message: RecyclerView) {
        val params: ViewGroup.LayoutParams = lv_message.layoutParams
        // The height passes through ScreenMetrics.dpToPx, and the !! throws if that returns null.
        params.height = ScreenMetrics.dpToPx(height.toFloat())!!
        lv_message.layoutParams = params
    }
}
