package com.jaltavel.baselibrary.utils.http;

/**
 * Hands back a server reply as data, message, code and the caller's tag.
 */
public interface CallbackObjectStrIntInt {
    void onCallback(Object data, String msg, int code, int tag);
}
