package zyxd.fish.chat.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 等级标签「Lv.N」：财富等级（type 0）金色，魅力等级（type 1）男蓝女粉。
 */
class LevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 10f
        val padding = (resources.displayMetrics.density * 4).toInt()
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Shows [level] of kind [type] (0 wealth, 1 charm). A level of 0 is hidden when [hideZero] is
     * set, except on the user's own page ([isMyself]).
     */
    @JvmOverloads
    fun setLevel(level: Int, type: Int, isMyself: Boolean, isMale: Boolean, hideZero: Boolean = false) {
        text = "Lv.$level"
        val color = when {
            type == 0 -> Color.parseColor("#FFB23F")
            isMale -> Color.parseColor("#4FA8FF")
            else -> Color.parseColor("#FF5596")
        }
        val bg = GradientDrawable()
        bg.cornerRadius = resources.displayMetrics.density * 8
        bg.setColor(color)
        background = bg
        visibility = if (level <= 0 && hideZero && !isMyself) View.GONE else View.VISIBLE
    }

    /** Family-join version: [emptyStyle] 1 means the user has no level yet and hides the tag. */
    fun setLevel(level: Int, type: Int, isMale: Boolean, emptyStyle: Int) {
        setLevel(level, type, false, isMale, emptyStyle == 1)
    }
}
