// Stand-in for the Tencent IM SDK (not served by Maven Central): internal read marks.
package com.tencent.imsdk.message;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.v2.ImStandInStore;

public class MessageCenter {
    private static final MessageCenter INSTANCE = new MessageCenter();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    /** Marks everything userID sent me as read (the time argument is not used). */
    public void setC2CMessageRead(String userID, long lastMessageTime, IMCallback callback) {
        ImStandInStore.get().markC2CRead(userID);
        ImStandInStore.get().post(() -> callback.success(null));
    }

    /** Marks groupID read up to lastMessageSeq (0 = everything). */
    public void setGroupMessageRead(String groupID, long lastMessageSeq, IMCallback callback) {
        ImStandInStore.get().markGroupRead(groupID, lastMessageSeq);
        ImStandInStore.get().post(() -> callback.success(null));
    }
}
