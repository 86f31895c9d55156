package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.cache.SoftKeyboardManager;
import zyxd.ycm.live.ui.activity.DynamicDetailActivity;
import zyxd.ycm.live.ui.activity.DynamicNotifyActivity;
import zyxd.ycm.live.ui.activity.DynamicPersonActivity;
import zyxd.ycm.live.ui.activity.DynamicSelfActivity;
import zyxd.ycm.live.ui.activity.SendActivity;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.MFGT;
import zyxd.ycm.live.ui.main.dynamic.DynamicListFragment;

/** The dynamics: the feed, a post's detail with its comments and likes, notices, own and others' posts (a tall phone: whole lists show). Users 小雨 (111001), 阿明 (111002), 阿光 (111003). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class DynamicTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void logout() {
        // the keyboard a comment opened closes with the page
        SoftKeyboardManager.hideKeyboard(RuntimeEnvironment.getApplication(), null);
        Session.logout();
    }

    /** The feed's first tab lists the posts, the next page comes on scrolling; a post opens its detail, where a like is stored. */
    @Test
    public void feedPagesAndAPostOpensWhereALikeIsStored() {
        RunApp.Screen screen = Session.loginAs("13900011002");
        Session.tab(screen, "动态");
        DynamicListFragment list = firstList(screen);
        screen.waitFor(() -> RunApp.Screen.find(list.getView(), "今天的海边日落") != null, 5000);
        assertNotNull(RunApp.Screen.find(list.getView(), "小雨"));
        assertTrue(!feedHas(list, "最早的一条动态"));
        ((SmartRefreshLayout) list.getView().findViewById(R.id.dynamicListRefresh)).autoLoadMore();
        screen.waitFor(() -> feedHas(list, "最早的一条动态"), 5000);
        assertTrue(feedHas(list, "最早的一条动态"));

        boolean likedBefore = likedBy(1, 111002);
        pause(screen);
        tap(screen, "今天的海边日落");
        screen.waitFor(() -> screen.activity instanceof DynamicDetailActivity, 3000);
        assertEquals(DynamicDetailActivity.class, screen.activity.getClass());
        screen.waitFor(() -> has(screen, "在哪里拍的"), 5000);
        assertNotNull(page(screen, "在哪里拍的"));
        pause(screen);
        tap(screen, "dynamicCommentInputLikeParent");
        screen.waitFor(() -> likedBy(1, 111002) != likedBefore, 5000);
        assertEquals(!likedBefore, likedBy(1, 111002));
        String count = String.valueOf(Backend.server.post(1).getAsJsonObject("likes").size());
        screen.waitFor(() -> count.contentEquals(((android.widget.TextView) page(screen, "dynamicTabLikeCount")).getText()), 3000);
        assertEquals(count, ((android.widget.TextView) page(screen, "dynamicTabLikeCount")).getText().toString());
    }

    /**
     * On a post's page: an empty comment is not sent; a comment and a reply to a comment are stored and shown; the
     * writer deletes their own comment after the confirm.
     */
    @Test
    public void commentReplyAndDeleteOwnComment() {
        RunApp.Screen screen = Session.loginAs("13900011002");
        openPost(screen, "今天的海边日落");
        int before = comments(1).size();
        send(screen, "");
        screen.idle(300);
        assertEquals(before, comments(1).size());

        send(screen, "一起去看日落吧");
        screen.waitFor(() -> comment(1, "一起去看日落吧") != null && shown(screen, "一起去看日落吧") != null, 5000);
        JsonObject mine = comments(1).get(0).getAsJsonObject();
        assertEquals("一起去看日落吧", mine.get("text").getAsString());
        assertEquals(111002, mine.get("author").getAsLong());

        pause(screen);
        tap(screen, "在哪里拍的");
        writeAndSend(screen, "厦门的海边");
        screen.waitFor(() -> comment(1, "在哪里拍的").getAsJsonArray("replies").size() > 0 && shown(screen, "厦门的海边") != null, 5000);
        JsonObject replied = comment(1, "在哪里拍的");
        JsonObject reply = replied.getAsJsonArray("replies").get(replied.getAsJsonArray("replies").size() - 1).getAsJsonObject();
        assertEquals("厦门的海边", reply.get("text").getAsString());
        assertEquals("阿光", reply.get("toNick").getAsString());

        View own = shown(screen, "一起去看日落吧");
        while (!own.isLongClickable()) own = (View) own.getParent();
        own.performLongClick();
        screen.idle(300);
        screen.click("dialogDelete");
        screen.idle(300);
        screen.click("确定");
        screen.waitFor(() -> comment(1, "一起去看日落吧") == null, 5000);
        assertEquals(null, comment(1, "一起去看日落吧"));
    }

    /** A comment with three replies shows two under it and "共3条回复", which opens the dialog listing all three; a reply sent from the dialog joins them. */
    @Test
    public void allRepliesOfACommentOpenInADialog() {
        RunApp.Screen screen = Session.loginAs("13900011002");
        openPost(screen, "今天的海边日落");
        for (String text : new String[] {"我也觉得", "颜色真美"}) {
            int before = comment(1, "真好看").getAsJsonArray("replies").size();
            pause(screen);
            tap(screen, "真好看");
            writeAndSend(screen, text);
            // the page shows the reply once the app has its answer (a late answer would close the next reply's input)
            screen.waitFor(() -> comment(1, "真好看").getAsJsonArray("replies").size() > before
                    && (shown(screen, text) != null || shown(screen, "共" + (before + 1) + "条回复") != null), 5000);
        }
        screen.waitFor(() -> shown(screen, "共3条回复") != null, 5000);
        pause(screen);
        tap(screen, "共3条回复");
        View dialog = screen.dialog().getWindow().getDecorView();
        RecyclerView replies = dialog.findViewById(R.id.commentDialogRecycleView);
        screen.idle(300);
        assertEquals(3, replies.getAdapter().getItemCount());
        for (String text : new String[] {"谢谢", "我也觉得", "颜色真美"}) assertNotNull(text, shown(replies, "回复 阿明：" + text));

        // a reply written in the dialog is stored and listed there
        pause(screen);
        dialog.findViewById(R.id.dynamicDetailCommentClickParent).performClick();
        ((EditText) dialog.findViewById(R.id.dynamicCommentInput)).setText("下次一起看");
        SoftKeyboardManager.getKeyboardCallback().onBack(600);
        dialog.findViewById(R.id.dynamicCommentParent).performClick();
        screen.waitFor(() -> shown(replies, "回复 阿明：下次一起看") != null, 5000);
        assertEquals(4, comment(1, "真好看").getAsJsonArray("replies").size());
        assertNotNull(shown(replies, "回复 阿明：下次一起看"));
    }

    /** A comment on a post of a user of the same sex is refused by the page; a post page without a post id closes. */
    @Test
    public void sameSexCommentRefusedAndMissingPostClosesThePage() {
        RunApp.Screen screen = Session.loginAs("13900011002");
        openPost(screen, "周末一起去爬山吗");
        int before = comments(2).size();
        send(screen, "我也去");
        screen.idle(300);
        assertTrue(LoginPageTest.toastShows("暂不支持对同性别用户操作"));
        assertEquals(before, comments(2).size());

        MFGT.INSTANCE.gotoDynamicDetailAt(screen.activity, "", 111003);
        Intent started = Shadows.shadowOf(screen.activity).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(DynamicDetailActivity.class, started).create().get().isFinishing());
    }

    /** A post's page opened by its ids, as a notice opens it, for a post that is gone: no post loads, and a like tapped there is not sent. */
    @Test
    public void aLikeOnThePageOfAPostThatIsGoneIsNotSent() {
        RunApp.Screen screen = Session.loginAs("13900011002");
        pause(screen);
        MFGT.INSTANCE.gotoDynamicDetailAt(screen.activity, "9999", 111001);
        screen.waitFor(() -> screen.activity instanceof DynamicDetailActivity && LoginPageTest.toastShows("动态不存在"), 5000);
        assertTrue(LoginPageTest.toastShows("动态不存在"));
        screen.activity.findViewById(R.id.dynamicCommentInputLikeParent).performClick();
        screen.idle(0);
        assertTrue(!screen.activity.isFinishing());
    }

    /**
     * The mine tab's "我的动态" lists the user's own posts, one is deleted after the confirm; another user's posts page
     * (DynamicPersonActivity, started by its intent because nothing in the code opens it) lists theirs.
     */
    @Test
    public void ownPostsListedAndOneDeletedAnotherUsersPostsListed() {
        RunApp.Screen screen = Session.loginAs("13900011001");
        Session.tab(screen, "我的");
        screen.waitFor(() -> has(screen, "我的动态"), 5000);
        pause(screen);
        tap(screen, "我的动态");
        screen.waitFor(() -> screen.activity instanceof DynamicSelfActivity && has(screen, "想删掉的一条动态"), 5000);
        assertNotNull(page(screen, "今天的海边日落"));
        assertTrue(!has(screen, "早起跑步五公里"));

        View row = page(screen, "想删掉的一条动态");
        while (RunApp.Screen.find(row, "dynamicTabDeleteIv") == null) row = (View) row.getParent();
        RunApp.Screen.find(row, "dynamicTabDeleteIv").performClick();
        screen.idle(300);
        screen.click("btn_sure");
        screen.waitFor(() -> Backend.server.post(7) == null && !has(screen, "想删掉的一条动态"), 5000);
        assertEquals(null, Backend.server.post(7));
        assertTrue(!has(screen, "想删掉的一条动态"));

        screen.activity.startActivity(new Intent(screen.activity, DynamicPersonActivity.class).putExtra("userId", 111003L).putExtra("nickName", "阿光"));
        screen.idle(0);
        screen.waitFor(() -> screen.activity instanceof DynamicPersonActivity && has(screen, "早起跑步五公里"), 5000);
        assertNotNull(page(screen, "周末一起去爬山吗"));
        assertTrue(!has(screen, "新做的蛋糕"));
    }

    /** The feed's notices button opens the likes list, from what other users did to the user's posts, each naming who did it; a notice opens its post. */
    @Test
    public void notificationsListOthersLikesAndMentions() {
        RunApp.Screen screen = Session.loginAs("13900011001");
        Session.tab(screen, "动态");
        pause(screen);
        tap(screen, "informIv");
        screen.waitFor(() -> screen.activity instanceof DynamicNotifyActivity, 3000);
        assertEquals(DynamicNotifyActivity.class, screen.activity.getClass());
        int likes = 0;
        for (long post : new long[] {1, 9}) {
            for (String user : Backend.server.post(post).getAsJsonObject("likes").keySet()) if (!user.equals("111001")) likes++;
        }
        int expected = likes;
        screen.waitFor(() -> rows(screen, 0) == expected, 5000);
        assertEquals(expected, rows(screen, 0));
        // a row names who acted and, for a comment, what they wrote
        assertNotNull(RunApp.Screen.find(notices(screen, 0), "阿明 赞了你的动态"));

        tap(screen, "评论和@");
        screen.waitFor(() -> rows(screen, 1) >= 4, 5000);
        assertTrue(rows(screen, 1) >= 4);
        RecyclerView mentions = notices(screen, 1);
        screen.idle(0);
        assertNotNull(RunApp.Screen.find(mentions, "阿光 评论了你：在哪里拍的"));
        assertNotNull(RunApp.Screen.find(mentions, "阿光 在动态中@了你"));
        pause(screen);
        mentions.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.waitFor(() -> screen.activity instanceof DynamicDetailActivity, 3000);
        assertEquals(DynamicDetailActivity.class, screen.activity.getClass());
    }

    /** The notices list of the page's tab (0 likes, 1 comments and @). */
    static RecyclerView notices(RunApp.Screen screen, int tab) {
        Fragment f = ((FragmentActivity) screen.activity).getSupportFragmentManager().getFragments().get(tab);
        return f.getView() == null ? null : f.getView().findViewById(R.id.dynamicNotifyRl);
    }

    static int rows(RunApp.Screen screen, int tab) {
        RecyclerView list = notices(screen, tab);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The feed's write button opens the publish page; publishing without a picture or video gets the page's own answer and the button works again. */
    @Test
    public void publishWithoutMediaIsRefused() {
        RunApp.Screen screen = Session.loginAs("13900011003");
        Session.tab(screen, "动态");
        pause(screen);
        tap(screen, "sendDynamicIv");
        screen.waitFor(() -> screen.activity instanceof SendActivity, 3000);
        assertEquals(SendActivity.class, screen.activity.getClass());
        ((EditText) page(screen, "send_edtext")).setText("今天没有照片");
        tap(screen, "发布");
        assertTrue(LoginPageTest.toastShows("请上传图片/视频"));
        assertTrue(page(screen, "send_btn").isEnabled());
    }

    /**
     * A picture and text handed to the publish page, as the family card's share does (DialogHelper: the saved picture
     * under "key_image"), are uploaded to the OSS store and published; the post then shows first in the feed.
     */
    @Test
    public void publishAPictureItShowsFirstInTheFeed() throws Exception {
        RunApp.Screen screen = Session.loginAs("13900011003");
        Activity main = screen.activity;
        File picture = picture("family-card.png", Color.BLUE);
        main.startActivity(new Intent(main, SendActivity.class).putExtra("key_content", "欢迎加入我的家族").putExtra("key_image", picture.getPath()));
        screen.idle(0);
        screen.waitFor(() -> screen.activity instanceof SendActivity, 3000);
        tap(screen, "发布");
        screen.waitFor(() -> "欢迎加入我的家族".equals(newest().get("text").getAsString()) && screen.activity.isFinishing(), 10000);
        JsonObject post = newest();
        assertEquals("欢迎加入我的家族", post.get("text").getAsString());
        assertEquals(111003, post.get("author").getAsLong());
        assertEquals(1, post.getAsJsonArray("media").size());
        assertTrue(screen.activity.isFinishing());
        // the picture lies in the OSS store under the key the post names
        assertEquals(200, stored(post.getAsJsonArray("media").get(0).getAsString()));

        screen.activity = main;
        Session.tab(screen, "动态");
        DynamicListFragment list = firstList(screen);
        ((SmartRefreshLayout) list.getView().findViewById(R.id.dynamicListRefresh)).autoRefresh();
        screen.waitFor(() -> list.getAdapter().getData().size() > 0 && list.getAdapter().getData().get(0) instanceof DynamicListFragment.FeedItem
                && "欢迎加入我的家族".equals(((DynamicListFragment.FeedItem) list.getAdapter().getData().get(0)).getDynamic().getC()), 5000);
        assertEquals("欢迎加入我的家族", ((DynamicListFragment.FeedItem) list.getAdapter().getData().get(0)).getDynamic().getC());
    }

    /**
     * From the feed's write button: two pictures picked in the album picker, two topics (a third refused, the first two kept), a friend to
     * remind and private comments; the button stays disabled while sending; the pictures lie in the OSS store and the
     * post carries the rest. Picking a video instead publishes it as a video post.
     */
    @Test
    public void publishPickedPicturesWithTopicsRemindAndPermissionThenAVideo() throws Exception {
        RunApp.Screen screen = Session.loginAs("13900011003");
        Activity main = screen.activity;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity send = openSendPage(screen);
        pick(screen, send, "image/png", picture("pick-1.png", Color.RED), picture("pick-2.png", Color.GREEN));
        assertEquals(3, ((RecyclerView) page(screen, "send_list")).getAdapter().getItemCount());

        tap(screen, "send_item_lin1");
        for (String topic : new String[] {"#运动打卡", "#旅行日记", "#美食分享"}) {
            pause(screen);
            screen.click(topic);
        }
        assertTrue(LoginPageTest.toastShows("最多只能选择两个话题哦~"));
        screen.click("topic_sure");
        tap(screen, "send_item_lin3");
        screen.click("私密评论");
        screen.click("comment_sure");
        assertEquals("私密评论", LoginPageTest.text(screen, "send_item_text3"));
        // reopened and confirmed as it shows, the choice stays private
        tap(screen, "send_item_lin3");
        screen.click("comment_sure");
        assertEquals("私密评论", LoginPageTest.text(screen, "send_item_text3"));
        // the remind page covers the publish page, whose result and resume come back when it closes, as the system hands them
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        tap(screen, "send_item_lin4");
        screen.waitFor(() -> screen.activity instanceof zyxd.ycm.live.ui.activity.SendRemindActivity, 3000);
        system.callActivityOnPause(send);
        screen.click("小雨");
        screen.click("完成");
        Shadows.shadowOf(send).receiveResult(Shadows.shadowOf(send).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(screen.activity).getResultCode(), Shadows.shadowOf(screen.activity).getResultIntent());
        system.callActivityOnResume(send);
        screen.activity = send;
        assertEquals("小雨", LoginPageTest.text(screen, "topic_details_text5"));

        ((EditText) page(screen, "send_edtext")).setText("两张新照片");
        pause(screen);
        page(screen, "send_btn").performClick();
        assertTrue(!page(screen, "send_btn").isEnabled());
        screen.waitFor(() -> "两张新照片".equals(newest().get("text").getAsString()) && send.isFinishing(), 10000);
        JsonObject post = newest();
        assertEquals("两张新照片", post.get("text").getAsString());
        assertEquals(2, post.get("type").getAsInt());
        assertEquals(2, post.getAsJsonArray("media").size());
        for (JsonElement key : post.getAsJsonArray("media")) assertEquals(200, stored(key.getAsString()));
        assertEquals("[1,3]", post.getAsJsonArray("topics").toString());
        assertEquals("[111001]", post.getAsJsonArray("remind").toString());
        assertEquals(1, post.get("commentPermission").getAsInt());
        assertTrue(send.isFinishing());

        screen.activity = main;
        Activity second = openSendPage(screen);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-video.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[64 * 1024]);
        pick(screen, second, "video/mp4", video);
        assertEquals(View.VISIBLE, page(screen, "send_re_video").getVisibility());
        ((EditText) page(screen, "send_edtext")).setText("一段新视频");
        pause(screen);
        tap(screen, "send_btn");
        screen.waitFor(() -> "一段新视频".equals(newest().get("text").getAsString()) && second.isFinishing(), 10000);
        assertEquals(3, newest().get("type").getAsInt());
        assertEquals(200, stored(newest().getAsJsonArray("media").get(0).getAsString()));
    }

    static Activity openSendPage(RunApp.Screen screen) {
        Session.tab(screen, "动态");
        pause(screen);
        tap(screen, "sendDynamicIv");
        screen.waitFor(() -> screen.activity instanceof SendActivity, 3000);
        assertEquals(SendActivity.class, screen.activity.getClass());
        return screen.activity;
    }

    static File picture(String name, int color) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /**
     * Taps the grid's add tile and picks these files in the album picker it opens. The app asks the picker for its
     * answer through a listener (forResult(listener)), which the picker page calls with the picked items: no activity
     * result comes back.
     */
    static void pick(RunApp.Screen screen, Activity send, String mime, File... files) {
        pause(screen);
        View add = page(screen, "send_re_add");
        add.performClick();
        Intent picker = Shadows.shadowOf(send).getNextStartedActivity();
        assertTrue(String.valueOf(picker), picker.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = LocalMedia.generateLocalMedia(f.getPath(), mime);
            m.setRealPath(f.getPath());
            picked.add(m);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        screen.idle(0);
        screen.activity = send;
    }

    /** The HTTP status of an OSS key in the store. */
    static int stored(String key) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Backend.server.baseUrl() + "oss/get?bucket="
                + DataUtil.DEFAULT_BUCKET + "&key=" + java.net.URLEncoder.encode(key, "UTF-8")).openConnection();
        return c.getResponseCode();
    }

    static JsonObject newest() {
        return Backend.server.posts().get(0).getAsJsonObject();
    }

    /** From the feed's first tab, taps the post with this text and waits for its page to load. */
    static void openPost(RunApp.Screen screen, String text) {
        Session.tab(screen, "动态");
        DynamicListFragment list = firstList(screen);
        screen.waitFor(() -> RunApp.Screen.find(list.getView(), text) != null, 5000);
        pause(screen);
        tap(screen, text);
        screen.waitFor(() -> screen.activity instanceof DynamicDetailActivity && has(screen, "dynamicTabLikeCount"), 5000);
        assertEquals(DynamicDetailActivity.class, screen.activity.getClass());
    }

    /**
     * Taps the comment field, writes and taps send while the keyboard is up: its height reaches the page as the
     * system reports it (the page polls it every 200 ms, and under Robolectric the window never shrinks).
     */
    static void send(RunApp.Screen screen, String text) {
        pause(screen);
        EditText input = screen.activity.findViewById(R.id.dynamicCommentInput);
        long t = android.os.SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        writeAndSend(screen, text);
    }

    /** With the keyboard up (a tap on a comment opened it for a reply), writes and taps send before the next poll. */
    static void writeAndSend(RunApp.Screen screen, String text) {
        ((EditText) screen.activity.findViewById(R.id.dynamicCommentInput)).setText(text);
        SoftKeyboardManager.getKeyboardCallback().onBack(600);
        screen.activity.findViewById(R.id.dynamicCommentParent).performClick();
        screen.idle(0);
    }

    /** The page itself (not a pop-up another page left open over it). */
    static View page(RunApp.Screen screen, String key) {
        View v = RunApp.Screen.find(screen.activity.getWindow().getDecorView(), key);
        if (v == null) throw new IllegalStateException("nothing named or showing \"" + key + "\" on " + screen.title());
        return v;
    }

    /** The text shown on the page (not what is being typed in a field), or null. */
    static View shown(RunApp.Screen screen, String text) {
        return shown(screen.activity.getWindow().getDecorView(), text);
    }

    static View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && !(v instanceof EditText) && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = shown(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static boolean has(RunApp.Screen screen, String key) {
        return RunApp.Screen.find(screen.activity.getWindow().getDecorView(), key) != null;
    }

    /** Taps what shows this word or has this id on the page, as RunApp.Screen.click does. */
    static void tap(RunApp.Screen screen, String key) {
        View v = page(screen, key);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        screen.idle(0);
    }

    static JsonArray comments(long post) {
        return Backend.server.post(post).getAsJsonArray("comments");
    }

    /** The stored comment (top-level) with this text, or null. */
    static JsonObject comment(long post, String text) {
        for (JsonElement c : comments(post)) {
            if (text.equals(c.getAsJsonObject().get("text").getAsString())) return c.getAsJsonObject();
        }
        return null;
    }

    static DynamicListFragment firstList(RunApp.Screen screen) {
        for (Fragment f : Session.shown((FragmentActivity) screen.activity).getChildFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment && f.getArguments() != null && !f.getArguments().getBoolean("key_dynamic_like")) return (DynamicListFragment) f;
        }
        throw new AssertionError("no feed list");
    }

    static boolean feedHas(DynamicListFragment list, String text) {
        for (Object o : list.getAdapter().getData()) {
            if (o instanceof DynamicListFragment.FeedItem && text.equals(((DynamicListFragment.FeedItem) o).getDynamic().getC())) return true;
        }
        return false;
    }

    static boolean likedBy(long post, long user) {
        JsonObject p = Backend.server.post(post);
        return p.getAsJsonObject("likes").has(String.valueOf(user));
    }

    /** The app ignores a second tap within a second (AppHelper.passedIntervalI): a user's taps are further apart. */
    static void pause(RunApp.Screen screen) {
        long end = System.currentTimeMillis() + 1100;
        screen.waitFor(() -> System.currentTimeMillis() > end, 2000);
        // the device clock passes the same second, however few polls a busy machine ran in it
        screen.idle(1100);
    }
}
