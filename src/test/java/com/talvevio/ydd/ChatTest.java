package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.tencent.imsdk.conversation.ConversationAppHelper;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.v2.ImStandInStore;

import zyxd.fish.chat.data.bean.MsgBean;
import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.fish.chat.widget.ChatMessageLayout;
import zyxd.ycm.live.ui.activity.CallRecordsActivity;
import zyxd.ycm.live.ui.activity.DynamicNotifyActivity;
import zyxd.ycm.live.ui.activity.IntimateActivity;
import zyxd.ycm.live.ui.activity.VisiterActivity;
import zyxd.ycm.live.page.ConversationManagerPage;
import zyxd.ycm.live.ui.fragment.ConversationFragment;
import zyxd.ycm.live.ui.vip.VipActivity;

/**
 * The conversation list and the 1:1 chat: 雨桐 (112001) gets messages from 子墨 (112002) and 一舟 (112003) through the
 * IM stand-in, sees them in the chat tab, opens 子墨's chat from the list and writes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Another user's client sends a text through the IM stand-in. */
    static void send(long from, long to, String text) throws Exception {
        ImTest.http("POST", "im/send", "{\"from\":\"" + from + "\",\"to\":\"" + to + "\",\"type\":\"text\",\"payload\":{\"msgID\":\"t-"
                + System.nanoTime() + "\",\"text\":\"" + text + "\"}}");
    }

    static void tap(View root, String text) {
        View v = RunApp.Screen.find(root, text);
        assertNotNull("shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The texts of the chat page's message list. */
    static List<String> texts(RunApp.Screen screen) {
        List<String> out = new ArrayList<>();
        ChatMessageLayout list = screen.activity.findViewById(R.id.msgLayout);
        for (int i = 0; list != null && list.getMessage(i) != null; i++) {
            MsgBean m = list.getMessage(i);
            if (m.getImMessage() != null && m.getImMessage().getTextElem() != null) out.add(m.getImMessage().getTextElem().getText());
        }
        return out;
    }

    @Test
    public void conversationListOpensTheChatWhereTextGoesBothWays() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        // 雨桐 wrote 远航 (112005) on another phone; he has not answered
        send(112001, 112005, "在吗" + tag);
        send(112003, 112001, "早上好" + tag);
        send(112002, 112001, "晚上好" + tag);
        RunApp.Screen screen = Session.loginAs("13900012001");
        Fragment chat = Session.tab(screen, "聊天");
        View list = chat.getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "晚上好" + tag) != null, 5000);
        assertNotNull("the last message of 子墨", RunApp.Screen.find(list, "晚上好" + tag));
        // newest first: 子墨 wrote last, 一舟 before
        List<String> order = new ArrayList<>();
        for (Fragment f : chat.getChildFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                for (IMConversation c : ((ConversationFragment) f).getConversationAdapter().getData()) order.add(c.getC2cUserID());
            }
        }
        assertTrue(order.toString(), order.indexOf("112002") >= 0 && order.indexOf("112002") < order.indexOf("112003"));
        // the conversation only she wrote in carries his name (not only the app's user cache), its row shows it
        assertEquals("远航", conversation(chat, "112005").getC2cNickname());
        assertNotNull(RunApp.Screen.find(row(screen, chat, "112005"), "远航"));

        tap(list, "子墨");
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity, 5000);
        screen.waitFor(() -> false, 1500);
        assertEquals(SingleChatActivity.class, screen.activity.getClass());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("the message list is on the screen", screen.activity.findViewById(R.id.msgLayout).getGlobalVisibleRect(shown) && shown.height() > 0);
        // the page's user-info entry above the messages has no time: the first label tells when the first message came
        ChatMessageLayout messages = screen.activity.findViewById(R.id.msgLayout);
        messages.scrollToPosition(0);
        screen.idle(100);
        assertEquals(0, messages.getMessage(0).getImMessage().getTimestamp());
        assertEquals(app.chat.family.TimeFormatUtils.formatMessageTime(new java.util.Date(messages.getMessage(1).getImMessage().getTimestamp() * 1000)),
                shown(messages, R.id.chatTimeTv, "").getText().toString());

        // empty text can't be sent: the send button shows only with text in the input
        screen.type("inputEt", "");
        assertTrue(screen.activity.findViewById(R.id.sendButton).getVisibility() != View.VISIBLE);

        screen.type("inputEt", "你好呀" + tag);
        screen.click("sendButton");
        String[] poll = new String[1];
        screen.waitFor(() -> {
            try {
                poll[0] = ImTest.http("GET", "im/poll?user=112002&since=0", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return poll[0].contains("你好呀" + tag);
        }, 5000);
        assertTrue(poll[0], poll[0].contains("\"from\":\"112001\",\"to\":\"112002\",\"type\":\"text\"") && poll[0].contains("你好呀" + tag));
        assertTrue(texts(screen).contains("你好呀" + tag));
        // her first message reached the intimacy that unlocks video calls: the tip's two parts show on two lines
        screen.waitFor(() -> shown(messages, R.id.tipsTv, "恭喜") != null, 5000);
        assertEquals("恭喜亲密度已达1°C\n解锁视频通话啦，试试拨打视频通话看看ta的样子吧~", shown(messages, R.id.tipsTv, "恭喜").getText().toString());
        // she was hidden from him online (the stand-in's stealth): the send's answer ends it and the page tells her so
        screen.waitFor(() -> screen.dialog() != null && screen.dialog().findViewById(R.id.cancelHideTxt) != null, 5000);
        assertEquals("你已对TA在线隐身，发送消息后已为你解除对TA的隐身", ((TextView) screen.dialog().findViewById(R.id.cancelHideTxt)).getText().toString());
        screen.click("我知道了");

        send(112002, 112001, "回复你了" + tag);
        screen.waitFor(() -> texts(screen).contains("回复你了" + tag), 5000);
        assertTrue("the reply shows: " + texts(screen), texts(screen).contains("回复你了" + tag));
    }

    /** 林夏 (112004) opens the chat from the list after 远航 (112005) wrote her 25 messages: 20 show, older ones on pulling down. */
    @Test
    public void historyLoadsTwentyAtATimeAndBlankTextIsNotSent() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        for (int i = 1; i <= 25; i++) send(112005, 112004, "第" + i + "条" + tag);
        RunApp.Screen screen = Session.loginAs("13900012004");
        View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "第25条" + tag) != null, 5000);
        tap(list, "远航");
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity && texts(screen).contains("第25条" + tag), 5000);
        List<String> first = texts(screen);
        assertEquals(first.toString(), 20, first.size());
        assertEquals("第6条" + tag, first.get(0));
        assertEquals("第25条" + tag, first.get(19));

        ChatMessageLayout messages = screen.activity.findViewById(R.id.msgLayout);
        messages.getRefreshLayout().autoRefresh();
        screen.waitFor(() -> texts(screen).size() == 25, 5000);
        assertEquals("第1条" + tag, texts(screen).get(0));

        // blank text: the send button shows, but nothing goes out
        screen.type("inputEt", "   ");
        screen.click("sendButton");
        screen.idle(500);
        assertEquals(25, texts(screen).size());
        assertTrue(!ImTest.http("GET", "im/poll?user=112005&since=0", null).contains("\"from\":\"112004\",\"to\":\"112005\",\"type\":\"text\""));
    }

    /** The first shown view with this id among the chat's laid-out rows, top down, whose text starts so. */
    static TextView shown(ChatMessageLayout messages, int id, String start) {
        for (int i = 0; i < messages.getRecyclerView().getChildCount(); i++) {
            TextView t = messages.getRecyclerView().getChildAt(i).findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE && t.getText().toString().startsWith(start)) return t;
        }
        return null;
    }

    /** The conversations of the list page, in the order shown. */
    static List<IMConversation> conversations(Fragment chat) {
        for (Fragment f : chat.getChildFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) return ((ConversationFragment) f).getConversationAdapter().getData();
        }
        return new ArrayList<>();
    }

    static IMConversation conversation(Fragment chat, String userId) {
        for (IMConversation c : conversations(chat)) if (userId.equals(c.getC2cUserID())) return c;
        return null;
    }

    /** The list row of the conversation with this user, scrolled into view. */
    static View row(RunApp.Screen screen, Fragment chat, String userId) {
        RecyclerView list = chat.getView().findViewById(R.id.conversationRl);
        int position = conversations(chat).indexOf(conversation(chat, userId));
        list.scrollToPosition(position);
        screen.idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row of " + userId, holder);
        return holder.itemView;
    }

    /** 晚晴 (112007) with messages from 远航 and 青松: pins 青松 from the long-press menu. */
    @Test
    public void longPressMenuPinsAConversation() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        send(112006, 112007, "青松来信" + tag);
        send(112005, 112007, "远航来信" + tag);
        RunApp.Screen screen = Session.loginAs("13900012007");
        Fragment chat = Session.tab(screen, "聊天");
        View list = chat.getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "青松来信" + tag) != null && RunApp.Screen.find(list, "远航来信" + tag) != null, 5000);
        assertTrue(conversation(chat, "112005").getUnreadMessageCount() > 0);

        // long press 青松: 置顶消息 puts him first although 远航 wrote last
        row(screen, chat, "112006").performLongClick();
        screen.idle(300);
        assertTrue("the menu's rows span a card", screen.find("conversationTopBt").getWidth() >= screen.root().getResources().getDisplayMetrics().widthPixels / 2);
        screen.click("置顶消息");
        screen.waitFor(() -> conversations(chat).indexOf(conversation(chat, "112006")) < conversations(chat).indexOf(conversation(chat, "112005")), 5000);
        assertTrue(ImStandInStore.get().conversation("c2c_112006").isPinned());
        assertTrue(conversations(chat).indexOf(conversation(chat, "112006")) < conversations(chat).indexOf(conversation(chat, "112005")));
    }

    /** The entries above the list open the call records, dynamic notices, intimate (its tabs in the callers' order) and visitor pages. */
    @Test
    public void entriesAboveTheListOpenTheirPages() {
        RunApp.Screen screen = Session.loginAs("13900012007");
        Session.tab(screen, "聊天");
        android.app.Activity main = screen.activity;
        Object[][] entries = {{"动态消息", DynamicNotifyActivity.class}, {"亲密", IntimateActivity.class},
                {"通话记录", CallRecordsActivity.class}, {"谁看过我", VisiterActivity.class}, {"callListIcon", CallRecordsActivity.class}};
        for (Object[] entry : entries) {
            screen.click((String) entry[0]);
            screen.waitFor(() -> screen.activity.getClass() == entry[1], 3000);
            assertEquals(entry[1], screen.activity.getClass());
            screen.activity.finish();
            screen.activity = main;
            screen.idle(100);
        }
        // 亲密 lists those she has intimacy with, highest first; the top menu's 好友 opens on the friends
        screen.click("亲密");
        screen.waitFor(() -> screen.activity instanceof IntimateActivity, 3000);
        screen.idle(100);
        RecyclerView intimates = ProfileTest.relationPage(screen, 0).findViewById(R.id.intimateItemRl);
        screen.waitFor(() -> intimates.getChildCount() == 2, 5000);
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) screen.activity.findViewById(R.id.intimateViewPager)).getCurrentItem());
        assertNotNull(RunApp.Screen.find(intimates.getChildAt(0), "青松"));
        assertNotNull(RunApp.Screen.find(intimates.getChildAt(1), "远航"));
        screen.activity.finish();
        screen.activity = main;
        screen.click("topMenu_friend");
        screen.waitFor(() -> screen.activity instanceof IntimateActivity, 3000);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) screen.activity.findViewById(R.id.intimateViewPager)).getCurrentItem());
    }

    /** 林夏 (112004) answers 青松 (112006) with an emoji from the panel: its placeholder image shows and the text reaches him. */
    @Test
    public void emojiFromThePanelReachesTheOtherSide() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        send(112006, 112004, "发个表情" + tag);
        RunApp.Screen screen = Session.loginAs("13900012004");
        View list = Session.tab(screen, "聊天").getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "发个表情" + tag) != null, 5000);
        tap(list, "青松");
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity && texts(screen).contains("发个表情" + tag), 5000);

        screen.click("inputFaceIv");
        TextView face = (TextView) RunApp.Screen.find(screen.activity.findViewById(R.id.faceView), "[微笑]");
        assertNotNull("the panel shows [微笑]", face);
        Spanned shown = (Spanned) face.getText();
        assertEquals("its image", 1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        face.performClick();
        screen.click("sendButton");
        String[] poll = new String[1];
        screen.waitFor(() -> {
            try {
                poll[0] = ImTest.http("GET", "im/poll?user=112006&since=0", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return poll[0].contains("\"text\":\"[微笑]\"");
        }, 5000);
        assertTrue(poll[0], poll[0].contains("\"from\":\"112004\",\"to\":\"112006\",\"type\":\"text\"") && poll[0].contains("\"text\":\"[微笑]\""));
        assertTrue(texts(screen).contains("[微笑]"));
        // the bubble shows its image, not the code
        ChatMessageLayout messages = screen.activity.findViewById(R.id.msgLayout);
        int position = 0;
        for (int i = 0; messages.getMessage(i) != null; i++) {
            if (messages.getMessage(i).getImMessage().getTextElem() != null && "[微笑]".equals(messages.getMessage(i).getImMessage().getTextElem().getText())) position = i;
        }
        messages.scrollToPosition(position);
        screen.idle(100);
        CharSequence bubble = ((TextView) RunApp.Screen.find(messages.getRecyclerView().findViewHolderForAdapterPosition(position).itemView, "[微笑]")).getText();
        assertTrue(bubble instanceof Spanned && ((Spanned) bubble).getSpans(0, bubble.length(), ImageSpan.class).length == 1);
    }

    static boolean before(Fragment chat, String first, String second) {
        List<IMConversation> shown = conversations(chat);
        int a = shown.indexOf(conversation(chat, first)), b = shown.indexOf(conversation(chat, second));
        return a >= 0 && b >= 0 && a < b;
    }

    /** Taps the row of the list dialog on top (the chat tab's menu) that shows this text. */
    static void tapRow(RunApp.Screen screen, String text) {
        ListView rows = first(screen.dialog().getWindow().getDecorView(), ListView.class);
        assertNotNull("a list dialog shows", rows);
        for (int p = 0; p < rows.getCount(); p++) {
            if (text.equals(String.valueOf(rows.getItemAtPosition(p)))) {
                rows.performItemClick(rows.getChildAt(p - rows.getFirstVisiblePosition()), p, rows.getItemIdAtPosition(p));
                screen.idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 采薇 (112201) wrote to 松涛 (112203), then 鹤鸣 (112204) wrote to her: the filter panel's choices reorder the list (松涛 is the closer by intimacy). */
    @Test
    public void filterPanelReordersTheList() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        send(112201, 112203, "采薇问好" + tag);
        send(112204, 112201, "鹤鸣来信" + tag);
        RunApp.Screen screen = Session.loginAs("13900012201");
        Fragment chat = Session.tab(screen, "聊天");
        View list = chat.getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "鹤鸣来信" + tag) != null && RunApp.Screen.find(list, "采薇问好" + tag) != null, 5000);
        assertTrue("newest first", before(chat, "112204", "112203"));

        String[][] choices = {{"待Ta回复", "112203", "112204"}, {"待我回复", "112204", "112203"},
                {"按亲密度", "112203", "112204"}, {"按时间排序", "112204", "112203"}};
        for (String[] choice : choices) {
            Thread.sleep(900); // the icon takes one tap in 800 ms
            screen.click("disturbIcon");
            screen.click(choice[0]);
            screen.waitFor(() -> before(chat, choice[1], choice[2]), 5000);
            assertTrue(choice[0], before(chat, choice[1], choice[2]));
        }
        assertEquals(1, ConversationAppHelper.filtrateTpe);

        // an unread message resets the rule (重置过滤规则), and the icon no longer shows a filter
        Thread.sleep(900);
        screen.click("disturbIcon");
        screen.click("按亲密度");
        android.widget.ImageView icon = chat.getView().findViewById(R.id.disturbIcon);
        assertEquals(R.mipmap.ydd_app_ic_message_filtrate_yes_ui7, org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        send(112204, 112201, "鹤鸣又来信" + tag);
        screen.waitFor(() -> ConversationAppHelper.filtrateTpe == 1 && org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ydd_app_ic_message_filtrate_no_ui7, 5000);
        assertEquals(R.mipmap.ydd_app_ic_message_filtrate_no_ui7, org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** 听雨 (112202) has unread messages from 松涛 and 鹤鸣: 全部已读 in the chat tab's menu clears both counts and tells the senders. */
    @Test
    public void markAllReadClearsTheCounts() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        send(112203, 112202, "松涛来信" + tag);
        send(112204, 112202, "鹤鸣来信" + tag);
        RunApp.Screen screen = Session.loginAs("13900012202");
        Fragment chat = Session.tab(screen, "聊天");
        View list = chat.getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "松涛来信" + tag) != null && RunApp.Screen.find(list, "鹤鸣来信" + tag) != null, 5000);
        assertEquals(View.VISIBLE, row(screen, chat, "112203").findViewById(R.id.conversationUnreadTv).getVisibility());

        screen.click("conversationManagerIcon");
        tapRow(screen, "全部已读");
        screen.waitFor(() -> conversation(chat, "112203").getUnreadMessageCount() == 0 && conversation(chat, "112204").getUnreadMessageCount() == 0, 5000);
        screen.idle(500);
        for (String other : new String[] {"112203", "112204"}) {
            assertEquals(0, ImStandInStore.get().conversation("c2c_" + other).getUnreadMessageCount());
            assertTrue(row(screen, chat, other).findViewById(R.id.conversationUnreadTv).getVisibility() != View.VISIBLE);
            String[] poll = new String[1];
            screen.waitFor(() -> {
                try {
                    poll[0] = ImTest.http("GET", "im/poll?user=" + other + "&since=0", null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return poll[0].contains("\"from\":\"112202\",\"to\":\"" + other + "\",\"type\":\"read\"");
            }, 5000);
            assertTrue(poll[0], poll[0].contains("\"from\":\"112202\",\"to\":\"" + other + "\",\"type\":\"read\""));
        }
    }

    /**
     * 晚舟 (112205) deletes 松涛's conversation from its long-press menu, then in the conversation manager finds no
     * inactive one and deletes the one with intimacy 0 (鹤鸣's is 5).
     */
    @Test
    public void conversationsAreDeletedFromTheLongPressMenuAndTheManager() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        send(112203, 112205, "松涛来信" + tag);
        send(112204, 112205, "鹤鸣来信" + tag);
        send(112006, 112205, "青松来信" + tag);
        RunApp.Screen screen = Session.loginAs("13900012205");
        Fragment chat = Session.tab(screen, "聊天");
        View list = chat.getView().findViewById(R.id.conversationRl);
        screen.waitFor(() -> RunApp.Screen.find(list, "青松来信" + tag) != null && RunApp.Screen.find(list, "松涛来信" + tag) != null, 5000);

        row(screen, chat, "112203").performLongClick();
        screen.idle(300);
        screen.click("删除对话");
        assertNotNull(RunApp.Screen.find(screen.root(), "确定删除这条对话？"));
        screen.click("btn_sure");
        screen.waitFor(() -> conversation(chat, "112203") == null, 5000);
        assertEquals(null, conversation(chat, "112203"));
        assertEquals(null, ImStandInStore.get().conversation("c2c_112203"));

        screen.click("conversationManagerIcon");
        tapRow(screen, "会话管理");
        screen.waitFor(() -> screen.activity instanceof ConversationManagerPage
                && ((RecyclerView) screen.activity.findViewById(R.id.conversationManagerRecyclerView)).getAdapter() != null, 5000);
        RecyclerView rows = screen.activity.findViewById(R.id.conversationManagerRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // the first filter (inactive for days with little intimacy) finds nothing in today's conversations
        screen.click("userFiltrateTv");
        ((ViewGroup) screen.activity.findViewById(R.id.filtrateView)).getChildAt(0).performClick();
        screen.idle(300);
        assertTrue(LoginPageTest.toastShows("暂无符合条件的对话"));
        screen.click("userFiltrateTv");
        screen.click("亲密度为0");
        // 鹤鸣, at intimacy 5, stays
        screen.waitFor(() -> "删除(1)".contentEquals(((TextView) screen.activity.findViewById(R.id.conversationManagerDelete)).getText()), 5000);
        screen.click("conversationManagerDelete");
        screen.click("确认删除");
        screen.waitFor(() -> ImStandInStore.get().conversation("c2c_112006") == null, 5000);
        assertEquals(null, ImStandInStore.get().conversation("c2c_112006"));
        assertNotNull(ImStandInStore.get().conversation("c2c_112204"));
        screen.idle(300);
        assertEquals(1, rows.getAdapter().getItemCount());
        // the chat tab's list behind drops it too
        screen.waitFor(() -> conversation(chat, "112006") == null, 3000);
        assertTrue(conversations(chat).toString(), conversation(chat, "112006") == null && conversation(chat, "112204") != null);
    }

    /** 大海 (SVIP) turns do-not-disturb on from the chat tab's menu and off again; 采薇 (no SVIP) is sent to the VIP page. */
    @Test
    public void doNotDisturbIsForSvipOthersGoToVip() {
        RunApp.Screen screen = Session.loginAs("13800000004");
        Session.tab(screen, "聊天");
        // the top menu's like counts come with the user's info (MyUserInfoInit), answered after the tab showed
        screen.waitFor(() -> LoginPageTest.text(screen, "top_menu_like_me_subtitle").matches("有\\d+人喜欢你"), 5000);
        assertTrue(LoginPageTest.text(screen, "top_menu_like_me_subtitle").matches("有\\d+人喜欢你"));
        screen.click("conversationManagerIcon");
        tapRow(screen, "开启勿扰模式");
        screen.click("开启");
        screen.waitFor(() -> LoginPageTest.toastShows("勿扰模式已开启"), 5000);
        assertTrue(LoginPageTest.toastShows("勿扰模式已开启"));
        assertEquals(1, Backend.server.sayHello("13800000004").get("f").getAsInt());
        screen.click("conversationManagerIcon");
        tapRow(screen, "关闭勿扰模式");
        screen.waitFor(() -> LoginPageTest.toastShows("勿扰模式已关闭"), 5000);
        assertTrue(LoginPageTest.toastShows("勿扰模式已关闭"));
        assertEquals(0, Backend.server.sayHello("13800000004").get("f").getAsInt());

        RunApp.Screen other = Session.loginAs("13900012201");
        Session.tab(other, "聊天");
        other.click("conversationManagerIcon");
        tapRow(other, "开启勿扰模式");
        other.waitFor(() -> other.activity instanceof VipActivity, 3000);
        assertEquals(VipActivity.class, other.activity.getClass());
        assertTrue(!Backend.server.sayHello("13900012201").has("f"));
    }

    /** 青梧 (112206) is on the mine tab when 鹤鸣 writes: a banner shows him and his message, the chat tab his unread count. */
    @Test
    public void messageWhileElsewhereShowsTheBannerAndTheUnreadCount() throws Exception {
        String tag = String.valueOf(System.nanoTime() % 100000);
        RunApp.Screen screen = Session.loginAs("13900012206");
        Session.tab(screen, "聊天");
        Session.tab(screen, "我的");
        send(112204, 112206, "在吗" + tag);
        screen.waitFor(() -> RunApp.Screen.find(screen.activity.getWindow().getDecorView(), "在吗" + tag) != null, 5000);
        View banner = screen.activity.findViewById(R.id.pushInAppParent);
        assertNotNull("the banner shows", banner);
        assertEquals("鹤鸣", ((TextView) banner.findViewById(R.id.pushInAppName)).getText().toString());
        assertEquals("在吗" + tag, ((TextView) banner.findViewById(R.id.pushInAppMsg)).getText().toString());
        View chatTab = (View) RunApp.Screen.find(screen.activity.findViewById(R.id.btmNavLayout), "聊天").getParent();
        screen.waitFor(() -> RunApp.Screen.find(chatTab, "1") != null, 5000);
        assertNotNull("the chat tab shows 1 unread", RunApp.Screen.find(chatTab, "1"));
    }

    @After
    public void logout() {
        Session.logout();
    }
}
