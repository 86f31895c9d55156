package com.jaltavel.baselibrary.utils.http;

/**
 * Hands back a string and two ints (for example a path with a width and a height).
 */
public interface CallbackStringIntInt {
    void onCallback(String value, int first, int second);
}
