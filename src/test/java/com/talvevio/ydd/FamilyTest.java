package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

import zyxd.fish.chat.ui.FamilyChatActivity;
import zyxd.ycm.live.ui.family.member.FamilyMemberActivity;
import zyxd.ycm.live.ui.family.set.FamilyAuditActivity;
import zyxd.ycm.live.ui.family.set.FamilyBlacklistActivity;
import zyxd.ycm.live.ui.family.set.FamilySetActivity;
import zyxd.ycm.live.ui.family.set.FamilySetContentActivity;
import zyxd.ycm.live.ui.family.set.FamilySetJoinActivity;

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

    /** A member opens the family's chat from the chat tab's family row (back on the main page). */
    static RunApp.Screen openFamily(RunApp.Screen screen, long familyId) {
        for (Activity a : ActivityUtils.getActivityList()) if (a instanceof zyxd.ycm.live.ui.main.MainActivity) screen.activity = a;
        View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "家族消息") != null, 10000);
        ChatTest.tap(list, "家族消息");
        return inChat(screen, familyId);
    }

    /** One not in the family opens its chat from the family card on a member's home page, reached from the home list. */
    static RunApp.Screen visitFamily(RunApp.Screen screen, String member, long familyId) {
        Session.tab(screen, "ydd");
        ProfileTest.openHomeFromList(screen, screen.activity, member);
        View card = screen.activity.findViewById(R.id.familyLayout);
        screen.waitFor(() -> card.getVisibility() == View.VISIBLE && shows(screen, family(familyId).get("name").getAsString()), 8000);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        return inChat(screen, familyId);
    }

    /** No tap brings one in no family to a family chat (a profile's family card shows only to one in a family): the card's own call. */
    static RunApp.Screen openAsNewcomer(RunApp.Screen screen, long familyId) {
        app.chat.family.ChatNavigator.openFamilyDetail(familyId);
        return inChat(screen, familyId);
    }

    static RunApp.Screen inChat(RunApp.Screen screen, long familyId) {
        screen.waitFor(() -> follow(screen) && ((FamilyChatActivity) screen.activity).getPageInfo() != null, 25000);
        assertTrue("family chat opens: " + screen.activity, screen.activity instanceof FamilyChatActivity);
        assertEquals(familyId, ((FamilyChatActivity) screen.activity).getGroupId());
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

    /** The entries: 大海's chat tab shows his family's row, which opens its chat under the family's name; 阿木, in no family, has no such row. */
    @Test
    public void memberOpensTheChatFromTheFamilyRowWhichOneInNoFamilyLacks() {
        RunApp.Screen screen = openFamily(Session.loginAs("13800000004"), 15001);
        assertTrue(RunApp.Screen.find(screen.activity.findViewById(R.id.toolbar), "星光家族") != null);
        Session.logout();
        RunApp.Screen none = Session.loginAs("13900015009");
        assertEquals(0, Backend.server.user("13900015009").getAsJsonArray("families").size());
        View list = Session.tab(none, "聊天").getView().findViewById(R.id.conversationRl);
        none.waitFor(() -> RunApp.Screen.find(list, "官方消息") != null, 5000);
        none.idle(1000);
        assertTrue(RunApp.Screen.find(list, "官方消息") != null);
        assertTrue(RunApp.Screen.find(list, "家族消息") == null);
    }

    /** Job 1: a non-member sees "申请加入", applies, is in; then the group's messages go both ways. */
    @Test
    public void visitorAppliesJoinsAndChatsWithTheFamily() throws Exception {
        RunApp.Screen screen = openAsNewcomer(Session.loginAs("13900015003"), 15001);
        // the family's notice pops up once
        assertTrue(shows(screen, "每晚九点家族活动，准时来哦"));
        screen.click("知道了");
        assertTrue(shows(screen, "申请加入"));
        assertFalse(families("13900015003", 15001));
        screen.click("申请加入");
        // the stand-in keeps the join, and the page, loaded again, drops its "申请加入"
        screen.waitFor(() -> families("13900015003", 15001) && !shows(screen, "申请加入"), 10000);
        assertTrue(families("13900015003", 15001));
        assertFalse(shows(screen, "申请加入"));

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

    /**
     * Job 1, the apply dialog (chat page event 71, which nothing in the code sends): 小满, in no family, sees the
     * families she may apply to, applies from the dialog and is in the one that accepts at once.
     */
    @Test
    public void newcomerAppliesFromTheApplyDialog() {
        RunApp.Screen screen = openAsNewcomer(Session.loginAs("13900015011"), 15001);
        if (shows(screen, "知道了")) screen.click("知道了");
        chat.ui.ImRequestCenter.INSTANCE.requestSimple(71, "");
        screen.waitFor(() -> screen.dialog() instanceof app.dialog2.FamilyApplyDialog && shows(screen, "星光家族"), 8000);
        assertTrue(LoginPageTest.text(screen, "contentTv").matches("\\d+个家族正在招募新成员，一起加入吧"));
        screen.click("申请加入");
        screen.waitFor(() -> families("13900015011", 15001) && LoginPageTest.toastShows("已加入星光家族"), 8000);
        assertTrue(families("13900015011", 15001));
        assertTrue(LoginPageTest.toastShows("已加入星光家族"));
    }

    /**
     * Job 1, invitations: the share sheet (its own call: no page shows it) opens the users 星河 may invite, his friends
     * in no family (familyGroupInviteList); the one tapped, 阿木, gets the family's invitation card (sendFamilyInvite).
     */
    @Test
    public void headInvitesAFriendWhoGetsTheFamilysInvitation() throws Exception {
        RunApp.Screen screen = Session.loginAs("13900015001");
        new zyxd.ycm.live.utils.DialogHelper().showShareFamilyDialog(new zyxd.fish.chat.data.bean.FamilySimpleInfo(15001, "星光家族", ""), screen.activity);
        screen.click("btn_share_content");
        screen.waitFor(() -> shows(screen, "阿木"), 5000);
        assertFalse(shows(screen, "月儿"));
        screen.click("阿木");
        screen.waitFor(() -> screen.activity.isFinishing(), 5000);
        assertTrue(LoginPageTest.toastShows("分享成功"));
        assertTrue(listed(family(15001), "invited", 115009));
        assertTrue(groupMessages("115009").contains("星河邀请你加入家族【星光家族】"));
    }

    /** Job 1, the entrance tip: a member in the chat sees another member come in, with his wealth level. */
    @Test
    public void memberSeesAnotherMemberComeIn() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015002"), 15001);
        if (shows(screen, "知道了")) screen.click("知道了");
        long level = coins("13800000004") / 1000;
        assertEquals(0, Backend.server.enterFamily("13800000004", 15001));
        screen.waitFor(() -> shows(screen, "大海 进入了家族"), 8000);
        View tip = (View) screen.find("大海 进入了家族").getParent();
        assertEquals("Lv." + level, ((TextView) tip.findViewById(R.id.levelView)).getText().toString());
    }

    static long coins(String phone) {
        return Backend.server.user(phone).get("coins").getAsLong();
    }

    /**
     * Job 3: the head sends a red packet (the dialog's amount, count and balance checks first), which debits the head
     * and posts the packet to the chat; members grab it until it is empty: the last one, who taps and opens it, sees
     * who got what in the packet's detail; the shares add up to the packet; the head, who grabbed none, finds it empty.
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
        screen.type("countEt", "2");
        Thread.sleep(1100);
        screen.click("sendRedPacketTv");
        assertTrue(LoginPageTest.toastShows("红包个数不能少于3个"));
        // more than the head holds: the packet dialog closes for the recharge dialog, nothing is sent
        screen.type("redPacketPriceInput", String.valueOf(before + 1));
        screen.type("countEt", "3");
        Thread.sleep(1100);
        screen.click("sendRedPacketTv");
        screen.waitFor(() -> screen.dialog() != null && RunApp.Screen.find(screen.root(), "rechargeClose") != null, 5000);
        assertTrue(RunApp.Screen.find(screen.root(), "rechargeClose") != null);
        assertEquals(before, coins("13900015001"));
        screen.dialog().dismiss();
        screen.click("红包");
        screen.type("redPacketPriceInput", "300");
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

        // two other members grab it from their own phones
        long dahai = coins("13800000004"), shitou = coins("13900015010");
        assertTrue(Backend.server.grabRed("13800000004", 15001).startsWith("抢到"));
        assertTrue(Backend.server.grabRed("13900015010", 15001).startsWith("抢到"));
        long first = coins("13800000004") - dahai, second = coins("13900015010") - shitou;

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
        assertEquals(300, first + second + got);
        member.waitFor(() -> shows(member, "抢到" + got + "金币"), 5000);
        assertTrue(shows(member, "抢到" + got + "金币"));
        // the last share: the detail lists who got what
        assertTrue(shows(member, "已领取3/3个，共300金币"));
        assertTrue(shows(member, "大海  " + first + "金币") && shows(member, "石头  " + second + "金币"));
        assertTrue(shows(member, "月儿  " + got + "金币"));

        // the head, who grabbed none, finds it empty
        Session.logout();
        RunApp.Screen head = openFamily(Session.loginAs("13900015001"), 15001);
        if (shows(head, "知道了")) head.click("知道了");
        head.waitFor(() -> shows(head, "星光红包"), 8000);
        Thread.sleep(1100);
        head.click("星光红包");
        head.waitFor(() -> LoginPageTest.toastShows("红包已抢完"), 5000);
        assertTrue(LoginPageTest.toastShows("红包已抢完"));
        assertEquals(before - 300, coins("13900015001"));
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
        assertFalse(shows(screen, "家族黑名单"));
        screen.click("退出家族");
        assertTrue(shows(screen, "真的要退出家族吗"));
        screen.click("确认退出");
        screen.waitFor(() -> !families("13900015005", 15002) && chat.isFinishing(), 8000);
        assertFalse(families("13900015005", 15002));
        assertTrue(chat.isFinishing());

        Session.logout();
        RunApp.Screen head = openFamily(Session.loginAs("13900015004"), 15002);
        Activity headChat = openSettings(head);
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
        head.waitFor(() -> !families("13900015004", 15002) && headChat.isFinishing(), 8000);
        assertFalse(families("13900015004", 15002));
        assertTrue(headChat.isFinishing());
    }

    /** Job 4, removing: 小满 long-presses 清明 on the member page; 移出家族, confirmed, takes him out of 春分小馆 and off the list. */
    @Test
    public void headRemovesAMemberFromTheMemberPage() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900018005"), 18001);
        if (shows(screen, "知道了")) screen.click("知道了");
        EditText input = (EditText) screen.find("inputEt");
        input.getText().append("@");
        screen.waitFor(() -> follow(screen, FamilyMemberActivity.class) && shows(screen, "清明"), 10000);
        View row = screen.find("清明");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        screen.waitFor(() -> shows(screen, "移出家族"), 5000);
        screen.click("移出家族");
        screen.click("确认");
        screen.waitFor(() -> !families("13900018022", 18001) && !shows(screen, "清明"), 8000);
        assertFalse(families("13900018022", 18001));
        assertFalse(shows(screen, "清明"));
    }

    /**
     * Job 2, mentions: a typed "@" opens the member page; picking oneself is refused; the member searched for and
     * picked comes back into the input and the message @s them; they see it marked when they open the chat.
     */
    @Test
    public void memberMentionsAnotherWhoSeesTheMarker() throws Exception {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015002"), 15001);
        if (shows(screen, "知道了")) screen.click("知道了");
        Activity chat = screen.activity;
        EditText input = (EditText) screen.find("inputEt");
        input.getText().append("@");
        input.setSelection(input.length());
        screen.waitFor(() -> follow(screen, FamilyMemberActivity.class) && shows(screen, "月儿"), 10000);
        screen.click("月儿");
        assertTrue(LoginPageTest.toastShows("不能@自己"));
        screen.type("nameInputEt", "星");
        View searchList = screen.find("searchListView");
        assertTrue(RunApp.Screen.find(searchList, "月儿") == null);
        View found = RunApp.Screen.find(searchList, "星河");
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
        screen.idle(0);
        Activity picker = screen.activity;
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(chat).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        screen.activity = chat;
        screen.idle(0);
        assertEquals("@星河 ", input.getText().toString());
        input.getText().append("晚上好");
        screen.click("sendButton");
        screen.type("inputEt", "大家晚上好");
        screen.click("sendButton");
        screen.waitFor(() -> {
            try {
                return groupMessages("115001").contains("大家晚上好");
            } catch (Exception e) {
                return false;
            }
        }, 8000);
        String received = groupMessages("115001");
        assertTrue(received.contains("@星河 晚上好"));
        assertTrue(java.util.regex.Pattern.compile("\"atUserList\"\\s*:\\s*\\[\\s*\"115001\"").matcher(received).find());

        Session.logout();
        RunApp.Screen head = openFamily(Session.loginAs("13900015001"), 15001);
        if (shows(head, "知道了")) head.click("知道了");
        head.waitFor(() -> shows(head, "1条@我"), 8000);
        assertTrue(shows(head, "1条@我"));
    }

    static JsonObject family(long id) {
        return Backend.server.family(id);
    }

    static boolean listed(JsonObject family, String list, long userId) {
        for (JsonElement e : family.getAsJsonArray(list)) {
            if ((e.isJsonObject() ? e.getAsJsonObject().get("userId") : e).getAsLong() == userId) return true;
        }
        return false;
    }

    /**
     * Job 4, texts: the head of 晨曦小院 edits its name, manifesto and notice (an empty one gets the editor's
     * prompt); each goes to review, and while it is under review the settings page refuses another edit.
     */
    @Test
    public void headEditsNameManifestoAndNoticeWhichWaitForReview() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015006"), 15003);
        Activity chat = openSettings(screen);
        Activity settings = screen.activity;
        String[][] texts = {{"家族名称", "name", "晨光小院"}, {"家族宣言", "publicize", "每天早起看日出"}, {"家族公告", "notice", "周末海边见"}};
        for (String[] t : texts) {
            screen.activity = settings;
            screen.click(t[0]);
            assertTrue(screen.activity instanceof FamilySetContentActivity);
            screen.click("提交");
            assertTrue(LoginPageTest.toastShows("请输入" + t[0]));
            screen.type("contentEt", t[2]);
            screen.click("提交");
            screen.waitFor(() -> screen.activity.isFinishing(), 5000);
            assertTrue(screen.activity.isFinishing());
            assertEquals(t[2], family(15003).getAsJsonObject("inReview").get(t[1]).getAsString());
        }
        assertTrue(LoginPageTest.toastShows("已提交审核"));
        assertEquals("晨曦小院", family(15003).get("name").getAsString());

        settings.finish();
        screen.activity = chat;
        openSettings(screen);
        screen.waitFor(() -> shows(screen, "审核中"), 5000);
        for (String[] t : texts) {
            screen.click(t[0]);
            assertTrue(LoginPageTest.toastShows(t[0] + "审核中..."));
            assertTrue(screen.activity instanceof FamilySetActivity);
        }
    }

    /**
     * Job 4, switches and lists: the head bans guests after the confirm, sets who may apply, agrees to one
     * application on the audit page and takes one user off the family's blacklist (a row a plain member lacks); a
     * guest who speaks then is refused.
     */
    @Test
    public void headBansGuestsSetsJoinRulesAndAnswersTheLists() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015006"), 15003);
        openSettings(screen);
        Activity settings = screen.activity;
        screen.waitFor(() -> shows(screen, "审核申请"), 5000);
        assertFalse(screen.find("familySetMenu8").isSelected());
        screen.click("familySetMenu8");
        assertTrue(shows(screen, "所有游客禁止发送消息，参与红包、送礼等。是否确认禁止游客发言？"));
        screen.click("确认禁止");
        screen.waitFor(() -> family(15003).get("guestBan").getAsBoolean(), 5000);
        assertTrue(family(15003).get("guestBan").getAsBoolean());
        assertTrue(screen.find("familySetMenu8").isSelected());

        screen.click("加入条件");
        assertTrue(screen.activity instanceof FamilySetJoinActivity);
        // the saved rules arrive first (a late answer would check them over the user's tap)
        android.widget.RadioGroup sex = screen.activity.findViewById(R.id.joinSexGroup);
        screen.waitFor(() -> sex.getCheckedRadioButtonId() != -1, 5000);
        screen.click("女");
        screen.type("wealthLevEt", "3");
        screen.click("保存");
        screen.waitFor(() -> family(15003).get("applySex").getAsInt() == 2 && screen.activity.isFinishing(), 5000);
        assertEquals(3, family(15003).get("applyWealthLev").getAsInt());
        // opened again, the page shows the saved rules
        screen.activity = settings;
        screen.click("加入条件");
        android.widget.RadioButton woman = screen.activity.findViewById(R.id.joinSexWoman);
        screen.waitFor(() -> woman.isChecked(), 5000);
        assertTrue(woman.isChecked());
        assertEquals("3", LoginPageTest.text(screen, "wealthLevEt"));
        screen.activity.finish();

        screen.activity = settings;
        screen.click("审核申请");
        screen.waitFor(() -> screen.activity instanceof FamilyAuditActivity && shows(screen, "小雨") && shows(screen, "阿木"), 8000);
        screen.click("同意"); // the first application, 小雨's
        screen.waitFor(() -> families("13900015008", 15003), 5000);
        assertTrue(families("13900015008", 15003));
        assertFalse(listed(family(15003), "applies", 115008));
        assertTrue(listed(family(15003), "applies", 115009));
        assertFalse(shows(screen, "小雨"));

        // the head's family entrance (from the chat's page info) lets the blacklist row show
        screen.activity = settings;
        View blacklist = RunApp.Screen.find(settings.getWindow().getDecorView(), "家族黑名单");
        assertTrue(blacklist != null);
        blacklist.performClick();
        screen.idle(0);
        screen.waitFor(() -> screen.activity instanceof FamilyBlacklistActivity && shows(screen, "月儿") && shows(screen, "山竹"), 8000);
        screen.click("移除"); // the first, 月儿
        screen.waitFor(() -> !listed(family(15003), "blacklist", 115002), 5000);
        assertFalse(listed(family(15003), "blacklist", 115002));
        assertTrue(listed(family(15003), "blacklist", 115005));
        assertFalse(shows(screen, "月儿"));

        // with guests banned, a guest (大海 of 星光家族, from the family card on 晨曦's home page) who speaks gets the server's refusal
        Session.logout();
        RunApp.Screen guest = visitFamily(Session.loginAs("13800000004"), "晨曦", 15003);
        guest.type("inputEt", "路过看看");
        guest.click("sendButton");
        guest.waitFor(() -> LoginPageTest.toastShows("加入家族后才能发言"), 5000);
        assertTrue(LoginPageTest.toastShows("加入家族后才能发言"));
    }

    /**
     * Job 4, the cover: the head taps 家族封面, the present cover opens with 修改封面 over it; the picture picked there is
     * uploaded to the OSS store and saved as the family's icon (its address on the server), and the viewer closes; the settings opened again show
     * the new cover.
     */
    @Test
    public void headUploadsANewCoverWhichIsSavedAndShownAgain() throws Exception {
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RunApp.Screen screen = openFamily(Session.loginAs("13900015006"), 15003);
        openSettings(screen);
        Activity settings = screen.activity;
        screen.waitFor(() -> shows(screen, "家族封面"), 5000);
        assertEquals(family(15003).get("icon").getAsString(), tapCover(screen));
        Activity viewer = screen.activity;
        assertEquals(com.luck.picture.lib.basic.PictureSelectorTransparentActivity.class, viewer.getClass());
        screen.waitFor(() -> shows(screen, "修改封面"), 5000);

        noDoubleTap();
        screen.find("修改封面").performClick();
        android.content.Intent album = Shadows.shadowOf(settings).getNextStartedActivity();
        assertTrue(String.valueOf(album), album != null && album.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        java.io.File file = DynamicTest.picture("cover-15003.png", android.graphics.Color.GREEN);
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(file.getPath(), "image/png");
        media.setRealPath(file.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        picked.add(media);
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        screen.waitFor(() -> family(15003).get("icon").getAsString().contains("client/album/img/115006_") && viewer.isFinishing(), 8000);
        String icon = family(15003).get("icon").getAsString();
        assertTrue(icon, icon.matches(".*client/album/img/115006_\\d+\\.png"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(icon).openConnection()).getResponseCode());
        assertTrue(LoginPageTest.toastShows("操作成功"));
        assertTrue(viewer.isFinishing());

        // opened again, the settings page loads the new cover from the stand-in and shows it
        Session.logout();
        RunApp.Screen again = openFamily(Session.loginAs("13900015006"), 15003);
        openSettings(again);
        again.waitFor(() -> shows(again, "家族封面"), 5000);
        assertEquals(icon, tapCover(again));
    }

    /** Taps 家族封面 and answers the address of the cover the picture viewer is asked to show, then opens the viewer. */
    static String tapCover(RunApp.Screen screen) throws Exception {
        noDoubleTap();
        View row = screen.find("家族封面");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        String shown = com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath();
        screen.idle(0);
        return shown;
    }

    /** The album picker refuses an opening within 600 ms of its last one (by the device clock). */
    static void noDoubleTap() throws Exception {
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Job 1, tasks: a member opens the task entrance; what they say in the chat counts towards the speaking task. */
    @Test
    public void memberSeesTheFamilyTasksAndTheirProgress() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015007"), 15003);
        View task = ((ViewGroup) screen.find("familyTaskEntrance")).getChildAt(0);
        screen.waitFor(() -> task.getVisibility() == View.VISIBLE, 5000);
        task.performClick();
        screen.waitFor(() -> shows(screen, "家族发言(0/3)"), 5000);
        assertTrue(shows(screen, "家族发言(0/3)"));
        assertTrue(shows(screen, "发家族红包(0/1)"));
        assertTrue(shows(screen, "在家族里说三句话"));
        screen.dialog().dismiss();
        screen.type("inputEt", "早上好");
        screen.click("sendButton");
        screen.waitFor(() -> family(15003).getAsJsonObject("spoken").has("115007"), 5000);
        task.performClick();
        screen.waitFor(() -> shows(screen, "家族发言(1/3)"), 5000);
        assertTrue(shows(screen, "家族发言(1/3)"));
        // two more finish it (5 prestige): the first challenge tier is the current one, its 去领取 pays its coins once
        screen.dialog().dismiss();
        for (String text : new String[] {"中午好", "晚上好"}) {
            screen.type("inputEt", text);
            screen.click("sendButton");
        }
        screen.waitFor(() -> family(15003).getAsJsonObject("spoken").get("115007").getAsInt() == 3, 5000);
        task.performClick();
        screen.waitFor(() -> shows(screen, "去领取"), 5000);
        assertTrue(shows(screen, "家族挑战 · 当前：初级挑战"));
        long before = coins("13900015007");
        screen.click("去领取");
        screen.waitFor(() -> shows(screen, "已领取"), 5000);
        screen.click("已领取");
        assertEquals(before + 10, coins("13900015007"));
    }

    /** Job 1, pinning: the head ticks 置顶 and sends; the price is paid and a member opening the chat sees it on top. */
    @Test
    public void pinnedMessageIsPaidForAndShownOnTop() {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015006"), 15003);
        long before = coins("13900015006");
        screen.click("置顶(30金币)");
        screen.type("inputEt", "今晚八点开会");
        screen.click("sendButton");
        screen.waitFor(() -> coins("13900015006") == before - 30, 5000);
        assertEquals(before - 30, coins("13900015006"));

        Session.logout();
        RunApp.Screen member = openFamily(Session.loginAs("13900015007"), 15003);
        member.waitFor(() -> shows(member, "pinnedMsgTv") && LoginPageTest.text(member, "pinnedMsgTv").contains("今晚八点开会"), 5000);
        assertTrue(LoginPageTest.text(member, "pinnedMsgTv").contains("今晚八点开会"));
        assertEquals("晨曦", LoginPageTest.text(member, "pinnedNameTv"));
    }

    /**
     * Job 2, member gifts: in the gift panel of the family chat "选择赠送对象" opens the member page picking among
     * 女神 / 男神; confirming with nobody picked is refused; the picked member becomes the panel's receiver
     * (FamilyGiftUserEvent) and gets the gift sent.
     */
    @Test
    public void giftReceiversArePickedForTheGiftPanel() throws Exception {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015001"), 15001);
        if (shows(screen, "知道了")) screen.click("知道了");
        FamilyChatActivity chat = (FamilyChatActivity) screen.activity;
        screen.click("礼物");
        screen.waitFor(() -> shows(screen, "选择赠送对象"), 5000);
        // the whole panel, its 赠送 included, lies within the screen
        View send = chat.findViewById(R.id.sendGiftTv);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        assertTrue(at[1] + send.getHeight() <= chat.getWindow().getDecorView().getHeight());
        screen.click("selectUserLayout");
        screen.waitFor(() -> follow(screen, FamilyMemberActivity.class) && shows(screen, "月儿"), 10000);
        assertTrue(shows(screen, "女神") && shows(screen, "男神"));
        screen.click("okTv");
        assertTrue(LoginPageTest.toastShows("请选择对象"));
        screen.click("月儿");
        assertEquals("确认(1)", LoginPageTest.text(screen, "okTv"));
        screen.click("okTv");
        assertTrue(screen.activity.isFinishing());
        screen.activity = chat;
        screen.idle(0);
        assertEquals("月儿", ((TextView) chat.findViewById(R.id.sendGiftAvatarTv)).getText().toString());
        // the picker, opened again, starts from the receiver picked
        screen.click("selectUserLayout");
        screen.waitFor(() -> follow(screen, FamilyMemberActivity.class) && shows(screen, "月儿"), 10000);
        assertEquals("确认(1)", LoginPageTest.text(screen, "okTv"));
        screen.click("okTv");
        screen.activity = chat;
        screen.idle(0);

        long coins = coins("13900015001");
        long income = Backend.server.shop("13900015002").get("income").getAsLong();
        int shown = ShopTest.giftMessages(screen).length();
        ShopTest.tap(screen, "棒棒糖");
        ShopTest.send(screen);
        screen.waitFor(() -> coins("13900015001") == coins - 20, 5000);
        assertEquals(coins - 20, coins("13900015001"));
        assertEquals(income + 20, Backend.server.shop("13900015002").get("income").getAsLong());
        // the gift's message reaches the chat before the test leaves it
        screen.waitFor(() -> ShopTest.giftMessages(screen).length() > shown, 8000);
    }
    /** A member @s another (uid, nick) in the family chat; the reader taps the mention, which opens that member's card. */
    static void tapMention(RunApp.Screen screen, String from, long familyId, long uid, String nick) throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("to", "group:" + familyId);
        m.addProperty("type", "text");
        JsonObject p = new JsonObject();
        p.addProperty("msgID", from + "-" + System.nanoTime());
        p.addProperty("text", "@" + nick + " " + tag);
        p.add("atUserList", JsonParser.parseString("[\"" + uid + "\"]"));
        p.addProperty("cloudCustomData", "{\"atUserNameList\":[\"" + nick + "\"]}");
        m.add("payload", p);
        ImTest.http("POST", "im/send", m.toString());
        screen.waitFor(() -> shows(screen, "@" + nick + " " + tag), 8000);
        TextView row = (TextView) screen.find("@" + nick + " " + tag);
        android.text.Spanned text = (android.text.Spanned) row.getText();
        app.chat.family.MentionClickSpan[] mention = text.getSpans(0, text.length(), app.chat.family.MentionClickSpan.class);
        assertEquals(1, mention.length);
        assertEquals("@" + nick, text.subSequence(text.getSpanStart(mention[0]), text.getSpanEnd(mention[0])).toString());
        mention[0].onClick(row);
    }

    /** Job 4, removing from the chat: 小满 taps 白露's mention in 春分小馆's chat; his card's 移出家族, confirmed, takes him out. */
    @Test
    public void headRemovesAMemberFromTheChatsMemberCard() throws Exception {
        RunApp.Screen screen = openFamily(Session.loginAs("13900018005"), 18001);
        if (shows(screen, "知道了")) screen.click("知道了");
        tapMention(screen, "118004", 18001, 118004, "白露");
        screen.waitFor(() -> ShopTest.onTop("userOptLayout") != null && "白露".equals(ShopTest.text(screen, "nicknameTv")), 5000);
        ShopTest.tap(screen, "userOptLayout");
        screen.waitFor(() -> ShopTest.onTop("移出家族") != null, 5000);
        ShopTest.tap(screen, "移出家族");
        ShopTest.tap(screen, "确认");
        screen.waitFor(() -> !families("13900018004", 18001), 8000);
        assertFalse(families("13900018004", 18001));
    }

    /**
     * Job 4, the member card: 大海 @s 星河 in the chat; 月儿 taps the mention, which opens 星河's card (FamilyUserInfoEvent)
     * with what the stand-in holds of him, and the card's gift wall opens his gifts (GiftUserDialog).
     */
    @Test
    public void tappedMentionOpensTheMemberCardAndItsGiftWall() throws Exception {
        RunApp.Screen screen = openFamily(Session.loginAs("13900015002"), 15001);
        if (shows(screen, "知道了")) screen.click("知道了");
        tapMention(screen, "100004", 15001, 115001, "星河");
        screen.waitFor(() -> ShopTest.onTop("nicknameTv") != null && "星河".equals(ShopTest.text(screen, "nicknameTv")), 5000);
        assertEquals("星河", ShopTest.text(screen, "nicknameTv"));
        // his gift wall as the stand-in counts it: gifts he has received of those on sale
        String wall = ShopTest.text(screen, "tvGiftWall");
        assertTrue(wall, wall.matches("礼物墙 \\d+/[1-9]\\d*"));
        Thread.sleep(1100); // the gift wall takes one tap a second (real time)
        ShopTest.tap(screen, "rlFamilyGiftWall");
        screen.waitFor(() -> ShopTest.onTop("giftWallTitle") != null && ShopTest.text(screen, "giftWallTitle").startsWith("礼物墙（"), 5000);
        assertTrue(screen.dialog() instanceof family.GiftUserDialog);
        assertEquals("礼物墙（已点亮 " + wall.substring(4) + "）", ShopTest.text(screen, "giftWallTitle"));
    }
}
