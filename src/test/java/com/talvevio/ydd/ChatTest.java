package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.tencent.imsdk.conversation.IMConversation;

import zyxd.fish.chat.data.bean.MsgBean;
import zyxd.fish.chat.ui.SingleChatActivity;
import zyxd.fish.chat.widget.ChatMessageLayout;
import zyxd.ycm.live.ui.fragment.ConversationFragment;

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

        tap(list, "子墨");
        screen.waitFor(() -> screen.activity instanceof SingleChatActivity, 5000);
        screen.waitFor(() -> false, 1500);
        assertEquals(SingleChatActivity.class, screen.activity.getClass());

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

        send(112002, 112001, "回复你了" + tag);
        screen.waitFor(() -> texts(screen).contains("回复你了" + tag), 5000);
        assertTrue("the reply shows: " + texts(screen), texts(screen).contains("回复你了" + tag));
    }

    @After
    public void logout() {
        Session.logout();
    }
}
