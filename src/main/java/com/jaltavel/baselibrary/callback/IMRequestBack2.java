package com.jaltavel.baselibrary.callback;

/**
 * Result of an IM-related server request: data, message, code and the caller's tag.
 */
public interface IMRequestBack2 {
    void onBack(Object data, String msg, int code, int tag);
}
