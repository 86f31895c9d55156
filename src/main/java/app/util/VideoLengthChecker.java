/*
 * Replaces the picker's tip for the two duration limit types with a toast naming the allowed video
 * length. Other limit types are left to the picker by returning false.
 */
package app.util;

import android.content.Context;

import com.luck.picture.lib.config.SelectorConfig;

import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;

import toast.ShortToast;

public final class VideoLengthChecker implements OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig vc, int type) {
        //只处理视频时长不符合要求的两种限制类型
        if (type == 8 || type == 9) {
            // Integer division; with no config, 1 / 1000 gives 0.
            String show = "" + (vc != null ? vc.selectMaxDurationSecond : 1) / 1000;
            ShortToast.show(context, "暂时只支持长度在5~" + show + "秒的视频");
            return true;
        }
        return false;
    }
}
