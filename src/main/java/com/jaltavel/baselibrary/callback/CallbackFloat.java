package com.jaltavel.baselibrary.callback;

/**
 * Hands back a float value, such as a progress percentage.
 */
public interface CallbackFloat {
    void onBack(float value);
}
