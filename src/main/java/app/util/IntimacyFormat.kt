package app.util

import kotlin.math.roundToInt

/**
 * 亲密度数值显示。
 */
object IntimacyFormat {

    /** 四舍五入保留一位小数 */
    @JvmStatic
    fun round(value: Float): Float = (value * 10).roundToInt() / 10f
}
