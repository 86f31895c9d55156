package com.jaltavel.baselibrary.callback;

import android.graphics.Bitmap;

/**
 * Hands back a loaded bitmap (null when loading failed).
 */
public interface CallbackBitmap {
    void onBack(Bitmap bitmap);
}
