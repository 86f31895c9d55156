package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMMessage;

import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.fish.chat.widget.ChatMessageLayout;
import zyxd.ycm.live.ui.main.MainActivity;

/**
 * The 1:1 chat's messages beyond text: pictures behind the intimacy threshold, hold-to-talk voice, GIFs from the
 * search; the long-press menu of a message, quick replies and the page's next-conversation and report entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Logs this user in and opens the chat with the other user from the conversation list, once his first words show. */
    static RunApp.Screen openChat(String phone, long me, long other, String nick, String first) throws Exception {
        ChatTest.send(other, me, first);
        RunApp.Screen screen = Session.loginAs(phone);
        View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, first) != null, 5000);
        ChatTest.tap(list, nick);
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity && ChatTest.texts(screen).contains(first), 5000);
        assertTrue(ChatTest.texts(screen).contains(first));
        // the main page's pop-ups behind the chat are closed, as a user has done before opening it
        GreetingTest.closeDialogs(screen);
        return screen;
    }

    /** What the IM stand-in holds for this user, once it holds the words. */
    static String received(RunApp.Screen screen, long user, String words) {
        String[] poll = new String[1];
        screen.waitFor(() -> {
            try {
                poll[0] = ImTest.http("GET", "im/poll?user=" + user + "&since=0", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return poll[0].contains(words);
        }, 5000);
        assertTrue(poll[0], poll[0].contains(words));
        return poll[0];
    }

    static void say(RunApp.Screen screen, String text) {
        screen.type("inputEt", text);
        screen.click("sendButton");
    }

    /** The messages of the chat page's list. */
    static ArrayList<V2TIMMessage> messages(RunApp.Screen screen) {
        ArrayList<V2TIMMessage> out = new ArrayList<>();
        ChatMessageLayout list = screen.activity.findViewById(R.id.msgLayout);
        for (int i = 0; list.getMessage(i) != null; i++) out.add(list.getMessage(i).getImMessage());
        return out;
    }

    /**
     * 书瑶 (112101) and 明川 (112102): a picture needs the intimacy the stand-in gives (3): refused at first with the
     * threshold, after three messages the picked picture goes out; then a voice message recorded by holding the button
     * for three seconds, which plays; then a GIF found by its word in the search.
     */
    @Test
    public void pictureAfterTheIntimacyThresholdVoiceThatPlaysAndAGifFromTheSearch() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        RunApp.Screen screen = openChat("13900012102", 112102, 112101, "书瑶", "你好" + tag);
        Activity main = null;
        for (Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) if (a instanceof MainActivity) main = a;
        long intimacy = Backend.server.intimacy(112101, 112102);
        if (intimacy < 3) {
            // a tap before the chat's intimacy has arrived does nothing: the user taps again (a pop-up of the main
            // page behind the chat is not in the way)
            Activity chatPage = screen.activity;
            screen.waitFor(() -> {
                if (screen.dialog() == null || screen.dialog().getOwnerActivity() != chatPage)
                    RunApp.Screen.find(chatPage.getWindow().getDecorView(), "图片").performClick();
                return HomeTest.inDialog("亲密度达3°C解锁发图片功能哦,  快去和ta聊天或送礼物增加亲密度吧") != null;
            }, 5000);
            assertNotNull("the threshold shows", HomeTest.inDialog("亲密度达3°C解锁发图片功能哦,  快去和ta聊天或送礼物增加亲密度吧"));
            HomeTest.tapInDialog(screen, "refuseDialogIKnow");
            for (long i = intimacy; i < 3; i++) say(screen, "第" + i + "句" + tag);
            received(screen, 112101, "第2句" + tag);
            // back to the list and into the chat again: the page asks for the intimacy again
            screen.activity.finish();
            screen.activity = main;
            screen.idle(100);
            ChatTest.tap(main.findViewById(R.id.conversationRl), "书瑶");
            screen.waitFor(() -> screen.activity instanceof SingleChatActivity
                    && RunApp.Screen.find(screen.activity.findViewById(R.id.toolbar), "亲密度 3") != null, 5000);
        }
        Activity chat = screen.activity;
        // the warning before a picture; agreeing opens the album, where the user picks one. A tap before the page's
        // own intimacy (its page info) has arrived still shows the threshold: the user closes it and taps again
        View[] agree = new View[1];
        screen.waitFor(() -> {
            agree[0] = HomeTest.inDialog("btn_surec");
            if (agree[0] != null) return true;
            if (HomeTest.inDialog("refuseDialogIKnow") != null) HomeTest.tapInDialog(screen, "refuseDialogIKnow");
            else if (screen.dialog() == null || screen.dialog().getOwnerActivity() != chat) screen.click("图片");
            return false;
        }, 5000);
        assertNotNull("the warning before pictures", agree[0]);
        agree[0].performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivity();
        assertTrue(String.valueOf(picker), picker != null && picker.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        File picture = DynamicTest.picture("chat-" + tag + ".png", android.graphics.Color.CYAN);
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/png");
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        String got = received(screen, 112101, "\"type\":\"image\"");
        assertTrue(got, got.contains("\"from\":\"112102\",\"to\":\"112101\",\"type\":\"image\""));
        assertTrue(messages(screen).get(messages(screen).size() - 1).getImageElem() != null);

        // voice: hold 按住 说话 for three seconds
        screen.click("语音");
        View hold = screen.find("按住 说话");
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        screen.idle(0);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // the lifted finger ends the recording now, before the wait below moves the looper's clock on
        screen.idle(0);
        got = received(screen, 112101, "\"type\":\"sound\"");
        // the three seconds held (a busy machine's clock may pass into the fourth before the lifted finger is handled)
        assertTrue(got, got.contains("\"duration\":3") || got.contains("\"duration\":4"));
        V2TIMMessage voice = messages(screen).get(messages(screen).size() - 1);
        assertNotNull(voice.getSoundElem());
        File recorded = new File(voice.getSoundElem().getPath());
        assertTrue(recorded.getPath(), recorded.isFile() && recorded.getParentFile().getName().equals("sounds"));
        // tapping it plays the recording
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(screen, m -> m.getSoundElem() != null).findViewById(R.id.voice_play_view).performClick();
        MediaPlayer[] player = new MediaPlayer[1];
        screen.waitFor(() -> {
            player[0] = mediaPlayer();
            return player[0] != null && player[0].isPlaying();
        }, 5000);
        assertTrue("plays", player[0] != null && player[0].isPlaying());

        // a GIF: the face panel's search finds those of the word, the first is sent
        screen.click("语音");
        screen.click("inputFaceIv");
        screen.click("搜索");
        EditText search = (EditText) HomeTest.inDialog("searchInput");
        search.setText("你好");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = (RecyclerView) HomeTest.inDialog("searchListView");
        screen.waitFor(() -> found.getAdapter().getItemCount() == 2, 5000);
        assertEquals(2, found.getAdapter().getItemCount());
        screen.idle(100);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        got = received(screen, 112101, "hello-wave.gif");
        assertTrue(got, got.contains("Custom_GIF"));
    }

    /** The row of the newest message of the list that passes the test, scrolled into view. */
    static View row(RunApp.Screen screen, java.util.function.Predicate<V2TIMMessage> which) {
        ChatMessageLayout list = screen.activity.findViewById(R.id.msgLayout);
        int position = -1;
        for (int i = 0; list.getMessage(i) != null; i++) if (which.test(list.getMessage(i).getImMessage())) position = i;
        assertTrue("a message of the list passes", position >= 0);
        list.scrollToPosition(position);
        screen.idle(100);
        RecyclerView.ViewHolder holder = list.getRecyclerView().findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static View textRow(RunApp.Screen screen, String text) {
        return row(screen, m -> m.getTextElem() != null && text.equals(m.getTextElem().getText())).findViewById(R.id.chatTextTv);
    }

    /** Long-presses the message's view and picks this entry of the menu that pops up above it. */
    static void menu(RunApp.Screen screen, View message, String entry) throws InterruptedException {
        // the menu takes one pick per half second, as a user picks
        Thread.sleep(600);
        assertTrue(message.performLongClick());
        screen.idle(100);
        View option = null;
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object root : new ArrayList<>((java.util.List<?>) views.get(global))) {
                View v = RunApp.Screen.find((View) root, entry);
                if (v != null) option = v;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        assertNotNull("the menu shows " + entry, option);
        while (!option.isClickable()) option = (View) option.getParent();
        option.performClick();
        screen.idle(100);
    }

    /**
     * 诗雨 (112103) with messages from 景行 (112104: a GIF and a text) and 云帆 (112105): from the long-press menu she
     * copies his text, replies to it (her reply quotes it, and tells once he recalled it), recalls her quick reply (he
     * sees the recall), adds his GIF to her emotes and reports his text (the report page opens); a quick reply from the
     * list above the input goes out and "添加快捷消息" opens the greeting editor; the next-conversation entry opens
     * 云帆's chat, who wrote and is unread.
     */
    @Test
    public void messageMenuQuickRepliesAndNextConversation() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        ChatTest.send(112105, 112103, "云帆来信" + tag);
        zyxd.fish.chat.data.bean.CallModel gif = new zyxd.fish.chat.data.bean.CallModel();
        gif.setBusinessID("Custom_GIF");
        gif.setRequestUser("112103");
        gif.setData("{\"type\":1,\"url\":\"" + Backend.server.baseUrl() + "emote/laugh.gif?" + tag + "\",\"keyword\":\"哈哈\"}");
        gif.setSubTitle("哈哈");
        ImTest.http("POST", "im/send", "{\"from\":\"112104\",\"to\":\"112103\",\"type\":\"custom\",\"payload\":{\"msgID\":\"g-" + tag
                + "\",\"data\":" + new com.google.gson.Gson().toJson(new com.google.gson.Gson().toJson(gif)) + "}}");
        RunApp.Screen screen = openChat("13900012103", 112103, 112104, "景行", "景行来信" + tag);
        Activity chat = screen.activity;

        // quick replies: the entry to add her own, then the seeded ones; one tapped goes out and the bar leaves
        View quick = chat.findViewById(R.id.mQuickHelloLayout);
        screen.waitFor(() -> RunApp.Screen.find(quick, "可以交个朋友吗？") != null, 5000);
        for (String reply : new String[]{"添加快捷消息", "你好呀，很高兴认识你", "在干嘛呢？", "可以交个朋友吗？"}) {
            assertNotNull("lists " + reply, RunApp.Screen.find(quick, reply));
        }
        ChatTest.tap(quick, "添加快捷消息");
        HomeTest.opens(screen, zyxd.ycm.live.ui.activity.EditHelloActivity.class);
        screen.activity.finish();
        screen.activity = chat;
        screen.idle(100);
        Thread.sleep(600);
        ChatTest.tap(quick, "在干嘛呢？");
        received(screen, 112104, "\"text\":\"在干嘛呢？\"");
        assertEquals(View.GONE, quick.getVisibility());

        menu(screen, textRow(screen, "景行来信" + tag), "复制");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("景行来信" + tag, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(screen, textRow(screen, "景行来信" + tag), "回复");
        assertNotNull("the quoted words show", RunApp.Screen.find(chat.findViewById(R.id.inputLayout), "景行来信" + tag));
        say(screen, "收到" + tag);
        String got = received(screen, 112104, "收到" + tag);
        String quoted = messages(screen).get(0).getMsgID();
        for (V2TIMMessage m : messages(screen)) if (m.getTextElem() != null && ("景行来信" + tag).equals(m.getTextElem().getText())) quoted = m.getMsgID();
        assertTrue(got, got.contains(quoted));
        View reply = (View) textRow(screen, "收到" + tag).getParent();
        assertNotNull("her reply quotes his words", RunApp.Screen.find(reply, "景行: 景行来信" + tag));

        menu(screen, textRow(screen, "在干嘛呢？"), "撤回");
        got = received(screen, 112104, "\"type\":\"revoke\"");
        assertTrue(got, got.contains("\"from\":\"112103\",\"to\":\"112104\",\"type\":\"revoke\""));
        screen.waitFor(() -> LoginPageTest.toastShows("撤回消息成功"), 3000);
        assertTrue(LoginPageTest.toastShows("撤回消息成功"));

        menu(screen, row(screen, m -> m.getCustomElem() != null && new String(m.getCustomElem().getData()).contains("laugh.gif?" + tag)).findViewById(R.id.imageIv), "添加表情");
        screen.waitFor(() -> Backend.server.collectedEmotes("13900012103").contains(Backend.server.baseUrl() + "emote/laugh.gif?" + tag), 5000);
        assertTrue(Backend.server.collectedEmotes("13900012103").contains(Backend.server.baseUrl() + "emote/laugh.gif?" + tag));

        menu(screen, textRow(screen, "景行来信" + tag), "举报");
        HomeTest.opens(screen, zyxd.ycm.live.web.ComplaintActivityWebView.class);
        android.os.Bundle extras = screen.activity.getIntent().getExtras();
        boolean reportPage = false;
        for (String key : extras.keySet()) reportPage |= String.valueOf(extras.get(key)).endsWith("page/report.html?a=112103&b=112104");
        assertTrue(String.valueOf(extras.keySet()), reportPage);
        screen.activity.finish();
        screen.activity = chat;
        screen.idle(100);

        // he recalls the words she quoted: her reply's quote tells so
        ImTest.http("POST", "im/send", "{\"from\":\"112104\",\"to\":\"112103\",\"type\":\"revoke\",\"payload\":{\"msgID\":\"r-" + tag + "\",\"target\":\"" + quoted + "\"}}");
        screen.waitFor(() -> RunApp.Screen.find((View) textRow(screen, "收到" + tag).getParent(), "回复消息已撤回") != null, 5000);
        assertNotNull(RunApp.Screen.find((View) textRow(screen, "收到" + tag).getParent(), "回复消息已撤回"));

        // 云帆 wrote and is unread: the entry to the next conversation opens his chat
        View next = chat.findViewById(R.id.mChatOperationLayout).findViewById(R.id.newUnReadLayout);
        screen.waitFor(() -> next.getVisibility() == View.VISIBLE, 5000);
        Thread.sleep(400);
        next.findViewById(R.id.nextConversationIv).performClick();
        screen.waitFor(() -> screen.activity != chat && screen.activity instanceof SingleChatActivity
                && ChatTest.texts(screen).contains("云帆来信" + tag), 5000);
        assertTrue(ChatTest.texts(screen).contains("云帆来信" + tag));
    }

    static MediaPlayer mediaPlayer() {
        try {
            java.lang.reflect.Field f = app.cache.MediaState.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (MediaPlayer) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void logout() {
        Session.logout();
    }
}
