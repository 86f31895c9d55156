/*
 * Requests runtime permissions through RxPermissions and reduces the combined result to an int
 * callback.
 */
package app.util

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.jaltavel.baselibrary.callback.CallbackInt
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 运行时权限申请：全部授予时回调 1，否则回调 0。
 */
object PermissionHelper {

    @SuppressLint("CheckResult")
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity?, callback: CallbackInt, vararg permissions: String) {
        // With a null activity it returns without ever calling back.
        if (activity == null) return
        // request emits one combined boolean, true only when every listed permission is granted.
        // CheckResult is suppressed because the subscription is not kept.
        RxPermissions(activity).request(*permissions).subscribe { granted ->
            callback.onBack(if (granted) 1 else 0)
        }
    }
}
