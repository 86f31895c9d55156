package im;

import android.content.Context;
import android.text.TextUtils;

import com.jaltavel.baselibrary.callback.CallbackInt;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtil;
import zyxd.ycm.live.data.CacheData;

/**
 * IM session registry: sets up the IM SDK, logs the current user in with the stored signature and reports
 * IM events to the registered listeners.
 * State reported by registerImListener: 1 = a signature is stored (ready to log in), 0 = a new signature must be fetched.
 * Events reported to addImEventListener listeners: 1 = logged in, otherwise the IM error code
 * (6206 / 70001 = signature expired or invalid).
 */
public abstract class ImListenerRegistry {
    /** Tencent IM SDKAppID of this app (placeholder; the IM stand-in does not check it). */
    private static final int SDK_APP_ID = 0;
    private static final int CODE_SIG_EXPIRED = 70001;

    private static final List<CallbackInt> eventListeners = new ArrayList<>();
    private static V2TIMSDKListener sdkListener;

    public static void registerImListener(Context context, CallbackInt stateListener) {
        if (sdkListener == null) {
            sdkListener = new V2TIMSDKListener() {
                @Override
                public void onUserSigExpired() {
                    LogUtil.log("IM 签名过期");
                    dispatch(CODE_SIG_EXPIRED);
                }
            };
            V2TIMManager.getInstance().initSDK(context, SDK_APP_ID, new V2TIMSDKConfig(), sdkListener);
        }
        stateListener.onBack(TextUtils.isEmpty(CacheData.INSTANCE.getMSig()) ? 0 : 1);
    }

    /**
     * Adds an event listener, then logs in with the stored user id and signature. When IM is already logged in
     * as that user and this session's listeners are bound (MainActivity.onResume binds again on every resume),
     * nothing is added: they already set the message modules up, and reporting 1 again would register them once
     * more. After a logout (clear) the same user's next session binds and sets the modules up again.
     */
    public static void addImEventListener(CallbackInt listener) {
        String userId = String.valueOf(CacheData.INSTANCE.getMUserId());
        synchronized (eventListeners) {
            if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
                    && userId.equals(V2TIMManager.getInstance().getLoginUser()) && !eventListeners.isEmpty()) {
                return;
            }
            eventListeners.add(listener);
        }
        V2TIMManager.getInstance().login(userId, CacheData.INSTANCE.getMSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.log("IM 登录成功：" + userId);
                dispatch(1);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.log("IM 登录失败：" + code + " " + desc);
                dispatch(code);
            }
        });
    }

    private static void dispatch(int event) {
        List<CallbackInt> copy;
        synchronized (eventListeners) {
            copy = new ArrayList<>(eventListeners);
        }
        for (CallbackInt listener : copy) {
            listener.onBack(event);
        }
    }

    /** Logout: drops the event listeners, so the next session binds its own. */
    public static void clear() {
        synchronized (eventListeners) {
            eventListeners.clear();
        }
    }

    /** App exit: also detaches from the IM SDK. */
    public static void release() {
        clear();
        if (sdkListener != null) {
            V2TIMManager.getInstance().removeIMSDKListener(sdkListener);
            sdkListener = null;
        }
    }
}
