package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvevio.ydd.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.chat.LogoutHelper;
import app.schedule.UserSession;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ChangeNetPage;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.activity.LoginByPhoneActivity;
import zyxd.ycm.live.ui.main.MainActivity;

/** The login page's own ways in: one-key (carrier), WeChat, quick re-login of the cached account, server line switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Closes the pages this test opened: their listeners would answer later tests. */
    @After
    public void close() {
        Session.logout();
    }

    /** From the launcher to the login page, logged out, the login terms not yet ticked. */
    static RunApp.Screen loginPage() {
        CacheData.INSTANCE.setLogin(false);
        UserSession.INSTANCE.setAgreementAccepted(false);
        UserSession.INSTANCE.setAgreed(false);
        RunApp.Screen s = RunApp.Screen.launch();
        s.click("同意并继续");
        s.waitFor(() -> s.activity instanceof LoginActivityNew, 5000);
        s.idle(100);
        return s;
    }

    static String text(RunApp.Screen s, String id) {
        return ((TextView) s.find(id)).getText().toString();
    }

    /** Whether a toast shows the text: the system's, or the one utilcode's ToastUtils draws in a window. */
    static boolean toastShows(String text) {
        if (ShadowToast.showedToast(text)) return true;
        for (Toast shown : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (shown.getView() != null && RunApp.Screen.find(shown.getView(), text) != null) return true;
        }
        // utilcode may draw it over the activity it keeps as the top one
        for (android.app.Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            if (RunApp.Screen.find(a.getWindow().getDecorView(), text) != null) return true;
        }
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object root : new ArrayList<>((List<?>) views.get(global))) {
                if (RunApp.Screen.find((View) root, text) != null) return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    static void agreeIfAsked(RunApp.Screen s) {
        if (s.dialog() != null && RunApp.Screen.find(s.root(), "同意") != null) s.click("同意");
    }

    /** The device's network comes or goes, as the system announces it. */
    static void network(RunApp.Screen s, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        s.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        s.idle(0);
    }

    @Test
    public void withoutTheCarriersOneKeyLoginTheMainButtonIsPhoneLogin() {
        RunApp.Screen s = loginPage();
        // The sign-in SDK answers that one-key login is not available: no number shows, the button reads 手机号登录.
        assertEquals("手机号登录", text(s, "login_txt"));
        assertEquals(View.INVISIBLE, s.activity.findViewById(R.id.login_operator_ll).getVisibility());
        s.click("loginByPhone");
        assertNotNull("the terms are not ticked: the page asks to agree first", s.dialog());
        s.click("同意");
        assertEquals(LoginByPhoneActivity.class, s.activity.getClass());
    }

    @Test
    public void weChatLoginSaysWeChatIsMissingAndWeChatsAnswerLogsInWithItsCode() {
        RunApp.Screen s = loginPage();
        s.click("loginAgreeCheckClick");
        s.click("微信登录");
        assertTrue(toastShows("您还未安装微信客户端！"));
        weChatAnswers(s, "wx-auth-code");
        assertEquals(WXEntryActivity.class, s.activity.getClass());
        // The code goes to the server as a WeChat login (type 2); its refusal is shown and the entry page closes.
        s.waitFor(() -> s.activity.isFinishing(), 5000);
        assertTrue(s.activity.isFinishing());
        assertTrue(toastShows("不支持的登录方式"));
    }

    /** WeChat answers an authorisation with this code by starting <package>.wxapi.WXEntryActivity through its SDK channel. */
    static void weChatAnswers(RunApp.Screen s, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = s.activity.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        args.token = "com.tencent.mm.openapi.token";
        assertTrue(MMessageActV2.send(s.activity, args));
        s.idle(0);
    }

    @Test
    public void afterLogoutTheCachedAccountLogsInAgainWithOneTap() throws InterruptedException {
        Thread.sleep(3000); // the phone page ignores a login within 3 s of any earlier one (real clock)
        // A first session: phone login of the seed user 13800000001, then logout back to the login page.
        RunApp.Screen s = loginPage();
        s.click("loginAgreeCheckClick");
        s.click("loginByPhone");
        s.type("login_phone_input", "13800000001");
        String before = CacheData.INSTANCE.getMToken();
        s.click("tvSendCode");
        s.waitFor(() -> Backend.server.smsCode("13800000001") != null && s.dialog() == null, 5000);
        s.type("login_code_input", Backend.server.smsCode("13800000001"));
        s.idle(100);
        agreeIfAsked(s); // the phone page's own agreement prompt
        s.waitFor(() -> !before.equals(CacheData.INSTANCE.getMToken()) && !(s.activity instanceof LoginByPhoneActivity), 8000);
        String firstToken = CacheData.INSTANCE.getMToken();
        LogoutHelper.logoutToLogin(s.activity, 0);
        s.waitFor(() -> s.activity instanceof LoginActivityNew, 5000);
        s.idle(100);
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.loginQuickParent).getVisibility());
        assertEquals(View.GONE, s.activity.findViewById(R.id.loginLogLl).getVisibility());
        s.click("快捷登录");
        agreeIfAsked(s);
        s.waitFor(() -> !firstToken.equals(CacheData.INSTANCE.getMToken()), 8000);
        assertTrue(toastShows("登录成功"));
        assertEquals(100001L, CacheData.INSTANCE.getMUserId());
        s.waitFor(() -> s.activity instanceof MainActivity, 5000);
        assertEquals(MainActivity.class, s.activity.getClass());
    }

    /** A push that opens the login page of a signed-in user leads on to the main page with the push's content. */
    @Test
    public void aPushOpeningTheLoginPageOfASignedInUserGoesOnToTheMainPage() {
        Session.loginAs("13800000001");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivityNew.class).putExtra("extKey", "chat");
        LoginActivityNew page = org.robolectric.Robolectric.buildActivity(LoginActivityNew.class, push).setup().get();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("chat", next.getStringExtra("tuisong"));
    }

    @Test
    public void whenTheNetworkDropsTheLoginPageOffersAnotherServerLine() {
        app.chat.ChannelFeatures.switchEnvironment(0); // the test server environment, where the line switch is offered
        try {
            RunApp.Screen s = loginPage();
            network(s, true);
            network(s, false); // the device loses its network: the page offers the line switch
            s.click("网络切换");
            assertEquals(ChangeNetPage.class, s.activity.getClass());
            s.waitFor(() -> s.activity.findViewById(R.id.changeNetContainer) != null
                    && ((android.view.ViewGroup) s.activity.findViewById(R.id.changeNetContainer)).getChildCount() > 0, 8000);
            network(s, true);
            s.waitFor(() -> false, 1000);
            s.click("线路1");
            s.click("切换");
            s.waitFor(() -> s.activity.isFinishing(), 8000);
            assertTrue(toastShows("网络切换成功"));
        } finally {
            app.chat.ChannelFeatures.switchEnvironment(1);
        }
    }
}
