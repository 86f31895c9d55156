package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import com.jaltavel.baselibrary.bean.PhoneCodeRespond;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.chat.LogoutHelper;
import app.schedule.UserSession;
import app.util.AppHelper;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppInit;

/**
 * The HTTP layer: the app's requests go through its own Retrofit client and interceptors to the backend stand-in,
 * encoded both ways, and the answers the stand-in computes come back to the façade's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** What the façade handed to its callback (on the main looper). */
    static final class Answer extends ApiCallback {
        Object data;
        String msg;
        Integer code;

        @Override
        public void onSuccess(Object data, String msg, int code, int type) {
            this.data = data;
            this.msg = msg;
            this.code = code;
        }

        @Override
        public void onFail(String msg, int code, int type) {
            this.msg = msg;
            this.code = code;
        }
    }

    static void waitOnMain(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theStartTakesItsConfigFromTheStandInAndRequestsRoundTrip() {
        // as on a fresh install: signed out, no server config and no start config saved yet
        LogoutHelper.logout(RuntimeEnvironment.getApplication());
        AppHelper.setCheckIosFlag(-1);
        AppHelper.setHuaweiBaseUrl(null, "");
        UserSession.INSTANCE.saveInitConfig("");
        UserSession.INSTANCE.setAgreementAccepted(false);
        RunApp.Screen screen = RunApp.Screen.launch();
        screen.click("同意并继续");
        // the splash's config names the API server, the start config the SMS code length
        screen.waitFor(() -> Backend.server.baseUrl().equals(AppHelper.getHuaweiBaseUrl())
                && AppInit.getInstance().checkCodeLength() == 6, 5000);
        assertEquals(Backend.server.baseUrl(), AppHelper.getHuaweiBaseUrl());
        assertEquals(6, AppInit.getInstance().checkCodeLength());

        Answer answer = new Answer();
        ApiRequests.getTelCode(new PhoneCodeRequest("13800000009", "ui7_ydd_huawei"), answer);
        waitOnMain(() -> answer.code != null);
        assertEquals(Integer.valueOf(0), answer.code);
        assertTrue(answer.data instanceof PhoneCodeRespond);
        assertNotNull("the stand-in read the phone out of the encoded request", Backend.server.smsCode("13800000009"));
    }

    @Test
    public void aRequestWithAStaleTokenIsRefused() {
        CacheData.INSTANCE.setMUserId(100001L);
        CacheData.INSTANCE.setMToken("stale");
        Answer answer = new Answer();
        ApiRequests.switchConfig2(null, answer);
        waitOnMain(() -> answer.code != null);
        assertEquals(Integer.valueOf(3), answer.code);
        assertEquals("登录已失效，请重新登录", answer.msg);
    }
}
