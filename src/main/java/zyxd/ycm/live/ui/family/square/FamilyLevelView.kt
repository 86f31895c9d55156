package zyxd.ycm.live.ui.family.square

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The family level tag of a family square row: "Lv.N". */
class FamilyLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setLevel(level: Int) {
        text = "Lv.$level"
    }
}
