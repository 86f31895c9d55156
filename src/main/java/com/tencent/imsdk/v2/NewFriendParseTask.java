/*
 * For each FriendInfoResult, finds the cached conversation with the same id and sets its talk,
 * video, vip and svip flags from the custom field bytes. Results with no id, no friend info or no
 * cached conversation are skipped silently. addTask and recycle are synchronized on the single
 * instance, so batches are applied one at a time.
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.tencent.imsdk.relationship.FriendInfo;
import com.tencent.imsdk.relationship.FriendInfoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppHelper;
import app.util.LogUtil;
import zyxd.ycm.live.utils.AppUtil;

/**
 * Applies the friend tags fetched by NewFriendInfoTask (Talk, Video, VipTime, SvipTime) to the
 * cached conversations of those users. User tags are applied after friend tags.
 */
public class NewFriendParseTask {
    private static final String TAG = "更新标签_";
    private static NewFriendParseTask ourInstance;

    public static NewFriendParseTask getInstance() {
        if (ourInstance == null) {
            synchronized (NewFriendParseTask.class) {
                if (ourInstance == null) {
                    ourInstance = new NewFriendParseTask();
                }
            }
        }
        return ourInstance;
    }

    private NewFriendParseTask() {
    }

    public synchronized void addTask(List<FriendInfoResult> list) {
        if (list == null) {
            return;
        }
        for (FriendInfoResult result : list) {
            if (result == null || TextUtils.isEmpty(result.getUserID())) {
                continue;
            }
            FriendInfo friendInfo = result.getFriendInfo();
            if (friendInfo == null) {
                continue;
            }
            // The user id is used directly as the conversation id, so only conversations whose id
            // equals the user id get tags.
            IMConversation conversation = NewConversationTask.getInstance().findConversation(result.getUserID());
            if (conversation == null) {
                continue;
            }
            apply(conversation, friendInfo.getFriendCustomInfo());
            // The user fields run second, so a key present in both maps ends with the user value.
            if (friendInfo.getUserInfo() != null) {
                apply(conversation, friendInfo.getUserInfo().getCustomUserInfoString());
            }
        }
        // The logged count is the input size, skipped results included.
        LogUtil.log(TAG + "解析完成:" + list.size());
    }

    private void apply(IMConversation conversation, HashMap<String, byte[]> tags) {
        if (tags == null) {
            return;
        }
        for (Map.Entry<String, byte[]> entry : tags.entrySet()) {
            // Null values are skipped; unknown keys fall to default and change nothing.
            if (entry.getValue() == null) {
                continue;
            }
            String value = new String(entry.getValue());
            switch (entry.getKey()) {
                case "Talk":
                    conversation.setHasTalk(AppUtil.toBoolean(value));
                    break;
                case "Video":
                    conversation.setHasVideo(AppUtil.toBoolean(value));
                    break;
                case "VipTime":
                    // The stored time is an expiry: vip is true only while it is later than the
                    // server time. For example, VipTime 200 against server time 100 gives true,
                    // and 100 against 100 gives false.
                    conversation.setVip(AppHelper.parseLongSafely(value) > AppUtil.getServerTimeStamp());
                    break;
                case "SvipTime":
                    conversation.setSVip(AppHelper.parseLongSafely(value) > AppUtil.getServerTimeStamp());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only logs; this class holds no state to clear.
     */
    public synchronized void recycle() {
        LogUtil.log(TAG + "recycle");
    }
}
