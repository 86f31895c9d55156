package com.jaltavel.baselibrary.callback;

/**
 * Hands back a yes/no result.
 */
public interface CallbackBoolean {
    void onBack(boolean result);
}
