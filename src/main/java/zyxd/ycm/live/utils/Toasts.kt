package zyxd.ycm.live.utils

import android.content.Context
import android.os.Looper
import android.widget.Toast
import app.util.ActivityCache

/**
 * Short toast of msg on the given page, shown on the main thread (upload callbacks call it on their worker).
 */
fun showToast(context: Context, msg: String?) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        ActivityCache.mainHandler.post { showToast(context, msg) }
        return
    }
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
