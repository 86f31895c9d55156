package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Runtime permissions: runs the action once every permission is granted (at once when they already
 * are, else after the system request is answered); a refusal runs nothing.
 */
public class PermissionUtil {

    public static void request(Activity activity, Runnable onGranted, String... permissions) {
        if (activity == null) {
            return;
        }
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            onGranted.run();
            return;
        }
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                onGranted.run();
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    public static void requestPermissions(Activity activity, Runnable onGranted, String... permissions) {
        request(activity, onGranted, permissions);
    }
}
