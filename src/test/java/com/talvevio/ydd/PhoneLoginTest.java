package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.jaltavel.baselibrary.widget.datepicker.widget.WheelView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.LogoutHelper;
import zyxd.ycm.live.register.RegisterPageStyle2;
import zyxd.ycm.live.ui.activity.LoginByPhoneActivity;
import zyxd.ycm.live.ui.main.MainActivity;

/** Phone + SMS-code login from the start, and registration of a number the server has not seen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Closes the pages this test opened: their listeners would answer later tests. */
    @After
    public void close() {
        Session.logout();
    }

    /** The phone page ignores a login within 3 s of the last one (static, on the real clock, any test's). */
    @Before
    public void apart() throws InterruptedException {
        Thread.sleep(3000);
    }

    /** Signed out (the app's own logout; a signed-in user's login page goes on to the main page), to the login page. */
    static RunApp.Screen loginPage() {
        LogoutHelper.logout(null);
        return LoginPageTest.loginPage();
    }

    /** From the launcher through the login page to the phone login page. */
    static RunApp.Screen phonePage() {
        RunApp.Screen s = loginPage();
        s.click("loginByPhone");
        s.click("同意");
        assertTrue(s.activity instanceof LoginByPhoneActivity);
        return s;
    }

    /** Asks for a code: the one the SMS gateway got, once the page's spinner is gone. */
    static String sendCode(RunApp.Screen s, String phone) {
        s.click("tvSendCode");
        s.waitFor(() -> Backend.server.smsCode(phone) != null && s.dialog() == null, 5000);
        return Backend.server.smsCode(phone);
    }

    /** Types the phone, asks for a code, ticks the agreement and types the code: a full code logs in. */
    static void logIn(RunApp.Screen s, String phone) {
        s.type("login_phone_input", phone);
        String code = sendCode(s, phone);
        s.click("loginAgreeCheckClick");
        s.type("login_code_input", code);
    }

    @Test
    public void registeredUserLogsInWithSmsCodeAndLandsOnTheMainPageWithImLoggedIn() {
        RunApp.Screen s = loginPage();
        Activity loginPage = s.activity;
        s.click("loginByPhone");
        s.click("同意");
        Activity phonePage = s.activity;
        logIn(s, "13800000002");
        s.waitFor(() -> s.activity instanceof MainActivity, 8000);
        assertEquals(MainActivity.class, s.activity.getClass());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        assertEquals("100002", V2TIMManager.getInstance().getLoginUser());
        assertTrue(loginPage.isFinishing() && phonePage.isFinishing());
    }

    @Test
    public void newNumberRegistersNicknameSexAndBirthdayThenEntersTheApp() {
        RunApp.Screen s = phonePage();
        logIn(s, "13900000009");
        s.waitFor(() -> s.activity instanceof RegisterPageStyle2, 5000);
        s.waitFor(() -> LoginPageTest.text(s, "registerEtName2").length() > 0, 5000);
        s.type("registerEtName2", "小明");
        s.click("男生");
        s.click("registerBirth2");
        s.idle(1000);
        ((WheelView) s.find("dateViewYear")).setSelection(3);
        s.click("确定");
        String birthday = LoginPageTest.text(s, "registerBirthDetail2");
        s.click("进入APP");
        s.waitFor(() -> s.activity instanceof MainActivity, 8000);
        JsonObject user = Backend.server.user("13900000009");
        assertEquals("小明", user.get("nick").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals(birthday.replace("/", "-"), user.get("birthday").getAsString());
        assertEquals(5, user.get("registerStatus").getAsInt());
        assertEquals(MainActivity.class, s.activity.getClass());
    }

    @Test
    public void phoneLoginChecksItsInputAndShowsTheServersRefusalOfAWrongCode() {
        RunApp.Screen s = phonePage();
        s.type("login_phone_input", ""); // the page fills in the number of the last login
        s.click("tvSendCode");
        assertTrue(LoginPageTest.toastShows("请输入电话号码"));
        s.type("login_phone_input", "1380000");
        s.click("tvSendCode");
        assertTrue(LoginPageTest.toastShows("电话号码格式错误"));
        s.type("login_phone_input", "13800000003");
        s.click("登录");
        assertTrue(LoginPageTest.toastShows("请输入验证码"));
        String code = sendCode(s, "13800000003");
        s.type("login_code_input", String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        assertNotNull("unticked agreement: the agreement dialog asks first", s.dialog());
        s.click("同意");
        s.waitFor(() -> LoginPageTest.toastShows("验证码错误"), 5000);
        assertTrue(LoginPageTest.toastShows("验证码错误"));
        assertTrue(s.activity instanceof LoginByPhoneActivity && !s.activity.isFinishing());
    }

    /** A code corrected right after the server refused the wrong one, within the page's 3 s between logins: the page is not left under its spinner. */
    @Test
    public void aCodeCorrectedRightAfterARefusalLeavesThePageUsable() {
        RunApp.Screen s = phonePage();
        s.type("login_phone_input", "13800000003");
        String code = sendCode(s, "13800000003");
        s.click("loginAgreeCheckClick");
        s.type("login_code_input", String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        s.waitFor(() -> LoginPageTest.toastShows("验证码错误"), 5000);
        s.type("login_code_input", code);
        assertNull(s.dialog());
    }
}
