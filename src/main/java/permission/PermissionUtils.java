package permission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import content.ColorHelper;

public abstract class PermissionUtils {
    public static PermissionRequests createRequest(FragmentActivity activity) {
        return new PermissionRequests(activity);
    }

    /**
     * True only when the check returns 0, PackageManager.PERMISSION_GRANTED; any other result
     * counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ColorHelper.checkSelfPermission(context, permission) == 0;
    }
}
