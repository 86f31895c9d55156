package com.jaltavel.baselibrary.callback;

/**
 * Hands back a string and an int (for example input text and an input type).
 */
public interface CallbackStringInt {
    void onBack(String value, int type);
}
