package im;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The IM login state as the IM SDK reports it (V2TIM_STATUS_LOGINED / LOGINING / LOGOUT).
 */
public abstract class ImLoginStatus {

    public static int getLoginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }

    public static boolean isLoggedIn() {
        return getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }
}
