/*
 * Builds its whole layout in code: a white rounded vertical card with title, text and a pink
 * rounded button, in a transparent window 280dp wide. The mode flag alone chooses the three texts
 * in refresh. The button's click goes through onButtonClick, which reads buyMode and autoDismiss
 * at click time.
 */
package stardialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.jaltavel.baselibrary.bean.StarConfigRep
import com.talvevio.ydd.R

/**
 * 购买星星（密语）弹窗。购买模式：说明 + 「立即购买」，点击交给 [StarDialogListener.buyStar]；
 * autoDismiss 时点击后先关闭弹窗。非购买模式：购买成功提示 + 「知道了」关闭。
 * 已显示时切换模式或配置会立即刷新内容。
 */
class StarDialog(private val activity: Activity, private val listener: StarDialogListener) :
    Dialog(activity, R.style.theme_dialog) {

    interface StarDialogListener {
        fun buyStar()
    }

    private var config: StarConfigRep? = null
    private var autoDismiss = false
    private var buyMode = true

    /**
     * Pixels per dp. Every size below is dp times this, for example 24dp at density 3 gives 72px
     * of padding.
     */
    private val density = activity.resources.displayMetrics.density
    private val titleTv = TextView(activity).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setTextColor(Color.parseColor("#FF222222"))
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
    }
    private val contentTv = TextView(activity).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.parseColor("#FF666666"))
        gravity = Gravity.CENTER
    }
    private val buttonTv = TextView(activity).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FFFF5A8C"))
            cornerRadius = 22 * density
        }
        setOnClickListener { onButtonClick() }
    }

    init {
        val pad = (24 * density).toInt()
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 16 * density
            }
            addView(titleTv)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the text is full width, as tall as its
            // lines, and 12dp under the title.
            addView(contentTv, LinearLayout.LayoutParams(-1, -2).apply { topMargin = (12 * density).toInt() })
            // -1 is MATCH_PARENT, so the button is full width and 44dp tall. Its 22dp corner
            // radius is half that height, which rounds the ends fully.
            addView(buttonTv, LinearLayout.LayoutParams(-1, (44 * density).toInt()).apply { topMargin = pad })
        })
        window?.run {
            // The transparent window background lets only the card's 16dp rounded shape show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((280 * density).toInt(), -2)
        }
        // Fills the texts once at construction while buyMode is still true, so a new dialog shows
        // the purchase prompt.
        refresh()
    }

    fun setConfig(config: StarConfigRep?) {
        this.config = config
        refresh()
    }

    /**
     * The value is only stored because it is read on the next click, so no refresh is needed.
     */
    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    fun setBuyMode(buyMode: Boolean) {
        this.buyMode = buyMode
        refresh()
    }

    private fun refresh() {
        if (buyMode) {
            titleTv.text = "购买星星"
            contentTv.text = "星星不足，购买后即可继续发送密语"
            buttonTv.text = "立即购买"
        } else {
            titleTv.text = "购买成功"
            contentTv.text = "星星已到账，快去发送密语吧"
            buttonTv.text = "知道了"
        }
    }

    private fun onButtonClick() {
        if (!buyMode) {
            dismiss()
            return
        }
        // With autoDismiss the dialog closes before buyStar runs. Otherwise it stays open, and
        // setBuyMode(false) would switch the open dialog to the success text.
        if (autoDismiss) {
            dismiss()
        }
        listener.buyStar()
    }
}
