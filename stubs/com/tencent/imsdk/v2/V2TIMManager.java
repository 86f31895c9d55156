// Stand-in for the Tencent IM SDK (not served by Maven Central): entry point: init, login/logout and the sub-managers.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return V2TIMSignalingManager.INSTANCE;
    }

    /**
     * Ignores context, sdkAppID and config and always returns true, whereas the real SDK
     * initializes with the app ID and config it is given.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return true;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        addIMSDKListener(listener);
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        ImStandInStore.get().addSdkListener(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        ImStandInStore.get().removeSdkListener(listener);
    }

    /** The signature is not checked by the stand-in. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        ImStandInStore.get().login(userID, callback);
    }

    public void logout(V2TIMCallback callback) {
        ImStandInStore.get().logout(callback);
    }

    public String getLoginUser() {
        return ImStandInStore.get().loginUser();
    }

    public int getLoginStatus() {
        return ImStandInStore.get().loginStatus();
    }
}
