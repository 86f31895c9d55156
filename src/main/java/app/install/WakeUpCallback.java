/*
 * OpenInstall install callback: onInstallFinish logs the result and, when present, the error code
 * and message, while onInstall logs the channel and custom data and stores the inviter id taken
 * from the custom data's JSON userId field through UserState.setInviteInfo.
 */
package app.install;

import android.text.TextUtils;

import com.fm.openinstall.listener.AppInstallAdapter;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

import app.util.LogUtil;
import app.util.UserState;

import org.json.JSONException;
import org.json.JSONObject;

class WakeUpCallback extends AppInstallAdapter {
    @Override
    public void onInstallFinish(AppData appData, Error installData) {
        super.onInstallFinish(appData, installData);
        StringBuilder sb = new StringBuilder();
        sb.append("初始化要情报参数,onInstallFinish appData:");
        sb.append(appData);
        LogUtil.info(sb.toString());
        if (installData != null) {
            LogUtil.info("初始化要情报参数,onInstallFinish appData:" + installData.getErrorCode() + "_" + installData.getErrorMsg());
        }
    }

    @Override
    public void onInstall(AppData data) {
        // A null result is logged as an error and nothing is stored.
        if (data == null) {
            LogUtil.error("初始化要情报参数 null");
            return;
        }
        LogUtil.info("初始化要情报参数,result:" + data.toString());
        String channel = data.getChannel();
        String customData = data.getData();
        // Null or empty custom data skips the JSON step. Malformed JSON only prints the stack
        // trace and leaves the invite info unchanged; a JSON object without userId still calls
        // setInviteInfo, with the empty string that optString returns.
        if (!TextUtils.isEmpty(customData)) {
            try {
                String inviteContent = new JSONObject(customData).optString("userId");
                LogUtil.info("初始化要情报参数 邀请的用户信息:" + inviteContent);
                LogUtil.info("初始化要情报参数 domestic_邀请人信息:" + inviteContent);
                UserState.INSTANCE.setInviteInfo(inviteContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.error("获取绑定数据：渠道:" + channel + " 自定义数据:" + customData);
    }
}
