package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.fish.chat.widget.ChatMessageLayout;
import zyxd.ycm.live.web.MyWebPage;

/**
 * The 1:1 chat's "more" panel and its cards, between 沐晴 (113005, who took the personality test) and 远山 (113006).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardTest {
    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @After
    public void logout() {
        Session.logout();
    }

    /** Opens the chat page's "more" panel and returns its entries once the stand-in's list shows. */
    static RecyclerView morePanel(RunApp.Screen screen) {
        screen.click("moreMenuIv");
        View panel = screen.activity.findViewById(R.id.moreLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = panel.findViewById(R.id.mRecyclerView);
        screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        screen.idle(0);
        return list;
    }

    /**
     * 远山 opens the panel: a page entry locked by intimacy tells its level; the personality test asks him to take it
     * first and opens the test page. 沐晴, who took it, invites him, and the stand-in keeps the invitation.
     */
    @Test
    public void morePanelLocksByIntimacyAndInvitesToThePersonalityTest() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013006", 113006, 113005, "沐晴", "你好" + tag);
        RecyclerView list = morePanel(screen);
        View locked = GreetingTest.row(list, "TA的主页");
        assertEquals(View.VISIBLE, locked.findViewById(R.id.moreLock).getVisibility());
        DynamicTest.pause(screen);
        locked.performClick();
        screen.idle(0);
        assertTrue(LoginPageTest.toastShows("亲密度达到20°C解锁"));

        DynamicTest.pause(screen);
        GreetingTest.row(list, "性格测试").performClick();
        screen.waitFor(() -> HomeTest.inDialog("你还没有完成性格测试，先去测一测吧") != null, 5000);
        assertNotNull(HomeTest.inDialog("晚点再测"));
        HomeTest.tapInDialog(screen, "去测试");
        screen.waitFor(() -> screen.activity instanceof MyWebPage, 5000);
        android.webkit.WebView web = SettingsTest.webView(screen.activity.getWindow().getDecorView());
        screen.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null, 3000);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().endsWith("page/personality-test.html"));
        assertFalse(Backend.server.personalityInvited(113006, 113005));

        Session.logout();
        RunApp.Screen hers = ChatMessageTest.openChat("13900013005", 113005, 113006, "远山", "在吗" + tag);
        RecyclerView herList = morePanel(hers);
        DynamicTest.pause(hers);
        GreetingTest.row(herList, "性格测试").performClick();
        hers.waitFor(() -> LoginPageTest.toastShows("已邀请远山做性格测试"), 5000);
        assertTrue(LoginPageTest.toastShows("已邀请远山做性格测试"));
        assertTrue(Backend.server.personalityInvited(113005, 113006));
    }

    /**
     * Q&A: after 沐晴's message the stand-in offers a question; she sends it as a card. 远山 sees the card with its
     * options and answers; she receives the answered card.
     */
    @Test
    public void questionCardIsAnsweredByTheReceiver() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013005", 113005, 113006, "远山", "今天好热" + tag);
        ChatMessageTest.say(screen, "是呀" + tag);
        View question = viewWith(screen.activity.getWindow().getDecorView(), "问答");
        assertNotNull(question);
        screen.waitFor(() -> question.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, question.getVisibility());
        question.performClick();
        screen.waitFor(() -> question.getVisibility() != View.VISIBLE, 5000);
        String sent = ChatMessageTest.received(screen, 113006, "answerOption");
        assertTrue(sent, sent.contains("\"from\":\"113005\",\"to\":\"113006\",\"type\":\"custom\""));
        String asked = sent.contains("你更喜欢哪种约会？") ? "你更喜欢哪种约会？" : "周末你一般怎么过？";

        RunApp.Screen his = receiverOpens("13900013006", "沐晴", "answerOption");
        View card = cardRow(his, "answerOption");
        assertNotNull("the question card shows", card);
        assertNotNull(RunApp.Screen.find(card, asked));
        String back = answer(his, card, 1, 113005);
        assertTrue(back, back.contains("\"from\":\"113006\",\"to\":\"113005\",\"type\":\"custom\""));
    }

    /** The receiver logs in and opens the chat with the sender from the chat tab's list, where the card with these words shows. */
    static RunApp.Screen receiverOpens(String phone, String sender, String words) {
        Session.logout();
        RunApp.Screen his = Session.loginAs(phone);
        GreetingTest.closeDialogs(his);
        View conversations = Session.tab(his, "聊天").getView().findViewById(R.id.conversationRl);
        his.waitFor(() -> RunApp.Screen.find(conversations, sender) != null, 5000);
        ChatTest.tap(conversations, sender);
        his.waitFor(() -> his.activity instanceof SingleChatActivity && cardRow(his, words) != null, 5000);
        return his;
    }

    /**
     * Answers a question card with the option at this index of the three it offers (the row's option list, as its tap
     * does) and returns the answered card as the sender receives it.
     */
    static String answer(RunApp.Screen his, View card, int index, long sender) throws Exception {
        RecyclerView options = card.findViewById(R.id.item_question_list);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> offered = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) options.getAdapter();
        assertEquals(3, offered.getItemCount());
        String answer = String.valueOf(offered.getItem(index));
        // the option shows its word within the card's list, where he taps it
        View option = RunApp.Screen.find(options, answer);
        assertNotNull(answer, option);
        int[] at = new int[2], list = new int[2];
        option.getLocationOnScreen(at);
        options.getLocationOnScreen(list);
        assertTrue(answer + " shows", option.getHeight() > 0 && at[1] + option.getHeight() <= list[1] + options.getHeight());
        DynamicTest.pause(his);
        ChatTest.tap(options, answer);
        return ChatMessageTest.received(his, sender, "\\\"answer\\\":\\\"" + answer + "\\\"");
    }

    /**
     * 远山 chats with 沐晴 until their intimacy reaches the next ten degrees: a warming silk bag shows on his side;
     * opening it sends its question to her as a Q&A card.
     */
    @Test
    public void silkBagOpensIntoAQuestionCard() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013006", 113006, 113005, "沐晴", "来聊天" + tag);
        GreetingTest.closeDialogs(screen);
        String bag = "恭喜你们获得一个升温锦囊，打开锦囊";
        int said = 0;
        do {
            ChatMessageTest.say(screen, "第" + said + "句" + tag);
            String words = "第" + said++ + "句" + tag;
            ChatMessageTest.received(screen, 113005, words);
            screen.idle(300);
        } while (Backend.server.intimacy(113005, 113006) % 10 != 0);
        screen.waitFor(() -> cardRow(screen, "SilkBag") != null, 5000);
        View row = cardRow(screen, "SilkBag");
        assertNotNull("the silk bag shows", row);
        TextView bagTv = (TextView) RunApp.Screen.find(row, bag);
        assertNotNull(bag, bagTv);
        android.text.style.ClickableSpan[] open = ((android.text.Spanned) bagTv.getText()).getSpans(0, bagTv.length(), android.text.style.ClickableSpan.class);
        assertEquals(1, open.length);
        DynamicTest.pause(screen);
        open[0].onClick(bagTv);
        String sent = ChatMessageTest.received(screen, 113005, "\"from\":\"113006\",\"to\":\"113005\",\"type\":\"custom\"");
        assertTrue(sent, sent.contains("answerOption") && sent.contains("你更喜欢哪种约会？"));
    }

    /**
     * Truth: 青禾 taps 真心话 in the chat's input bar; the stand-in sends 林舟 a truth card. He answers it with one of its
     * options, after which the card takes no other answer; she receives the answered card.
     */
    @Test
    public void truthCardIsAnsweredByTheReceiver() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013011", 113011, 113012, "林舟", "你好" + tag);
        DynamicTest.pause(screen);
        screen.click("真心话");
        String sent = ChatMessageTest.received(screen, 113012, "\\\"msgType\\\":56");
        assertTrue(sent, sent.contains("\"from\":\"113011\",\"to\":\"113012\",\"type\":\"custom\""));
        String asked = sent.contains("你最近一次心动是什么时候？") ? "你最近一次心动是什么时候？" : "你会主动追求喜欢的人吗？";
        // the other question asked too: the stand-in refuses a third, and the page says so
        for (int i = 0; i < 2; i++) {
            screen.waitFor(() -> !chat.ui.ImRequestCenter.INSTANCE.hasPendingCallback(), 5000);
            screen.click("真心话");
        }
        screen.waitFor(() -> LoginPageTest.toastShows("真心话已经问完啦"), 5000);
        assertTrue(LoginPageTest.toastShows("真心话已经问完啦"));

        RunApp.Screen his = receiverOpens("13900013012", "青禾", asked);
        View card = cardRow(his, asked);
        assertNotNull("the truth card shows", card);
        assertNotNull(RunApp.Screen.find(card, asked));
        String back = answer(his, card, 0, 113011);
        assertTrue(back, back.contains("\"from\":\"113012\",\"to\":\"113011\",\"type\":\"custom\""));
        // answered once: the card's options no longer take a tap
        java.util.function.BooleanSupplier closed = () -> {
            RecyclerView list = cardRow(his, asked).findViewById(R.id.item_question_list);
            return list.getChildCount() > 0 && !list.getChildAt(0).findViewById(R.id.qaItemTv).isEnabled();
        };
        his.waitFor(closed, 5000);
        assertTrue(closed.getAsBoolean());
    }

    /**
     * VIP card: 秋野 (113072) gives 夏禾 (113071) 30 days of VIP from the chat's gift panel and pays by Alipay (the test
     * has the pay stand-in and the pay channel's notice say paid). The stand-in makes her a member and sends the card,
     * which shows on both sides; her tap on it opens the VIP page, where she now renews rather than joins.
     */
    @Test
    public void paidVipGiftSendsTheCardThatOpensTheVipPage() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        String his = "13900013072", her = "13900013071", vipCard = "CustomGiveVip";
        int before = ShopTest.orders(his, 301).size();
        RunApp.Screen screen = ChatMessageTest.openChat(his, 113072, 113071, "夏禾", "你好" + tag);
        ShopTest.tap(screen, "礼物");
        screen.waitFor(() -> ShopTest.onTop("会员") != null, 5000);
        ShopTest.tap(screen, "会员");
        ShopTest.tap(screen, "VIP 30天");
        ShopTest.send(screen);
        assertEquals("夏禾", ShopTest.text(screen, "vipReceiveTv"));
        assertEquals("30", ShopTest.text(screen, "vipPriceTv"));
        ShopTest.tap(screen, "vipPayAliLayout");
        com.alipay.sdk.app.PayTask.setStandInResultStatus("9000");
        try {
            ShopTest.tap(screen, "vipSendPayTv");
            screen.waitFor(() -> LoginPageTest.toastShows("支付成功"), 5000);
        } finally {
            com.alipay.sdk.app.PayTask.setStandInResultStatus("6001");
        }
        assertTrue(LoginPageTest.toastShows("支付成功"));
        assertEquals(before + 1, ShopTest.orders(his, 301).size());
        com.google.gson.JsonObject order = ShopTest.last(ShopTest.orders(his, 301));
        assertEquals(113071, order.get("receiver").getAsLong());
        Backend.server.payOrder(order.get("number").getAsString());
        assertEquals("paid", ShopTest.last(ShopTest.orders(his, 301)).get("state").getAsString());
        String expire = Backend.server.shop(her).getAsJsonObject("members").get("vip").getAsString();
        assertTrue(expire, !java.time.LocalDate.parse(expire).isBefore(java.time.LocalDate.now().plusDays(30)));
        String sent = ChatMessageTest.received(screen, 113071, vipCard);
        assertTrue(sent, sent.contains("\"from\":\"113072\",\"to\":\"113071\",\"type\":\"custom\""));

        RunApp.Screen mine = receiverOpens(his, "夏禾", vipCard);
        View giver = cardRow(mine, vipCard);
        assertNotNull(RunApp.Screen.find(giver, "秋野送给夏禾VIP 30天"));
        assertEquals(View.GONE, giver.findViewById(R.id.lookTv).getVisibility());

        RunApp.Screen hers = receiverOpens(her, "秋野", vipCard);
        View card = cardRow(hers, vipCard);
        assertNotNull(RunApp.Screen.find(card, "秋野送给夏禾VIP 30天"));
        assertNotNull(RunApp.Screen.find(card, "VIP 30天已到账，有效期至" + expire));
        assertNotNull(RunApp.Screen.find(card, "查看会员特权"));
        DynamicTest.pause(hers);
        card.findViewById(R.id.rootLayout).performClick();
        HomeTest.opens(hers, zyxd.ycm.live.ui.vip.VipActivity.class);
        hers.waitFor(() -> "￥30续费VIP会员".equals(ShopTest.text(hers, "vipPayPriceTv")), 5000);
        assertEquals("￥30续费VIP会员", ShopTest.text(hers, "vipPayPriceTv"));
    }

    /**
     * Guard invitation: 南絮 and 北屿 are close (intimacy 50), so her chat page shows its invite icon; from it she
     * picks 7 days and the stand-in sends him the invitation card. He accepts it: his 300 coins pay, the card goes
     * away and the stand-in keeps him among her guards.
     */
    @Test
    public void guardInvitationIsAcceptedByTheReceiver() throws Exception {
        inviteToGuard("13900013013", 113013, 113014, "北屿");
        long coins = Backend.server.user("13900013014").get("coins").getAsLong();
        String invitation = "\"msgType\":28";
        RunApp.Screen his = receiverOpens("13900013014", "南絮", invitation);
        // his chat page's own entrance: the 守护她 icon
        his.waitFor(() -> his.activity.findViewById(R.id.guardChatEntranceClick).isShown(), 5000);
        assertTrue(his.activity.findViewById(R.id.guardChatEntranceClick).isShown());
        // beside the messages, not over the ends of his own
        android.graphics.Rect entrance = new android.graphics.Rect(), messages = new android.graphics.Rect();
        his.activity.findViewById(R.id.guardChatEntranceClick).getGlobalVisibleRect(entrance);
        his.activity.findViewById(R.id.msgLayout).getGlobalVisibleRect(messages);
        assertFalse(android.graphics.Rect.intersects(entrance, messages));
        View card = cardRow(his, invitation);
        assertNotNull("the invitation card shows", card);
        assertNotNull(RunApp.Screen.find(card, "邀请你成为TA的守护，守护TA7天不离不弃！"));
        assertNotNull(RunApp.Screen.find(card, "(300金币)"));
        // the card's accept reads the page's info (its title shows once it has come)
        his.waitFor(() -> RunApp.Screen.find(his.activity.findViewById(R.id.toolbar), "南絮") != null, 5000);
        cardRow(his, invitation).findViewById(R.id.chatGuardSure).performClick();
        his.waitFor(() -> ShopTest.onTop("guardPaySureButton") != null, 5000);
        assertEquals("300", ShopTest.text(his, "guardPayMoney"));
        ShopTest.tap(his, "guardPaySureButton");
        his.waitFor(() -> LoginPageTest.toastShows("恭喜！成功开通守护！"), 5000);
        assertTrue(LoginPageTest.toastShows("恭喜！成功开通守护！"));
        assertEquals(coins - 300, Backend.server.user("13900013014").get("coins").getAsLong());
        assertTrue(Backend.server.relations("13900013013", "guards").contains("113014"));
        his.waitFor(() -> cardRow(his, invitation) == null, 5000);
        assertNull("the accepted card goes away", cardRow(his, invitation));
    }

    /** She writes to him (from his client), opens the chat from her list and invites him from its invite icon to guard her 7 days. */
    static void inviteToGuard(String herPhone, long her, long him, String hisNick) throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        ChatTest.send(him, her, "早安" + tag);
        RunApp.Screen screen = Session.loginAs(herPhone);
        GreetingTest.closeDialogs(screen);
        View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "早安" + tag) != null, 5000);
        ChatTest.tap(list, hisNick);
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity && screen.activity.findViewById(R.id.guardChatEntranceWomanClick).isShown(), 5000);
        screen.activity.findViewById(R.id.guardChatEntranceWomanClick).performClick();
        screen.waitFor(() -> ShopTest.onTop("邀请守护7天") != null, 5000);
        assertEquals(2, ((RecyclerView) ShopTest.onTop("guardMoneyRv")).getAdapter().getItemCount());
        ShopTest.tap(screen, "邀请守护7天");
        String sent = ChatMessageTest.received(screen, him, "\\\"msgType\\\":28");
        assertTrue(sent, sent.contains("\"from\":\"" + her + "\",\"to\":\"" + him + "\",\"type\":\"custom\""));
        screen.waitFor(() -> LoginPageTest.toastShows("操作成功"), 5000);
        assertTrue(LoginPageTest.toastShows("操作成功"));
    }

    /**
     * 石川's 30 coins can't pay 岚音's invitation: its recharge offer is paid (Alipay and the pay notice are the test's
     * own), the guard opens with the coins it brought and the card goes, as after a payment in coins.
     */
    @Test
    public void guardInvitationPaidAfterARechargeRemovesTheCard() throws Exception {
        inviteToGuard("13900013015", 113015, 113016, "石川");
        String invitation = "\"msgType\":28";
        RunApp.Screen his = receiverOpens("13900013016", "岚音", invitation);
        his.waitFor(() -> RunApp.Screen.find(his.activity.findViewById(R.id.toolbar), "岚音") != null, 5000);
        cardRow(his, invitation).findViewById(R.id.chatGuardSure).performClick();
        his.waitFor(() -> ShopTest.onTop("guardRechargeButton") != null, 5000);
        ShopTest.tap(his, "guardRechargeAli");
        com.alipay.sdk.app.PayTask.setStandInResultStatus("9000");
        com.alipay.sdk.app.PayTask.setStandInPaid(order -> Backend.server.payOrder(order.replaceAll("^out_trade_no=([^&]*).*$", "$1")));
        try {
            ShopTest.tap(his, "guardRechargeButton");
            his.waitFor(() -> LoginPageTest.toastShows("恭喜！成功开通守护！"), 5000);
        } finally {
            com.alipay.sdk.app.PayTask.setStandInResultStatus("6001");
            com.alipay.sdk.app.PayTask.setStandInPaid(null);
        }
        assertTrue(LoginPageTest.toastShows("恭喜！成功开通守护！"));
        assertTrue(Backend.server.relations("13900013015", "guards").contains("113016"));
        his.waitFor(() -> cardRow(his, invitation) == null, 5000);
        assertNull("the paid card goes away", cardRow(his, invitation));
    }

    /**
     * Sweet space (their intimacy 50, Lv.4): 云舒 (113041) clocks in from her own client and 青川 (113042) gets her
     * card; its "去打卡" opens the space at their level, the degrees missing to the next and her clock-in; he clocks
     * in: the stand-in keeps it and she gets the card of both. A second clock-in the same day is refused.
     */
    @Test
    public void sweetSpaceCardOpensTheSpaceWhereThePartnerClocksIn() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        Backend.server.clockIn(113041, 113042);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013042", 113042, 113041, "云舒", "早安" + tag);
        screen.waitFor(() -> cardRow(screen, "云舒在甜蜜空间打卡想你了") != null, 5000);
        View card = cardRow(screen, "云舒在甜蜜空间打卡想你了");
        assertNotNull(RunApp.Screen.find(card, "云舒在甜蜜空间打卡想你了"));
        DynamicTest.pause(screen);
        RunApp.Screen.find(card, "去打卡").performClick();
        screen.waitFor(() -> HomeTest.inDialog("亲密等级Lv.4") != null, 5000);
        // the first time, the space's guide shows over it
        if (HomeTest.inDialog("知道了") != null) HomeTest.tapInDialog(screen, "知道了");
        assertNotNull(HomeTest.inDialog("TA今日已打卡"));
        // the degrees still missing to Lv.5 (200℃)
        assertNotNull(HomeTest.inDialog("差" + (200 - Backend.server.intimacy(113041, 113042)) + "℃升级"));
        DynamicTest.pause(screen);
        HomeTest.tapInDialog(screen, "打卡想你");
        screen.waitFor(() -> LoginPageTest.toastShows("打卡成功"), 5000);
        assertTrue(LoginPageTest.toastShows("打卡成功"));
        assertTrue(Backend.server.clockedIn(113042, 113041));
        String sent = ChatMessageTest.received(screen, 113041, "青川也打卡想你了");
        assertTrue(sent, sent.contains("\"from\":\"113042\",\"to\":\"113041\",\"type\":\"custom\""));

        DynamicTest.pause(screen);
        HomeTest.tapInDialog(screen, "打卡想你");
        screen.waitFor(() -> LoginPageTest.toastShows("今天已经打过卡了"), 5000);
        assertTrue(LoginPageTest.toastShows("今天已经打过卡了"));
    }

    /**
     * The clock-in card: 沐风 (113044), then 星遥 (113043) clock in in their sweet space from their own clients; 沐风
     * gets the card of both, and tapping it opens the space with both clock-ins of today.
     */
    @Test
    public void clockInCardOfBothOpensTheSweetSpace() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        Backend.server.clockIn(113044, 113043);
        Backend.server.clockIn(113043, 113044);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013044", 113044, 113043, "星遥", "晚上好" + tag);
        screen.waitFor(() -> cardRow(screen, "星遥也打卡想你了") != null, 5000);
        View card = cardRow(screen, "星遥也打卡想你了");
        assertNotNull(RunApp.Screen.find(card, "星遥也打卡想你了"));
        assertNotNull(RunApp.Screen.find(card, "今天你们都在甜蜜空间打卡了"));
        DynamicTest.pause(screen);
        card.findViewById(R.id.rootLayout).performClick();
        screen.waitFor(() -> HomeTest.inDialog("亲密等级Lv.4") != null, 5000);
        assertNotNull(HomeTest.inDialog("今日已打卡"));
        assertNotNull(HomeTest.inDialog("TA今日已打卡"));
    }

    /**
     * Sweet space tasks (知意 113051 and 南舟 113052, intimacy 50): 南舟 clocked in today from his own client; the
     * chat's intimacy opens the space, where "甜蜜打卡" is done and "一起打卡" waits for her (1/2). He claims the award:
     * the stand-in adds it to their intimacy, she gets the sweet space card telling so, and the task shows done.
     */
    @Test
    public void sweetSpaceTaskAwardIsClaimed() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        Backend.server.clockIn(113052, 113051);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013052", 113052, 113051, "知意", "晚安" + tag);
        long before = Backend.server.intimacy(113051, 113052);
        View page = screen.activity.getWindow().getDecorView();
        screen.waitFor(() -> RunApp.Screen.find(page, "亲密度 " + before) != null, 5000);
        DynamicTest.pause(screen);
        RunApp.Screen.find(page, "亲密度 " + before).performClick();
        screen.waitFor(() -> HomeTest.inDialog("甜蜜打卡") != null, 5000);
        DynamicTest.pause(screen);
        HomeTest.tapInDialog(screen, "领取");
        screen.waitFor(() -> LoginPageTest.toastShows("领取成功，亲密度+5℃"), 5000);
        assertTrue(LoginPageTest.toastShows("领取成功，亲密度+5℃"));
        assertNotNull(HomeTest.inDialog("已完成"));
        assertEquals(before + 5, Backend.server.intimacy(113051, 113052));
        String sent = ChatMessageTest.received(screen, 113051, "南舟完成了甜蜜任务");
        assertTrue(sent, sent.contains("\"from\":\"113052\",\"to\":\"113051\",\"type\":\"custom\""));
        RecyclerView tasks = (RecyclerView) HomeTest.inDialog("甜蜜打卡").getParent().getParent();
        tasks.scrollToPosition(1);
        screen.idle(100);
        assertNotNull("一起打卡 waits for her clock-in", HomeTest.inDialog("1/2"));
    }

    /**
     * 远帆 (113046) chats with 雪梨 (113045), who wishes for three gifts: the chat's operation bar offers her wishes and
     * their memorial wall; the wish opens her wish list with the three gifts, the memorial wall the pair's wall.
     */
    @Test
    public void wishListAndMemorialWallFromTheOperationBar() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = ChatMessageTest.openChat("13900013046", 113046, 113045, "雪梨", "你好呀" + tag);
        com.youth.banner.Banner<?, ?> banner = screen.activity.findViewById(R.id.wishBanner);
        screen.waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 2, 5000);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.wishLayout).getVisibility());
        DynamicTest.pause(screen);
        bannerItem(screen, banner, "TA的心愿").performClick();
        zyxd.fish.chat.gift.WishPanel panel = screen.activity.findViewById(R.id.mWishPanel);
        screen.waitFor(panel::isShowing, 5000);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.wishGiftIv3).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.wishPanelEmpty).getVisibility());
        panel.findViewById(R.id.wishPanelClose).performClick();

        DynamicTest.pause(screen);
        bannerItem(screen, banner, "纪念墙").performClick();
        HomeTest.opens(screen, zyxd.ycm.live.ui.memorial.MemorialWallActivity.class);
        assertEquals(113045L, screen.activity.getIntent().getLongExtra("key_user_id", 0));
        // the pair's wall: the memorial their intimacy reached is lit
        screen.waitFor(() -> DynamicTest.has(screen, "初次相识"), 5000);
        assertEquals("礼物墙（已点亮 1/3）", LoginPageTest.text(screen, "giftWallTitle"));
    }

    /** The banner's page showing these words, turning the pages until it shows. */
    static View bannerItem(RunApp.Screen screen, com.youth.banner.Banner<?, ?> banner, String words) {
        for (int i = 0; i < 4 && RunApp.Screen.find(banner, words) == null; i++) {
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
            screen.idle(100);
        }
        View v = RunApp.Screen.find(banner, words);
        assertNotNull(words, v);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** The row of the newest message of the chat page whose custom data holds these words, scrolled into view. */
    static View cardRow(RunApp.Screen screen, String words) {
        ChatMessageLayout list = screen.activity.findViewById(R.id.msgLayout);
        int position = -1;
        for (int i = 0; list.getMessage(i) != null; i++) {
            com.tencent.imsdk.v2.V2TIMMessage m = list.getMessage(i).getImMessage();
            String data = m.getCustomElem() == null ? "" : new String(m.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8);
            if (data.contains(words)) position = i;
        }
        if (position < 0) return null;
        list.scrollToPosition(position);
        screen.idle(100);
        RecyclerView.ViewHolder holder = list.getRecyclerView().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view described by this word (an icon without text). */
    static View viewWith(View v, String description) {
        if (description.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = viewWith(((ViewGroup) v).getChildAt(i), description);
                if (f != null) return f;
            }
        }
        return null;
    }
}
