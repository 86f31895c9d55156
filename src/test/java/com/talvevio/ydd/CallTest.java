package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AccostAideAdapter;
import app.api.ApiCallback;
import app.api.ApiRequests;
import app.api.ListCallback;
import app.util.AppConstants;
import app.video.VideoPreferenceAdapter;
import com.jaltavel.baselibrary.bean.CallRecord;
import com.jaltavel.baselibrary.bean.CallRecordList;
import com.jaltavel.baselibrary.bean.QuickAccostUserManBean;
import com.jaltavel.baselibrary.bean.VideoPreferenceBean;
import com.tencent.trtc.TRTCCloud;
import com.to.aboomy.pager2banner.Banner;
import videocall.VideoCallManager;
import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ActivityAccostAideMan;
import zyxd.ycm.live.ui.activity.ActivityBeautyMan;
import zyxd.ycm.live.ui.activity.ActivityCall;
import zyxd.ycm.live.ui.activity.AnswerActivity;
import zyxd.ycm.live.ui.activity.CallRecordsActivity;
import zyxd.ycm.live.ui.activity.PersonaHomeActivity;
import zyxd.ycm.live.ui.activity.SettingActivity;
import zyxd.ycm.live.utils.AppUtil;

/** Video feed, calls, call records, beauty settings and the accost aide, driven from the main page. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** A seeded user on the main page, with the home pop-up it may show closed, as the user would. */
    static RunApp.Screen login(String phone) {
        RunApp.Screen screen = Session.loginAs(phone);
        if (screen.dialog() != null) screen.dialog().dismiss();
        screen.idle(0);
        return screen;
    }

    /**
     * The next page the app started: the app starts pages from whichever activity utilcode holds as the top one,
     * so each live activity's record is read.
     */
    static Intent opened() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && com.blankj.utilcode.util.ActivityUtils.getTopActivity() != null) {
            next = Shadows.shadowOf(com.blankj.utilcode.util.ActivityUtils.getTopActivity()).getNextStartedActivity();
        }
        for (android.app.Activity a : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
            if (next == null) next = Shadows.shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    static void forgetOpened() {
        while (opened() != null) { }
    }

    /** The chat tab's call-records entry lists the user's calls newest first; tapping one opens the 1:1 chat. */
    @Test
    public void callRecordsListTheCallsNewestFirstAndOpenTheChat() {
        RunApp.Screen screen = login("13900016003");
        Session.tab(screen, "聊天").getView().findViewById(R.id.callListIcon).performClick();
        screen.idle(0);
        assertEquals(CallRecordsActivity.class, screen.activity.getClass());
        RecyclerView list = screen.activity.findViewById(R.id.call_records_rl);
        screen.waitFor(() -> list.getChildCount() >= 2, 5000);
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // her unanswered call to 阿峰 (12-11), then 大海's answered call of 65 s to her (12-09)
        assertNotNull(RunApp.Screen.find(first, "阿峰"));
        assertEquals(View.GONE, first.findViewById(R.id.call_records_all_time).getVisibility());
        assertNotNull(RunApp.Screen.find(second, "大海"));
        assertEquals("时长:1分5秒", ((TextView) second.findViewById(R.id.call_records_all_time)).getText().toString());

        forgetOpened();
        first.performClick();
        Intent chat = opened();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(116002L, chat.getLongExtra("chat_user_id", 0));
    }

    /** The men's accost aide (started by its intent: nothing in the app opens it) shows the women online; a page opens her profile. */
    @Test
    public void accostAideShowsWomenOnlineAndOpensAProfile() {
        RunApp.Screen screen = login("13900016002");
        screen.activity.startActivity(new Intent(screen.activity, ActivityAccostAideMan.class));
        screen.idle(0);
        assertEquals(ActivityAccostAideMan.class, screen.activity.getClass());
        Banner banner = screen.activity.findViewById(R.id.accostAideManBanner);
        AccostAideAdapter adapter = (AccostAideAdapter) banner.getViewPager2().getAdapter();
        screen.waitFor(() -> adapter.getData().size() >= 2, 5000);
        List<Long> ids = new ArrayList<>();
        for (QuickAccostUserManBean b : adapter.getData()) ids.add(b.getA());
        // 可可 and 安安 are signed in; no man is offered
        assertTrue(ids.toString(), ids.contains(116001L) && ids.contains(116003L));
        assertTrue(ids.toString(), !ids.contains(100002L) && !ids.contains(100004L) && !ids.contains(116002L));
        screen.idle(500);
        QuickAccostUserManBean first = adapter.getData().get(0);
        View page = RunApp.Screen.find(banner, first.getB());
        assertNotNull(page);

        forgetOpened();
        RunApp.Screen.find(banner, "accostAideManItem").performClick();
        Intent opened = opened();
        assertEquals(PersonaHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getA(), opened.getLongExtra("userId", 0));
    }

    /** The video tab plays the videos of women for a man, newest first; a favour is stored; chat opens the 1:1 chat. */
    @Test
    public void videoFeedShowsTheOtherSexStoresAFavourAndOpensTheChat() {
        RunApp.Screen screen = login("13900016002");
        RecyclerView list = Session.tab(screen, "视频").getView().findViewById(R.id.mRecyclerView);
        VideoPreferenceAdapter adapter = (VideoPreferenceAdapter) list.getAdapter();
        screen.waitFor(() -> adapter.getData().size() >= 3, 5000);
        List<Long> owners = new ArrayList<>();
        for (VideoPreferenceBean v : adapter.getData()) owners.add(v.getUserId());
        assertTrue(owners.toString(), owners.contains(116001L) && owners.contains(116003L) && owners.contains(100001L));
        assertTrue(owners.toString(), !owners.contains(116002L) && !owners.contains(100004L));
        screen.idle(300);
        View row = list.getLayoutManager().findViewByPosition(0);
        VideoPreferenceBean first = adapter.getData().get(0);
        assertNotNull(RunApp.Screen.find(row, first.getName()));

        int likes = first.getLike();
        row.findViewById(R.id.favourTv).performClick();
        screen.waitFor(() -> !first.getCanLike(), 5000);
        assertTrue(LoginPageTest.toastShows("点赞成功"));
        assertEquals(String.valueOf(likes + 1), ((TextView) row.findViewById(R.id.favourTv)).getText().toString());
        // the stand-in keeps it: a fresh page shows the favour
        List<VideoPreferenceBean> again = new ArrayList<>();
        ApiRequests.requestPreVideoPage(1, new ListCallback<VideoPreferenceBean>() {
            @Override
            public void onSuccess(List<VideoPreferenceBean> page) {
                again.addAll(page);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        screen.waitFor(() -> !again.isEmpty(), 5000);
        for (VideoPreferenceBean v : again) {
            if (v.getVideoId() == first.getVideoId()) assertTrue(!v.getCanLike() && v.getLike() == likes + 1);
        }

        forgetOpened();
        row.findViewById(R.id.chatTv).performClick();
        Intent chat = opened();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first.getUserId(), chat.getLongExtra("chat_user_id", 0));
    }

    /** Beauty from the settings: refused during a call; a slider sets the engine's level and the saved one; reset restores them after the confirm. */
    @Test
    public void beautySlidersSetTheLevelsAndResetRestoresThem() {
        RunApp.Screen screen = login("13900016002");
        Session.tab(screen, "我的").getView().findViewById(R.id.mineSetIv).performClick();
        screen.idle(0);
        assertEquals(SettingActivity.class, screen.activity.getClass());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppConstants.inCall = true;
        try {
            screen.activity.findViewById(R.id.layout_beauty_set).performClick();
            screen.idle(0);
            assertTrue(LoginPageTest.toastShows("正在通话中，请稍后重试"));
            assertEquals(SettingActivity.class, screen.activity.getClass());
        } finally {
            AppConstants.inCall = false;
        }
        screen.activity.findViewById(R.id.layout_beauty_set).performClick();
        screen.idle(0);
        assertEquals(ActivityBeautyMan.class, screen.activity.getClass());
        TRTCCloud engine = TRTCCloud.sharedInstance(screen.activity);

        screen.activity.findViewById(R.id.lin_mb).performClick();
        ((SeekBar) screen.activity.findViewById(R.id.beauty_tencet_process)).setProgress(80);
        assertEquals(80, CacheData.INSTANCE.getBeautyWhiteMan());
        assertEquals(AppUtil.getBeautyFloat(80), engine.getBeautyManager().getWhitenessLevel(), 0.001f);

        screen.activity.findViewById(R.id.beauty_reset_man).performClick();
        // the confirm dialog's button says "重置" too
        screen.click("重置");
        assertEquals(50, CacheData.INSTANCE.getBeautyWhiteMan());
        assertEquals(50, ((SeekBar) screen.activity.findViewById(R.id.beauty_tencet_process)).getProgress());
        assertEquals(AppUtil.getBeautyFloat(50), engine.getBeautyManager().getWhitenessLevel(), 0.001f);
    }

    /** A call signal from another user, sent through the IM exchange as that user's client would. */
    static void signal(long from, long to, String action, String inviteId, String cmd, long callEnd) throws Exception {
        JSONObject content = new JSONObject().put("cmd", cmd).put("userIDs", new JSONArray().put(String.valueOf(to)))
                .put("startCallTime", System.currentTimeMillis());
        JSONObject data = new JSONObject().put("businessID", "av_call").put("call_type", 2).put("call_end", callEnd)
                .put("data", content.toString());
        JSONObject payload = new JSONObject().put("action", action).put("inviteID", inviteId).put("data", data.toString())
                .put("inviteeList", new JSONArray().put(String.valueOf(to))).put("timeout", 30).put("msgID", inviteId + "-" + action + "-" + cmd);
        ImTest.http("POST", "im/send", new JSONObject().put("from", String.valueOf(from)).put("to", String.valueOf(to))
                .put("type", "signal").put("payload", payload).toString());
    }

    /**
     * 阿峰 calls 可可: the invitation opens the answer page on her main page; accepting connects; his hang-up ends it on
     * her side; the stand-in bills him her price for the started minute and both have the call in their records.
     */
    @Test
    public void anIncomingCallIsAnsweredEndedByTheCallerAndBilled() throws Exception {
        RunApp.Screen screen = login("13900016001");
        screen.idle(1500);
        long coins = Backend.server.user("13900016002").get("coins").getAsLong();
        String invite = "invite-calltest-" + System.nanoTime();
        forgetOpened();
        signal(116002, 116001, "invite", invite, "videoCall", 0);
        Intent[] answer = new Intent[1];
        screen.waitFor(() -> screen.activity instanceof AnswerActivity || (answer[0] = opened()) != null, 10000);
        if (answer[0] != null) screen.activity = org.robolectric.Robolectric.buildActivity(AnswerActivity.class, answer[0]).setup().get();
        assertEquals(AnswerActivity.class, screen.activity.getClass());
        assertEquals("邀请你视频通话", LoginPageTest.text(screen, "callStatus"));

        screen.activity.findViewById(R.id.callAccept).performClick();
        screen.idle(0);
        assertEquals("通话中", LoginPageTest.text(screen, "callStatus"));
        screen.idle(1500);
        // her acceptance has to reach the stand-in (the IM exchange) before he hangs up, or there is no call to bill
        screen.waitFor(() -> {
            try {
                String poll = ImTest.http("GET", "im/poll?user=116002&since=0", null);
                return poll.contains(invite) && poll.contains("accept");
            } catch (Exception e) {
                return false;
            }
        }, 10000);
        signal(116002, 116001, "invite", invite + "-end", "hangup", 2);
        screen.waitFor(() -> screen.activity.isFinishing(), 10000);
        assertTrue(!AppConstants.inCall);
        screen.waitFor(() -> Backend.server.user("13900016002").get("coins").getAsLong() == coins - 30, 5000);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());

        List<CallRecord> records = records(screen);
        assertEquals(116002L, records.get(0).getUserId());
        assertEquals(3, records.get(0).getStatus());
    }

    /** The logged-in user's call records as the stand-in answers them (first page). */
    static List<CallRecord> records(RunApp.Screen screen) {
        List<CallRecord> records = new ArrayList<>();
        ApiRequests.fetchCallRecords(1, new ApiCallback() {
            @Override
            public void onSuccess(Object data, String msg, int code, int type) {
                records.addAll(((CallRecordList) data).getA());
            }
        });
        screen.waitFor(() -> !records.isEmpty(), 5000);
        return records;
    }

    /** Taps the call button of 可可's row on the records page (the route a user takes to call back). */
    private static void callBackFromTheRecords(RunApp.Screen screen, android.app.Activity records) {
        screen.activity = records;
        RecyclerView list = records.findViewById(R.id.call_records_rl);
        screen.waitFor(() -> list.getChildCount() >= 2, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (RunApp.Screen.find(list.getChildAt(i), "可可") != null) {
                list.getChildAt(i).findViewById(R.id.call_records_video).performClick();
                break;
            }
        }
        screen.waitFor(() -> screen.activity instanceof ActivityCall, 10000);
        assertEquals(ActivityCall.class, screen.activity.getClass());
    }

    /**
     * 阿峰 calls 可可 back from his records: the checks pass, the call page rings; she accepts through her client and
     * both show the call; his hang-up ends it, the stand-in bills him her price for the started minute. A second call
     * that nobody answers ends after 30 s (the code's tips for it are switched off) and costs nothing.
     */
    @Test
    public void anOutgoingCallConnectsIsBilledAndAnUnansweredOneTimesOut() throws Exception {
        RunApp.Screen screen = login("13900016002");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        long coins = Backend.server.user("13900016002").get("coins").getAsLong();
        Session.tab(screen, "聊天").getView().findViewById(R.id.callListIcon).performClick();
        screen.idle(0);
        android.app.Activity records = screen.activity;
        callBackFromTheRecords(screen, records);
        assertEquals("正在等待对方接受邀请…", LoginPageTest.text(screen, "callStatus"));
        String invite = VideoCallManager.invitedId;
        screen.waitFor(() -> false, 1500);
        signal(116001, 116002, "accept", invite, "videoCall", 0);
        screen.waitFor(() -> "通话中".equals(LoginPageTest.text(screen, "callStatus")), 10000);
        assertEquals("通话中", LoginPageTest.text(screen, "callStatus"));
        screen.activity.findViewById(R.id.callHangup).performClick();
        screen.idle(0);
        screen.waitFor(() -> screen.activity.isFinishing(), 5000);
        assertTrue(!AppConstants.inCall);
        screen.waitFor(() -> Backend.server.user("13900016002").get("coins").getAsLong() < coins, 5000);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());

        callBackFromTheRecords(screen, records);
        screen.idle(31000);
        assertTrue(screen.activity.isFinishing());
        assertTrue(!AppConstants.inCall);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());
    }

    /** 阿峰 calls 可可 back from his records and her client rejects: his call page ends, nothing is billed, the record shows his call unanswered. */
    @Test
    public void aRejectedCallEndsTheCallersPageUnbilled() throws Exception {
        RunApp.Screen screen = login("13900016002");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        long coins = Backend.server.user("13900016002").get("coins").getAsLong();
        Session.tab(screen, "聊天").getView().findViewById(R.id.callListIcon).performClick();
        screen.idle(0);
        callBackFromTheRecords(screen, screen.activity);
        String invite = VideoCallManager.invitedId;
        screen.waitFor(() -> false, 1500);
        signal(116001, 116002, "reject", invite, "videoCall", 0);
        screen.waitFor(() -> screen.activity.isFinishing(), 10000);
        assertTrue(screen.activity.isFinishing());
        assertTrue(!AppConstants.inCall);

        List<CallRecord> records = records(screen);
        assertEquals(116001L, records.get(0).getUserId());
        assertEquals(1, records.get(0).getStatus());
        assertEquals(coins, Backend.server.user("13900016002").get("coins").getAsLong());
    }

    @After
    public void logout() {
        Session.logout();
    }
}
