package com.jaltavel.baselibrary.callback;

/**
 * Hands back an int result (a code, a state, a choice).
 */
public interface CallbackInt {
    void onBack(int value);
}
