package com.jaltavel.baselibrary.callback;

import media.MediaItem;

import java.util.List;

/**
 * Receives image strings and video media items together in one callback.
 */
public interface CallbackListStringMedia {
    void onCallback(List<String> img,List<MediaItem> video);
}
