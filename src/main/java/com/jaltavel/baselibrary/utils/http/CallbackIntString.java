package com.jaltavel.baselibrary.utils.http;

/**
 * Hands back a result code and a message.
 */
public interface CallbackIntString {
    void onCallback(int code, String msg);
}
