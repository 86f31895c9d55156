package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of profiles, the mine tab and relations, each from a seeded user's login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void logout() {
        Session.logout();
    }

    /** A text of the page itself (under any notice it shows). */
    private static String pageText(RunApp.Screen screen, int id) {
        return ((android.widget.TextView) screen.activity.findViewById(id)).getText().toString();
    }

    /** Logs the user in and opens the home tab (the list of users offered). */
    private static RunApp.Screen homeTab(String phone) {
        RunApp.Screen screen = Session.loginAs(phone);
        GreetingTest.closeDialogs(screen);
        Session.tab(screen, "ydd");
        return screen;
    }

    /** Logs the user in and opens the mine tab. */
    private static RunApp.Screen mineTab(String phone) {
        RunApp.Screen screen = Session.loginAs(phone);
        GreetingTest.closeDialogs(screen);
        Session.tab(screen, "我的");
        GreetingTest.closeDialogs(screen);
        return screen;
    }

    /** The invite code dialog (built without ids: the showing dialog with an input). */
    private static android.app.Dialog inviteDialog() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && firstInput(d.getWindow().getDecorView()) != null) return d;
        }
        return null;
    }

    /** Types a code into the invite code dialog and confirms it. */
    private static void enterInviteCode(RunApp.Screen screen, String code) {
        View root = inviteDialog().getWindow().getDecorView();
        firstInput(root).setText(code);
        RunApp.Screen.find(root, "确定").performClick();
        screen.idle(0);
    }

    private static EditText firstInput(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstInput(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsTheUserFromTheServerAndBindsAnInviteCode() {
        RunApp.Screen screen = mineTab("13900017003");
        screen.waitFor(() -> LoginPageTest.text(screen, "mineNicknameTv").contains("米粒"), 5000);
        assertTrue(LoginPageTest.text(screen, "mineNicknameTv").contains("米粒"));
        screen.waitFor(() -> "36.50元".equals(LoginPageTest.text(screen, "mineGoldNumTv")), 5000);
        assertEquals("36.50元", LoginPageTest.text(screen, "mineGoldNumTv"));
        assertEquals(View.GONE, screen.activity.findViewById(R.id.mineVipIv).getVisibility());
        assertEquals("ID:117003", LoginPageTest.text(screen, "mineIdTv"));

        GreetingTest.closeDialogs(screen);
        screen.click("填写邀请码");
        enterInviteCode(screen, "NOSUCH1");
        screen.waitFor(() -> LoginPageTest.toastShows("邀请码不存在"), 5000);
        assertTrue(LoginPageTest.toastShows("邀请码不存在"));
        assertTrue(inviteDialog() != null);
        assertEquals("", Backend.server.user("13900017003").get("inviteCode").getAsString());

        enterInviteCode(screen, "LX7001");
        screen.waitFor(() -> inviteDialog() == null, 5000);
        assertNull(inviteDialog());
        assertEquals("LX7001", Backend.server.user("13900017003").get("inviteCode").getAsString());
        assertFalse(LoginPageTest.toastShows("已绑定过邀请码"));
    }
    /** The page of the relation pager whose list has this type (0 intimacy, 1 friends, 2 I like, 3 like me, 4 blacklist; 0 on ActivityRelation: its guards). */
    static View relationPage(RunApp.Screen screen, int type) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) screen.activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof zyxd.ycm.live.ui.main.chat.IntimateItemFragment && f.getArguments().getInt("key_relation_type") == type) return f.getView();
            if (type == 0 && f instanceof zyxd.ycm.live.ui.activity.GuardActivity) return f.getView();
        }
        throw new AssertionError("no relation page " + type);
    }

    private static boolean shows(View page, String text) {
        return page != null && RunApp.Screen.find(page, text) != null;
    }

    @Test
    public void relationTabsAndTheBlacklistShowWhatTheUserDid() {
        RunApp.Screen screen = mineTab("13900017001");
        screen.waitFor(() -> "1".equals(LoginPageTest.text(screen, "mineFriendNumTv")), 5000);
        assertEquals("1", LoginPageTest.text(screen, "mineFriendNumTv"));
        assertEquals("2", LoginPageTest.text(screen, "mineLikeNumTv"));
        assertEquals("2", LoginPageTest.text(screen, "mineGuardNumTv"));

        android.app.Activity main = screen.activity;
        screen.click("mineFriendLayout");
        assertEquals(zyxd.ycm.live.ui.activity.ActivityRelation.class, screen.activity.getClass());
        screen.waitFor(() -> shows(relationPage(screen, 1), "周游") && shows(relationPage(screen, 2), "阿杰")
                && shows(relationPage(screen, 3), "周游") && shows(relationPage(screen, 0), "大海"), 8000);
        assertTrue("friends", shows(relationPage(screen, 1), "周游"));
        assertFalse("friends are mutual", shows(relationPage(screen, 1), "阿杰"));
        assertTrue("I like", shows(relationPage(screen, 2), "阿杰"));
        assertTrue("like me", shows(relationPage(screen, 3), "周游"));
        assertTrue("guards", shows(relationPage(screen, 0), "大海"));
        screen.activity.finish();
        screen.activity = main;

        // the blacklist from the settings page: tapping a blocked user takes them off it
        screen.click("mineSetIv");
        screen.click("黑名单");
        screen.waitFor(() -> shows(relationPage(screen, 4), "大海"), 5000);
        assertTrue(shows(relationPage(screen, 4), "小鹿"));
        View row = RunApp.Screen.find(relationPage(screen, 4), "大海");
        while (!row.isClickable()) row = (View) row.getParent();
        // a second tap before the answer neither blocks them again nor breaks the list
        row.performClick();
        row.performClick();
        screen.waitFor(() -> !shows(relationPage(screen, 4), "大海"), 5000);
        screen.idle(1000);
        assertFalse(shows(relationPage(screen, 4), "大海"));
        assertTrue(shows(relationPage(screen, 4), "小鹿"));
        assertFalse(Backend.server.relations("13900017001", "blacklist").contains("100004"));
    }
    /** Opens the edit page from the mine tab, as the user taps 编辑资料, and waits for the text the server holds. */
    private static void openEdit(RunApp.Screen screen, android.app.Activity main, String shows) {
        screen.activity = main;
        screen.click("editInfoTv");
        screen.waitFor(() -> screen.activity instanceof zyxd.ycm.live.ui.activity.EditMyInfoActivity
                && RunApp.Screen.find(screen.root(), shows) != null, 8000);
        assertTrue(shows, RunApp.Screen.find(screen.root(), shows) != null);
    }

    @Test
    public void editProfileSavesNicknameLoveDeclarationAndLabels() {
        RunApp.Screen screen = mineTab("13900017001");
        android.app.Activity main = screen.activity;
        String nick = Backend.server.user("13900017001").get("nick").getAsString();
        openEdit(screen, main, nick);
        assertTrue(RunApp.Screen.find(screen.root(), "温柔") != null);

        // the nickname: clearing it is refused, a new one is stored and shown on reopening
        screen.click("昵称");
        assertEquals(zyxd.ycm.live.ui.activity.EditNickNameActivity.class, screen.activity.getClass());
        assertEquals(nick.length() + "/10", LoginPageTest.text(screen, "editSignCount"));
        screen.type("editSignEdit", "");
        screen.click("editSave");
        assertTrue(LoginPageTest.toastShows("请填写昵称"));
        assertFalse(screen.activity.isFinishing());
        screen.type("editSignEdit", "林夕夕");
        assertEquals("3/10", LoginPageTest.text(screen, "editSignCount"));
        screen.click("editSave");
        screen.waitFor(() -> "林夕夕".equals(Backend.server.user("13900017001").get("nick").getAsString()), 5000);
        assertEquals("林夕夕", Backend.server.user("13900017001").get("nick").getAsString());
        openEdit(screen, main, "林夕夕");

        // the love declaration (/40)
        screen.click("editTrueLove");
        assertEquals(zyxd.ycm.live.ui.activity.ActivitySignTrueLove.class, screen.activity.getClass());
        screen.type("editSignEdit", "周末一起去看海");
        assertEquals("7/40", LoginPageTest.text(screen, "editSignCount"));
        screen.click("editSave");
        screen.waitFor(() -> "周末一起去看海".equals(Backend.server.profile("13900017001").get("love").getAsString()), 5000);
        assertEquals("周末一起去看海", Backend.server.profile("13900017001").get("love").getAsString());

        // the labels: the editor opens from the character section, a tap adds one, saving stores both lists
        openEdit(screen, main, "周末一起去看海");
        screen.click("edit_character_click");
        if (!(screen.activity instanceof zyxd.ycm.live.ui.activity.EditLabelActivity)) screen.follow();
        assertEquals(zyxd.ycm.live.ui.activity.EditLabelActivity.class, screen.activity.getClass());
        screen.waitFor(() -> RunApp.Screen.find(screen.root(), "幽默") != null, 5000);
        screen.click("幽默");
        screen.click("editLabelSave");
        screen.waitFor(() -> screen.activity.isFinishing(), 5000);
        JsonObject base = Backend.server.profile("13900017001").getAsJsonObject("base");
        assertEquals("温柔#爱笑#幽默", base.get("f").getAsString());
        assertEquals("画画#看展", base.get("g").getAsString());
        openEdit(screen, main, "幽默");
    }

    /** Opens the home page of the user of the home list showing this nickname, as the user taps the row. */
    static void openHomeFromList(RunApp.Screen screen, android.app.Activity main, String nick) {
        screen.activity = main;
        androidx.fragment.app.Fragment home = Session.shown((androidx.fragment.app.FragmentActivity) main);
        screen.waitFor(() -> homeRow(screen, home, nick) != null, 8000);
        while (HomeTest.started() != null) { }
        homeRow(screen, home, nick).performClick();
        HomeTest.opens(screen, zyxd.ycm.live.ui.activity.PersonaHomeActivity.class);
        screen.waitFor(() -> pageText(screen, R.id.personaNickName).contains(nick), 8000);
        assertTrue(pageText(screen, R.id.personaNickName).contains(nick));
    }

    /** The row of the home list showing this nickname, scrolling the list down to it as the user does (null when it has none). */
    private static View homeRow(RunApp.Screen screen, androidx.fragment.app.Fragment home, String nick) {
        View row = HomeTest.row(home, nick);
        java.util.List<androidx.recyclerview.widget.RecyclerView> lists = new java.util.ArrayList<>();
        collectLists(HomeTest.homeList(home).getView(), lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            for (int i = 0; row == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                row = HomeTest.row(home, nick);
            }
        }
        return row;
    }

    private static void collectLists(View v, java.util.List<androidx.recyclerview.widget.RecyclerView> into) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) into.add((androidx.recyclerview.widget.RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectLists(((android.view.ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Opens the page's more sheet (it opens at most once in 3 s) and answers the text of its blacklist row. */
    private static String openMoreSheet(RunApp.Screen screen) {
        screen.waitFor(() -> false, 3100);
        screen.click("personaMore");
        return ((android.widget.TextView) HomeTest.inDialog("tv_black_status")).getText().toString();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void anotherUsersHomeFollowsSaysHiAndBlocks() {
        RunApp.Screen screen = homeTab("13900017002");
        android.app.Activity main = screen.activity;
        openHomeFromList(screen, main, "米粒");
        int photos = Backend.server.profile("13900017003").getAsJsonArray("photos").size();
        screen.waitFor(() -> ("个人相册(" + photos + ")").equals(pageText(screen, R.id.personaAlbumTitle)), 5000);
        assertEquals("个人相册(" + photos + ")", pageText(screen, R.id.personaAlbumTitle));
        assertEquals("喜欢", pageText(screen, R.id.personaLikeButton));
        // the chat button of the bottom bar is on the screen
        View chat = screen.activity.findViewById(R.id.personaChatButton);
        int[] at = new int[2];
        chat.getLocationOnScreen(at);
        assertTrue(chat.getWidth() > 0 && chat.getHeight() > 0 && at[1] + chat.getHeight() <= screen.root().getHeight());
        // the photos open in the album page, two a row
        android.app.Activity home = screen.activity;
        screen.click("personaAlbumContainer");
        HomeTest.opens(screen, zyxd.ycm.live.ui.activity.AlbumActivity.class);
        android.view.ViewGroup album = screen.activity.findViewById(R.id.albumContainer);
        screen.waitFor(() -> album.getChildCount() == (photos + 1) / 2, 5000);
        assertEquals((photos + 1) / 2, album.getChildCount());
        screen.activity.finish();
        screen.activity = home;

        // following is stored and shows on reopening; say hi reaches the stand-in
        screen.click("personaLikeBg");
        screen.waitFor(() -> "已喜欢".equals(pageText(screen, R.id.personaLikeButton)), 5000);
        assertEquals("已喜欢", pageText(screen, R.id.personaLikeButton));
        assertTrue(Backend.server.relations("13900017002", "follows").contains("117003"));
        screen.click("personaStrikeButton");
        screen.waitFor(() -> Backend.server.accosted("13900017002", "13900017003"), 5000);
        assertTrue(Backend.server.accosted("13900017002", "13900017003"));
        screen.click("personaBack");
        openHomeFromList(screen, main, "米粒");
        screen.waitFor(() -> "已喜欢".equals(pageText(screen, R.id.personaLikeButton)), 5000);
        assertEquals("已喜欢", pageText(screen, R.id.personaLikeButton));

        // the more sheet: blocking, once confirmed, is stored and ends the following
        assertEquals("加入黑名单", openMoreSheet(screen));
        HomeTest.tapInDialog(screen, "tv_black_status");
        HomeTest.tapInDialog(screen, "确定");
        screen.waitFor(() -> Backend.server.relations("13900017002", "blacklist").contains("117003"), 5000);
        assertFalse(Backend.server.relations("13900017002", "follows").contains("117003"));
        screen.click("personaBack");
        openHomeFromList(screen, main, "米粒");
        screen.waitFor(() -> "喜欢".equals(pageText(screen, R.id.personaLikeButton)), 5000);
        assertEquals("喜欢", pageText(screen, R.id.personaLikeButton));
        assertEquals("移出黑名单", openMoreSheet(screen));
        HomeTest.tapInDialog(screen, "tv_black_status");
        screen.waitFor(() -> !Backend.server.relations("13900017002", "blacklist").contains("117003"), 5000);
        assertFalse(Backend.server.relations("13900017002", "blacklist").contains("117003"));

    }

    /** Taps next or previous (a second after the last tap, as the buttons take) and answers the nickname of the woman's home page it opens. */
    private static String step(RunApp.Screen screen, String button) throws InterruptedException {
        Thread.sleep(1100);
        android.app.Activity from = screen.activity;
        screen.click(button);
        screen.waitFor(() -> screen.activity != from && screen.activity instanceof zyxd.ycm.live.ui.activity.PersonaHomeActivity
                && !pageText(screen, R.id.personaNickName).isEmpty(), 8000);
        assertTrue(from.isFinishing());
        assertEquals("女", pageText(screen, R.id.personaGender));
        return pageText(screen, R.id.personaNickName);
    }

    /** Next and previous on another user's home step through the users the stand-in offers him, forth and back. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void nextAndPreviousStepThroughTheUsersOffered() throws Exception {
        RunApp.Screen screen = homeTab("13900017002");
        openHomeFromList(screen, screen.activity, "米粒");
        android.app.Activity first = screen.activity;
        screen.waitFor(() -> first.findViewById(R.id.next_user).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, first.findViewById(R.id.next_user).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.up_user).getVisibility());
        String one = step(screen, "next_user");
        assertEquals(View.GONE, screen.activity.findViewById(R.id.up_user).getVisibility());
        String two = step(screen, "next_user");
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.up_user).getVisibility());
        assertFalse(one, one.equals(two));
        assertEquals(one, step(screen, "up_user"));
    }

    /**
     * 周游 took the personality test: 林夕's home shows her character and their match, which opens the pair's page; 米粒
     * has not taken it, so her card invites her once he confirms.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void loveCharacterCardShowsTheMatchOrInvites() throws Exception {
        RunApp.Screen screen = homeTab("13900017002");
        android.app.Activity main = screen.activity;
        openHomeFromList(screen, main, Backend.server.user("13900017001").get("nick").getAsString()); // 林夕, as she named herself
        screen.waitFor(() -> "75%".equals(pageText(screen, R.id.scoreTv)), 5000);
        assertEquals("75%", pageText(screen, R.id.scoreTv));
        assertEquals("Ta的恋爱性格", pageText(screen, R.id.myLoveCharacterTitleTv));
        assertEquals("治愈系", pageText(screen, R.id.myLoveCharacterTestTv));
        DynamicTest.pause(screen);
        android.app.Activity home = screen.activity;
        screen.click("characterTestLayout");
        HomeTest.opens(screen, zyxd.ycm.live.web.MyWebPage.class);
        assertTrue(SettingsTest.loadedPage(screen.activity).contains("恋爱性格匹配"));
        assertTrue(org.robolectric.Shadows.shadowOf(SettingsTest.webView(screen.activity.getWindow().getDecorView())).getLastLoadedUrl().endsWith("?a=117002&b=117001"));
        SettingsTest.back(screen, home);
        screen.click("personaBack");

        openHomeFromList(screen, main, "米粒");
        DynamicTest.pause(screen);
        screen.click("characterTestLayout");
        screen.waitFor(() -> HomeTest.inDialog("邀请Ta测试") != null, 5000);
        HomeTest.tapInDialog(screen, "邀请Ta测试");
        screen.waitFor(() -> LoginPageTest.toastShows("已邀请米粒做性格测试"), 5000);
        assertTrue(LoginPageTest.toastShows("已邀请米粒做性格测试"));
        assertTrue(Backend.server.personalityInvited(117002, 117003));
    }

    /** The gift wall's count of this gift ("x<n>"), as the wall of the page shows it. */
    private static String giftWallCount(RunApp.Screen screen, String gift) {
        View panel = screen.activity.findViewById(R.id.giftWallPanel);
        View name = panel == null ? null : RunApp.Screen.find(panel, gift);
        if (name == null) return null;
        View cell = (View) name.getParent();
        return ((android.widget.TextView) cell.findViewById(R.id.giftWallNum)).getText().toString();
    }

    /**
     * 秋原 opens 小鹿's home: her posts with pictures show and open, her gift wall counts the gifts she received, and a
     * gift he gives her from the chat the page opens lights on it; guarding her from the page shows his guard there.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
    public void anotherUsersHomeShowsPostsTheGiftWallAndTheGuard() throws Exception {
        RunApp.Screen screen = homeTab("13900017004");
        android.app.Activity main = screen.activity;
        openHomeFromList(screen, main, "小鹿");
        int posts = 0, withMedia = 0;
        for (com.google.gson.JsonElement p : Backend.server.posts()) {
            if (p.getAsJsonObject().get("author").getAsLong() != 100003) continue;
            posts++;
            if (p.getAsJsonObject().getAsJsonArray("media").size() > 0) withMedia++;
        }
        int cells = withMedia;
        screen.waitFor(() -> ((android.view.ViewGroup) screen.activity.findViewById(R.id.dynamicPicContainer)).getChildCount() == cells, 5000);
        assertEquals("最新动态(" + posts + ")", pageText(screen, R.id.personaDynamicTitle));
        assertEquals(withMedia, ((android.view.ViewGroup) screen.activity.findViewById(R.id.dynamicPicContainer)).getChildCount());

        // the gift wall: every gift on sale, the lit ones counted; one from the chat adds to it
        // the panel shows before its data arrives: wait for its title
        screen.waitFor(() -> screen.activity.findViewById(R.id.giftWallPanel).getVisibility() == View.VISIBLE && !pageText(screen, R.id.giftWallTitle).isEmpty(), 5000);
        String title = pageText(screen, R.id.giftWallTitle);
        assertTrue(title, title.matches("礼物墙（已点亮 \\d+/6）"));
        int lollipops = Integer.parseInt(giftWallCount(screen, "棒棒糖").substring(1));
        android.app.Activity before = screen.activity;
        screen.click("personaChatButton");
        screen.waitFor(() -> screen.activity instanceof zyxd.fish.chat.ui.SingleChatActivity, 5000);
        ShopTest.tap(screen, "礼物");
        screen.waitFor(() -> ShopTest.onTop("赠送") != null, 5000);
        ShopTest.tap(screen, "棒棒糖");
        ShopTest.send(screen);
        screen.waitFor(() -> Backend.server.user("13900017004").get("coins").getAsLong() == 3000 - 20, 5000);
        screen.activity.finish();
        screen.activity = before;
        screen.click("personaBack");
        openHomeFromList(screen, main, "小鹿");
        screen.waitFor(() -> ("x" + (lollipops + 1)).equals(giftWallCount(screen, "棒棒糖")), 5000);
        assertEquals("x" + (lollipops + 1), giftWallCount(screen, "棒棒糖"));

        // a post's picture opens the post
        android.app.Activity home = screen.activity;
        ((android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.dynamicPicContainer)).getChildAt(0)).getChildAt(0).performClick();
        screen.waitFor(() -> screen.activity instanceof zyxd.ycm.live.ui.activity.DynamicDetailActivity, 5000);
        screen.waitFor(() -> DynamicTest.shown(screen, "火锅局") != null, 5000);
        assertTrue(DynamicTest.shown(screen, "火锅局") != null);
        screen.activity.finish();
        screen.activity = home;

        // the guard: paid from the page, which then shows it with the days left
        screen.click("guardEntranceClick");
        screen.waitFor(() -> ShopTest.onTop("守护她7天") != null, 5000);
        ShopTest.tap(screen, "守护她7天");
        screen.waitFor(() -> ShopTest.onTop("guardPaySureButton") != null, 3000);
        ShopTest.tap(screen, "guardPaySureButton");
        screen.waitFor(() -> Backend.server.relations("13800000003", "guards").contains("117004"), 5000);
        assertTrue(Backend.server.relations("13800000003", "guards").contains("117004"));
        GreetingTest.closeDialogs(screen);
        screen.click("personaBack");
        openHomeFromList(screen, main, "小鹿");
        android.app.Activity again = screen.activity;
        screen.waitFor(() -> again.findViewById(R.id.guardEntranceClick).getVisibility() == View.GONE, 5000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.guardEntranceExtendClick).getVisibility());
        assertEquals("剩余7天", ((android.widget.TextView) again.findViewById(R.id.guardPersonDay)).getText().toString());
        assertEquals("已守护0天", ((android.widget.TextView) again.findViewById(R.id.guardTime)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.personaMedalIconGuard).getVisibility());
    }

    /** Taps a view of the page as the user does, without opening what it starts (the picker is answered below). */
    private static void tapOnly(android.app.Activity page, int id) throws Exception {
        tapOnly(page.findViewById(id));
    }

    private static void tapOnly(View view) throws Exception {
        // the picker refuses an opening within 600 ms of its last one by the device clock, which Robolectric restarts
        // for each test while the picker's static stays: forget an opening of a test before
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Picks this picture in the album picker the page opened: the app takes the picker's answer through its listener. */
    private static void pickPicture(RunApp.Screen screen, android.app.Activity page, java.io.File file) {
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(String.valueOf(picker), picker != null && picker.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(file.getPath(), "image/png");
        media.setRealPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        screen.activity = page;
        screen.idle(0);
    }

    private static void allowPictures() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The OSS key of an uploaded avatar's address. */
    private static String headKey(String url) {
        return url.substring(url.indexOf("client/head/img/"));
    }

    @Test
    public void editProfileUploadsAPickedAvatarAndRefusesAnotherWhileItIsReviewed() throws Exception {
        allowPictures();
        RunApp.Screen screen = mineTab("13900017001");
        openEdit(screen, screen.activity, Backend.server.user("13900017001").get("nick").getAsString());
        android.app.Activity edit = screen.activity;
        tapOnly(edit, R.id.editIconLayout);
        pickPicture(screen, edit, DynamicTest.picture("avatar-17001.png", android.graphics.Color.BLUE));
        screen.waitFor(() -> !Backend.server.profile("13900017001").get("avatarReview").getAsString().isEmpty(), 8000);
        String review = Backend.server.profile("13900017001").get("avatarReview").getAsString();
        assertTrue(review, review.contains("client/head/img/117001_"));
        assertEquals(200, DynamicTest.stored(headKey(review)));

        // the page reloads with the avatar under review: another one is refused
        screen.waitFor(() -> edit.findViewById(R.id.editReviewImg).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.editReviewImg).getVisibility());
        tapOnly(edit, R.id.editIconLayout);
        assertTrue(LoginPageTest.toastShows("当前头像正在审核中，请耐心等待"));
        assertNull(org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void aNewWomanUploadsTheAvatarShePicksBeforeEnteringTheApp() throws Exception {
        allowPictures();
        RunApp.Screen s = PhoneLoginTest.phonePage();
        PhoneLoginTest.logIn(s, "13900017009");
        s.waitFor(() -> s.activity instanceof zyxd.ycm.live.register.RegisterPageStyle2, 5000);
        s.waitFor(() -> LoginPageTest.text(s, "registerEtName2").length() > 0, 5000);
        android.app.Activity register = s.activity;
        s.type("registerEtName2", "小满");
        s.click("女生");
        s.click("进入APP");
        assertTrue(LoginPageTest.toastShows("请上传头像"));
        assertEquals(register, s.activity);
        assertFalse(Backend.server.user("13900017009").get("registerStatus").getAsInt() == 5);

        tapOnly(register, R.id.registerIcon2);
        pickPicture(s, register, DynamicTest.picture("avatar-17009.png", android.graphics.Color.MAGENTA));
        s.click("进入APP");
        s.waitFor(() -> Backend.server.user("13900017009").get("registerStatus").getAsInt() == 5, 8000);
        HomeTest.opens(s, zyxd.ycm.live.ui.main.MainActivity.class);
        com.google.gson.JsonObject user = Backend.server.user("13900017009");
        assertEquals(5, user.get("registerStatus").getAsInt());
        assertEquals(0, user.get("sex").getAsInt());
        String avatar = user.get("avatar").getAsString();
        assertTrue(avatar, avatar.contains("client/head/img/" + user.get("id").getAsLong() + "_"));
        assertEquals(200, DynamicTest.stored(headKey(avatar)));
    }

    @Test
    public void incomePageWithdrawsWithinTheBalance() {
        RunApp.Screen screen = mineTab("13900017001");
        screen.waitFor(() -> LoginPageTest.text(screen, "mineGoldNumTv").endsWith("元"), 5000);
        long before = Backend.server.profile("13900017001").get("incomeCents").getAsLong();
        assertEquals(String.format("%d.%02d元", before / 100, before % 100), LoginPageTest.text(screen, "mineGoldNumTv"));
        screen.click("myGoldLl");
        assertEquals(zyxd.ycm.live.web.MyInComeActivity.class, screen.activity.getClass());
        // the page's bridge, as its script calls it
        zyxd.ycm.live.web.MyInComeActivity.JsInterface bridge = ((zyxd.ycm.live.web.MyInComeActivity) screen.activity).new JsInterface();
        bridge.wechatAuthor();
        screen.idle(0);
        assertTrue(LoginPageTest.toastShows("您还未安装微信客户端！"));
        bridge.wechatCash(3);
        screen.waitFor(() -> LoginPageTest.toastShows("余额不足"), 5000);
        assertTrue(LoginPageTest.toastShows("余额不足"));
        assertEquals(before, Backend.server.profile("13900017001").get("incomeCents").getAsLong());
        bridge.wechatCash(1);
        screen.waitFor(() -> LoginPageTest.toastShows("提现10.00元已提交"), 5000);
        assertEquals(before - 1000, Backend.server.profile("13900017001").get("incomeCents").getAsLong());
    }
    /** The WeChat ID page (nothing in the code opens it: its intent starts it): a malformed ID is refused, a good one stored. */
    @Test
    public void weChatIdIsCheckedAndStored() {
        RunApp.Screen screen = Session.loginAs("13900017003");
        screen.activity = org.robolectric.Robolectric.buildActivity(zyxd.ycm.live.ui.activity.SetWeChatIDActivity.class).setup().get();
        screen.type("et_add_wechat_id", "1abcdef");
        screen.click("start_save_button");
        assertTrue(LoginPageTest.toastShows("微信号格式错误，请重新输入"));
        assertEquals("", Backend.server.profile("13900017003").get("wechat").getAsString());
        screen.type("et_add_wechat_id", "mili_2024");
        screen.click("start_save_button");
        screen.waitFor(() -> "mili_2024".equals(Backend.server.profile("13900017003").get("wechat").getAsString()), 5000);
        assertEquals("mili_2024", Backend.server.profile("13900017003").get("wechat").getAsString());
    }
    /** Opens the own home from the mine tab's avatar and waits for the album title of this many photos. */
    private static void openOwnHome(RunApp.Screen screen, android.app.Activity main, int photos) {
        screen.activity = main;
        GreetingTest.closeDialogs(screen); // a main-page pop-up that came up while another page was on top
        screen.click("avatarLayout");
        screen.waitFor(() -> screen.activity instanceof zyxd.ycm.live.ui.activity.PersonaHomePage3Own
                && ("个人相册(" + photos + ")").equals(pageText(screen, R.id.personaAlbumTitle)), 8000);
        assertEquals("个人相册(" + photos + ")", pageText(screen, R.id.personaAlbumTitle));
    }

    /** Opens the own album page from the own home's add button and waits for its grid: the photos, two a row, then the add cell. */
    private static android.view.ViewGroup openOwnAlbum(RunApp.Screen screen, int photos) {
        GreetingTest.closeDialogs(screen); // a main-page pop-up that came up meanwhile, behind the home page
        screen.click("dynamicAlbumAdd");
        HomeTest.opens(screen, zyxd.ycm.live.ui.activity.AlbumOwnActivity.class);
        android.view.ViewGroup album = screen.activity.findViewById(R.id.albumContainer);
        screen.waitFor(() -> album.getChildCount() == photos / 2 + 1 && albumCell(album, photos) != null, 5000);
        assertEquals(photos / 2 + 1, album.getChildCount());
        return album;
    }

    /** The cell of the own album grid at this position (the add cell after the photos). */
    private static View albumCell(android.view.ViewGroup album, int index) {
        View row = album.getChildAt(index / 2);
        return row == null ? null : row.findViewById(index % 2 == 0 ? R.id.albumOne : R.id.albumTwo);
    }

    private static int albumSize(String phone) {
        return Backend.server.profile(phone).getAsJsonArray("photos").size();
    }

    /** 米粒 opens her home from her avatar, adds a photo she picks on her album page and deletes it by a long press. */
    @Test
    public void ownHomeShowsTheAlbumWherePickedPhotosAreUploadedAndDeleted() throws Exception {
        allowPictures();
        RunApp.Screen screen = mineTab("13900017003");
        android.app.Activity main = screen.activity;
        int photos = albumSize("13900017003");
        openOwnHome(screen, main, photos);
        assertTrue(pageText(screen, R.id.personaNickName).contains("米粒"));
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.personaEdit).getVisibility());

        android.view.ViewGroup album = openOwnAlbum(screen, photos);
        assertEquals("添加照片", albumCell(album, photos).getContentDescription());
        android.app.Activity page = screen.activity;
        tapOnly(albumCell(album, photos));
        pickPicture(screen, page, DynamicTest.picture("album-17003.png", android.graphics.Color.GREEN));
        screen.waitFor(() -> albumSize("13900017003") == photos + 1, 8000);
        com.google.gson.JsonArray names = Backend.server.profile("13900017003").getAsJsonArray("photos");
        String added = names.get(names.size() - 1).getAsString();
        assertEquals(200, DynamicTest.stored("client/album/img/117003_" + added));
        screen.waitFor(() -> albumCell(album, photos + 1) != null && "添加照片".equals(String.valueOf(albumCell(album, photos + 1).getContentDescription())), 5000);
        assertEquals("添加照片", albumCell(album, photos + 1).getContentDescription());
        page.finish();
        openOwnHome(screen, main, photos + 1);

        // a long press on the new photo offers it for deletion
        android.view.ViewGroup shown = openOwnAlbum(screen, photos + 1);
        albumCell(shown, photos).performLongClick();
        HomeTest.tapInDialog(screen, "删除照片");
        screen.waitFor(() -> albumSize("13900017003") == photos, 5000);
        assertFalse(Backend.server.profile("13900017003").getAsJsonArray("photos").contains(new com.google.gson.JsonPrimitive(added)));
        screen.waitFor(() -> shown.getChildCount() == photos / 2 + 1 && albumCell(shown, photos) != null
                && "添加照片".equals(String.valueOf(albumCell(shown, photos).getContentDescription())), 5000);
        assertEquals("添加照片", albumCell(shown, photos).getContentDescription());

        // her home's video cover entry opens the cover page: the H5 page of getHtmlUrl's videoConver, in MyWebPage's web view
        screen.activity.finish();
        openOwnHome(screen, main, photos);
        screen.click("视频封面");
        HomeTest.opens(screen, zyxd.ycm.live.ui.videoshow.VideoShowActivity.class);
        assertTrue(SettingsTest.loadedPage(screen.activity).contains("<title>视频封面</title>"));
    }
    @Test
    public void dressUpListsTheUsersItemsAndWearsAFrame() {
        RunApp.Screen screen = mineTab("13900017003");
        screen.waitFor(() -> RunApp.Screen.find(screen.root(), "我的装扮") != null, 5000);
        screen.click("我的装扮");
        assertEquals(zyxd.ycm.live.page.MyDressShowActivity.class, screen.activity.getClass());
        // the page itself, under its loading dialog while that shows
        View page = screen.activity.getWindow().getDecorView();
        screen.waitFor(() -> RunApp.Screen.find(page, "春日头像框") != null, 5000);
        View frame = (View) RunApp.Screen.find(page, "春日头像框").getParent();
        assertTrue(RunApp.Screen.find(frame, "永久") != null);
        assertTrue(RunApp.Screen.find(page, "星光头像框") != null);
        assertTrue(RunApp.Screen.find(page, "使用中") != null);
        // the entrance effects: rows of EffectDressProvider (how each is got), then the list's footer
        View tab = RunApp.Screen.find(page, "入场特效");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        tab.performClick();
        screen.idle(500);
        View effect = (View) RunApp.Screen.find(page, "座驾特效").getParent();
        assertTrue(RunApp.Screen.find(effect, "SVIP获得") != null);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) effect.getParent();
        assertEquals(3, list.getChildViewHolder(effect).getItemViewType());
        assertEquals(1000, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1));
        // wearing it on the dress-up page of frames and bubbles (its intent starts it: nothing in the code opens it): the frame tab, 立即使用 on the owned one
        screen.activity = org.robolectric.Robolectric.buildActivity(zyxd.ycm.live.page.MyDressShowPage.class).setup().get();
        GreetingTest.closeDialogs(screen);
        screen.click("dressShowTabIconUnCheck");
        screen.waitFor(() -> "立即使用".equals(dressButton(screen, R.id.dressShowIconContainer, 0).getText().toString()), 5000);
        assertFalse(dressButton(screen, R.id.dressShowIconContainer, 1).hasOnClickListeners());
        dressButton(screen, R.id.dressShowIconContainer, 0).performClick();
        screen.waitFor(() -> "正在使用".equals(dressButton(screen, R.id.dressShowIconContainer, 0).getText().toString()), 5000);
        assertEquals("正在使用", dressButton(screen, R.id.dressShowIconContainer, 0).getText().toString());
        assertEquals("春日头像框", Backend.server.profile("13900017003").getAsJsonObject("worn").get("avatarFrameList").getAsString());
    }

    /** The "use" button of a cell (row by row) of the dress-up page's bubbles or frames. */
    private static android.widget.TextView dressButton(RunApp.Screen screen, int container, int index) {
        android.view.ViewGroup rows = screen.activity.findViewById(container);
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(index / 3);
        return row.getChildAt(index % 3).findViewById(R.id.dressShowButton);
    }

    /** The position of the text message with this text in a chat page's message list (-1 while it has none). */
    private static int sentAt(zyxd.fish.chat.widget.ChatMessageLayout list, String text) {
        for (int i = 0; list.getMessage(i) != null; i++) {
            com.tencent.imsdk.v2.V2TIMTextElem elem = list.getMessage(i).getImMessage().getTextElem();
            if (elem != null && text.equals(elem.getText())) return i;
        }
        return -1;
    }

    /** 大海 wears a VIP bubble he owns on the dress-up page (its intent starts it: nothing in the code opens it): what he then sends in his family's chat shows in it. */
    @Test
    public void aWornBubbleShowsOnWhatTheUserSendsInTheFamilyChat() {
        RunApp.Screen screen = Session.loginAs("13800000004");
        screen.activity = org.robolectric.Robolectric.buildActivity(zyxd.ycm.live.page.MyDressShowPage.class).setup().get();
        screen.waitFor(() -> "正在使用".equals(dressButton(screen, R.id.dressShowMessageContainer, 0).getText().toString()), 5000);
        assertEquals("立即使用", dressButton(screen, R.id.dressShowMessageContainer, 2).getText().toString());
        // the SVIP bubbles stay locked: he owns none
        assertFalse(dressButton(screen, R.id.dressShowMessageContainer, 3).hasOnClickListeners());
        dressButton(screen, R.id.dressShowMessageContainer, 2).performClick();
        screen.waitFor(() -> "正在使用".equals(dressButton(screen, R.id.dressShowMessageContainer, 2).getText().toString()), 5000);
        assertEquals("vip_chatbox_02", Backend.server.profile("13800000004").getAsJsonObject("worn").get("bubbleList").getAsString());
        assertEquals("立即使用", dressButton(screen, R.id.dressShowMessageContainer, 0).getText().toString());

        FamilyTest.openFamily(screen, 15001);
        GreetingTest.closeDialogs(screen);
        String text = "新气泡" + System.nanoTime() % 100000;
        screen.type("inputEt", text);
        screen.click("sendButton");
        zyxd.fish.chat.widget.ChatMessageLayout list = screen.activity.findViewById(R.id.msgLayout);
        screen.waitFor(() -> sentAt(list, text) >= 0, 8000);
        assertEquals("vip_chatbox_02", list.getMessage(sentAt(list, text)).getMsgCustomInfoBean().getQipao());
        list.scrollToPosition(sentAt(list, text));
        screen.waitFor(() -> DynamicTest.shown(screen, text) != null, 3000);
        android.graphics.drawable.Drawable bubble = DynamicTest.shown(screen, text).getBackground();
        assertEquals(R.drawable.ydd_chat_msg_bg_vip_2_right, org.robolectric.Shadows.shadowOf(bubble).getCreatedFromResId());
    }
}
