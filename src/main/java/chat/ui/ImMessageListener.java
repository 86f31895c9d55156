package chat.ui;

import com.tencent.imsdk.relationship.UserInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Two entry points: a raw SDK message, or a user ID with profile and text.
 */
public interface ImMessageListener {
    void onMessageReceived(V2TIMMessage message);

    void onUserMessage(String userID, UserInfo userInfo, String message);
}
