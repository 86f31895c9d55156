/*
 * Robolectric tests that drive the app's verification pages against Backend. Each test signs in
 * through Session.loginAs, grants the permissions the pages ask for, and opens a page. It then
 * works through the page's checks by toast: missing photos, a missing name, a badly formed ID
 * number. Finally it reads the stored account JSON and asks the storage endpoint for each uploaded
 * object. The helpers pickFor and takePhoto act in place of the album picker and the camera page
 * by delivering their results to the page by hand. submit and the sleeps get taps past the pages'
 * tap guards. field reads a page's private state by reflection.
 */
package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

import zyxd.ycm.live.ui.activity.CustomCameraActivity;
import zyxd.ycm.live.ui.activity.RealNameVerifyActivity;
import zyxd.ycm.live.ui.activity.RealPersonVerifyActivity;
import zyxd.ycm.live.ui.activity.RealPersonVerifySubmitActivity;
import zyxd.ycm.live.ui.activity.RealNameVerifyWomanActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;

/** Verification: real name with both ID card sides, the women's face verification, the real-person photo. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    /**
     * Starts the shared server once, before any test of the class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Taps the view and picks this photo in the album picker it opens for a result. */
    static void pickFor(RunApp.Screen s, Activity page, String view, int requestCode, File photo) throws Exception {
        // Makes the page the screen's current activity, so idling and view lookups act on it.
        s.activity = page;
        // the user's pause before the tap, past the picker's double-tap guard (600 ms of the device clock); the guard
        // keeps the clock reading of an earlier test, whose clock ran on further
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The picker's guard keeps its last tap time in a static field, so one test's clock
        // reading carries over into the next.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A reading later than the current clock would block every tap, so it is reset to 0; a
        // reading in the past is left as it is.
        if (last.getLong(null) > android.os.SystemClock.elapsedRealtime()) last.setLong(null, 0L);
        // The view is found by its resource name, so callers pass names such as
        // "realNameUploadCardPerson" and not ids.
        page.findViewById(page.getResources().getIdentifier(view, "id", page.getPackageName())).performClick();
        // the picker opens once the page's loader is ready; pages it started before (none for a result) are passed over
        ShadowActivity.IntentForResult album = null;
        // Collects every intent started for a result, so a failing assertion shows what did open.
        StringBuilder seen = new StringBuilder();
        long end = System.currentTimeMillis() + 3000;
        // Runs until an intent with the expected request code appears or 3 s of wall time pass; an
        // intent with another code is replaced by the next one.
        while ((album == null || album.requestCode != requestCode) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult next = Shadows.shadowOf(page).getNextStartedActivityForResult();
            if (next != null) {
                album = next;
                seen.append(next.intent).append(' ').append(next.requestCode).append("; ");
            }
        }
        // -2 stands for "nothing was started" and can never equal a real request code, so the
        // assertion fails and prints what was seen.
        assertEquals(seen.toString(), requestCode, album == null ? -2 : album.requestCode);
        // One picked item whose path and real path both point at the test's file.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // PictureSelector.putIntentResult packs the list the way the picker returns it, delivered
        // with RESULT_OK against the very intent the page started.
        Shadows.shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Lets the page's result handler and any upload it starts run on the main looper.
        s.idle(0);
        s.activity = page;
    }

    /** Taps the submit button past the page's 1-second tap guard. */
    static void submit(RunApp.Screen s) throws InterruptedException {
        // 1100 ms of real time clears the 1-second guard with 100 ms to spare.
        Thread.sleep(1100);
        s.click("realNameSubmit");
    }

    /**
     * Returns the HTTP status of a GET on the server's oss/get for this key in
     * DataUtil.DEFAULT_BUCKET; the tests take 200 to mean the upload arrived.
     */
    static int stored(String key) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Backend.server.baseUrl() + "oss/get?bucket="
                + DataUtil.DEFAULT_BUCKET + "&key=" + java.net.URLEncoder.encode(key, "UTF-8")).openConnection();
        return c.getResponseCode();
    }

    /** The reminder's phrase in this dialog's text, highlighted. */
    static void highlighted(RunApp.Screen s, String content, String phrase) {
        // Throws ClassCastException if the text has no spans at all.
        android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) s.find(content)).getText();
        // Only the first occurrence of the phrase is checked.
        int at = text.toString().indexOf(phrase);
        assertTrue(text.toString(), at >= 0);
        // The first ClickableSpan overlapping the phrase must start exactly where the phrase
        // starts; with no span there, indexing [0] throws.
        assertEquals(at, text.getSpanStart(text.getSpans(at, at + phrase.length(), android.text.style.ClickableSpan.class)[0]));
    }

    @Test
    public void realNameIsSubmittedWithBothIdCardSides() throws Exception {
        String phone = "13900010007"; // 素心, a woman: the page reminds her and asks before it sends
        RunApp.Screen s = Session.loginAs(phone);
        // Grants storage access before any upload tap, so no permission prompt comes between the
        // tap and the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingsTest.openSettings(s);
        // Waits for the main page's pop-up with a close button, which would otherwise cover the
        // settings entries.
        s.waitFor(() -> s.dialog() != null && RunApp.Screen.find(s.root(), "关闭") != null, 5000);
        s.click("关闭");
        s.click("认证中心");
        s.click("实名认证");
        Activity page = s.activity;
        assertEquals(RealNameVerifyActivity.class, page.getClass());
        highlighted(s, "iKnowContent", "实名信息提交审核通过后，将不可修改");
        highlighted(s, "iKnowContent", "实名认证信息必须和提现的微信账号实名信息相同");
        s.click("我知道了");
        assertNull(s.dialog());

        // Each empty submit shows only the first missing item: front side, then back side, then
        // the name, then the ID number's format.
        submit(s);
        assertTrue(LoginPageTest.toastShows("请上传证件人像面"));
        pickFor(s, page, "realNameUploadCardPerson", 188, DynamicTest.picture("id-front.png", Color.BLUE));
        submit(s);
        assertTrue(LoginPageTest.toastShows("请上传证件国徽面"));
        pickFor(s, page, "realNameUploadCardNationEmb", 188, DynamicTest.picture("id-back.png", Color.RED));
        submit(s);
        assertTrue(LoginPageTest.toastShows("请填写姓名"));
        s.type("realNameInput", "白露");
        // 17 characters, one short of a full ID number, so the format check refuses it.
        s.type("cardNumberInput", "37060219950908123");
        submit(s);
        assertTrue(LoginPageTest.toastShows("身份证号码填写格式错误"));
        // The refused submission never reached the server.
        assertFalse(Backend.server.account(phone).has("idNumber"));

        // 18 characters ending in X pass the format check.
        s.type("cardNumberInput", "37060219950908123X");
        submit(s);
        // A valid form first brings up a confirmation dialog with the same highlighted reminder.
        highlighted(s, "selectContent", "实名认证信息必须和提现的微信账号实名信息相同");
        s.idle(500);
        // Half a second later the account still has no ID number: nothing is sent until the user
        // confirms.
        assertFalse(Backend.server.account(phone).has("idNumber"));
        s.click("继续提交");
        s.waitFor(() -> Backend.server.account(phone).has("idNumber"), 10000);
        com.google.gson.JsonObject account = Backend.server.account(phone);
        assertEquals("白露", account.get("realName").getAsString());
        assertEquals("37060219950908123X", account.get("idNumber").getAsString());
        // The page names each side's upload with its own prefix, so front and back cannot be
        // swapped unnoticed.
        assertTrue(account.get("idCardFront").getAsString().startsWith("person"));
        assertTrue(account.get("idCardBack").getAsString().startsWith("guohui"));
        // Each side's object key is the account-specific path prefix followed by the name stored
        // on the account.
        assertEquals(200, stored("client/video-auth/img/110007_" + account.get("idCardFront").getAsString()));
        assertEquals(200, stored("client/video-auth/img/110007_" + account.get("idCardBack").getAsString()));
        s.waitFor(() -> LoginPageTest.toastShows("实名认证已提交，请等待审核"), 3000);
        // After the success toast the page closes itself.
        assertTrue(page.isFinishing());
    }

    static String field(Activity page, String name) {
        try {
            // getDeclaredField looks only at the page's own class, not its superclasses.
            java.lang.reflect.Field f = page.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return String.valueOf(f.get(page));
        } catch (ReflectiveOperationException e) {
            // Reflection errors are rethrown unchecked, so the waitFor lambdas can call this
            // helper.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void womenVerifyWithIdCardAndFaceWhichIsNotAvailable() throws Exception {
        String phone = "13900018005";
        RunApp.Screen s = Session.loginAs(phone);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opens the women's page directly, passing the name of the page it is said to come from.
        AppUtil.goToRealNameVerifyWoman(s.activity, "VerifyCentreActivity");
        s.idle(0);
        Activity page = s.activity;
        assertEquals(RealNameVerifyWomanActivity.class, page.getClass());

        // the protocol is agreed to at first; unticked, nothing is submitted
        s.click("checkIv");
        s.click("realNameSubmit");
        assertTrue(LoginPageTest.toastShows("请同意并勾选“认证协议”后再进行认证"));
        s.click("checkIv");
        s.click("realNameSubmit");
        assertTrue(LoginPageTest.toastShows("请上传证件人像面"));

        // This page asks the picker with request code 10001, unlike the 188 of the other pages.
        pickFor(s, page, "realNameUploadCardPerson", 10001, DynamicTest.picture("w-front.png", Color.GREEN));
        // The path field fills only once the upload has finished, so the next pick waits for it.
        s.waitFor(() -> !field(page, "picPersonPath").isEmpty(), 10000);
        pickFor(s, page, "realNameUploadCardNationEmb", 10001, DynamicTest.picture("w-back.png", Color.YELLOW));
        s.waitFor(() -> !field(page, "picGuoHuiPath").isEmpty(), 10000);
        // The page's paths are kept for comparison with what the server stores on submit.
        String front = field(page, "picPersonPath"), back = field(page, "picGuoHuiPath");
        assertEquals(200, stored("client/video-auth/img/118005_" + front));
        assertEquals(200, stored("client/video-auth/img/118005_" + back));

        Thread.sleep(3100); // the page's 3-second tap guard
        s.type("realNameInput", "小满");
        // Seven digits fail the format check, shown both as a toast and in the cardError field
        // under the input.
        s.type("cardNumberInput", "3706021");
        s.click("realNameSubmit");
        assertTrue(LoginPageTest.toastShows("身份证号格式错误"));
        assertEquals("身份证号格式错误", LoginPageTest.text(s, "cardError"));

        Thread.sleep(3100);
        s.type("cardNumberInput", "370602200105211248");
        s.click("realNameSubmit");
        // the application is stored; the face SDK then answers that it is not available
        s.waitFor(() -> page.findViewById(R.id.realNameResultLl).getVisibility() == android.view.View.VISIBLE, 10000);
        com.google.gson.JsonObject account = Backend.server.account(phone);
        assertEquals("小满", account.get("realName").getAsString());
        assertEquals("370602200105211248", account.get("idNumber").getAsString());
        // The account stores the same names the page uploaded.
        assertEquals(front, account.get("idCardFront").getAsString());
        assertEquals(back, account.get("idCardBack").getAsString());
        assertEquals("认证失败", LoginPageTest.text(s, "realNameApprove"));
        // The failure from the face step shows as "认证失败" on the page together with a system-error
        // toast.
        assertTrue(LoginPageTest.toastShows("系统错误"));
        s.click("我知道了");
        assertTrue(page.isFinishing());
    }

    /** On the camera page the page in front started: the preview surface comes up, as the system creates it, the shutter
     * takes the photo and the camera page's result goes back to the page. */
    static void takePhoto(RunApp.Screen s, Activity from) {
        // The tap that started the camera must have made it the current activity.
        Activity camera = s.activity;
        assertEquals(CustomCameraActivity.class, camera.getClass());
        android.view.SurfaceView preview = camera.findViewById(R.id.cameraPreview);
        // The fake surface holder calls no callbacks by itself, so each registered one is told
        // that the surface exists, as the system would.
        for (android.view.SurfaceHolder.Callback c : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        s.click("拍照");
        // The shutter finishes the camera page once it has set its result.
        assertTrue(camera.isFinishing());
        // Robolectric does not hand a finished page's result back, so the camera page's result
        // code and intent are passed to the starting page here.
        Shadows.shadowOf(from).receiveResult(new Intent(from, CustomCameraActivity.class),
                Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        // Control returns to the page that opened the camera, and its result handler then runs.
        s.activity = from;
        s.idle(0);
    }

    @Test
    public void realPersonPhotoIsTakenUploadedAndSubmitted() throws Exception {
        String phone = "13900018006"; // no avatar yet
        RunApp.Screen s = Session.loginAs(phone);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone's front camera
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        SettingsTest.openSettings(s);
        // the main page's pop-up for women without a video show, once the mine tab's answer has come
        s.waitFor(() -> s.dialog() != null && RunApp.Screen.find(s.root(), "关闭") != null, 5000);
        s.click("关闭");
        s.click("认证中心");
        s.click("真人认证");
        Activity page = s.activity;
        assertEquals(RealPersonVerifyActivity.class, page.getClass());

        s.click("开始认证");
        // the phone is offline as the photo comes back: the upload the next page starts as it opens fails
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored later in the test.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the page's upload fails at once.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        takePhoto(s, page);
        Activity submit = s.activity;
        assertEquals(RealPersonVerifySubmitActivity.class, submit.getClass());
        s.waitFor(() -> LoginPageTest.toastShows("图片上传失败"), 10000);
        assertTrue(LoginPageTest.toastShows("图片上传失败"));
        s.click("sure_verify_button");
        // Without an uploaded photo the submit button is refused and the account is left
        // untouched.
        assertTrue(LoginPageTest.toastShows("请上传认证照片"));
        assertFalse(Backend.server.account(phone).has("realPersonPhoto"));

        // online again, the photo is taken anew from the page and uploaded
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // Tapping the header opens the camera again from the submit page.
        s.click("fl_verify_header");
        takePhoto(s, submit);
        s.waitFor(() -> LoginPageTest.toastShows("图片上传成功"), 10000);
        assertTrue(LoginPageTest.toastShows("图片上传成功"));
        // The page keeps the photo's object key in this field, prefixed with the account's path.
        String photo = field(submit, "verifyPhotoPathSubmit");
        assertTrue(photo, photo.startsWith("client/head/img/118006_"));
        assertEquals(200, stored(photo));

        // no avatar yet: one is picked from the album and uploaded with it (the button, tapped before, is back after a second)
        Thread.sleep(1100);
        s.idle(1000);
        s.click("sure_verify_button");
        // This account has no avatar, so a current avatar is required before submitting.
        assertTrue(LoginPageTest.toastShows("请上传当前头像"));
        assertFalse(Backend.server.account(phone).has("realPersonPhoto"));
        pickFor(s, submit, "fl_now_header", 188, DynamicTest.picture("now.png", Color.CYAN));
        s.waitFor(() -> !field(submit, "nowPhotoPathServer").isEmpty(), 10000);
        String avatar = field(submit, "nowPhotoPathServer");
        // The stored value may carry text before the key, so the key is cut from where
        // "client/head/img/" begins.
        assertEquals(200, stored(avatar.substring(avatar.indexOf("client/head/img/"))));

        Thread.sleep(1100);
        s.click("sure_verify_button");
        s.waitFor(() -> LoginPageTest.toastShows("认证成功"), 5000);
        com.google.gson.JsonObject account = Backend.server.account(phone);
        // Both the photo key and the avatar value reach the account unchanged.
        assertEquals(photo, account.get("realPersonPhoto").getAsString());
        assertEquals(avatar, account.get("realPersonAvatar").getAsString());
        // started from the centre, it ends there, showing the application under review (getcertifiInfo)
        s.waitFor(() -> s.activity instanceof zyxd.ycm.live.ui.activity.VerifyCentreActivity
                && "审核中".equals(LoginPageTest.text(s, "verifyRealPersonState")), 5000);
        assertEquals("审核中", LoginPageTest.text(s, "verifyRealPersonState"));
    }

    @After
    public void logout() {
        // Signs out after every test, so the next one starts signed out.
        Session.logout();
    }
}
