package zyxd.ycm.live.utils

import android.content.Context
import android.widget.Toast

/**
 * Short toast of msg on the given page.
 */
fun showToast(context: Context, msg: String?) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
