/*
 * Requests a set of runtime permissions through RxPermissions and passes one combined granted flag
 * to the callback.
 */
package app.cache;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jaltavel.baselibrary.callback.CallBackObj;

public abstract class PermissionUtils {

    public static void requestPermissions(AppCompatActivity activity, CallBackObj callBack,
                                          String... permissions) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEachCombined emits a single Permission for the whole set, granted only if every
        // requested permission was granted.
        rxPermissions.requestEachCombined(permissions).subscribe(permission -> {
            // 处理权限结果
            notifyPermissionResult(callBack, permission);
        });

    }

    private static void notifyPermissionResult(CallBackObj callBack, Permission permission) {
        if (callBack != null) {
            // A null callback makes the result go nowhere; the value passed is a boxed boolean.
            callBack.onBack(permission.granted);
        }
    }
}
