package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.blankj.utilcode.util.ActivityUtils;

import app.chat.family.ChatNavigator;
import zyxd.fish.chat.ui.FamilyChatActivity;
import zyxd.ycm.live.ui.family.set.FamilySetActivity;

/**
 * Families (seed-family.json): 星光家族 15001 (head 星河 115001, member 月儿 115002, accepts applications at once) and
 * 风铃小筑 15002 (head 风铃 115004, member 山竹 115005). 路人甲 115003 belongs to none.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void logout() {
        Session.logout();
    }

    /** Opens a family's chat as the family card on a profile does (ChatNavigator.openFamilyDetail). */
    static RunApp.Screen openFamily(RunApp.Screen screen, long familyId) {
        ChatNavigator.openFamilyDetail(familyId);
        screen.waitFor(() -> follow(screen) && ((FamilyChatActivity) screen.activity).getPageInfo() != null, 25000);
        assertTrue("family chat opens: " + screen.activity, screen.activity instanceof FamilyChatActivity);
        screen.idle(500);
        return screen;
    }

    /** utilcode starts pages from the activity it keeps as the top one, which may be another than the screen's. */
    static boolean follow(RunApp.Screen screen) {
        return follow(screen, FamilyChatActivity.class);
    }

    static boolean follow(RunApp.Screen screen, Class<? extends Activity> page) {
        for (Activity a : ActivityUtils.getActivityList()) {
            Intent next = Shadows.shadowOf(a).peekNextStartedActivity();
            if (a != screen.activity && next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(page.getName())) {
                Shadows.shadowOf(a).getNextStartedActivity();
                screen.activity = Robolectric.buildActivity(page, next).setup().get();
            }
        }
        screen.idle(0);
        return page.isInstance(screen.activity);
    }

    /** The family chat's "设置" opens the family settings page (WebNavigator.openFamilyGroup). */
    static Activity openSettings(RunApp.Screen screen) {
        Activity chat = screen.activity;
        screen.click("设置");
        screen.waitFor(() -> follow(screen, FamilySetActivity.class) && shows(screen, "举报家族"), 10000);
        assertTrue(screen.activity instanceof FamilySetActivity);
        return chat;
    }

    static boolean shows(RunApp.Screen screen, String text) {
        return RunApp.Screen.find(screen.root(), text) != null;
    }

    static boolean families(String phone, long familyId) {
        for (JsonElement e : Backend.server.user(phone).getAsJsonArray("families")) {
            if (e.getAsLong() == familyId) return true;
        }
        return false;
    }

    static String groupMessages(String user) throws Exception {
        return ImTest.http("GET", "im/poll?user=" + user + "&since=0", null);
    }

    static void sendToGroup(long from, long familyId, String text) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("from", String.valueOf(from));
        m.addProperty("to", "group:" + familyId);
        m.addProperty("type", "text");
        JsonObject p = new JsonObject();
        p.addProperty("msgID", from + "-" + System.nanoTime());
        p.addProperty("text", text);
        m.add("payload", p);
        ImTest.http("POST", "im/send", m.toString());
    }

    /** Job 1: a non-member sees "申请加入", applies, is in; then the group's messages go both ways. */
    @Test
    public void visitorAppliesJoinsAndChatsWithTheFamily() throws Exception {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015003"), 15001);
        // the family's notice pops up once
        assertTrue(shows(screen, "每晚九点家族活动，准时来哦"));
        screen.click("知道了");
        assertTrue(shows(screen, "申请加入"));
        assertFalse(families("13900015003", 15001));
        screen.click("申请加入");
        screen.waitFor(() -> families("13900015003", 15001), 10000);
        assertTrue(families("13900015003", 15001));

        sendToGroup(115001, 15001, "欢迎路人甲");
        screen.waitFor(() -> shows(screen, "欢迎路人甲"), 8000);
        assertTrue(shows(screen, "欢迎路人甲"));

        screen.type("inputEt", "大家好");
        screen.click("sendButton");
        screen.waitFor(() -> {
            try {
                return groupMessages("115002").contains("大家好");
            } catch (Exception e) {
                return false;
            }
        }, 8000);
        assertTrue(groupMessages("115002").contains("大家好"));
    }

    static long coins(String phone) {
        return Backend.server.user(phone).get("coins").getAsLong();
    }

    /**
     * Job 3: the head sends a red packet (the dialog's amount and count checks first), which debits the head and
     * posts the packet to the chat; a member taps it, opens it and gets a share, listed in the packet's detail.
     */
    @Test
    public void redPacketIsSentCheckedAndGrabbed() throws Exception {
        RunApp.Screen screen = Session.loginAs("13900015001");
        openFamily(screen, 15001);
        if (shows(screen, "知道了")) screen.click("知道了");
        long before = coins("13900015001");
        screen.click("红包");
        screen.type("redPacketPriceInput", "50");
        screen.type("countEt", "5");
        screen.click("sendRedPacketTv");
        assertTrue(LoginPageTest.toastShows("金币不能少于100金币"));
        screen.type("redPacketPriceInput", "300");
        screen.type("countEt", "11");
        Thread.sleep(1100); // the send button takes one tap a second (real time)
        screen.click("sendRedPacketTv");
        assertTrue(LoginPageTest.toastShows("红包个数不能大于10个"));
        screen.type("countEt", "3");
        screen.type("contentEt", "星光红包");
        Thread.sleep(1100); // the send button takes one tap a second (real time)
        screen.click("sendRedPacketTv");
        screen.waitFor(() -> coins("13900015001") == before - 300 && shows(screen, "星光红包"), 8000);
        assertEquals(before - 300, coins("13900015001"));
        assertTrue(shows(screen, "星光红包"));
        // the packet reaches the group before its sender leaves the page
        screen.waitFor(() -> {
            try {
                return groupMessages("115002").contains("星光红包");
            } catch (Exception e) {
                return false;
            }
        }, 8000);

        Session.logout();
        RunApp.Screen member = openFamily(Session.loginAs("13900015002"), 15001);
        if (shows(member, "知道了")) member.click("知道了");
        long memberBefore = coins("13900015002");
        member.waitFor(() -> shows(member, "星光红包"), 8000);
        Thread.sleep(1100);
        member.click("星光红包");
        member.waitFor(() -> shows(member, "開"), 5000);
        member.click("開");
        member.waitFor(() -> coins("13900015002") > memberBefore, 5000);
        long got = coins("13900015002") - memberBefore;
        assertTrue(got >= 1 && got <= 298);
        member.waitFor(() -> shows(member, "抢到" + got + "金币"), 5000);
        assertTrue(shows(member, "抢到" + got + "金币"));
        assertTrue(shows(member, "月儿  " + got + "金币"));
    }

    /**
     * Job 4: from the chat's settings a member leaves after the confirm, and the chat closes for them; the head
     * makes the family public after the confirm and dissolves it.
     */
    @Test
    public void memberLeavesAndHeadOpensAndDissolvesTheFamily() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015005"), 15002);
        Activity chat = openSettings(screen);
        screen.waitFor(() -> shows(screen, "退出家族"), 5000);
        screen.click("退出家族");
        assertTrue(shows(screen, "真的要退出家族吗"));
        screen.click("确认退出");
        screen.waitFor(() -> !families("13900015005", 15002) && chat.isFinishing(), 8000);
        assertFalse(families("13900015005", 15002));
        assertTrue(chat.isFinishing());

        Session.logout();
        RunApp.Screen head = openFamily(Session.loginAs("13900015004"), 15002);
        openSettings(head);
        head.waitFor(() -> shows(head, "解散家族"), 5000);
        View open = head.find("familySetMenu7");
        assertFalse(open.isSelected());
        head.click("familySetMenu7");
        assertTrue(shows(head, "公开家族后，非家族成员也可以进入家族聊天室，并且可以抢红包，是否确认公开家族?"));
        head.click("现在公开");
        head.waitFor(() -> LoginPageTest.toastShows("操作成功"), 5000);
        assertTrue(open.isSelected());
        head.click("解散家族");
        head.click("现在解散");
        head.waitFor(() -> !families("13900015004", 15002), 8000);
        assertFalse(families("13900015004", 15002));
    }
}
