/*
 * Reuses the blurred avatar background and lays a mostly opaque white foreground over it.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet

/** 浅色主题的聊天背景：同样的模糊头像，上面盖一层半透明白色。 */
class ChatBackgroundLayoutWhite @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ChatBackgroundLayout(context, attrs, defStyleAttr) {

    init {
        // ARGB with alpha 0xCC of 0xFF, about 80 percent opaque, drawn above every child.
        foreground = android.graphics.drawable.ColorDrawable(0xCCFFFFFF.toInt())
    }
}
