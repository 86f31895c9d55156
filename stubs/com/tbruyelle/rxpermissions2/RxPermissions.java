// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by Maven Central): answers from the permissions already granted to the app
// (Context.checkSelfPermission; under Robolectric, the shadow's grant state). No dialog is shown.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    public boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike the library, nothing is asked of the user: an ungranted permission gives false at
     * once, where the library would wait for the user's answer.
     */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= isGranted(p);
        }
        return Observable.just(all);
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String p : permissions) {
            // The rationale flag is always false here, while the library asks the activity whether
            // a rationale should be shown.
            list.add(new Permission(p, isGranted(p)));
        }
        return Observable.fromIterable(list);
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        boolean all = true;
        StringBuilder names = new StringBuilder();
        for (String p : permissions) {
            all &= isGranted(p);
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(p);
        }
        return Observable.just(new Permission(names.toString(), all));
    }
}
