/*
 * Drives the 1:1 chat page's menu end to end as 13900013001 (若溪), checking each action against the
 * shared backend's relation lists, the IM pin state or the server's stored objects, not only the
 * on-screen toasts. The single test walks one ordered path: pin, follow/unfollow, the VIP hide
 * offer, remark, report with a picture upload, then blacklist. Each step that leaves the chat page
 * resets screen.activity to the saved chat page before the next menu() call. It then logs in as
 * 13900013002 to check that his message is refused.
 */
package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.conversation.ConversationAppHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.ycm.live.ui.activity.ActivityRemark;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.web.ComplaintActivityWebView;

/** The 1:1 chat page's menu (ChatMenu): 若溪 (113001) pins, remarks, follows, reports and blocks 江北 (113002), whose messages then no longer reach her. */
@RunWith(RobolectricTestRunner.class)
public class ChatMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        // One backend is started for the whole class, and its relation lists are read back below
        // to see what the menu changed.
        Backend.start();
    }

    @After
    public void logout() {
        // Clears the session after each test, so a later test that calls Session.loginAs starts
        // logged out.
        Session.logout();
    }

    /** Taps the title bar's "更多" and returns the menu that opens. */
    static View menu(RunApp.Screen screen) {
        DynamicTest.pause(screen);
        DynamicTest.tap(screen, "更多");
        // Waits for a dialog that contains "备注名", not just any dialog, so a dialog left over from
        // an earlier step is not taken for the menu.
        screen.waitFor(() -> screen.dialog() != null && RunApp.Screen.find(screen.root(), "备注名") != null, 3000);
        assertNotNull("the chat menu shows", screen.dialog());
        return screen.root();
    }

    @Test
    public void chatMenuPinsRemarksFollowsReportsAndBlocks() throws Exception {
        // nanoTime % 100000 gives at most five digits, for example "4217", which makes this run's
        // messages and remark unique so the waits cannot match text left from earlier runs.
        String tag = String.valueOf(System.nanoTime() % 100000);
        // Seeds a message from 113002 to 113001 before she logs in, so his conversation row exists
        // in her list for the tap below.
        ChatTest.send(113002, 113001, "在吗" + tag);
        RunApp.Screen screen = Session.loginAs("13900013001");
        GreetingTest.closeDialogs(screen);
        Fragment chat = Session.tab(screen, "聊天");
        View list = chat.getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "在吗" + tag) != null, 5000);
        ChatTest.tap(list, "江北");
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity && DynamicTest.shown(screen, "江北") != null, 5000);
        Activity chatPage = screen.activity;

        // pin: the conversation is pinned in IM, and the menu then offers to unpin
        ChatTest.tap(menu(screen), "置顶消息");
        screen.waitFor(() -> LoginPageTest.toastShows("置顶成功"), 3000);
        assertTrue(LoginPageTest.toastShows("置顶成功"));
        // Reads the pin from the IM conversation state, which confirms more than the toast does.
        assertTrue(ConversationAppHelper.checkPinnedStatus(113002));
        assertNotNull(RunApp.Screen.find(menu(screen), "取消置顶"));
        screen.dialog().dismiss();

        // follow, then unfollow
        boolean followed = Backend.server.relations("13900013001", "follows").contains("113002");
        ChatTest.tap(menu(screen), followed ? "取消喜欢" : "喜欢TA");
        screen.waitFor(() -> Backend.server.relations("13900013001", "follows").contains("113002") != followed, 3000);
        assertEquals(!followed, Backend.server.relations("13900013001", "follows").contains("113002"));
        ChatTest.tap(menu(screen), followed ? "喜欢TA" : "取消喜欢");
        screen.waitFor(() -> Backend.server.relations("13900013001", "follows").contains("113002") == followed, 3000);
        assertEquals(followed, Backend.server.relations("13900013001", "follows").contains("113002"));

        // hiding from him takes VIP: the menu offers it, and the offer opens the VIP page
        ChatTest.tap(menu(screen), "隐身对TA");
        screen.waitFor(() -> HomeTest.inDialog("开通VIP即可对TA隐身") != null, 3000);
        HomeTest.tapInDialog(screen, "开通VIP即可对TA隐身");
        HomeTest.opens(screen, zyxd.ycm.live.ui.vip.VipActivity.class);
        screen.activity.finish();
        // screen.activity still points at the VIP page, so it is reset to the chat page before
        // menu() is called again.
        screen.activity = chatPage;

        // remark name: at most 10, counted as typed; saved, it becomes the chat page's title
        ChatTest.tap(menu(screen), "备注名");
        screen.waitFor(() -> screen.activity instanceof ActivityRemark, 3000);
        assertEquals("原昵称：江北", LoginPageTest.text(screen, "remark_name2"));
        // "北北" plus one digit of the tag is three characters, so the counter should read "3/10".
        screen.type("remark_edit", "北北" + tag.charAt(0));
        assertEquals("3/10", LoginPageTest.text(screen, "remark_textend"));
        screen.click("remark_next");
        screen.waitFor(() -> screen.activity.isFinishing(), 3000);
        assertTrue(LoginPageTest.toastShows("设置成功"));
        screen.activity = chatPage;
        screen.waitFor(() -> DynamicTest.shown(screen, "北北" + tag.charAt(0)) != null, 3000);
        assertNotNull("the remark is the title", DynamicTest.shown(screen, "北北" + tag.charAt(0)));

        // report: the report page's script asks for a picture, which is uploaded and handed back to the page
        ChatTest.tap(menu(screen), "举报");
        screen.waitFor(() -> screen.activity instanceof ComplaintActivityWebView, 3000);
        Activity report = screen.activity;
        WebView web = SettingsTest.webView(report.getWindow().getDecorView());
        // The report page's URL carries the reporter's id as a and the reported user's id as b.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("page/report.html?a=113001&b=113002"));
        // Storage permissions are granted before the bridge call so the album is allowed to open.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("android");
        // The bridge object's class is not referenced here, so openPhotoAlbum is found and called
        // by reflection.
        bridge.getClass().getMethod("openPhotoAlbum").invoke(bridge);
        // the album page opens; the picture picked there comes back as the album's result (request 188)
        long end = System.currentTimeMillis() + 3000;
        // Idles the main looper every 20 ms for up to 3 seconds until an activity start is
        // recorded; getNextStartedActivity then consumes that start.
        while (Shadows.shadowOf(report).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(Shadows.shadowOf(report).getNextStartedActivity());
        // A real 30×30 red PNG is written to the cache dir so the upload has an actual file to
        // send.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report-proof.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // onActivityResult is protected, so it is invoked through reflection with request 188,
        // RESULT_OK and PictureSelector's result intent, as if the album had returned one picture.
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
        result.setAccessible(true);
        result.invoke(report, 188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The upload runs before the page is called back through a javascript:acceptUrl( URL, so
        // this wait is longer than the others.
        screen.waitFor(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("javascript:acceptUrl("), 10000);
        String handed = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(handed, handed.contains("client/report/113001_"));
        // The key runs from "client/report/" up to the last single quote. Example:
        // javascript:acceptUrl('…/client/report/113001_a.png') yields client/report/113001_a.png.
        String key = handed.substring(handed.indexOf("client/report/"), handed.lastIndexOf('\''));
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(Backend.server.baseUrl() + "oss/get?bucket="
                + DataUtil.DEFAULT_BUCKET + "&key=" + java.net.URLEncoder.encode(key, "UTF-8")).openConnection();
        // A 200 from oss/get shows the picture was stored under that key in the default bucket.
        assertEquals(200, stored.getResponseCode());
        report.finish();
        screen.activity = chatPage;

        // blacklist: only after the confirm
        assertFalse(Backend.server.relations("13900013001", "blacklist").contains("113002"));
        ChatTest.tap(menu(screen), "加入黑名单");
        // Runs pending main-thread work so the confirm dialog is showing before it is read.
        screen.idle(0);
        Dialog confirm = screen.dialog();
        assertNotNull(RunApp.Screen.find(confirm.getWindow().getDecorView(), "拉黑后ta将无法给你发消息 确认把ta拉黑吗？"));
        assertFalse(Backend.server.relations("13900013001", "blacklist").contains("113002"));
        ChatTest.tap(confirm.getWindow().getDecorView(), "确定");
        screen.waitFor(() -> Backend.server.relations("13900013001", "blacklist").contains("113002"), 3000);
        assertTrue(Backend.server.relations("13900013001", "blacklist").contains("113002"));
        // Dismisses every dialog still showing so none carries into his session.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();

        // 江北's message to 若溪 is refused: it shows on his side only, marked failed, and never reaches her (hers still reach him)
        Session.logout();
        // Her message to him is sent after the block, so he gets a conversation row to open, and
        // it shows that her messages still reach him.
        ChatTest.send(113001, 113002, "早点休息" + tag);
        RunApp.Screen his = Session.loginAs("13900013002");
        GreetingTest.closeDialogs(his);
        View hisList = Session.tab(his, "聊天").getView().findViewById(R.id.conversationRl);
        his.waitFor(() -> RunApp.Screen.find(hisList, "早点休息" + tag) != null, 5000);
        ChatTest.tap(hisList, "若溪");
        his.waitFor(() -> his.activity instanceof SingleChatActivity, 5000);
        DynamicTest.pause(his);
        his.type("inputEt", "还在吗" + tag);
        his.click("sendButton");
        // The refusal shows up as a toast on his side.
        his.waitFor(() -> LoginPageTest.toastShows("对方已将你拉黑，消息发送失败"), 5000);
        assertTrue(LoginPageTest.toastShows("对方已将你拉黑，消息发送失败"));
        his.waitFor(() -> ChatTest.texts(his).contains("还在吗" + tag), 3000);
        assertTrue(ChatTest.texts(his).contains("还在吗" + tag));
        // Polling her inbox from since=0 covers her whole history, so a miss means the message
        // never reached her.
        assertFalse(ImTest.http("GET", "im/poll?user=113001&since=0", null).contains("还在吗" + tag));
    }
}
