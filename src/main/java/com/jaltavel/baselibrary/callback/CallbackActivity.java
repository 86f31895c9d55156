package com.jaltavel.baselibrary.callback;

import android.app.Activity;

/**
 * Hands back an activity once one is available.
 */
public interface CallbackActivity {
    void back(Activity activity);
}
