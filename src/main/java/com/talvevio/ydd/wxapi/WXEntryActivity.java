package com.talvevio.ydd.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.chat.WeChatHelper;
import app.page.WechatLoginHelper;
import event.WxAuthEvent;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;

/**
 * WeChat answers the app's requests by starting {@code <app package>.wxapi.WXEntryActivity}. An
 * authorised login (SendAuth, sent by WeChatHelper.sendAuthRequest from the login page, which sets
 * wxlogin 0) hands its code to WechatLoginHelper, which logs in with it and closes this page; the
 * income page's authorisation (wxlogin 1) hands it to the server and posts WxAuthEvent; anything
 * else just closes it.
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
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && CacheData.INSTANCE.getWxlogin() == 1) {
            // The income page's authorisation for cash-out: the code goes to the server (获取微信授权信息), the page refreshes.
            ApiRequests.requestWeiChat2(this, CacheData.INSTANCE.getMUserId(), ((SendAuth.Resp) resp).code, null, new ApiCallback() {
                @Override
                public void onSuccess(Object data, String msg, int code, int type) {
                    EventBus.getDefault().post(new WxAuthEvent());
                    finish();
                }

                @Override
                public void onFail(String msg, int code, int type) {
                    AppUtil.showToast(msg);
                    finish();
                }
            });
            return;
        }
        finish();
    }
}
