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
import zyxd.ycm.live.ui.main.MainActivity;

/** Issue 10: the main page, home discovery, the home pop-ups, daily rewards and tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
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
        if (name == null) return null;
        View v = name;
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

        // like: stored, and the row offers chat
        row(home, "青禾").findViewById(R.id.likeView).performClick();
        s.waitFor(() -> heart(row(home, "青禾")) == R.mipmap.ydd_app_ic_heart_chat, 5000);
        assertTrue(Backend.server.accosted("13900010002", "13900010001"));
        assertEquals(R.mipmap.ydd_app_ic_heart_chat, heart(row(home, "青禾")));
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
        TextView bar = home.getView().findViewById(R.id.completeInfoTv);
        s.waitFor(() -> bar.getText().length() > 0, 5000);
        assertEquals("资料完成度50%，完善资料领50金币", bar.getText().toString());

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
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> RunApp.Screen.find(home.getView(), "每日奖励") != null, 8000);
        View menu = RunApp.Screen.find(home.getView(), "每日奖励");
        while (!menu.isClickable()) menu = (View) menu.getParent();
        menu.performClick();
        s.waitFor(() -> s.activity instanceof DailyRewardActivity && taskButton(s, "完成今日签到") != null, 8000);
        assertEquals("签到领10金币", ((TextView) s.activity.findViewById(R.id.tvTaskSign)).getText().toString());
        assertEquals("去完成", taskButton(s, "完成今日签到").getText().toString());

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
        tapInDialog(s, "开心收下");

        // a task's "go" opens the page it names
        while (started() != null) { }
        taskButton(s, "上传头像").performClick();
        assertEquals(EditMyInfoActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void homePopUpDailySignIn() {
        UserSession.INSTANCE.setDailySignShown(false);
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

    @Test
    public void ageFilterNarrowsTheHomeList() {
        RunApp.Screen s = Session.loginAs("13900010003");
        Fragment home = Session.tab(s, "ydd");
        s.waitFor(() -> row(home, "晴天") != null, 8000);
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
}
