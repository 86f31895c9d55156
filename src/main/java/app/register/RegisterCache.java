/*
 * Holds sign-up data in two places: static fields keep in-progress values in memory, and a
 * RegisterInfo object is stored as JSON in UserSession. Every getter parses that JSON again, so a
 * write by saveRegisteringState is seen by the next read. reset blanks the in-memory fields, then
 * stores the registering flag as false.
 */
package app.register;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.NickNameResp;
import com.jaltavel.baselibrary.bean.RegisterInfo;
import com.jaltavel.baselibrary.callback.CallbackString;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.LogUtil;
import app.schedule.UserSession;

public abstract class RegisterCache {
    /**
     * Starts at -1 and is set to 1 by reset. fetchNickName passes it unchanged to the random
     * nickname request.
     */
    public static int registerFlag = -1;
    /**
     * reset sets this to an empty string, not back to this default.
     */
    protected static String birthday = "1990-01-01";
    protected static String inviteCode;
    protected static String localIconPath;
    protected static String nickName;
    protected static String signature = "";
    protected static String avatarUrl = "";
    protected static String phone = "";
    private static int loginStep;

    public static String getSavedBirthday() {
        return getRegisterInfo().getBirthday();
    }

    public static int getSavedGender() {
        int gender = getRegisterInfo().getGender();
        LogUtil.debug("choiceGender 获取:" + gender);
        return gender;
    }

    public static String getSavedInviteCode() {
        return getRegisterInfo().getInviteCode();
    }

    public static String getSavedLocalIconPath() {
        return getRegisterInfo().getLocalIconPath();
    }

    public static String getSavedNickName() {
        return getRegisterInfo().getNickName();
    }

    public static void fetchNickName(CallbackString callback) {
        ApiRequests.requestRandomNickName(registerFlag, new ApiCallback() {
            @Override
            public void onSuccess(Object response, String msg, int code, int type) {
                super.onSuccess(response, msg, code, type);
                // Only a NickNameResp response reaches the callback. Any other type, a null
                // response or a null callback means the callback is not called.
                if (response != null && response instanceof NickNameResp && callback != null) {
                    callback.onBack(((NickNameResp) response).getA());
                }
            }
        });
    }

    // Reads the stored registration info, falling back to an empty one when missing or unparsable
    public static RegisterInfo getRegisterInfo() {
        String json = UserSession.INSTANCE.getRegisterJson();
        RegisterInfo registerInfo = null;
        // Null or empty JSON skips parsing. A parse exception is printed and leaves registerInfo
        // null, so both cases end in the default below.
        if (!TextUtils.isEmpty(json)) {
            try {
                registerInfo = new Gson().fromJson(json, RegisterInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (registerInfo == null) {
            // The default has gender -1 and registering false, so callers always get a non-null
            // object.
            registerInfo = new RegisterInfo(0L, "", "", -1, "", "", false, false);
        }
        return registerInfo;
    }

    public static boolean isRegistering() {
        return getRegisterInfo().isRegisterIng();
    }

    public static void reset() {
        LogUtil.info("哈哈哈--reg--收--");
        birthday = "";
        registerFlag =1;
        inviteCode = "";
        localIconPath = "";
        nickName = "";
        signature = "";
        avatarUrl = "";
        phone = "";
        saveRegisteringState(false);

    }

    public static void saveRegisteringState(boolean isRegistering) {
        // Loads the whole stored object so its other fields are written back unchanged and only
        // the registering flag changes.
        RegisterInfo registerInfo = getRegisterInfo();
        registerInfo.setRegisterIng(isRegistering);
        String json = new Gson().toJson(registerInfo);
        UserSession.INSTANCE.saveRegisterJson(json);
        // Reads storage again, so the log shows the value that was actually saved.
        LogUtil.debug("重置注册状态：" + getRegisterInfo().isRegisterIng());
    }

    public static void setLoginStep(int loginStep) {
        RegisterCache.loginStep = loginStep;
    }

}
