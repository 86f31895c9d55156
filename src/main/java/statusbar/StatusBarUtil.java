package statusbar;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar metrics.
 */
public class StatusBarUtil {

    /** Height of the system status bar in px. */
    public static int getHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
