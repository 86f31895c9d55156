package com.talvevio.ydd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.chat.WeChatHelper;
import app.page.WechatLoginHelper;
import zyxd.ycm.live.data.CacheData;

/**
 * WeChat answers the app's requests by starting {@code <app package>.wxapi.WXEntryActivity}. An
 * authorised login (SendAuth, sent by WeChatHelper.sendAuthRequest from the login page, which sets
 * wxlogin 0) hands its code to WechatLoginHelper, which logs in with it and closes this page;
 * anything else just closes it.
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatHelper.handleIntent(this, getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatHelper.handleIntent(this, intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && CacheData.INSTANCE.getWxlogin() == 0) {
            // Login type 2 (WeChat), the auth code in the account slot.
            new WechatLoginHelper().showWechatLogin(this, 2, ((SendAuth.Resp) resp).code, "", 0L);
            return;
        }
        finish();
    }
}
