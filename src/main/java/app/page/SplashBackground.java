/*
 * Loads the splash screen background from the link held in the user session into the activity's
 * splash image view. The single shared instance is created lazily by getInstance.
 */
package app.page;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvevio.ydd.R;

import app.util.ImageLoader2;
import app.util.LogUtil;
import app.schedule.UserSession;

public class SplashBackground {

    private static SplashBackground instance;

    private SplashBackground() {

    }

    public static SplashBackground getInstance() {
        if (instance == null) {
            synchronized (SplashBackground.class) {
                instance = new SplashBackground();
            }
        }
        return instance;
    }


    public void loadSplashBg(Activity mActivity) {
        String splashImg = UserSession.INSTANCE.getSplashLink();
        // With no link, the method returns before looking up the view, so the layout's own content
        // stays in place.
        if (TextUtils.isEmpty(splashImg)) {
            return;
        }
        // The activity passed in must already have a layout that contains splash_img_bg.
        ImageView iv = mActivity.findViewById(R.id.splash_img_bg);
        LogUtil.debug("加载的开屏链接：" + splashImg);
        ImageLoader2.loadImage(iv, splashImg);

    }
}
