package com.jaltavel.baselibrary.callback;

/**
 * Callback without arguments: something finished.
 */
public interface Callback {
    void callback();
}
