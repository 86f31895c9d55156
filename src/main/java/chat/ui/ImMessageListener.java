package chat.ui;

import com.tencent.imsdk.relationship.UserInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * The open chat page's view of incoming IM traffic: a new message, or a message revoked by a user.
 */
public interface ImMessageListener {
    void onNewMessage(V2TIMMessage message);

    void onMessageRevoked(String msgId, UserInfo operateUser, String reason);
}
