package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.schedule.UserSession;
import app.util.CacheStore;
import app.util.StorageSpec;
import org.robolectric.RuntimeEnvironment;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.service.AdvertiseService;
import zyxd.ycm.live.ui.activity.AdvertiseActivity;
import zyxd.ycm.live.web.InviteFriendWeb;
import zyxd.ycm.live.ui.activity.PersonaHomeActivity;
import zyxd.ycm.live.page.NotifyMsgPage;
import zyxd.ycm.live.page.YoungModeClosePage;
import zyxd.ycm.live.page.YoungModelPage;
import zyxd.ycm.live.ui.activity.ActivityAboutApp;
import zyxd.ycm.live.ui.activity.ActivityAccountChange;
import zyxd.ycm.live.ui.activity.ActivityAccountManager;
import zyxd.ycm.live.ui.activity.ChangePhoneActivity;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.activity.SettingActivity;
import zyxd.ycm.live.web.MyWebPage;
import zyxd.ycm.live.web.MyWebPageTwo;

/** The settings page from the mine tab, its switches, young mode, logout, the about page and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static final String WOMAN = "13900018001";
    static final String MAN = "13900018003";

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The mine tab's settings button opens the settings page. */
    static Activity openSettings(RunApp.Screen s) {
        Fragment mine = Session.tab(s, "我的");
        mine.getView().findViewById(R.id.mineSetIv).performClick();
        s.idle(0);
        assertEquals(SettingActivity.class, s.activity.getClass());
        // the page checks the version as it opens; the about row passes the answer on
        Activity settings = s.activity;
        s.waitFor(() -> versionAnswer(settings) != null, 3000);
        return settings;
    }

    static Object versionAnswer(Activity settings) {
        try {
            java.lang.reflect.Field f = SettingActivity.class.getDeclaredField("mInfo");
            f.setAccessible(true);
            return f.get(settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves the page in front (its back button) for the one below it. */
    static void back(RunApp.Screen s, Activity below) {
        // the page's own windows (its loading spinner) go with it
        android.app.Dialog d = s.dialog();
        if (d != null) d.dismiss();
        s.activity.finish();
        s.activity = below;
        s.idle(0);
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The address the page's WebView loaded (Robolectric's WebView loads nothing) and the page the stand-in serves there. */
    static String loadedPage(Activity a) throws Exception {
        return loadedPage(webView(a.getWindow().getDecorView()));
    }

    static String loadedPage(WebView web) throws Exception {
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.server.baseUrl() + "page/"));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void settingsSwitchesYoungModeAndLogout() {
        RunApp.Screen s = Session.loginAs(WOMAN);
        Activity settings = openSettings(s);

        s.click("消息通知");
        assertEquals(NotifyMsgPage.class, s.activity.getClass());
        boolean notify = UserSession.INSTANCE.isMessageNotifyOpen(), push = UserSession.INSTANCE.isAppPushOpen();
        s.click("messageNotifySwitch");
        s.click("appPushSwitch");
        assertEquals(!notify, UserSession.INSTANCE.isMessageNotifyOpen());
        assertEquals(!push, UserSession.INSTANCE.isAppPushOpen());
        s.click("floatingWindowIv");
        assertTrue(s.activity.findViewById(R.id.floatingWindowIv).isSelected());
        back(s, settings);

        // young mode: a 4-digit password, entered twice
        s.click("青少年模式");
        assertEquals(YoungModelPage.class, s.activity.getClass());
        s.type("youngPwdInput", "12");
        s.click("youngPwdConfirm");
        assertTrue(LoginPageTest.toastShows("请输入4位数字密码"));
        s.type("youngPwdInput", "2468");
        s.click("youngPwdConfirm");
        s.type("youngPwdInput", "2468");
        s.click("youngPwdConfirm");
        assertTrue(LoginPageTest.toastShows("青少年模式已开启"));
        assertEquals("2468", UserSession.INSTANCE.getYoungModePwd());
        back(s, settings);
        // with the password set, the row opens the page that closes young mode, not a new password
        s.click("青少年模式");
        assertEquals(YoungModeClosePage.class, s.activity.getClass());
        back(s, settings);

        // the next start: the login page asks for the password, refuses a wrong one and closes young mode
        RunApp.Screen next = RunApp.Screen.launch();
        next.waitFor(() -> next.activity instanceof YoungModeClosePage, 5000);
        assertEquals(YoungModeClosePage.class, next.activity.getClass());
        next.type("youngPwdInput", "1357");
        next.click("youngPwdConfirm");
        assertTrue(LoginPageTest.toastShows("密码错误"));
        assertEquals("2468", UserSession.INSTANCE.getYoungModePwd());
        next.type("youngPwdInput", "2468");
        next.click("youngPwdConfirm");
        assertTrue(LoginPageTest.toastShows("青少年模式已关闭"));
        assertEquals("", UserSession.INSTANCE.getYoungModePwd());
        assertTrue(next.activity.isFinishing());

        // clearing the cache: the row opens the system's page of this app, where its cache is cleared
        settings.findViewById(R.id.layout_cache).performClick();
        android.content.Intent details = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + settings.getPackageName(), details.getDataString());

        // logout through the retention dialog
        s.click("退出登录");
        assertNotNull(RunApp.Screen.find(s.dialog().getWindow().getDecorView(), "确定要退出登录吗？"));
        s.click("狠心离开");
        s.waitFor(() -> s.activity instanceof LoginActivityNew, 5000);
        assertEquals(LoginActivityNew.class, s.activity.getClass());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsAgreementsAndOffersUpdates() throws Exception {
        RunApp.Screen s = Session.loginAs(MAN);
        Activity main = s.activity;
        Activity settings = openSettings(s);
        s.click("关于我们");
        Activity about = s.activity;
        assertEquals(ActivityAboutApp.class, about.getClass());

        s.click("用户服务协议");
        assertEquals(MyWebPageTwo.class, s.activity.getClass());
        assertTrue(loadedPage(s.activity).contains("<title>用户服务协议</title>"));
        // a link followed in the page: the back key goes back in the page before it leaves it
        Activity terms = s.activity;
        WebView web = webView(terms.getWindow().getDecorView());
        Shadows.shadowOf(web).pushEntryToHistory(Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).pushEntryToHistory(Backend.server.baseUrl() + "page/privacy");
        terms.onBackPressed();
        assertFalse(terms.isFinishing());
        assertEquals(1, Shadows.shadowOf(web).getGoBackInvocations());
        back(s, about);
        s.click("隐私政策");
        assertTrue(loadedPage(s.activity).contains("<title>隐私政策</title>"));
        back(s, about);

        // the stand-in's version (3.9.0) is not newer than the app's
        assertEquals(View.GONE, about.findViewById(R.id.aboutUsCheckUpdateVersionBg).getVisibility());
        s.click("检查更新");
        assertTrue(LoginPageTest.toastShows("当前版本已是最新版本"));
        assertNull(s.dialog());
        back(s, settings);
        back(s, main);

        try {
            // a newer version: optional update, which can be put off
            Backend.server.setLatestVersion("3.9.5", false);
            openSettings(s);
            s.click("关于我们");
            assertEquals(View.VISIBLE, s.activity.findViewById(R.id.aboutUsCheckUpdateVersionBg).getVisibility());
            s.click("检查更新");
            assertNotNull(RunApp.Screen.find(s.dialog().getWindow().getDecorView(), "发现新版本 3.9.5"));
            s.click("以后再说");
            assertNull(s.dialog());
            back(s, main);

            // a forced one: no way to put it off
            Backend.server.setLatestVersion("3.9.6", true);
            openSettings(s);
            s.click("关于我们");
            s.click("检查更新");
            assertNotNull(RunApp.Screen.find(s.dialog().getWindow().getDecorView(), "发现新版本 3.9.6"));
            assertNull(RunApp.Screen.find(s.dialog().getWindow().getDecorView(), "以后再说"));
            assertFalse(Shadows.shadowOf(s.dialog()).isCancelable());
        } finally {
            Backend.server.setLatestVersion("3.9.0", false);
        }
    }

    @Test
    public void accountShowsAndChangesTheBoundPhone() {
        String old = "13900018002", now = "13900018009";
        RunApp.Screen s = Session.loginAs(old);
        Activity settings = openSettings(s);
        s.click("账号管理");
        assertEquals(ActivityAccountManager.class, s.activity.getClass());
        s.waitFor(() -> old.equals(LoginPageTest.text(s, "account_phone")), 3000);
        assertEquals(old, LoginPageTest.text(s, "account_phone"));
        s.click("account_phone_ll");
        assertEquals(ActivityAccountChange.class, s.activity.getClass());
        s.waitFor(() -> old.equals(LoginPageTest.text(s, "account_change_phone")), 3000);
        s.click("change_phone_btn");
        assertEquals(ChangePhoneActivity.class, s.activity.getClass());

        // the page's own checks of the number
        s.click("获取验证码");
        assertTrue(LoginPageTest.toastShows("请输入电话号码"));
        s.type("newPhoneEt", "1390001");
        s.click("获取验证码");
        assertTrue(LoginPageTest.toastShows("电话号码格式错误"));

        s.type("newPhoneEt", now);
        s.click("获取验证码");
        s.waitFor(() -> Backend.server.smsCode(now) != null && s.dialog() == null, 3000);
        String code = Backend.server.smsCode(now);
        s.type("phoneCodeEt", code.equals("111111") ? "222222" : "111111");
        s.click("确认更换");
        s.waitFor(() -> LoginPageTest.toastShows("验证码错误"), 3000);
        assertTrue(LoginPageTest.toastShows("验证码错误"));
        assertNull(Backend.server.user(now));

        s.type("phoneCodeEt", code);
        s.click("确认更换");
        s.waitFor(() -> LoginPageTest.toastShows("更换成功"), 3000);
        assertTrue(s.activity.isFinishing());
        assertEquals(118002, Backend.server.user(now).get("id").getAsLong());
        assertNull(Backend.server.user(old));
        // the account page, opened again, shows the new number
        s.activity = settings;
        s.click("账号管理");
        s.waitFor(() -> now.equals(LoginPageTest.text(s, "account_phone")), 3000);
        assertEquals(now, LoginPageTest.text(s, "account_phone"));
    }

    /** An account without a phone (one signed up with WeChat): 账号管理 sends it to the bind page, which binds a number with its SMS code. */
    @Test
    public void accountWithoutAPhoneBindsOne() {
        String phone = "13900018044", now = "13900018049";
        RunApp.Screen s = Session.loginAs(phone);
        Backend.server.dropPhone(phone);
        zyxd.ycm.live.data.CacheData.INSTANCE.setUserPhoneNumber(""); // what such an account's login leaves cached
        openSettings(s);
        s.waitFor(() -> s.dialog() != null, 5000); // the mine tab's avatar prompt answers late on a busy machine
        GreetingTest.closeDialogs(s);
        s.click("账号管理");
        s.waitFor(() -> "未绑定".equals(LoginPageTest.text(s, "account_phone")), 3000);
        s.click("account_phone_ll");
        assertEquals(zyxd.ycm.live.ui.activity.ActivityPhoneVerify.class, s.activity.getClass());
        assertEquals("未绑定手机号", LoginPageTest.text(s, "phoneVerifyState"));
        s.type("newPhoneEt", now);
        s.click("获取验证码");
        s.waitFor(() -> Backend.server.smsCode(now) != null && s.dialog() == null, 3000);
        s.type("phoneCodeEt", Backend.server.smsCode(now));
        s.click("phoneVerifyBtn");
        s.waitFor(() -> LoginPageTest.toastShows("绑定成功"), 3000);
        assertEquals(118044, Backend.server.user(now).get("id").getAsLong());
        assertEquals("已绑定 139****8049", LoginPageTest.text(s, "phoneVerifyState"));
    }

    /** Calls a method of the page's bridge ("android") as the page's script does. */
    static Object callBridge(Activity page, String method, Object... args) throws Exception {
        Object bridge = Shadows.shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("android");
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    @Test
    public void accountDeletionIsAppliedForAndRecalled() throws Exception {
        // the deletion entry shows on the store-review server
        Backend.server.setReviewServer(true);
        try {
            RunApp.Screen s = Session.loginAs(MAN);
            Activity settings = openSettings(s);
            int me = (int) Backend.server.user(MAN).get("id").getAsLong();
            s.click("注销账号");
            Activity page = s.activity;
            assertEquals(MyWebPage.class, page.getClass());
            assertTrue(loadedPage(page).contains("<title>注销账号</title>"));

            callBridge(page, "applyLogout", 0, "不想用了");
            assertTrue(LoginPageTest.toastShows("用户失效，请退出页面重新走注销流程"));
            callBridge(page, "applyLogout", me, "");
            assertTrue(LoginPageTest.toastShows("请至少选择一个注销理由"));
            assertFalse(Backend.server.account(MAN).has("logoutReason"));

            callBridge(page, "applyLogout", me, "不想用了");
            s.waitFor(() -> Backend.server.account(MAN).has("logoutReason"), 3000);
            assertEquals("不想用了", Backend.server.account(MAN).get("logoutReason").getAsString());
            s.waitFor(() -> "javascript:successRevoke()".equals(Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl()), 3000);
            assertEquals("javascript:successRevoke()", Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());

            callBridge(page, "recalledLogout", me);
            s.waitFor(() -> LoginPageTest.toastShows("已撤销成功"), 3000);
            assertTrue(page.isFinishing());
            assertFalse(Backend.server.account(MAN).has("logoutReason"));

            // deleting for good: the application is stored and the app returns to the login page
            s.activity = settings;
            s.click("注销账号");
            callBridge(s.activity, "sureToResetAccount", me, "换号了");
            s.waitFor(() -> s.activity instanceof LoginActivityNew, 5000);
            assertTrue(LoginPageTest.toastShows("账号注销成功"));
            assertEquals("换号了", Backend.server.account(MAN).get("logoutReason").getAsString());
        } finally {
            Backend.server.setReviewServer(false);
        }
    }

    /** Opens 个人信息第三方共享清单 from the settings: the in-app web page, loaded from the stand-in. */
    private static Activity sharingList(RunApp.Screen s) {
        openSettings(s);
        s.click("个人信息第三方共享清单");
        assertEquals(MyWebPage.class, s.activity.getClass());
        return s.activity;
    }

    @Test
    public void webPageOpensAtTheStandInAndItsBridgeAnswers() throws Exception {
        RunApp.Screen s = Session.loginAs(MAN);
        Activity page = sharingList(s);
        assertTrue(loadedPage(page).contains("<title>个人信息第三方共享清单</title>"));
        // the page fills the window (Robolectric's WebView keeps no frame of its own: its box and measure tell)
        WebView web = webView(page.getWindow().getDecorView());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("the web page is on the screen", ((View) web.getParent()).getGlobalVisibleRect(shown) && shown.height() > 0 && web.getMeasuredHeight() > 0);

        // the page's script reads who is signed in
        org.json.JSONObject data = new org.json.JSONObject((String) callBridge(page, "getAppData"));
        assertEquals(Backend.server.user(MAN).get("id").getAsLong(), data.getLong("userId"));
        assertEquals(Backend.server.user(MAN).get("token").getAsString(), data.getString("token"));
        // a page of another site that the user follows a link to gets none of it
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://elsewhere.example/page.html", null);
        assertFalse(((String) callBridge(page, "getAppData")).contains("token"));
        client.onPageStarted(web, Shadows.shadowOf(web).getLastLoadedUrl(), null);
        client.onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        // and hands a download to the browser
        String apk = Backend.server.baseUrl() + "oss/get?bucket=app&key=ydd.apk";
        callBridge(page, "DownloadLink", apk);
        android.content.Intent view = Shadows.shadowOf(page).peekNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
        // a report that the page hands over as Base64 is saved, uploaded, and its address handed back
        callBridge(page, "toReportExcelFile", android.util.Base64.encodeToString("report".getBytes(), android.util.Base64.DEFAULT));
        s.waitFor(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("javascript:acceptUrl("), 5000);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:acceptUrl("));

        // the page's love story that failed review opens in the editor with its text; sent in, the page closes
        callBridge(page, "launchStoryEditActivity", 7L, 1, data.getLong("userId"));
        s.waitFor(() -> s.activity instanceof zyxd.ycm.live.ui.story.StoryEditActivity
                && !LoginPageTest.text(s, "storyEditInput").isEmpty(), 5000);
        assertEquals("我们在青岛的海边认识", LoginPageTest.text(s, "storyEditInput"));
        s.type("storyEditInput", "我们在青岛的海边认识，一起看了日出");
        DynamicTest.pause(s);
        s.click("storyEditSubmit");
        s.waitFor(page::isFinishing, 5000);
        assertEquals("我们在青岛的海边认识，一起看了日出", Backend.server.loveStory(7).get("text").getAsString());
    }

    @Test
    public void webPageBridgesOpenProfilesAnUnpaidPackAndTheLoginPage() throws Exception {
        String phone = "13900018004";
        RunApp.Screen s = Session.loginAs(phone);
        Activity page = sharingList(s);

        // another user's home page
        callBridge(page, "toUserInfoPage", 118001);
        android.content.Intent home = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PersonaHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(118001L, home.getLongExtra("userId", 0));

        // the daily gift pack: an order the pay stand-in leaves unpaid
        int before = ShopTest.orders(phone, 121).size();
        callBridge(page, "toPayDailyGiftPack", 121, 15);
        s.waitFor(() -> ShopTest.orders(phone, 121).size() > before
                && "cancelled".equals(ShopTest.last(ShopTest.orders(phone, 121)).get("state").getAsString()), 5000);
        assertEquals(15, ShopTest.last(ShopTest.orders(phone, 121)).get("channel").getAsInt());
        assertEquals("cancelled", ShopTest.last(ShopTest.orders(phone, 121)).get("state").getAsString());

        // the page's link to one of the app's pages: a user's home page
        callBridge(page, "launchPage", 12, "", "118001", 0, "");
        android.content.Intent linked = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PersonaHomeActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals(118001L, linked.getLongExtra("userId", 0));

        // the gift panel for the user the page names: a gift given is paid in coins and the page told
        long coins = Backend.server.user(phone).get("coins").getAsLong();
        long income = Backend.server.shop(WOMAN).get("income").getAsLong();
        callBridge(page, "showGiftPanel", "118001");
        s.waitFor(() -> ShopTest.onTop("棒棒糖") != null, 5000);
        ShopTest.tap(s, "棒棒糖");
        ShopTest.send(s);
        WebView web = webView(page.getWindow().getDecorView());
        s.waitFor(() -> "javascript:sendGiftSuccess()".equals(Shadows.shadowOf(web).getLastLoadedUrl()), 5000);
        assertEquals("javascript:sendGiftSuccess()", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(coins - 20, Backend.server.user(phone).get("coins").getAsLong());
        assertEquals(income + 20, Backend.server.shop(WOMAN).get("income").getAsLong());

        // the login page (which sends a signed-in user on to the main page) in place of the web page
        callBridge(page, "jumpToLoginPage");
        assertEquals(LoginActivityNew.class.getName(), Shadows.shadowOf(page).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The income page's WeChat authorisation for cash-out: WeChat's answer goes to the server and the page loads again. */
    @Test
    public void incomePagesWeChatAuthorisationReachesTheServer() {
        String phone = "13900018043";
        RunApp.Screen s = Session.loginAs(phone);
        Session.tab(s, "我的");
        GreetingTest.closeDialogs(s);
        s.click("myGoldLl");
        assertEquals(zyxd.ycm.live.web.MyInComeActivity.class, s.activity.getClass());
        WebView web = webView(s.activity.getWindow().getDecorView());
        String address = Shadows.shadowOf(web).getLastLoadedUrl();
        web.loadUrl("about:blank"); // a mark: the page's address loads again only when the page refreshes
        LoginPageTest.weChatAnswers(s, "wx-cash-code");
        s.waitFor(() -> address.equals(Shadows.shadowOf(web).getLastLoadedUrl()), 5000);
        assertEquals(address, Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("wx-cash-code", Backend.server.profile(phone).get("wechatAuthCode").getAsString());
    }

    @Test
    public void filesAreServedThroughTheAppsProviders() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init((android.app.Application) app);
        File shared = new File(app.getCacheDir(), "shared/invite.txt");
        shared.getParentFile().mkdirs();
        java.nio.file.Files.write(shared.toPath(), "邀请好友".getBytes(StandardCharsets.UTF_8));
        // utilcode hands the app's files to other apps (installs, shares) through UtilsFileProvider2
        android.net.Uri uri = com.blankj.utilcode.util.UriUtils.file2Uri(shared);
        assertEquals("content://" + app.getPackageName() + ".utilcode.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals("zyxd.ycm.live.utils.UtilsFileProvider2", app.getPackageManager().resolveContentProvider(uri.getAuthority(), 0).name);
        assertEquals(shared.length(), served(app, uri));
        // PictureSelector's camera writes to, and reads from, files through PictureFileProvider2
        android.net.Uri camera = androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".luckProvider", shared);
        assertEquals("zyxd.ycm.live.utils.PictureFileProvider2", app.getPackageManager().resolveContentProvider(camera.getAuthority(), 0).name);
        assertEquals(shared.length(), served(app, camera));
    }

    /** The size of the file the provider serves at this address (its name is the shared file's). */
    static long served(android.content.Context app, android.net.Uri uri) {
        try (android.database.Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("invite.txt", c.getString(c.getColumnIndexOrThrow(android.provider.OpenableColumns.DISPLAY_NAME)));
            return c.getLong(c.getColumnIndexOrThrow(android.provider.OpenableColumns.SIZE));
        }
    }

    /** Puts the operator's ad image in the OSS stand-in's bucket and returns where it is read. */
    static String putAdImage(String key) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new URL(Backend.server.baseUrl() + "oss/put?bucket=ad&key=" + key).openConnection();
        put.setRequestMethod("POST");
        put.setDoOutput(true);
        put.getOutputStream().write(png.toByteArray());
        assertEquals(200, put.getResponseCode());
        return Backend.server.baseUrl() + "oss/get?bucket=ad&key=" + key;
    }

    /** A start from the launcher; the service the start asks for runs as the system would run it. */
    static RunApp.Screen start(String adImage) {
        RunApp.Screen s = RunApp.Screen.launch();
        // the config's answer, which starts the download service, may come after the page shows
        s.waitFor(() -> {
            android.content.Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) org.robolectric.Robolectric.buildService(AdvertiseService.class, service).create().startCommand(0, 1);
            return adImage.equals(CacheData.INSTANCE.getAdvertisePictureUrl());
        }, 5000);
        return s;
    }

    @Test
    public void splashAdIsStoredShownAndSkippedOnceExpired() throws Exception {
        File stored = new File(StorageSpec.StorageDirs.getInstance().getPath(StorageSpec.StorageDirType.images), "yidui_splash/advertise.jpg");
        String image = putAdImage("spring.png"), link = Backend.server.baseUrl() + "page/spring-festival.html";
        long expires = System.currentTimeMillis() + 3_600_000L;
        try {
            Backend.server.setSplashAd(image, expires, link);
            // the first start (signed out, the server config not loaded) carries the ad: its image and expiry are stored
            Session.logout();
            UserSession.INSTANCE.setAgreementAccepted(true);
            RunApp.Screen s = start(image);
            assertEquals(String.valueOf(expires), CacheData.INSTANCE.getAdvertiseExpirationTime());
            assertTrue(stored.exists());
            s.waitFor(() -> s.activity instanceof LoginActivityNew, 3000);

            // the next start shows it; a tap opens its page, which goes on to the login page
            RunApp.Screen next = start(image);
            next.waitFor(() -> next.activity instanceof AdvertiseActivity, 3000);
            assertEquals(AdvertiseActivity.class, next.activity.getClass());
            next.click("advertiseImage");
            assertEquals(InviteFriendWeb.class, next.activity.getClass());
            assertTrue(loadedPage(next.activity).contains("<title>春节活动</title>"));
            next.activity.onBackPressed();
            next.idle(0);
            assertEquals(LoginActivityNew.class, next.activity.getClass());

            // skip, and the countdown, go on to the login page
            RunApp.Screen skip = start(image);
            skip.click("跳过 3");
            assertEquals(LoginActivityNew.class, skip.activity.getClass());
            RunApp.Screen wait = start(image);
            assertEquals(AdvertiseActivity.class, wait.activity.getClass());
            wait.idle(3000);
            assertEquals(LoginActivityNew.class, wait.activity.getClass());

            // an ad past its expiry is stored as it comes and skipped at the next start
            String old = putAdImage("old.png");
            Backend.server.setSplashAd(old, System.currentTimeMillis() - 60_000L, link);
            Session.logout();
            UserSession.INSTANCE.setAgreementAccepted(true);
            start(old);
            RunApp.Screen expired = start(old);
            expired.waitFor(() -> expired.activity instanceof LoginActivityNew, 3000);
            assertEquals(LoginActivityNew.class, expired.activity.getClass());
        } finally {
            Backend.server.setSplashAd(null, 0, null);
            CacheData.INSTANCE.setAdvertiseExpirationTime("");
            UserSession.INSTANCE.saveSplashLink("");
        }
    }

    @Test
    public void highQualityPageOpensFromChargeSettingsAndItsBridgeAnswers() throws Exception {
        RunApp.Screen s = Session.loginAs(WOMAN);
        Activity settings = openSettings(s);
        s.click("收费设置");
        // the page loads the prices as it opens, behind its loading spinner
        Activity charge = s.activity;
        s.waitFor(() -> s.dialog() == null && LoginPageTest.text(s, "visualSettingState").startsWith("视频通话："), 5000);
        s.click("设置通话价格");
        Activity page = s.activity;
        assertEquals(zyxd.ycm.live.web.HighQualityWeb.class, page.getClass());
        assertTrue(loadedPage(page).contains("<title>优质用户</title>"));

        // the page's prices come as JSON; none is refused by the page itself, one out of range by the stand-in
        callBridge(page, "setVisualConfig", "");
        assertTrue(LoginPageTest.toastShows("参数为空"));
        long me = Backend.server.user(WOMAN).get("id").getAsLong();
        callBridge(page, "setVisualConfig", "{\"a\":" + me + ",\"b\":5}");
        s.waitFor(() -> LoginPageTest.toastShows("通话价格需在10-200金币/分钟之间"), 3000);
        assertTrue(LoginPageTest.toastShows("通话价格需在10-200金币/分钟之间"));
        callBridge(page, "setVisualConfig", "{\"a\":" + me + ",\"b\":60}");
        s.waitFor(() -> "javascript:successSetUp()".equals(Shadows.shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl()), 3000);
        assertTrue(LoginPageTest.toastShows("设置成功"));
        // the charge settings, opened again, load the new price
        back(s, charge);
        back(s, settings);
        s.click("收费设置");
        s.waitFor(() -> s.dialog() == null && "视频通话：60金币/分钟".equals(LoginPageTest.text(s, "visualSettingState")), 3000);
        assertEquals("视频通话：60金币/分钟", LoginPageTest.text(s, "visualSettingState"));
        s.click("设置通话价格");
        Activity again = s.activity;
        // sharing goes to WeChat, which this phone lacks
        callBridge(again, "shareUrl", Backend.server.baseUrl() + "page/invite.html", "0", "优质用户", "一起来", "");
        assertTrue(LoginPageTest.toastShows("请先安装微信"));
        // the rewards button opens the daily rewards once the tasks are loaded
        callBridge(again, "applyRewardsPoints");
        s.waitFor(() -> s.activity instanceof zyxd.ycm.live.ui.activity.DailyRewardActivity, 3000);
        assertEquals(zyxd.ycm.live.ui.activity.DailyRewardActivity.class, s.activity.getClass());
    }

    @Test
    public void antiFraudQuizOpensFromTheOwnHomePage() throws Exception {
        RunApp.Screen s = Session.loginAs(MAN);
        Session.tab(s, "我的");
        s.click("avatarLayout");
        // not earned yet: the star on the own home page opens the quiz over it
        s.waitFor(() -> s.activity instanceof zyxd.ycm.live.ui.activity.PersonaHomePage3Own
                && s.activity.findViewById(R.id.personalAntiFraudImg).isClickable(), 8000);
        s.click("personalAntiFraudImg");
        Activity quiz = s.activity;
        assertEquals(zyxd.ycm.live.web.MyWebPageTransparent.class, quiz.getClass());
        assertTrue(loadedPage(quiz).contains("<title>防诈骗小测试</title>"));
        // its "got it" closes it
        callBridge(quiz, "gotItTo");
        assertTrue(quiz.isFinishing());
    }

    /** Taps the picture of the chat page's banner with this title, turning the strip to it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void tapChatBanner(RunApp.Screen s, String title) {
        com.youth.banner.Banner banner = s.activity.findViewById(R.id.activityBanner);
        banner.stop();
        // turns until the banner shows, however late the pager lays an item out on a busy machine
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            int current = banner.getCurrentItem();
            androidx.recyclerview.widget.RecyclerView items = (androidx.recyclerview.widget.RecyclerView) banner.getViewPager2().getChildAt(0);
            androidx.recyclerview.widget.RecyclerView.ViewHolder item = items.findViewHolderForAdapterPosition(current);
            Object shown = banner.getAdapter().getRealData(current);
            if (item != null && title.equals(((com.jaltavel.baselibrary.bean.BannerBean) shown).getTitle())) {
                item.itemView.findViewById(R.id.bannerIv).performClick();
                s.idle(0);
                return;
            }
            if (item != null) banner.setCurrentItem(current + 1, false);
            // the pager lays the new item out on its next frame
            s.idle(100);
        }
        throw new AssertionError("no chat banner " + title);
    }

    @Test
    public void chatBannersOpenTheirPagesInADialogOrAPage() throws Exception {
        RunApp.Screen s = ChatMessageTest.openChat("13900018040", 118040, 118041, "小暑", "看看这个活动" + System.nanoTime() % 100000);
        Activity chat = s.activity;
        com.youth.banner.Banner<?, ?> banner = chat.findViewById(R.id.activityBanner);
        s.waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getRealCount() == 2, 5000);
        assertEquals(2, banner.getRealCount());

        // a banner shown in half a page: its page opens in a dialog over the chat, for the signed-in user
        tapChatBanner(s, "亲密度规则");
        zyxd.ycm.live.web.WebDialog dialog = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof zyxd.ycm.live.web.WebDialog) dialog = (zyxd.ycm.live.web.WebDialog) f;
        }
        assertNotNull(dialog);
        WebView web = webView(dialog.getView());
        assertTrue(loadedPage(web).contains("<title>亲密度规则</title>"));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("userId=118040"));
        // the page calls the app through its bridge: the app's data, and finishDialog closes the dialog
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("android");
        assertTrue(((String) bridge.getClass().getMethod("getAppData").invoke(bridge)).contains("\"userId\":118040"));
        bridge.getClass().getMethod("finishDialog").invoke(bridge);
        s.idle(0);
        assertFalse(dialog.isAdded());

        // any other banner opens its page in place of the chat
        tapChatBanner(s, "新春活动");
        assertEquals(MyWebPage.class, s.activity.getClass());
        assertTrue(loadedPage(s.activity).contains("<title>春节活动</title>"));
    }

    /** Whether the OSS stand-in holds a file at this key of the app's bucket. */
    static boolean inOss(String key) {
        try {
            return VerifyTest.stored(key) == 200;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void logIsUploadedWhenTheStandInAsksForIt() throws Exception {
        // today's log on the device, where the app looks for it (no part of this build writes one: Mars xlog is a stand-in)
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.SIMPLIFIED_CHINESE).format(new java.util.Date());
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "zyxd/log/ydd_" + day + ".xlog");
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "启动 登录 主页".getBytes(StandardCharsets.UTF_8));
        long me = Backend.server.user(MAN).get("id").getAsLong();
        String key = "client/log/" + day + "/" + me + "/" + me + "_" + log.getName();

        // the operator asks for it: the start sync at login says so, and the main page's start uploads it
        Backend.server.askForLog(MAN);
        RunApp.Screen s = Session.loginAs(MAN);
        s.waitFor(() -> CacheData.INSTANCE.getReportLogData() || inOss(key), 5000);
        RunApp.Screen next = RunApp.Screen.launch();
        next.waitFor(() -> inOss(key), 10000);
        assertTrue(inOss(key));
        // asked once: the later start's sync does not ask again
        next.waitFor(() -> CacheData.INSTANCE.getReportLogData(), 2000);
        assertFalse(CacheData.INSTANCE.getReportLogData());
        try (InputStream in = new URL(Backend.server.baseUrl() + "oss/get?bucket=" + zyxd.ycm.live.utils.DataUtil.DEFAULT_BUCKET
                + "&key=" + java.net.URLEncoder.encode(key, "UTF-8")).openStream()) {
            assertEquals("启动 登录 主页", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void webPageBridgesJoinAFamilyAndPreviewPhotos() throws Exception {
        String phone = "13900018020";
        RunApp.Screen s = Session.loginAs(phone);
        Activity page = sharingList(s);

        // the page names a family by its head: 小满 (118005) heads 春分小馆 (18001), which takes members at once
        assertFalse(FamilyTest.families(phone, 18001));
        callBridge(page, "familyGroupAdd", 118005L);
        s.waitFor(() -> FamilyTest.families(phone, 18001) && LoginPageTest.toastShows("已加入春分小馆"), 5000);
        assertTrue(FamilyTest.families(phone, 18001));
        assertTrue(LoginPageTest.toastShows("已加入春分小馆"));
        // one family per user: the stand-in's check refuses a second before any application
        callBridge(page, "familyGroupAdd", 115001L);
        s.waitFor(() -> LoginPageTest.toastShows("你已加入家族"), 3000);
        assertTrue(LoginPageTest.toastShows("你已加入家族"));
        assertFalse(FamilyTest.families(phone, 15001));

        // the page's photos open in the picture viewer at the one tapped
        String first = Backend.server.baseUrl() + "oss/get?bucket=app&key=a.jpg", second = Backend.server.baseUrl() + "oss/get?bucket=app&key=b.jpg";
        callBridge(page, "openPhoto", "[\"" + first + "\",\"" + second + "\"]", 1);
        s.idle(0);
        Activity viewer = s.activity;
        assertEquals(com.luck.picture.lib.basic.PictureSelectorTransparentActivity.class, viewer.getClass());
        // its title counts the page's photos from the tapped one
        s.waitFor(() -> RunApp.Screen.find(viewer.getWindow().getDecorView(), "2/2") != null, 3000);
        assertNotNull(RunApp.Screen.find(viewer.getWindow().getDecorView(), "2/2"));
        viewer.finish();
        s.activity = page;
    }

    @Test
    public void adPageBridgesShareOpenProfilesAndApplyForDeletion() throws Exception {
        String phone = "13900018022";
        String image = putAdImage("invite.png"), link = Backend.server.baseUrl() + "page/invite.html";
        try {
            // the start before login carries the ad; the service it asks for stores it
            Backend.server.setSplashAd(image, System.currentTimeMillis() + 3_600_000L, link);
            RunApp.Screen s = Session.loginAs(phone);
            int me = (int) Backend.server.user(phone).get("id").getAsLong();
            android.content.Intent service;
            do {
                service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (service != null && (service.getComponent() == null || !AdvertiseService.class.getName().equals(service.getComponent().getClassName())));
            assertNotNull(service);
            org.robolectric.Robolectric.buildService(AdvertiseService.class, service).create().startCommand(0, 1);
            s.waitFor(() -> image.equals(CacheData.INSTANCE.getAdvertisePictureUrl()), 5000);
            // the signed-in user's next start shows it; a tap opens its page
            RunApp.Screen next = RunApp.Screen.launch();
            next.waitFor(() -> next.activity instanceof AdvertiseActivity, 3000);
            next.click("advertiseImage");
            Activity page = next.activity;
            assertEquals(InviteFriendWeb.class, page.getClass());
            assertTrue(loadedPage(page).contains("<title>邀请好友</title>"));

            // a home page opens for a user of the other sex only
            callBridge(page, "toUserInfoPage", 118020, 1);
            assertNull(Shadows.shadowOf(page).getNextStartedActivity());
            callBridge(page, "toUserInfoPage", 118005, 0);
            android.content.Intent home = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(PersonaHomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals(118005L, home.getLongExtra("userId", 0));
            // sharing the invitation goes to WeChat, which this phone lacks
            callBridge(page, "shareUrl", link, "0", "邀请好友", "一起来", "");
            assertTrue(LoginPageTest.toastShows("请先安装微信"));

            // account deletion from this page: its checks, then an application stored and recalled
            callBridge(page, "sureToResetAccount", 0, "不想用了");
            assertTrue(LoginPageTest.toastShows("用户失效，请重新注销"));
            callBridge(page, "applyLogout", me, "");
            assertTrue(LoginPageTest.toastShows("请至少选择一个注销理由"));
            // the stand-in refuses an id that is not the signed-in user's
            callBridge(page, "applyLogout", 118020, "太忙了");
            s.waitFor(() -> LoginPageTest.toastShows("登录已失效，请重新登录"), 3000);
            assertTrue(LoginPageTest.toastShows("登录已失效，请重新登录"));
            assertFalse(Backend.server.account("13900018020").has("logoutReason"));
            callBridge(page, "applyLogout", me, "太忙了");
            s.waitFor(() -> Backend.server.account(phone).has("logoutReason"), 3000);
            assertEquals("太忙了", Backend.server.account(phone).get("logoutReason").getAsString());
            callBridge(page, "recalledLogout", me);
            s.waitFor(() -> LoginPageTest.toastShows("已撤销成功"), 3000);
            assertTrue(page.isFinishing());
            assertFalse(Backend.server.account(phone).has("logoutReason"));
        } finally {
            Backend.server.setSplashAd(null, 0, null);
            CacheData.INSTANCE.setAdvertiseExpirationTime("");
            UserSession.INSTANCE.saveSplashLink("");
        }
    }

    @After
    public void logout() {
        // young mode is kept on the device: a test that stopped half way must not leave it on for the next
        CacheStore.INSTANCE.putString(YoungModelPage.KEY_YOUNG_MODE_PWD, "");
        Session.logout();
    }
}
