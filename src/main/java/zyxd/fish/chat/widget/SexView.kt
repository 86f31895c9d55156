/*
 * Draws a rounded gender-and-age tag; setSexAndAge picks both the symbol and the colour from one
 * test, so they always match.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** 性别年龄标签：男「♂ 年龄」蓝底，女「♀ 年龄」粉底（sex 1 为男）。 */
class SexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 10f
    }

    fun setSexAndAge(sex: Int, age: Int) {
        // Only 1 counts as male; 0, 2 or any other value gets the female symbol and colour.
        val male = sex == 1
        // E.g. sex 1 and age 25 give "♂ 25".
        text = (if (male) "♂ " else "♀ ") + age
        val bg = GradientDrawable()
        bg.cornerRadius = resources.displayMetrics.density * 8
        bg.setColor(Color.parseColor(if (male) "#4FA8FF" else "#FF5596"))
        background = bg
    }
}
