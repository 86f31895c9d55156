package com.jaltavel.baselibrary.callback;

/**
 * Hands back one object (a result, a path, a picked item...).
 */
public interface CallBackObj {
    void onBack(Object obj);
}
