/*
 * Static flags shared across the chat code for active chat, conversation updates and call state,
 * plus helpers that mark messages read through IMMessageUtil.
 */
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.message.IMMessageUtil;
import com.tencent.imsdk.v2.IMFriendsInfoManager2;

import java.util.List;

import app.util.LogUtil;

public class IMAgent {
    public static boolean isChatIng = false;
    public static boolean isUpdateConversation = false;


    public static void recycle() {
        IMFriendsInfoManager2.recycle();
        SystemConversationManager.getInstance().recycleRes();
    }

    public static boolean isCalling = false;
    public static int callingType = 0;


    public static void setAllRead() {
        // Marks all one-to-one messages read first, then each family group id in turn.
        IMMessageUtil.setAllRead();
        List<String> allFamilyIds = ConversationAppHelper.getAllFamilyIds();
        allFamilyIds.forEach(IMMessageUtil::setReadGroup);
    }

    /**
     * 设置已读
     */
    public static void setRead(String id, int unReadCount) {
        // unReadCount is only logged; the read call uses the id alone.
        LogUtil.log("设置消息已读状态 更新会话消息:" + unReadCount);
        IMMessageUtil.setRead(id);
    }
}
