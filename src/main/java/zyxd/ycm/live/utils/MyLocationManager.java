/*
 * Singleton that answers whether the app holds a location permission, checking it against the
 * context from AppGlobals.
 */
package zyxd.ycm.live.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.util.AppGlobals;

/**
 * Location access of the app.
 */
public class MyLocationManager {
    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final MyLocationManager INSTANCE = new MyLocationManager();

    public static MyLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when either coarse or fine location is granted.
     */
    public boolean hasPermission() {
        // The fine permission is checked only when coarse is not granted.
        return ContextCompat.checkSelfPermission(AppGlobals.INSTANCE.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(AppGlobals.INSTANCE.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
