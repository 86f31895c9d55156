package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import zyxd.ycm.live.ui.activity.EditHelloActivity;
import zyxd.ycm.live.ui.activity.EditHelloPhotoActivity;
import zyxd.ycm.live.utils.MFGT;

/** Greetings a user prepares for new contacts (EditHelloManager and its pages), kept by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GreetingTest {
    /** 晚晴 (113301), a woman with two greeting photos of at most three (seed-card.json). */
    static final String PHONE = "13900013301";

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @After
    public void logout() {
        Session.logout();
    }

    /**
     * 自定义招呼 → 相册招呼: the stored photos show; picking nothing asks for a picture; a picked one is
     * uploaded and stored; at the maximum the limit shows; a deleted photo leaves the stand-in.
     */
    @Test
    public void editGreetingPhotos() throws Exception {
        RunApp.Screen screen = Session.loginAs(PHONE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        closeDialogs(screen);
        // the route the daily-reward task and the chat page take (the ydd style's mine tab shows no greeting entry)
        MFGT.INSTANCE.gotoEditHelloAt(screen.activity);
        screen.idle(0);
        screen.waitFor(() -> screen.activity instanceof EditHelloActivity, 3000);
        DynamicTest.tap(screen, "相册招呼");
        int stored = Backend.server.greetings(PHONE, 3).size();
        screen.waitFor(() -> screen.activity instanceof EditHelloPhotoActivity && photos(screen) == stored, 5000);
        assertEquals(stored, photos(screen));

        pick(screen);
        assertTrue(LoginPageTest.toastShows("请选择心仪的图片上传"));
        assertEquals(stored, Backend.server.greetings(PHONE, 3).size());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hello-photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(screen, picture);
        screen.waitFor(() -> photos(screen) == stored + 1, 10000);
        List<String> keys = Backend.server.greetings(PHONE, 3);
        assertEquals(stored + 1, keys.size());
        assertTrue(keys.get(keys.size() - 1).startsWith("client/hello/img/113301_"));

        // three of three: no picker opens
        screen.activity.findViewById(R.id.addHelloPhotoBtn).performClick();
        assertTrue(LoginPageTest.toastShows("最多只能上传3张哦~"));

        DynamicTest.pause(screen);
        RecyclerView list = screen.activity.findViewById(R.id.helloPhotoRl);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.helloPhotoDel).performClick();
        screen.waitFor(() -> photos(screen) == stored, 5000);
        assertEquals(stored, Backend.server.greetings(PHONE, 3).size());
        assertTrue(Backend.server.greetings(PHONE, 3).contains(keys.get(keys.size() - 1)));
    }

    /**
     * The chat page's "发送快捷消息" opens HelloDialog: with neither a voice nor a text greeting chosen it refuses; with
     * a text greeting chosen the stand-in sends it to the chat partner, who receives it.
     */
    @Test
    public void helloDialogSendsTheChosenGreeting() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        ChatTest.send(113003, 113001, "认识一下" + tag);
        RunApp.Screen screen = Session.loginAs("13900013001");
        closeDialogs(screen);
        android.view.View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "认识一下" + tag) != null, 5000);
        ChatTest.tap(list, "明川");
        screen.waitFor(() -> screen.activity instanceof zyxd.fish.chat.ui.SingleChatActivity && DynamicTest.has(screen, "发送快捷消息"), 5000);
        DynamicTest.pause(screen);
        DynamicTest.tap(screen, "发送快捷消息");
        screen.waitFor(() -> screen.dialog() != null && RunApp.Screen.find(screen.root(), "helloDialogSend") != null, 3000);
        android.app.Dialog hello = screen.dialog();
        android.view.View root = hello.getWindow().getDecorView();
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("the send button is on the screen", RunApp.Screen.find(root, "helloDialogSend").getGlobalVisibleRect(shown) && shown.height() > 0);

        RunApp.Screen.find(root, "helloDialogSend").performClick();
        screen.idle(0);
        assertTrue(LoginPageTest.toastShows("语音和文字招呼至少选择一项哦~"));
        assertTrue(hello.isShowing());

        RunApp.Screen.find(root, "helloDialogLl2").performClick();
        screen.idle(0);
        RecyclerView texts = (RecyclerView) RunApp.Screen.find(root, "helloDialogRl");
        assertEquals(Backend.server.greetings("13900013001", 2).size(), texts.getAdapter().getItemCount());
        ChatTest.tap(texts, "你好，我是若溪");
        screen.idle(0);
        android.widget.ImageView chosen = ((android.view.View) RunApp.Screen.find(texts, "你好，我是若溪").getParent()).findViewById(R.id.selectIv);
        assertTrue("the chosen greeting shows its check mark", chosen.getVisibility() == android.view.View.VISIBLE && chosen.getDrawable() != null);
        DynamicTest.pause(screen);
        RunApp.Screen.find(root, "helloDialogSend").performClick();
        String[] poll = new String[1];
        screen.waitFor(() -> {
            try {
                poll[0] = ImTest.http("GET", "im/poll?user=113003&since=0", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return poll[0].contains("你好，我是若溪");
        }, 5000);
        assertTrue(poll[0], poll[0].contains("\"from\":\"113001\",\"to\":\"113003\",\"type\":\"text\"") && poll[0].contains("你好，我是若溪"));
        assertTrue(!hello.isShowing());
    }

    /**
     * 自定义招呼 → 文字招呼: the stored texts show; an empty one is refused; a new one is added, chosen by a tap, then
     * edited in place from its row and deleted by a long press. 语音招呼: holding the button records a take that is uploaded and listed with its
     * length; a long press deletes it.
     */
    @Test
    public void editTextAndVoiceGreetings() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = Session.loginAs(PHONE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        closeDialogs(screen);
        MFGT.INSTANCE.gotoEditHelloAt(screen.activity);
        screen.idle(0);
        screen.waitFor(() -> screen.activity instanceof EditHelloActivity, 3000);
        android.app.Activity menu = screen.activity;
        DynamicTest.tap(screen, "文字招呼");
        List<String> texts = Backend.server.greetings(PHONE, 2);
        screen.waitFor(() -> screen.activity instanceof zyxd.ycm.live.ui.activity.EditHelloHiActivity && rows(screen, R.id.helloHiRl) == texts.size(), 5000);
        for (String t : texts) assertNotNull(t, RunApp.Screen.find(screen.activity.findViewById(R.id.helloHiRl), t));

        screen.click("helloHiSave");
        assertTrue(LoginPageTest.toastShows("请输入招呼内容"));

        DynamicTest.pause(screen);
        screen.type("helloHiInput", "周末一起爬山吗" + tag);
        screen.click("helloHiSave");
        screen.waitFor(() -> RunApp.Screen.find(screen.activity.findViewById(R.id.helloHiRl), "周末一起爬山吗" + tag) != null, 5000);
        assertTrue(Backend.server.greetings(PHONE, 2).contains("周末一起爬山吗" + tag));

        // a tap chooses it as the text to send first; it shows the check
        RecyclerView list = screen.activity.findViewById(R.id.helloHiRl);
        row(list, "周末一起爬山吗" + tag).performClick();
        screen.waitFor(() -> ("周末一起爬山吗" + tag).equals(Backend.server.chosenGreeting(PHONE, 2))
                && row(list, "周末一起爬山吗" + tag).findViewById(R.id.checkIv).getVisibility() == android.view.View.VISIBLE, 5000);

        // edit from the row: the text comes into the input, and saving edits it in place (still the chosen one)
        row(list, "周末一起爬山吗" + tag).findViewById(R.id.helloHiEdit).performClick();
        assertEquals("周末一起爬山吗" + tag, LoginPageTest.text(screen, "helloHiInput"));
        DynamicTest.pause(screen);
        screen.type("helloHiInput", "周末一起看海吗" + tag);
        screen.click("helloHiSave");
        screen.waitFor(() -> RunApp.Screen.find(list, "周末一起看海吗" + tag) != null, 5000);
        assertTrue(Backend.server.greetings(PHONE, 2).contains("周末一起看海吗" + tag));
        assertTrue(!Backend.server.greetings(PHONE, 2).contains("周末一起爬山吗" + tag));
        assertEquals("周末一起看海吗" + tag, Backend.server.chosenGreeting(PHONE, 2));

        DynamicTest.pause(screen);
        row(list, "周末一起看海吗" + tag).performLongClick();
        screen.waitFor(() -> RunApp.Screen.find(list, "周末一起看海吗" + tag) == null, 5000);
        assertEquals(texts, Backend.server.greetings(PHONE, 2));

        // voice: the first hold asks for the microphone, the next one records
        screen.activity.finish();
        screen.activity = menu;
        screen.idle(0);
        DynamicTest.tap(screen, "语音招呼");
        int voices = Backend.server.greetings(PHONE, 1).size();
        screen.waitFor(() -> screen.activity instanceof zyxd.ycm.live.ui.activity.EditHelloVoiceActivity && rows(screen, R.id.helloVoiceRl) == voices, 5000);
        android.view.View record = screen.activity.findViewById(R.id.helloVoiceRecord);
        touch(record, android.view.MotionEvent.ACTION_DOWN);
        touch(record, android.view.MotionEvent.ACTION_UP);
        screen.idle(200);
        touch(record, android.view.MotionEvent.ACTION_DOWN);
        assertEquals("松开结束录音", ((android.widget.TextView) record).getText().toString());
        // the microphone's take (Robolectric's recorder writes none)
        File take = new File(screen.activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES), "yidui_sound.m4a");
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(new byte[2048]);
        }
        long end = System.currentTimeMillis() + 2100;
        screen.waitFor(() -> System.currentTimeMillis() > end, 3000);
        touch(record, android.view.MotionEvent.ACTION_UP);
        screen.waitFor(() -> rows(screen, R.id.helloVoiceRl) == voices + 1, 10000);
        List<String> keys = Backend.server.greetings(PHONE, 1);
        assertEquals(voices + 1, keys.size());
        String key = keys.get(keys.size() - 1);
        assertTrue(key, key.startsWith("client/hello/img/113301_") && key.endsWith(".mp3"));
        RecyclerView voiceList = screen.activity.findViewById(R.id.helloVoiceRl);
        android.view.View added = voiceList.findViewHolderForAdapterPosition(voices).itemView;
        String length = ((android.widget.TextView) added.findViewById(R.id.chatHiTxt)).getText().toString();
        assertTrue(length, length.matches("[23]\""));
        DynamicTest.pause(screen);
        added.performLongClick();
        screen.waitFor(() -> rows(screen, R.id.helloVoiceRl) == voices, 5000);
        assertTrue(!Backend.server.greetings(PHONE, 1).contains(key));
    }

    /**
     * 知夏 (113302) taps the home page's 一键搭讪: today's fate shows the users the stand-in picks; without a chosen
     * text or voice it refuses; with a text chosen the stand-in sends it to each of them, and they receive it.
     */
    @Test
    public void fateHelloFromTheHomeButton() throws Exception {
        RunApp.Screen screen = Session.loginAs("13900013302");
        closeDialogs(screen);
        androidx.fragment.app.Fragment home = Session.tab(screen, "ydd");
        android.view.View button = home.getView().findViewById(R.id.onKeyCallIv);
        screen.waitFor(() -> button.getVisibility() == android.view.View.VISIBLE, 5000);
        DynamicTest.pause(screen);
        button.performClick();
        screen.waitFor(() -> screen.dialog() != null && RunApp.Screen.find(screen.root(), "yuanFenGirlHello") != null, 5000);
        android.app.Dialog fate = screen.dialog();
        android.view.View root = fate.getWindow().getDecorView();
        List<String> names = new ArrayList<>();
        android.view.ViewGroup content = (android.view.ViewGroup) RunApp.Screen.find(root, "yuanFenContent");
        for (int i = 0; i < content.getChildCount(); i++) {
            android.view.ViewGroup line = (android.view.ViewGroup) content.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                android.view.View item = line.getChildAt(j);
                if (item.getVisibility() != android.view.View.VISIBLE) continue;
                names.add(((android.widget.TextView) item.findViewById(R.id.yuanFenItemName)).getText().toString());
                // each user starts chosen, and shows it
                assertNotNull(((android.widget.ImageView) item.findViewById(R.id.yuanFenItemCheck)).getDrawable());
            }
        }
        assertTrue(names.toString(), names.contains("阿杰"));

        RunApp.Screen.find(root, "yuanFenGirlHello").performClick();
        screen.idle(0);
        assertTrue(LoginPageTest.toastShows("语音和文字至少选择一项哦~"));

        int saved = Backend.server.greetings("13900013302", 2).size();
        // the text row opens its list once the dialog has her greetings (a tap before that does nothing)
        screen.waitFor(() -> {
            if (RunApp.Screen.find(root, "yuanFenChoseItemRl") == null) RunApp.Screen.find(root, "yuanFenTextLl").performClick();
            return RunApp.Screen.find(root, "你好，我是知夏，交个朋友吧") != null;
        }, 5000);
        RecyclerView texts = (RecyclerView) RunApp.Screen.find(root, "yuanFenChoseItemRl");
        assertEquals(saved, texts.getAdapter().getItemCount());
        ChatTest.tap(texts, "你好，我是知夏，交个朋友吧");
        DynamicTest.pause(screen);
        RunApp.Screen.find(root, "yuanFenGirlHello").performClick();
        screen.waitFor(() -> !fate.isShowing(), 5000);
        assertTrue(LoginPageTest.toastShows("已向" + names.size() + "位用户打招呼"));
        String got = ImTest.http("GET", "im/poll?user=100002&since=0", null);
        assertTrue(got, got.contains("\"from\":\"113302\",\"to\":\"100002\",\"type\":\"text\"") && got.contains("你好，我是知夏，交个朋友吧"));
    }

    static int rows(RunApp.Screen screen, int id) {
        RecyclerView list = screen.activity.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The list row that shows this text. */
    static android.view.View row(RecyclerView list, String text) {
        android.view.View v = RunApp.Screen.find(list, text);
        assertNotNull(text, v);
        while (v.getParent() != list) v = (android.view.View) v.getParent();
        return v;
    }

    static void touch(android.view.View v, int action) {
        long now = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Closes what pops up over the main page (its notices), as a user does before going on. */
    static void closeDialogs(RunApp.Screen screen) {
        screen.idle(200);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing()) d.dismiss();
        screen.idle(0);
    }

    static int photos(RunApp.Screen screen) {
        RecyclerView list = screen.activity.findViewById(R.id.helloPhotoRl);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Taps the upload button and picks these pictures in the album picker the app opens. */
    static void pick(RunApp.Screen screen, File... pictures) {
        DynamicTest.pause(screen); // the picker ignores a second opening within 600 ms
        screen.activity.findViewById(R.id.addHelloPhotoBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Shadows.shadowOf(screen.activity).getNextStartedActivity());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : pictures) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        screen.idle(0);
    }
}
