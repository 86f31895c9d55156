package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.ImageLoader2;
import chat.ui.ImRequestCenter;
import dialog.CommonDialog;
import zyxd.ycm.live.data.CacheData;

/**
 * The home activity (advertisement) picture dialog. HomeDialogController stores the picture and its
 * jump URL in CacheData before calling show; the day it shows is kept in activityQiXiValue so it
 * comes up once a day. Closing it reports 1 to the callback.
 */
public final class ActivityQiXiHelper {

    private static final ActivityQiXiHelper INSTANCE = new ActivityQiXiHelper();

    private ActivityQiXiHelper() {
    }

    public static ActivityQiXiHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, CallbackInt callback) {
        CacheData cacheData = CacheData.INSTANCE;
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        CommonDialog dialog = new CommonDialog.DialogBuilder(activity).setContentView(image).create();
        ImageLoader2.loadImage(image, cacheData.getActDialogPicUrl());
        String jumpUrl = cacheData.getActDialogPicJumpUrl();
        image.setOnClickListener(v -> {
            dialog.dismiss();
            // Same route as a banner click: event 51 opens the URL in the app's web page.
            if (!TextUtils.isEmpty(jumpUrl)) {
                ImRequestCenter.INSTANCE.requestSimple(51, jumpUrl);
            }
        });
        dialog.setOnDismissListener(d -> {
            cacheData.setActivityQiXiShow(false);
            if (callback != null) {
                callback.onBack(1);
            }
        });
        cacheData.setActivityQiXiValue(System.currentTimeMillis());
        dialog.show();
    }
}
