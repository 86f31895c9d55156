package app.video

import com.jaltavel.baselibrary.bean.VideoPreferenceBean

/** The video list last opened into the details screen, shared between the two screens. */
object VideoListHolder {
    val videos = ArrayList<VideoPreferenceBean>()
}
