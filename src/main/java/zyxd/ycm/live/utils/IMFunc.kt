package zyxd.ycm.live.utils

import android.os.Build

/**
 * Device checks used by the login flow.
 */
object IMFunc {
    @JvmStatic
    fun isBrandVivo(): Boolean = "vivo".equals(Build.BRAND, ignoreCase = true)
}
