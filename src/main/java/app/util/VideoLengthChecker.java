package app.util;

import android.content.Context;

import selector.VideoConfig2;

import media.MediaItem;

import listener.MediaFilter;

import toast.ShortToast;

public final class VideoLengthChecker implements MediaFilter {

    @Override
    public boolean checkVideoLength(Context context, MediaItem media, VideoConfig2 vc, int type) {
        //只处理视频时长不符合要求的两种限制类型
        if (type == 8 || type == 9) {
            String show = "" + (vc != null ? vc.maxVideoDuration : 1) / 1000;
            ShortToast.show(context, "暂时只支持长度在5~" + show + "秒的视频");
            return true;
        }
        return false;
    }
}
