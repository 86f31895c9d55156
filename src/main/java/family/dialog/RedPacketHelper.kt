/*
 * Builds the two red packet dialogs of the family chat in code. Each is a new Dialog holding a red
 * rounded card on a transparent window. The page registers itself with attach. The open button of
 * showRedPacket closes the dialog and passes the packet's uuid and message back through the
 * callback. The page later shows the outcome with showGrabResult.
 */
package family.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.ImageLoader
import com.jaltavel.baselibrary.bean.GetRedDataResponse
import com.talvevio.ydd.R
import zyxd.fish.chat.data.bean.MsgBean

/**
 * The family red packet dialogs: [showRedPacket] shows the sender and greeting with an "open"
 * button, which asks the page ([Callback.requestGrabRedPacket]) to grab it; [showGrabResult] shows
 * how the grab ended.
 */
class RedPacketHelper(private val activity: Activity) {

    /**
     * Implemented by the page. Inside this class only requestGrabRedPacket is called.
     */
    interface Callback {
        /** A red packet message was tapped. */
        fun openRedPacket(uuid: String, imMsg: MsgBean)

        /** The open button of packet [uuid] was pressed; [msg] is its message when known. */
        fun requestGrabRedPacket(uuid: String, msg: MsgBean?)
    }

    /**
     * Null until attach runs, so before that the open button only closes the dialog.
     */
    private var callback: Callback? = null
    // read once the activity has its context (the helper is made with the page)
    private val density by lazy { activity.resources.displayMetrics.density }

    fun attach(callback: Callback) {
        this.callback = callback
    }

    /** [onDismiss] runs when the dialog closes, opened or not. */
    fun showRedPacket(
        uuid: String,
        imMsg: MsgBean?,
        nickName: String?,
        avatar: String?,
        content: String?,
        onDismiss: (() -> Unit)? = null
    ) {
        val dialog = createDialog()
        val root = createCard()
        root.addView(ImageView(activity).also { ImageLoader.loadCircleImage(it, avatar) },
            LinearLayout.LayoutParams(dp(56), dp(56)))
        // A null nick name leaves just the 的红包 suffix.
        root.addView(text("${nickName ?: ""}的红包", 16f, Color.parseColor("#FFFFE7B0"), true), wrap(dp(12)))
        // A null or empty greeting falls back to the fixed one.
        root.addView(text(if (content.isNullOrEmpty()) "恭喜发财，大吉大利" else content, 18f, Color.WHITE, false), wrap(dp(12)))
        root.addView(text("開", 28f, Color.parseColor("#FFD83B31"), true).apply {
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor("#FFFFD27A"))
            }
            // The dialog is closed before the grab is requested, so the button can fire only once
            // per dialog.
            setOnClickListener {
                dialog.dismiss()
                callback?.requestGrabRedPacket(uuid, imMsg)
            }
        }, LinearLayout.LayoutParams(dp(80), dp(80)).apply { topMargin = dp(32) })
        dialog.setContentView(root)
        // Set on every packet dialog, so onDismiss also runs after a tap outside or the back key.
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.show()
    }

    /** A grab result with who got what, or null when the packet was already gone. */
    fun showGrabResult(result: GetRedDataResponse?) {
        val dialog = createDialog()
        val root = createCard()
        // With a result, the heading shows myCoins. With null, only the sold-out line and the
        // close button appear.
        root.addView(text(if (result != null) "抢到${result.myCoins}金币" else "手慢了，红包派完了", 18f, Color.WHITE, true), wrap(0))
        if (result != null) {
            // A null grabList counts as empty. For example, 3 grabs of a packet with count 5 and
            // coins 100 give 已领取3/5个，共100金币.
            root.addView(text("已领取${result.grabList.orEmpty().size}/${result.count}个，共${result.coins}金币", 13f, Color.WHITE, false), wrap(dp(8)))
            for (grab in result.grabList.orEmpty()) {
                root.addView(text("${grab.userName ?: ""}  ${grab.coins}金币", 14f, Color.WHITE, false), wrap(dp(4)))
            }
        }
        root.addView(text("知道了", 15f, Color.parseColor("#FFFFE7B0"), false).apply {
            setOnClickListener { dialog.dismiss() }
        }, wrap(dp(32)))
        dialog.setContentView(root)
        dialog.show()
    }

    private fun createDialog(): Dialog = Dialog(activity, R.style.theme_dialog).apply {
        setCanceledOnTouchOutside(true)
        // The window background is cleared so that only the card's rounded shape shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun createCard(): LinearLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(dp(24), dp(32), dp(24), dp(32))
        // The card is at least 280dp wide and grows when a row is wider.
        minimumWidth = dp(280)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FFD83B31"))
            cornerRadius = dp(16).toFloat()
        }
    }

    private fun text(value: String, sizeSp: Float, color: Int, bold: Boolean) = TextView(activity).apply {
        text = value
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(color)
        gravity = Gravity.CENTER
        if (bold) typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Rows wrap their content. topMargin is in pixels, so callers pass dp() values.
     */
    private fun wrap(topMargin: Int) = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        this.topMargin = topMargin
    }

    /**
     * The result is truncated. For example, 56dp at density 2.625 is exactly 147, and 3dp at
     * density 1.5 is 4.5, which becomes 4.
     */
    private fun dp(value: Int): Int = (value * density).toInt()
}
