package zyxd.fish.chat.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

/**
 * The common frame of a chat message row: the message providers bind the row's message
 * (bindMessage: own messages sit at the end, the peer's at the start), choose the content layout
 * of their message type (setLayoutRes: inflated once per layout, kept while the row is reused for
 * the same type) and fill it through findViewById / getView / setText.
 */
class BaseCommonMessageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var layoutRes = 0
    private var contentView: View? = null
    var message: MsgBean? = null
        private set

    fun bindMessage(message: MsgBean) {
        this.message = message
        val gravity = if (message.imMessage.isSelf) Gravity.END else Gravity.START
        contentView?.let { (it.layoutParams as? LayoutParams)?.gravity = gravity; it.requestLayout() }
    }

    fun setLayoutRes(layoutRes: Int) {
        if (this.layoutRes == layoutRes && contentView != null) return
        this.layoutRes = layoutRes
        removeAllViews()
        val view = LayoutInflater.from(context).inflate(layoutRes, this, false)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = if (message?.imMessage?.isSelf == true) Gravity.END else Gravity.START
        addView(view, params)
        contentView = view
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getView(id: Int): T = findViewById<View>(id) as T

    /**
     * Shows the send state of an own message: the failed mark (tap to resend) for state 3
     * (V2TIM_MSG_STATUS_SEND_FAIL; 37-marked messages are passed as 3 too), nothing otherwise.
     */
    fun setSendState(state: Int) {
        findViewById<View>(R.id.chatMsgSendStateFail)?.visibility =
            if (state == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) View.VISIBLE else View.GONE
    }

    fun setText(id: Int, text: CharSequence?) {
        findViewById<TextView>(id)?.text = text
    }
}
