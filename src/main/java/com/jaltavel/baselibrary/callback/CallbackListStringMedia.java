/*
 * Callback delivering a list of image strings and a list of video media items together.
 */
package com.jaltavel.baselibrary.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface CallbackListStringMedia {
    void onCallback(List<String> img,List<LocalMedia> video);
}
