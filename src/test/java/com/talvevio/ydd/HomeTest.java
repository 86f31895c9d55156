package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.schedule.UserSession;
import app.util.AppConstants;
import com.tencent.imsdk.conversation.IMAgent;
import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.ycm.live.ui.activity.ActivityCall;
import zyxd.ycm.live.ui.activity.DailyRewardActivity;
import zyxd.ycm.live.ui.activity.EditMyInfoActivity;
import zyxd.ycm.live.ui.activity.PersonaHomeActivity;
import zyxd.ycm.live.ui.activity.RechargeActivity;
import zyxd.ycm.live.ui.dating.VideoDatingActivity;
import zyxd.ycm.live.ui.main.MainActivity;

/** The main page, home discovery, the home pop-ups, daily rewards and tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void logout() {
        Session.logout();
    }

    /** The list page the home tab's pager shows. */
    static Fragment homeList(Fragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.isMenuVisible() && f.getView() != null) return f;
        }
        throw new AssertionError("no home list page shows");
    }

    /** The row of the home list that shows this nickname (null when none does). */
    static View row(Fragment home, String nick) {
        View name = RunApp.Screen.find(homeList(home).getView(), nick);
        return name == null ? null : item(name);
    }

    /** The list row holding this view. */
    static View item(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The view showing this text in a dialog that shows now (the latest such dialog), or null. */
    static View inDialog(String text) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            View v = d.isShowing() ? RunApp.Screen.find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the view showing this text in a dialog, as a user does. */
    static void tapInDialog(RunApp.Screen s, String text) {
        View v = inDialog(text);
        if (v == null) throw new AssertionError("no dialog shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        s.idle(0);
    }

    /** The page the app asked to open last (null when none). */
    static Intent started() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // utilcode starts pages from the activity it keeps as the top one
        for (android.app.Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            if (next == null) next = Shadows.shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the pages the app asks to open (as the system would) until this one shows. */
    static void opens(RunApp.Screen s, Class<? extends android.app.Activity> page) {
        s.waitFor(() -> {
            Intent next = page.isInstance(s.activity) ? null : started();
            if (next != null && next.getComponent() != null) {
                try {
                    s.activity = org.robolectric.Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return page.isInstance(s.activity);
        }, 5000);
        assertEquals(page, s.activity.getClass());
    }

    /** The text of the home list's TV wall (null while it is hidden). */
    static String tvWall(Fragment home) {
        View wall = homeList(home).getView().findViewById(R.id.homeHeadTvWall);
        if (wall == null || wall.getVisibility() != View.VISIBLE) return null;
        return ((TextView) wall.findViewById(R.id.homeHeadTvWallContent)).getText().toString();
    }

    /** The user leaves the app and comes back to the main page (it runs its pop-ups and reloads as it resumes). */
    static void backToFront(RunApp.Screen s) {
        android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(s.activity);
        ins.callActivityOnResume(s.activity);
        s.idle(100);
    }

    /** The main page comes back in front with its fragments (they resume after the page, in onPostResume). */
    static void toFront(RunApp.Screen s) {
        backToFront(s);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(s.activity, "onPostResume");
        s.idle(100);
    }

    /** Taps a view as a user does (its clickable parent when it has no listener of its own). */
    static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static int heart(View row) {
        return Shadows.shadowOf(((ImageView) row.findViewById(R.id.likeView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeListOfTheOtherSexLikeIsStoredAndRowOffersChat() {
        RunApp.Screen s = Session.loginAs("13900010002");
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> row(home, "青禾") != null, 8000);
        // the other sex only
        assertNotNull(row(home, "青禾"));
        assertNull(row(home, "阿杰"));
        assertEquals(R.mipmap.ydd_app_ic_heart_like, heart(row(home, "青禾")));

        // like: stored; the list and its TV wall (reloaded as the home tab is tapped again) show it, the row offers chat
        row(home, "青禾").findViewById(R.id.likeView).performClick();
        s.waitFor(() -> Backend.server.accosted("13900010002", "13900010001"), 5000);
        assertTrue(Backend.server.accosted("13900010002", "13900010001"));
        // the user's pause before tapping the tab again (the list takes no reload within 300 ms of the last)
        s.waitFor(() -> false, 400);
        Session.tab(s, "ydd");
        s.waitFor(() -> "石头 搭讪了 青禾".equals(tvWall(home)) && heart(row(home, "青禾")) == R.mipmap.ydd_app_ic_heart_chat, 8000);
        assertEquals("石头 搭讪了 青禾", tvWall(home));
        assertEquals(R.mipmap.ydd_app_ic_heart_chat, heart(row(home, "青禾")));

        // the chat offer opens the 1:1 chat with her
        while (started() != null) { }
        row(home, "青禾").findViewById(R.id.likeView).performClick();
        opens(s, SingleChatActivity.class);
        assertEquals(110001L, s.activity.getIntent().getLongExtra("chat_user_id", 0));
    }

    @Test
    public void tappingAUserOfTheHomeListOpensTheirHomePage() {
        RunApp.Screen s = Session.loginAs("13900010003");
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> row(home, "青禾") != null, 8000);
        while (started() != null) { }
        row(home, "青禾").performClick();
        opens(s, PersonaHomeActivity.class);
        assertEquals(110001L, s.activity.getIntent().getLongExtra("userId", 0));
        // her page loads from the stand-in, which counts the visit
        s.waitFor(() -> Backend.server.profile("13900010001").getAsJsonArray("visitors").toString().contains("110003"), 8000);
        assertTrue(Backend.server.profile("13900010001").getAsJsonArray("visitors").toString().contains("110003"));
    }

    /** The page the main page opens when it comes back to the front with this intent (a notification's, a push's). */
    static Intent openedBy(RunApp.Screen s, Intent intent) {
        while (started() != null) { }
        s.activity.setIntent(intent);
        android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        ins.callActivityOnPause(s.activity);
        ins.callActivityOnResume(s.activity);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = started();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Test
    public void mainPageAnswersAndRetainsOnBack() {
        RunApp.Screen s = Session.loginAs("13900010002");
        Fragment home = Session.tab(s, "ydd");
        // the home menus and the profile bar come from the stand-in
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "每日奖励") != null, 8000);
        assertNotNull(RunApp.Screen.find(home.getView(), "在线客服"));
        assertEquals(View.GONE, home.getView().findViewById(R.id.noticeCountView).getVisibility());
        TextView bar = home.getView().findViewById(R.id.completeInfoTv);
        s.waitFor(() -> bar.getText().length() > 0, 5000);
        assertEquals("资料完成度50%，完善资料领50金币", bar.getText().toString());
        // "complete it" opens the profile editor
        while (started() != null) { }
        home.getView().findViewById(R.id.toCompleteTv).performClick();
        assertEquals(EditMyInfoActivity.class.getName(), started().getComponent().getClassName());

        // back shows the retention pop-up; staying keeps the main page
        s.activity.onBackPressed();
        s.waitFor(() -> inDialog("确定要退出吗？") != null, 5000);
        tapInDialog(s, "再逛逛");
        assertFalse(s.activity.isFinishing());
        assertNull(inDialog("确定要退出吗？"));
    }

    @Test
    public void mainPageOpensTheChatOrCallItIsGiven() {
        RunApp.Screen s = Session.loginAs("13900010002");
        // a notification's payload and an offline push open the chat they name
        Intent notify = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fromPage", "notify").putExtra("chatUserId", "110001");
        Intent chat = openedBy(s, notify);
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(110001L, chat.getLongExtra("chat_user_id", 0));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ext", "{\"entity\":{\"sender\":\"100001\",\"action\":1}}");
        assertEquals(100001L, openedBy(s, push).getLongExtra("chat_user_id", 0));

        // a call in progress reopens its call page
        IMAgent.isCalling = true;
        AppConstants.callPageType = 1;
        try {
            assertEquals(ActivityCall.class.getName(), openedBy(s, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).getComponent().getClassName());
        } finally {
            IMAgent.isCalling = false;
        }
    }

    /** The button of the daily reward page's task with this title. */
    static TextView taskButton(RunApp.Screen s, String title) {
        View t = RunApp.Screen.find(s.activity.getWindow().getDecorView(), title);
        return t == null ? null : ((View) t.getParent()).findViewById(R.id.rewardTaskDoTv);
    }

    static long coins(String phone) {
        return Backend.server.user(phone).get("coins").getAsLong();
    }

    @Test
    public void dailyRewardSignInClaimAndGo() {
        RunApp.Screen s = Session.loginAs("13900010003");
        long coins = coins("13900010003");
        android.app.Activity main = s.activity;
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "每日奖励") != null, 8000);
        View menu = RunApp.Screen.find(home.getView(), "每日奖励");
        while (!menu.isClickable()) menu = (View) menu.getParent();
        menu.performClick();
        s.waitFor(() -> s.activity instanceof DailyRewardActivity && taskButton(s, "完成今日签到") != null, 8000);
        assertEquals("签到领10金币", ((TextView) s.activity.findViewById(R.id.tvTaskSign)).getText().toString());
        assertEquals("去完成", taskButton(s, "完成今日签到").getText().toString());
        TextView reward = ((View) taskButton(s, "完成今日签到").getParent()).findViewById(R.id.reward_task_gold);
        assertEquals("+10 金币", reward.getText().toString());

        // its "go" leads to the home page: this page closes over the main page, which shows its home tab
        android.app.Activity rewards = s.activity;
        s.activity = main;
        Session.tab(s, "动态");
        s.activity = rewards;
        taskButton(s, "完成今日签到").performClick();
        s.idle(0);
        assertTrue(rewards.isFinishing());
        assertEquals(home, Session.shown((androidx.fragment.app.FragmentActivity) main));
        s.activity = main;
        menu.performClick();
        s.waitFor(() -> s.activity instanceof DailyRewardActivity && s.activity != rewards && taskButton(s, "完成今日签到") != null, 8000);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("every task shows", taskButton(s, "填写个性签名").getGlobalVisibleRect(shown) && shown.height() > 0);

        // sign in for the day: the stand-in adds the day's coins, the task can then be claimed
        s.activity.findViewById(R.id.llRewardSignItem).performClick();
        s.waitFor(() -> inDialog("立即签到") != null, 5000);
        tapInDialog(s, "立即签到");
        s.waitFor(() -> inDialog("签到成功") != null, 5000);
        assertNotNull(inDialog("金币x10"));
        assertEquals(coins + 10, coins("13900010003"));
        tapInDialog(s, "开心收下");
        s.waitFor(() -> "领取".contentEquals(taskButton(s, "完成今日签到").getText()), 5000);

        // claim it: the reward shows and is added; a second claim is refused
        TextView claim = taskButton(s, "完成今日签到");
        claim.performClick();
        claim.performClick();
        s.waitFor(() -> inDialog("rewardBagGold2") != null, 5000);
        assertEquals("10", ((TextView) inDialog("rewardBagGold2")).getText().toString());
        assertEquals(coins + 20, coins("13900010003"));
        s.waitFor(() -> LoginPageTest.toastShows("奖励已领取"), 5000);
        assertTrue(LoginPageTest.toastShows("奖励已领取"));
        assertEquals(coins + 20, coins("13900010003"));
        // the server's reward pop-up (IM GlobalPopupWindow) tells of it too, over the page on top (it closes itself after 5 s)
        android.app.Dialog[] popUp = new android.app.Dialog[1];
        s.waitFor(() -> (popUp[0] = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.bagGetBtn) != null).findFirst().orElse(null)) != null, 10000);
        assertEquals("x10", ((TextView) popUp[0].findViewById(R.id.bagCoins)).getText().toString());
        assertEquals("完成今日签到", ((TextView) popUp[0].findViewById(R.id.bagTitle)).getText().toString());
        if (popUp[0].isShowing()) popUp[0].findViewById(R.id.bagGetBtn).performClick();
        tapInDialog(s, "开心收下");

        // a task's "go" opens the page it names
        while (started() != null) { }
        taskButton(s, "上传头像").performClick();
        assertEquals(EditMyInfoActivity.class.getName(), started().getComponent().getClassName());

        // the recharge page shows the balance the claims brought
        s.activity = main;
        Session.tab(s, "我的");
        if (s.dialog() != null) s.dialog().dismiss();
        s.click("充值");
        s.waitFor(() -> s.activity instanceof RechargeActivity && String.valueOf(coins + 20).contentEquals(((TextView) s.activity.findViewById(R.id.rechargeBalance)).getText()), 5000);
        assertEquals(String.valueOf(coins + 20), ((TextView) s.activity.findViewById(R.id.rechargeBalance)).getText().toString());
    }

    @Test
    public void homePopUpDailySignIn() throws Exception {
        // a new run of the app: the sign-in pop-up has not shown (a page an earlier test left may still hold one)
        UserSession.INSTANCE.setDailySignShown(false);
        java.lang.reflect.Field signShowing = app.chat.DailySignHelper.class.getDeclaredField("showing");
        signShowing.setAccessible(true);
        signShowing.setBoolean(null, false);
        RunApp.Screen s = Session.loginAs("13900010004");
        long coins = coins("13900010004");
        // the dynamics tab offers the daily sign-in; signing adds the day's coins
        Session.tab(s, "动态");
        s.waitFor(() -> inDialog("立即签到") != null, 8000);
        tapInDialog(s, "立即签到");
        s.waitFor(() -> inDialog("签到成功") != null, 5000);
        assertEquals(coins + 10, coins("13900010004"));
        tapInDialog(s, "开心收下");
        assertNull(inDialog("签到成功"));
    }

    static boolean refreshIdle(View v) {
        if (v instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout
                && ((com.scwang.smart.refresh.layout.SmartRefreshLayout) v).getState() != com.scwang.smart.refresh.layout.constant.RefreshState.None) return false;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (!refreshIdle(((android.view.ViewGroup) v).getChildAt(i))) return false;
            }
        }
        return true;
    }

    @Test
    public void ageFilterNarrowsTheHomeList() {
        RunApp.Screen s = Session.loginAs("13900010003");
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> row(home, "晴天") != null, 8000);
        // the lists are done loading their pages, as a user sees before filtering (a list still loading takes no refresh)
        s.waitFor(() -> refreshIdle(home.getView()), 5000);
        home.getView().findViewById(R.id.filtrateTv).performClick();
        s.idle(400);
        View panel = s.activity.findViewById(R.id.filtrateContentView);
        assertEquals("期望的她", ((TextView) panel.findViewById(R.id.title)).getText().toString());
        ((com.jaltavel.baselibrary.widget.rangeseekbar.RangeSeekBar) panel.findViewById(R.id.rangeSeekBar)).setProgress(36f, 40f);
        assertEquals("36 - 40 岁", ((TextView) panel.findViewById(R.id.ageRange)).getText().toString());
        panel.findViewById(R.id.doFiltrateTv).performClick();
        // only the users of the other sex aged 36 to 40
        s.waitFor(() -> row(home, "晴天") == null && row(home, "青禾") != null, 8000);
        assertNotNull(row(home, "青禾"));
        assertNull(row(home, "晴天"));
        assertEquals("已筛选", ((TextView) home.getView().findViewById(R.id.filtrateTv)).getText().toString());
    }

    @Test
    public void homeMenusBannerInviteServiceAndQuickMatch() {
        RunApp.Screen s = Session.loginAs("13800000003");
        // the mine tab learns the user's invite code and page; back on the home tab the invite entry shows
        Session.tab(s, "我的");
        s.idle(500);
        Fragment home = Session.tab(s, "ydd");
        backToFront(s);
        View invite = home.getView().findViewById(R.id.homeMenuLayout3);
        s.waitFor(() -> invite.getVisibility() == View.VISIBLE, 5000);
        while (started() != null) { }
        invite.performClick();
        Intent page = started();
        assertEquals("zyxd.ycm.live.web.MyWebPage", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("myWebUrl"), page.getStringExtra("myWebUrl").contains("page/invite.html?userId=100003"));

        // customer service opens its web page for this user
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "在线客服") != null, 5000);
        tap(RunApp.Screen.find(home.getView(), "在线客服"));
        page = started();
        assertEquals("zyxd.ycm.live.web.MyWebPage", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("myWebUrl"), page.getStringExtra("myWebUrl").endsWith("&uid=100003"));

        // the banner over the home list opens its page
        s.waitFor(() -> homeList(home).getView().findViewById(R.id.find_banner) != null, 8000);
        homeList(home).getView().findViewById(R.id.find_banner).performClick();
        String url = started().getStringExtra("myWebUrl");
        assertTrue(url, url.endsWith("page/spring-festival.html") || url.endsWith("page/invite.html"));

        // the search entry is off in this channel (ChannelFeatures.isForced)
        assertEquals(View.GONE, home.getView().findViewById(R.id.searchIv).getVisibility());

        // quick match shows its notice first
        tap(RunApp.Screen.find(home.getView(), "真人视频"));
        s.waitFor(() -> inDialog("公告") != null, 5000);
        assertNotNull(inDialog("我知道了"));
        tapInDialog(s, "我知道了");
        assertNull(inDialog("公告"));
        // it opens the quick match page, which starts her match (refused when no man is online); 取消 ends it
        assertEquals(VideoDatingActivity.class, s.activity.getClass());
        android.app.Activity dating = s.activity;
        s.waitFor(() -> Backend.server.matching("13800000003") || dating.isFinishing(), 5000);
        dating.findViewById(R.id.datingCancelTv).performClick();
        s.waitFor(dating::isFinishing, 5000);
        assertFalse(Backend.server.matching("13800000003"));
    }

    /**
     * 阿峰's quick match from the home card runs on the stand-in and the home, back in front, shows 速配中...; 取消
     * ends the match and closes the page, and the home reads 真人视频 again.
     */
    @Test
    public void quickMatchCancelEndsTheMatchAndTheHomeReadsRealVideoAgain() {
        RunApp.Screen s = CallTest.login("13900016002");
        android.app.Activity main = s.activity;
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "真人视频") != null, 8000);
        tap(RunApp.Screen.find(home.getView(), "真人视频"));
        s.waitFor(() -> inDialog("我知道了") != null, 5000);
        tapInDialog(s, "我知道了");
        android.app.Activity dating = s.activity;
        s.waitFor(() -> Backend.server.matching("13900016002") && "正在为你匹配有缘人...".equals(LoginPageTest.text(s, "datingTipTv")), 5000);
        assertTrue(Backend.server.matching("13900016002"));
        // the home page comes back in front (its fragments resume, as the system does) and reloads the quick match state
        s.activity = main;
        toFront(s);
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "速配中...") != null, 3000);
        assertNotNull(RunApp.Screen.find(home.getView(), "速配中..."));

        dating.findViewById(R.id.datingCancelTv).performClick();
        s.waitFor(() -> dating.isFinishing(), 3000);
        assertTrue(dating.isFinishing());
        assertFalse(Backend.server.matching("13900016002"));
        toFront(s);
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "速配中...") == null, 5000);
        assertNull(RunApp.Screen.find(home.getView(), "速配中..."));
        assertNotNull(RunApp.Screen.find(home.getView(), "真人视频"));
    }

    @Test
    public void chatUpPopUpSendsItsGreetings() {
        // a new run of the app: today's chat-up pop-up has not shown yet
        UserSession.INSTANCE.setPopupShown(false);
        RunApp.Screen s = Session.loginAs("13900010006");
        // the main page runs its pop-ups each time it comes to the front
        for (int i = 0; i < 5 && inDialog("chatup_btn") == null; i++) {
            backToFront(s);
            s.waitFor(() -> inDialog("chatup_btn") != null, 3000);
        }
        assertNotNull(inDialog("chatup_btn"));
        assertNotNull(inDialog("晴天"));
        assertFalse(Backend.server.accosted("13900010006", "13800000001"));
        tapInDialog(s, "chatup_btn");
        s.waitFor(() -> Backend.server.accosted("13900010006", "13800000001"), 5000);
        assertTrue(Backend.server.accosted("13900010006", "13800000001"));
        s.waitFor(() -> LoginPageTest.toastShows("消息已发送"), 5000);
        assertTrue(LoginPageTest.toastShows("消息已发送"));
        assertNull(inDialog("chatup_btn"));
        // the sending spinner is gone
        assertNull(org.robolectric.util.ReflectionHelpers.getField(loading.LoadingManager.getInstance(), "dialog"));
    }

    @Test
    public void youngModePopUpOpensYoungMode() throws Exception {
        // a new run of the app: the young-mode pop-up has not shown (a page an earlier test left may still hold one)
        UserSession.INSTANCE.setYoungModeShown(false);
        java.lang.reflect.Field youngShowing = app.page.YoungModeDialog.class.getDeclaredField("shown");
        youngShowing.setAccessible(true);
        youngShowing.setBoolean(app.page.YoungModeDialog.getInstance(), false);
        RunApp.Screen s = Session.loginAs("13900010005");
        android.app.Activity main = s.activity;
        try {
            // she turns young mode on in the settings
            android.app.Activity settings = SettingsTest.openSettings(s);
            tap(RunApp.Screen.find(settings.getWindow().getDecorView(), "青少年模式"));
            opens(s, zyxd.ycm.live.page.YoungModelPage.class);
            for (int i = 0; i < 2; i++) {
                ((android.widget.EditText) s.activity.findViewById(R.id.youngPwdInput)).setText("1357");
                s.activity.findViewById(R.id.youngPwdConfirm).performClick();
            }
            assertTrue(LoginPageTest.toastShows("青少年模式已开启"));
            SettingsTest.back(s, settings);
            SettingsTest.back(s, main);
            // the dynamics tab of the main page then shows the young-mode pop-up; "open" leads to the young-mode page
            Session.tab(s, "动态");
            s.waitFor(() -> inDialog("youngModelOpen") != null, 8000);
            tapInDialog(s, "youngModelOpen");
            assertNull(inDialog("youngModelOpen"));
            opens(s, zyxd.ycm.live.page.YoungModelPage.class);
        } finally {
            UserSession.INSTANCE.setTeenModel(0);
        }
    }

    @Test
    public void reportCentreListsTheReportsMadeAndReceived() {
        RunApp.Screen s = Session.loginAs("13900010002");
        Fragment mine = Session.tab(s, "我的");
        s.waitFor(() -> RunApp.Screen.find(mine.getView(), "举报中心") != null, 5000);
        tap(RunApp.Screen.find(mine.getView(), "举报中心"));
        opens(s, zyxd.ycm.live.ui.activity.ReportCentreActivity.class);
        // the reports he made, with their state
        View page = s.activity.getWindow().getDecorView();
        s.waitFor(() -> RunApp.Screen.find(page, "广告骚扰") != null, 5000);
        View handled = item(RunApp.Screen.find(page, "广告骚扰"));
        assertEquals("已处理", ((TextView) handled.findViewById(R.id.reportState)).getText().toString());
        assertEquals("阿杰 已被警告处理，感谢你的举报", ((TextView) handled.findViewById(R.id.reportContent)).getText().toString());
        View pending = item(RunApp.Screen.find(page, "辱骂他人"));
        assertEquals("处理中", ((TextView) pending.findViewById(R.id.reportState)).getText().toString());
        // the handled reports against him
        s.activity.findViewById(R.id.otherReportUnCheck).performClick();
        s.waitFor(() -> RunApp.Screen.find(page, "2026-12-09 18:30 你因「言语骚扰」被举报，已被警告") != null, 5000);
        assertNotNull(RunApp.Screen.find(page, "2026-12-09 18:30 你因「言语骚扰」被举报，已被警告"));
        assertNotNull(RunApp.Screen.find(page, "2026-12-03 09:40 你因「虚假资料」被举报，已被警告"));
    }

    @Test
    public void womenGetTheOnlineNoticeEntry() {
        RunApp.Screen s = Session.loginAs("13900010005");
        Fragment home = Session.tab(s, "ydd");
        View notice = home.getView().findViewById(R.id.noticeCountView);
        s.waitFor(() -> notice.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.onKeyCallIv).getVisibility());
        while (started() != null) { }
        notice.performClick();
        opens(s, zyxd.ycm.live.ui.activity.ActivityAccostAide.class);
    }

    /** The time the home list's TV wall shows for its item (null while the wall is hidden). */
    static String tvWallTime(Fragment home) {
        View wall = homeList(home).getView().findViewById(R.id.homeHeadTvWall);
        if (wall == null || wall.getVisibility() != View.VISIBLE) return null;
        return ((TextView) wall.findViewById(R.id.homeFraUserTvWallTime)).getText().toString();
    }

    @Test
    public void tvWallCountsDownOnTheAppTicks() {
        RunApp.Screen s = Session.loginAs("13900010004");
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> row(home, "若水") != null, 8000);
        row(home, "若水").findViewById(R.id.likeView).performClick();
        s.waitFor(() -> Backend.server.accosted("13900010004", "13900010005"), 5000);
        s.waitFor(() -> false, 400);
        Session.tab(s, "ydd");
        s.waitFor(() -> "北风 搭讪了 若水".equals(tvWall(home)), 8000);
        // each second of the app's timer takes one off the time the item shows
        s.waitFor(() -> "3s".equals(tvWallTime(home)), 8000);
        assertEquals("3s", tvWallTime(home));
        s.waitFor(() -> "2s".equals(tvWallTime(home)), 3000);
        assertEquals("2s", tvWallTime(home));
    }

    @Test
    public void womenHomePopUpsGuideToTheFloatingWindow() {
        // she has allowed location; the app may not show over other apps yet
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend.server.setHomeAd("oss/get?bucket=banner&key=home-1.jpg", "page/spring-festival.html");
        try {
            RunApp.Screen s = Session.loginAs("13900010007");
            // the main page runs its pop-ups each time it comes to the front: for a woman location, then the floating window
            for (int i = 0; i < 5 && inDialog("开启悬浮窗权限") == null; i++) {
                backToFront(s);
                s.waitFor(() -> inDialog("开启悬浮窗权限") != null, 3000);
            }
            assertNotNull(inDialog("开启悬浮窗权限"));
            while (started() != null) { }
            tap(inDialog("去开启"));
            Intent settings = started();
            assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
            assertEquals("package:com.talvevio.ydd", settings.getDataString());
            assertNull(inDialog("开启悬浮窗权限"));
            // the pop-ups go on after the guide: the home ad follows
            s.waitFor(() -> zyxd.ycm.live.data.CacheData.INSTANCE.getActivityQiXiShow(), 3000);
            assertTrue(zyxd.ycm.live.data.CacheData.INSTANCE.getActivityQiXiShow());
        } finally {
            Backend.server.setHomeAd(null, null);
        }
    }

    @Test
    public void womenSeeTheAccostsTheyGetOnTheAppTicks() {
        // 海生 likes 素心 on his home list
        RunApp.Screen s = Session.loginAs("13900010006");
        Fragment list = Session.tab(s, "ydd");
        s.waitFor(() -> row(list, "素心") != null, 8000);
        row(list, "素心").findViewById(R.id.likeView).performClick();
        s.waitFor(() -> Backend.server.accosted("13900010006", "13900010007"), 5000);
        assertTrue(Backend.server.accosted("13900010006", "13900010007"));

        // her home page asks for the accosts she got every 30 seconds of the app's timer and counts them on its notice entry
        s = Session.loginAs("13900010007");
        Fragment home = Session.tab(s, "ydd");
        TextView count = home.getView().findViewById(R.id.noticeCountTv);
        assertEquals(View.GONE, count.getVisibility());
        for (int second = 0; second < 32 && count.getVisibility() != View.VISIBLE; second++) s.idle(1000);
        s.waitFor(() -> count.getVisibility() == View.VISIBLE, 3000);
        assertEquals("1", count.getText().toString());
        // the entry lists who accosted her, by nickname
        while (started() != null) { }
        home.getView().findViewById(R.id.noticeCountView).performClick();
        opens(s, zyxd.ycm.live.ui.activity.ActivityAccostAide.class);
        assertNotNull(RunApp.Screen.find(s.activity.getWindow().getDecorView(), "海生 向你搭讪了，去看看TA吧"));
    }

    static long lastHeart(String phone) {
        return Backend.server.user(phone).get("lastHeart").getAsLong();
    }

    /** The main page sends the signed-in user's IM heartbeat on the app's ticks; once she logs out it sends none. */
    @Test
    public void heartbeatReachesTheServerOnTheTicksNoneAfterLogout() {
        long before = lastHeart("13900010001");
        RunApp.Screen s = Session.loginAs("13900010001");
        for (int second = 0; second < 12 && lastHeart("13900010001") == before; second++) s.idle(1000);
        s.waitFor(() -> lastHeart("13900010001") != before, 3000);
        assertTrue(lastHeart("13900010001") > before);

        Session.logout();
        long last = lastHeart("13900010001");
        for (int second = 0; second < 12; second++) s.idle(1000);
        s.waitFor(() -> false, 500);
        assertEquals(last, lastHeart("13900010001"));
    }
}
