/*
 * Two static helpers: one builds an RxPermissions requester bound to an activity, and the other
 * reports whether a permission is granted, since 0 equals PackageManager.PERMISSION_GRANTED.
 */
package permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class PermissionUtils {
    public static RxPermissions createRequest(FragmentActivity activity) {
        return new RxPermissions(activity);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }
}
