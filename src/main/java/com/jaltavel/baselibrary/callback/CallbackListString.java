package com.jaltavel.baselibrary.callback;

import java.util.List;

/**
 * Hands back a list of strings, such as picked file paths.
 */
public interface CallbackListString {
    void onCallback(List<String> list);
}
