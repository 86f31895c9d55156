/*
 * Static check of two global flags. The private constructor blocks instantiation from outside.
 */
package videocall;

import app.util.AppConstants;
import app.util.LogUtil;

/**
 * 回到主页时检查通话：通话仍在进行（且没有缩成悬浮窗）时重新打开通话页，主叫回到通话页，被叫回到接听页
 * （{@link VideoCallManager#resumeCallPage()}）。
 */
public final class CallHelper {

    private CallHelper() {
    }

    public static void check() {
        LogUtil.logInfo("检查通话：" + AppConstants.inCall + "_悬浮窗：" + AppConstants.floatShowing);
        // With inCall false nothing happens. While the float window shows, the call page is not
        // reopened.
        if (AppConstants.inCall && !AppConstants.floatShowing) {
            VideoCallManager.resumeCallPage();
        }
    }
}
