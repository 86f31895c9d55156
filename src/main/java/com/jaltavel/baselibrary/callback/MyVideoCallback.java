package com.jaltavel.baselibrary.callback;

import android.view.View;

/**
 * Reports the view, url and position of a video that started playing.
 */
public interface MyVideoCallback {
    void onCallback(View view, String url, int position);
}
