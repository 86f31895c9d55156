package com.talvevio.ydd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.bean.PhoneCodeRequest;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.tencent.imsdk.message.TextElement;
import com.tencent.imsdk.relationship.UserInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.chat.LogoutHelper;
import app.page.LoginHelper;
import app.schedule.UserSession;
import chat.message.MessageSender;
import chat.message.RecvMessageListener;
import chat.message.SendManager;
import chat.ui.ImMessageListener;
import zyxd.fish.chat.data.bean.SendMessageBean;

/**
 * IM: after the app's own login (13800000001 = user 100001) it is logged in to IM; a message another user (100004)
 * sends through the backend stand-in reaches the app's conversation list, and the answer the app sends through its
 * chat send path is in that user's poll.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    static final String PHONE = "13800000001";

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Closes the pages this test opened: their listeners would answer later tests. */
    @After
    public void close() {
        Session.logout();
    }

    /**
     * Sends a body only when one is given, so GET requests carry none. getInputStream throws an
     * IOException on an error status (400 and up), so a refused call fails the test rather than
     * returning a body.
     */
    static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void messagesGoBothWaysBetweenTheAppAndAnotherUser() throws Exception {
        // Starts signed out of both the app and IM, with the agreement unticked, so the launch
        // shows the consent dialog clicked next.
        LogoutHelper.logout(RuntimeEnvironment.getApplication());
        LogoutHelper.logoutIm();
        UserSession.INSTANCE.setAgreementAccepted(false);
        RunApp.Screen screen = RunApp.Screen.launch();
        screen.click("同意并继续");
        FragmentActivity login = (FragmentActivity) screen.activity;
        ApiRequests.getTelCode(new PhoneCodeRequest(PHONE, "ui7_ydd_huawei"), new ApiCallback() {});
        HttpTest.waitOnMain(() -> Backend.server.smsCode(PHONE) != null);
        new LoginHelper().login(login, 1, PHONE, Backend.server.smsCode(PHONE), 0L, new ApiCallback() {});
        // waitOnMain gives up silently after 5 s, so the status assertion is what fails if IM
        // login never finished.
        HttpTest.waitOnMain(() -> "100001".equals(V2TIMManager.getInstance().getLoginUser()));
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());

        // the open chat page's listener (SingleChatActivity sets one the same way)
        List<V2TIMMessage> received = new ArrayList<>();
        // The listener only collects new messages; revocations are ignored.
        RecvMessageListener.INSTANCE.setListener(new ImMessageListener() {
            @Override
            public void onNewMessage(V2TIMMessage message) {
                received.add(message);
            }

            @Override
            public void onMessageRevoked(String msgId, UserInfo operateUser, String reason) {
            }
        });
        http("POST", "im/send", "{\"from\":\"100004\",\"to\":\"100001\",\"type\":\"text\",\"payload\":{\"msgID\":\"m-1\",\"text\":\"在吗？\"}}");
        // Waits for both because the conversation list and the listener may each see the message
        // on a different pass of the looper.
        HttpTest.waitOnMain(() -> NewConversationTask.getInstance().findConversation("100004") != null && !received.isEmpty());
        IMConversation c = NewConversationTask.getInstance().findConversation("100004");
        assertNotNull("the conversation list got the message", c);
        // Exactly one unread message is expected, since only m-1 was sent to 100001.
        assertEquals(1, c.getUnreadMessageCount());
        assertEquals("在吗？", ((TextElement) c.getLastMessage().getMessageBaseElements().get(0)).getTextContent());
        assertEquals("在吗？", received.get(0).getTextElem().getText());

        MessageSender.INSTANCE.enqueue(new SendMessageBean(SendManager.Companion.createTextMsg("在的", false),
                100004L, "在的", 1, null, null, 0L));
        // A one-element array lets the lambda keep the last poll body for the assertion message
        // below.
        String[] poll = new String[1];
        HttpTest.waitOnMain(() -> {
            try {
                poll[0] = http("GET", "im/poll?user=100004&since=0", null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return poll[0].contains("在的");
        });
        // Checks the sender, the receiver and the type together, so a reply that reached the poll
        // under the wrong user fails here.
        assertTrue(poll[0], poll[0].contains("\"from\":\"100001\",\"to\":\"100004\",\"type\":\"text\""));
    }
}
