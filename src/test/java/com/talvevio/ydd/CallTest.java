package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.talvevio.beauty.ActivityBeauty;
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
import zyxd.ycm.live.ui.activity.VideoEndActivity;
import zyxd.ycm.live.ui.main.video.VideoDetailsActivity;
import zyxd.ycm.live.ui.dating.VideoDatingActivity;
import zyxd.ycm.live.ui.videoshow.VideoShowActivity;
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

    static void forgetOpened() {
        while (HomeTest.started() != null) { }
    }

    /** The chat tab's call-records entry lists the user's calls newest first; tapping one opens the 1:1 chat, and his video show. */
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
        Intent chat = HomeTest.started();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(116002L, chat.getLongExtra("chat_user_id", 0));
        // the chat opens his video show: his video in the feed
        screen.activity = org.robolectric.Robolectric.buildActivity(SingleChatActivity.class, chat).setup().get();
        HomeTest.opens(screen, VideoShowActivity.class);
        assertTrue(screen.activity.getIntent().getStringExtra("videourl").endsWith("key=116002-1.mp4"));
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
        QuickAccostUserManBean first = adapter.getData().get(0);
        screen.waitFor(() -> RunApp.Screen.find(banner, first.getB()) != null, 5000);
        assertNotNull(RunApp.Screen.find(banner, first.getB()));

        // the banner turns every 8 s of the looper's clock, which the waits above advance: the page showing now opens
        QuickAccostUserManBean shown = adapter.getData().get(banner.getViewPager2().getCurrentItem());
        forgetOpened();
        RunApp.Screen.find(banner, "accostAideManItem").performClick();
        Intent opened = HomeTest.started();
        assertEquals(PersonaHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(shown.getA(), opened.getLongExtra("userId", 0));
    }

    /** The video tab plays the videos of women for a man, newest first; a favour is stored; chat opens the 1:1 chat; 详情 its call button. */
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
        for (VideoPreferenceBean v : feed(screen)) {
            if (v.getVideoId() == first.getVideoId()) assertTrue(!v.getCanLike() && v.getLike() == likes + 1);
        }

        forgetOpened();
        row.findViewById(R.id.chatTv).performClick();
        Intent chat = HomeTest.started();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(first.getUserId(), chat.getLongExtra("chat_user_id", 0));

        // 详情 stacks the cards from this video; the card's 视频通话 takes the video tab's call route and its checks
        row.findViewById(R.id.popularityLayout).performClick();
        screen.waitFor(() -> screen.activity instanceof VideoDetailsActivity, 3000);
        View card = RunApp.Screen.find(screen.root(), first.getName());
        while (card.getId() != R.id.videoCard) card = (View) card.getParent();
        assertEquals("(" + first.getPrice() + "金币/分钟)", ((TextView) card.findViewById(R.id.priceTv)).getText().toString());
        AppConstants.inCall = true;
        try {
            card.findViewById(R.id.callLayout).performClick();
            assertTrue(LoginPageTest.toastShows("正在通话中，请稍后重试"));
        } finally {
            AppConstants.inCall = false;
        }
    }

    /** The first page of the video feed as the stand-in answers it now. */
    static List<VideoPreferenceBean> feed(RunApp.Screen screen) {
        List<VideoPreferenceBean> page = new ArrayList<>();
        ApiRequests.requestPreVideoPage(1, new ListCallback<VideoPreferenceBean>() {
            @Override
            public void onSuccess(List<VideoPreferenceBean> videos) {
                page.addAll(videos);
            }

            @Override
            public void onFail(String msg) {
            }
        });
        screen.waitFor(() -> !page.isEmpty(), 5000);
        return page;
    }

    /** A woman sees the men's videos; the code refuses her chat, viewing, favour and call ("同性"): nothing opens or is stored. */
    @Test
    public void videoFeedRefusesAWomansChatViewFavourAndCall() {
        RunApp.Screen screen = login("13900016003");
        RecyclerView list = Session.tab(screen, "视频").getView().findViewById(R.id.mRecyclerView);
        VideoPreferenceAdapter adapter = (VideoPreferenceAdapter) list.getAdapter();
        screen.waitFor(() -> adapter.getData().size() >= 2, 5000);
        List<Long> owners = new ArrayList<>();
        for (VideoPreferenceBean v : adapter.getData()) owners.add(v.getUserId());
        assertTrue(owners.toString(), owners.contains(116002L) && owners.contains(100004L) && !owners.contains(116001L));
        screen.idle(300);
        View row = list.getLayoutManager().findViewByPosition(0);
        VideoPreferenceBean first = adapter.getData().get(0);

        forgetOpened();
        row.findViewById(R.id.chatTv).performClick();
        assertTrue(LoginPageTest.toastShows("暂不支持私信同性"));
        row.findViewById(R.id.avatarIv).performClick();
        assertTrue(LoginPageTest.toastShows("暂不支持查看同性"));
        row.findViewById(R.id.favourTv).performClick();
        assertTrue(LoginPageTest.toastShows("暂不支持点赞同性"));
        row.findViewById(R.id.callLayout).performClick();
        screen.idle(300);
        assertTrue(LoginPageTest.toastShows("暂不支持拨打同性"));
        assertEquals(null, HomeTest.started());
        assertTrue(!AppConstants.inCall);
        for (VideoPreferenceBean v : feed(screen)) {
            if (v.getVideoId() == first.getVideoId()) assertTrue(v.getCanLike() && v.getLike() == first.getLike());
        }
    }

    /** A woman with no video in the feed gets the video-show guide on the mine tab (myTab a); its button opens the video cover page. */
    @Test
    public void mineTabShowsAWomanWithoutAVideoTheVideoShowGuide() {
        RunApp.Screen screen = login("13800000003");
        Session.tab(screen, "我的");
        screen.waitFor(() -> screen.dialog() != null && RunApp.Screen.find(screen.root(), "sureBtn") != null, 5000);
        assertEquals("去设置", LoginPageTest.text(screen, "sureBtn"));
        screen.click("sureBtn");
        screen.waitFor(() -> screen.activity instanceof VideoShowActivity, 5000);
        assertEquals(VideoShowActivity.class, screen.activity.getClass());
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

        // a woman's settings open the women's page (started by name), which sets the levels the same way
        Session.logout();
        RunApp.Screen her = login("13900016001");
        Session.tab(her, "我的").getView().findViewById(R.id.mineSetIv).performClick();
        her.idle(0);
        her.activity.findViewById(R.id.layout_beauty_set).performClick();
        her.idle(0);
        assertEquals(ActivityBeauty.class, her.activity.getClass());
        ((SeekBar) her.activity.findViewById(R.id.beauty_tencet_process)).setProgress(70);
        assertEquals(70, CacheData.INSTANCE.getBeautyLevelMan());
        assertEquals(AppUtil.getBeautyFloat(70), engine.getBeautyManager().getBeautyLevel(), 0.001f);
    }

    /**
     * Beauty from the settings without the camera permission: the code asks for it (the system's request over the
     * page); refused, the beauty page stays closed; granted, it opens.
     */
    @Test
    public void beautyWithoutTheCameraAsksForItAndOpensOnlyWhenGranted() {
        RunApp.Screen screen = login("13900016002");
        Session.tab(screen, "我的").getView().findViewById(R.id.mineSetIv).performClick();
        screen.idle(0);
        android.app.Activity settings = screen.activity;
        assertEquals(SettingActivity.class, settings.getClass());
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.denyPermissions(Manifest.permission.CAMERA);
        for (boolean grant : new boolean[] {false, true}) {
            screen.activity = settings;
            settings.findViewById(R.id.layout_beauty_set).performClick();
            screen.waitFor(() -> screen.activity != settings, 5000);
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen.activity).getLastRequestedPermission();
            assertNotNull(asked);
            assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
            if (grant) app.grantPermissions(Manifest.permission.CAMERA);
            screen.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {grant ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED});
            screen.idle(0);
            assertEquals(grant, screen.activity instanceof ActivityBeautyMan);
        }
    }

    /** How far the calling phone's clock is off (ms), which its signals' startCallTime shows. */
    static long callerClockOff = 0;

    /** A call signal from another user, sent through the IM exchange as that user's client would. */
    static void signal(long from, long to, String action, String inviteId, String cmd, long callEnd) throws Exception {
        JSONObject content = new JSONObject().put("cmd", cmd).put("userIDs", new JSONArray().put(String.valueOf(to)))
                .put("startCallTime", System.currentTimeMillis() + callerClockOff);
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
        android.app.Activity main = screen.activity;
        long coins = Backend.server.user("13900016002").get("coins").getAsLong();
        String invite = "invite-calltest-" + System.nanoTime();
        ring(screen, 116002, 116001, invite);
        assertEquals("邀请你视频通话", LoginPageTest.text(screen, "callStatus"));
        assertEquals(null, screen.dialog());
        // the invitation names its caller by id only: his name comes from his profile
        screen.waitFor(() -> "阿峰".equals(LoginPageTest.text(screen, "callNick")), 5000);
        assertEquals("阿峰", LoginPageTest.text(screen, "callNick"));

        screen.activity.findViewById(R.id.callAccept).performClick();
        screen.idle(0);
        assertEquals("通话中", LoginPageTest.text(screen, "callStatus"));
        screen.idle(1500);
        // her acceptance has to reach the stand-in (the IM exchange) before he hangs up, or there is no call to bill
        screen.waitFor(() -> received(116002, invite, "accept"), 10000);
        // 大海's invitation while she talks is ignored, as the code does: no second answer page, her call goes on
        android.app.Activity answering = screen.activity;
        signal(100004, 116001, "invite", invite + "-busy", "videoCall", 0);
        screen.waitFor(() -> screen.activity != answering, 3000);
        assertEquals(answering, screen.activity);
        assertEquals("通话中", LoginPageTest.text(screen, "callStatus"));
        // she leaves the call (home key) and taps its float window: her page comes back in the call, with 挂断
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(answering);
        forgetOpened();
        window("videoFloatVideo").performClick();
        screen.activity = org.robolectric.Robolectric.buildActivity(AnswerActivity.class, HomeTest.started()).setup().get();
        assertEquals("通话中", LoginPageTest.text(screen, "callStatus"));
        assertEquals("阿峰", LoginPageTest.text(screen, "callNick"));
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.callHangup).getVisibility());
        signal(116002, 116001, "invite", invite + "-end", "hangup", 2);
        screen.waitFor(() -> screen.activity.isFinishing(), 10000);
        assertTrue(!AppConstants.inCall);
        screen.waitFor(() -> Backend.server.user("13900016002").get("coins").getAsLong() == coins - 30, 5000);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());

        // newest first: 大海's ignored call, missed, then the answered one
        List<CallRecord> records = records(screen);
        assertEquals(100004L, records.get(0).getUserId());
        assertEquals(2, records.get(0).getStatus());
        assertEquals(116002L, records.get(1).getUserId());
        assertEquals(3, records.get(1).getStatus());

        // the call he ended is over on her side: his next call rings; his phone's clock is a minute off, so she can't answer
        screen.activity = main;
        callerClockOff = -60_000;
        try {
            ring(screen, 116002, 116001, invite + "-again");
        } finally {
            callerClockOff = 0;
        }
        screen.activity.findViewById(R.id.callAccept).performClick();
        screen.waitFor(() -> screen.dialog() != null, 3000);
        assertNotNull(RunApp.Screen.find(screen.root(), "由于对方当前手机时间不是正确的北京时间，暂时无法接听视频。请提醒ta在“设置->日期和时间”页面打开“自动设置时间”开关后再试"));
        screen.click("我知道了");
        assertEquals("邀请你视频通话", LoginPageTest.text(screen, "callStatus"));
        screen.activity.findViewById(R.id.callReject).performClick();
        screen.waitFor(() -> screen.activity.isFinishing(), 5000);
    }

    /** Another user's invitation through the IM exchange, and the answer page it opens on the main page. */
    static void ring(RunApp.Screen screen, long from, long to, String invite) throws Exception {
        forgetOpened();
        signal(from, to, "invite", invite, "videoCall", 0);
        Intent[] answer = new Intent[1];
        screen.waitFor(() -> screen.activity instanceof AnswerActivity || (answer[0] = HomeTest.started()) != null, 10000);
        if (answer[0] != null) screen.activity = org.robolectric.Robolectric.buildActivity(AnswerActivity.class, answer[0]).setup().get();
        assertEquals(AnswerActivity.class, screen.activity.getClass());
    }

    /** Whether the user's client has received this signal (the IM exchange's record of it). */
    static boolean received(long user, String invite, String action) {
        try {
            String poll = ImTest.http("GET", "im/poll?user=" + user + "&since=0", null);
            return poll.contains(invite) && poll.contains(action);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 小北, not verified as a real person, calls 可可: before she answers, her page shows the stand-in's tip about him;
     * "取消" asks once more and "去意已决" rejects the call, which reaches him and the records.
     */
    @Test
    public void anUnverifiedCallersTipShowsBeforeAnsweringAndLeavingRejects() throws Exception {
        RunApp.Screen screen = login("13900016001");
        screen.idle(1500);
        String invite = "invite-calltest-" + System.nanoTime();
        ring(screen, 116101, 116001, invite);
        screen.waitFor(() -> screen.dialog() != null && screen.dialog().findViewById(R.id.tagCancel) != null, 5000);
        assertEquals("温馨提示", ((TextView) screen.dialog().findViewById(R.id.title)).getText().toString());
        assertEquals("小北尚未通过真人认证，请谨慎接听", ((TextView) screen.dialog().findViewById(R.id.content)).getText().toString());
        screen.click("tagCancel");
        assertEquals("缘分不易，确定要挂断吗？", ((TextView) screen.dialog().findViewById(R.id.content)).getText().toString());
        screen.click("去意已决");
        screen.waitFor(() -> screen.activity.isFinishing() && received(116101, invite, "reject"), 10000);
        assertTrue(screen.activity.isFinishing() && !AppConstants.inCall);
        assertTrue(received(116101, invite, "reject"));
        CallRecord last = records(screen).get(0);
        assertEquals(116101L, last.getUserId());
        assertEquals(2, last.getStatus());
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
     * both show the call; his hang-up ends it, the stand-in bills him her price for the started minute and the end page
     * shows the call's length and cost. A second call that nobody answers ends after 30 s (the code's tips for it are
     * switched off) and costs nothing.
     */
    @Test
    public void anOutgoingCallConnectsIsBilledShowsTheEndPageAndAnUnansweredOneTimesOut() throws Exception {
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
        android.app.Activity call = screen.activity;
        call.findViewById(R.id.callHangup).performClick();
        screen.waitFor(() -> screen.activity instanceof VideoEndActivity && !LoginPageTest.text(screen, "videoEndCost").isEmpty(), 5000);
        assertTrue(call.isFinishing() && !AppConstants.inCall);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());
        CallRecord made = records(screen).get(0);
        assertEquals(116001L, made.getUserId());
        assertEquals("通话时长 " + AppUtil.formatTime((int) made.getDuration()), LoginPageTest.text(screen, "videoEndTime"));
        assertEquals("消费30金币", LoginPageTest.text(screen, "videoEndCost"));

        callBackFromTheRecords(screen, records);
        screen.idle(31000);
        assertTrue(screen.activity.isFinishing());
        assertTrue(!AppConstants.inCall);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());
    }

    /**
     * 阿峰 taps the home's 真人视频 card and 我知道了: the quick match page starts his match; the stand-in matches him with
     * 可可 (of the women online, the one verified as a real person, as his call check wants; 安安, not verified, was
     * online last) and its QUICK_MATCH_PUSH puts him through by the call route: the call page rings
     * her, the match page closes as the call covers it, her client accepts, and his hang-up bills him as any call.
     */
    @Test
    public void aQuickMatchCallsTheMatchedWomanAndIsBilled() throws Exception {
        RunApp.Screen screen = login("13900016002");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        long coins = Backend.server.user("13900016002").get("coins").getAsLong();
        ImTest.http("GET", "im/poll?user=116001&since=0", null);
        View home = Session.tab(screen, "ydd").getView();
        screen.waitFor(() -> RunApp.Screen.find(home, "真人视频") != null, 8000);
        ImTest.http("GET", "im/poll?user=116003&since=0", null);
        HomeTest.tap(RunApp.Screen.find(home, "真人视频"));
        screen.waitFor(() -> HomeTest.inDialog("我知道了") != null, 5000);
        HomeTest.tapInDialog(screen, "我知道了");
        android.app.Activity dating = screen.activity;
        assertEquals(VideoDatingActivity.class, dating.getClass());
        screen.waitFor(() -> screen.activity instanceof ActivityCall, 20000);
        assertEquals(116001L, screen.activity.getIntent().getLongExtra("user_id", 0));
        assertEquals("正在等待对方接受邀请…", LoginPageTest.text(screen, "callStatus"));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(dating);
        assertTrue(dating.isFinishing());

        screen.waitFor(() -> false, 1500);
        signal(116001, 116002, "accept", VideoCallManager.invitedId, "videoCall", 0);
        screen.waitFor(() -> "通话中".equals(LoginPageTest.text(screen, "callStatus")), 10000);
        screen.activity.findViewById(R.id.callHangup).performClick();
        screen.waitFor(() -> Backend.server.user("13900016002").get("coins").getAsLong() < coins, 5000);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());
    }

    /** The showing window holding the view with this id name (the float window is added to the window manager). */
    static View window(String idName) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object root : new ArrayList<>((List<?>) views.get(global))) {
            if (RunApp.Screen.find((View) root, idName) != null) return (View) root;
        }
        return null;
    }

    /** 阿峰 calls 可可 back from his records, her client accepts, and he leaves the call page (home key): returns the call page. */
    static android.app.Activity leaveAConnectedCall(RunApp.Screen screen) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Session.tab(screen, "聊天").getView().findViewById(R.id.callListIcon).performClick();
        screen.idle(0);
        callBackFromTheRecords(screen, screen.activity);
        android.app.Activity call = screen.activity;
        screen.waitFor(() -> false, 1500);
        signal(116001, 116002, "accept", VideoCallManager.invitedId, "videoCall", 0);
        screen.waitFor(() -> "通话中".equals(LoginPageTest.text(screen, "callStatus")), 10000);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(call);
        return call;
    }

    /**
     * 阿峰's connected call to 可可 goes on in the float window when he leaves the call page (home key); tapping it
     * returns to the call page, his hang-up there ends the call, bills him and closes the window.
     */
    @Test
    public void leavingAConnectedCallKeepsItInTheFloatWindowAndTappingReturns() throws Exception {
        RunApp.Screen screen = login("13900016002");
        long coins = Backend.server.user("13900016002").get("coins").getAsLong();
        android.app.Activity call = leaveAConnectedCall(screen);
        View floating = window("videoFloatVideo");
        assertNotNull(floating);
        assertTrue(AppConstants.floatShowing && AppConstants.inCall);
        forgetOpened();
        floating.performClick();
        Intent back = HomeTest.started();
        assertEquals(ActivityCall.class.getName(), back.getComponent().getClassName());
        screen.activity = org.robolectric.Robolectric.buildActivity(ActivityCall.class, back).setup().get();
        assertEquals("通话中", LoginPageTest.text(screen, "callStatus"));
        assertEquals("可可", LoginPageTest.text(screen, "callNick"));
        assertEquals(null, window("videoFloatVideo"));

        screen.activity.findViewById(R.id.callHangup).performClick();
        screen.waitFor(() -> call.isFinishing() && Backend.server.user("13900016002").get("coins").getAsLong() < coins, 5000);
        assertTrue(call.isFinishing() && !AppConstants.inCall && !AppConstants.floatShowing);
        assertEquals(coins - 30, Backend.server.user("13900016002").get("coins").getAsLong());
    }

    /** 阿峰 drags his connected call's float window down the screen: no page opens, the window stays. */
    @Test
    public void draggingTheFloatWindowOpensNoPage() throws Exception {
        RunApp.Screen screen = login("13900016002");
        android.app.Activity call = leaveAConnectedCall(screen);
        View floating = window("videoFloatVideo");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        forgetOpened();
        // the window moves with the finger, so the touch keeps its point in the window while it goes 60 px down the screen
        for (int[] touch : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 500}, {android.view.MotionEvent.ACTION_MOVE, 530},
                {android.view.MotionEvent.ACTION_MOVE, 560}, {android.view.MotionEvent.ACTION_UP, 560}}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, touch[0], 20, touch[1], 0);
            event.setLocation(20, 20);
            floating.dispatchTouchEvent(event);
        }
        screen.idle(0);
        assertEquals(call, screen.activity);
        assertEquals(floating, window("videoFloatVideo"));

        call.findViewById(R.id.callHangup).performClick();
        screen.waitFor(() -> call.isFinishing(), 5000);
        assertTrue(call.isFinishing() && !AppConstants.inCall);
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

    /** 阿峰 calls 可可 and cancels before she answers: her answer page closes and her phone stops ringing. */
    @Test
    public void aCancelledIncomingCallStopsRinging() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0));
        RunApp.Screen screen = login("13900016001");
        screen.idle(1500);
        String invite = "invite-calltest-" + System.nanoTime();
        ring(screen, 116002, 116001, invite);
        assertTrue(ringing());
        signal(116002, 116001, "cancel", invite, "videoCall", 0);
        screen.waitFor(() -> screen.activity.isFinishing(), 10000);
        assertTrue(screen.activity.isFinishing());
        assertFalse(ringing());
    }

    /** Whether the incoming-call ring plays (MediaVoiceManager's flag). */
    static boolean ringing() throws ReflectiveOperationException {
        java.lang.reflect.Field f = app.cache.MediaState.class.getDeclaredField("isPlaying");
        f.setAccessible(true);
        return f.getBoolean(null);
    }

    /** A seeded user on the call records page, from the chat tab's entry, after it shows its rows. */
    private static RunApp.Screen recordsOf(String phone) {
        RunApp.Screen screen = login(phone);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Session.tab(screen, "聊天").getView().findViewById(R.id.callListIcon).performClick();
        screen.idle(0);
        RecyclerView list = screen.activity.findViewById(R.id.call_records_rl);
        screen.waitFor(() -> list.getChildCount() >= 1, 5000);
        return screen;
    }

    /** Taps the call button of the named user's row on the records page; the checks run and the code's answer shows. */
    private static void callFromTheRecords(RunApp.Screen screen, String nick) {
        RecyclerView list = screen.activity.findViewById(R.id.call_records_rl);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            screen.idle(0);
            View row = list.getLayoutManager().findViewByPosition(p);
            if (row != null && RunApp.Screen.find(row, nick) != null) {
                row.findViewById(R.id.call_records_video).performClick();
                break;
            }
        }
        // the page takes one tap a second: a user's pause before the next
        screen.waitFor(() -> false, 1100);
    }

    /**
     * The checks before a call stop it before the call page, each as the code answers: a call already going on gets
     * the toast; 阿峰 calling 安安, not verified, gets the invitation to have her verify; 安安, not verified herself,
     * gets the real-person verification prompt; 小北, whose 10 coins can't pay 可可's 30 a minute, gets the recharge dialog.
     */
    @Test
    public void theChecksBeforeACallStopItAsTheCodeSays() {
        RunApp.Screen screen = recordsOf("13900016002");
        AppConstants.inCall = true;
        try {
            callFromTheRecords(screen, "可可");
            assertTrue(LoginPageTest.toastShows("正在通话中，请稍后重试"));
        } finally {
            AppConstants.inCall = false;
        }
        assertEquals(CallRecordsActivity.class, screen.activity.getClass());
        stoppedByDialog(screen, "安安", "btn_sure");
        assertEquals("邀请认证", LoginPageTest.text(screen, "btn_sure"));
        screen.click("btn_sure");
        screen.waitFor(() -> LoginPageTest.toastShows("已成功邀请ta去真人认证"), 5000);
        assertTrue(LoginPageTest.toastShows("已成功邀请ta去真人认证"));
        assertEquals(116002, Backend.server.account("13900016003").getAsJsonArray("verifyInvites").get(0).getAsJsonObject().get("from").getAsLong());

        Session.logout();
        RunApp.Screen her = recordsOf("13900016003");
        stoppedByDialog(her, "阿峰", "three_verify_sure");
        assertEquals("真人认证", LoginPageTest.text(her, "titleTv"));
        her.click("去认证");
        HomeTest.opens(her, zyxd.ycm.live.ui.activity.RealPersonVerifyActivity.class);

        Session.logout();
        RunApp.Screen poor = recordsOf("13900016101");
        stoppedByDialog(poor, "可可", "rechargeClose");
        assertEquals(10, Backend.server.user("13900016101").get("coins").getAsLong());
    }

    /** Calls this user from the records: the dialog holding this view comes up instead and no call page opens. */
    private static void stoppedByDialog(RunApp.Screen screen, String name, String view) {
        callFromTheRecords(screen, name);
        screen.waitFor(() -> screen.dialog() != null && RunApp.Screen.find(screen.root(), view) != null, 5000);
        assertNotNull(view, RunApp.Screen.find(screen.root(), view));
        assertEquals(CallRecordsActivity.class, screen.activity.getClass());
    }

    /**
     * The callee already in a call: while 可可 talks with 大海 the stand-in answers her as busy, and 阿峰's call from his
     * records is refused before it rings, as the code says.
     */
    @Test
    public void aCalleeInACallRefusesANewCall() throws Exception {
        RunApp.Screen screen = recordsOf("13900016002");
        String talk = "invite-calltest-talk-" + System.nanoTime();
        signal(100004, 116001, "invite", talk, "videoCall", 0);
        signal(116001, 100004, "accept", talk, "videoCall", 0);
        try {
            callFromTheRecords(screen, "可可");
            screen.waitFor(() -> LoginPageTest.toastShows("对方暂时不方便接听视频电话"), 5000);
            assertTrue(LoginPageTest.toastShows("对方暂时不方便接听视频电话"));
            assertEquals(CallRecordsActivity.class, screen.activity.getClass());
            assertTrue(!AppConstants.inCall);
        } finally {
            signal(100004, 116001, "invite", talk + "-end", "hangup", 2);
        }
    }

    @After
    public void logout() {
        Session.logout();
    }
}
