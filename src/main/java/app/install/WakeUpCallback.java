package app.install;

import android.text.TextUtils;

import g3.a_2;

import h3.b_2;

import app.util.LogUtil;
import app.util.UserState;

import org.json.JSONException;
import org.json.JSONObject;

class WakeUpCallback extends a_2 {
    @Override
    public void a(h3.a_2 appData, b_2 installData) {
        // Base handling runs first; this override only adds logging.
        super.a(appData, installData);
        StringBuilder sb = new StringBuilder();
        sb.append("初始化要情报参数,onInstallFinish appData:");
        sb.append(appData);
        LogUtil.info(sb.toString());
        if (installData != null) {
            LogUtil.info("初始化要情报参数,onInstallFinish appData:" + installData.a() + "_" + installData.b());
        }
    }

    @Override
    public void b(h3.a_2 data) {
        // A null result is logged and returns without touching the stored invite info.
        if (data == null) {
            LogUtil.error("初始化要情报参数 null");
            return;
        }
        LogUtil.info("初始化要情报参数,result:" + data.toString());
        String channel = data.a();
        String customData = data.b();
        if (!TextUtils.isEmpty(customData)) {
            try {
                // Only "userId" is read; optString yields "" when the key is absent, and that ""
                // is still stored.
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
