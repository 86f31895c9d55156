package com.jaltavel.baselibrary.utils.http;

/**
 * Hands back an int, a string and a flag (for example comment count, like count text and liked state).
 */
public interface CallbackIntStringBoolean {
    void onCallback(int value, String text, boolean flag);
}
