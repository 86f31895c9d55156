package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

        Session.logout();
        RunApp.Screen his = Session.loginAs("13900013006");
        GreetingTest.closeDialogs(his);
        View conversations = Session.tab(his, "聊天").getView().findViewById(R.id.conversationRl);
        his.waitFor(() -> RunApp.Screen.find(conversations, "沐晴") != null, 5000);
        ChatTest.tap(conversations, "沐晴");
        his.waitFor(() -> his.activity instanceof SingleChatActivity && cardRow(his, "answerOption") != null, 5000);
        View card = cardRow(his, "answerOption");
        assertNotNull("the question card shows", card);
        assertNotNull(RunApp.Screen.find(card, asked));
        RecyclerView options = card.findViewById(R.id.item_question_list);
        // the options the card offers; tapping the second one answers (the row's option list, as its tap does)
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> offered = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) options.getAdapter();
        assertEquals(3, offered.getItemCount());
        String answer = String.valueOf(offered.getItem(1));
        DynamicTest.pause(his);
        offered.getOnItemClickListener().onItemClick(offered, options, 1);
        String back = ChatMessageTest.received(his, 113005, "\\\"answer\\\":\\\"" + answer + "\\\"");
        assertTrue(back, back.contains("\"from\":\"113006\",\"to\":\"113005\",\"type\":\"custom\""));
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
