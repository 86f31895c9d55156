package zyxd.ycm.live.utils;

import android.app.Activity;

import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.NewConversationTask;

import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;

import java.util.ArrayList;
import java.util.List;

import callback.ConversationCallback;
import callback.ResultCallback;

import zyxd.ycm.live.ui.view.KeepPopupFormatter;

public class Utils {

    private static final String TAG = "Utils_";

    /**
     * Newest last message comes first. If either side has no last message, or the timestamps are
     * equal, the larger OrderKey comes first. Sort exceptions are swallowed, leaving the list in
     * whatever order sort reached.
     */
    private static synchronized void startSortConversation(ArrayList<IMConversation> mConversationList) {
        try {
            mConversationList.sort((aInfo, bInfo) -> {
                if (aInfo.getLastMessage() != null
                        && bInfo.getLastMessage() != null
                        && aInfo.getLastMessage() != null
                        && bInfo.getLastMessage() != null
                        && aInfo.getLastMessage().getTimestamp() != bInfo.getLastMessage().getTimestamp()) {
                    return Long.compare(bInfo.getLastMessage().getTimestamp(), aInfo.getLastMessage().getTimestamp());
                }
                //按照 OrderKey 排序
                if (bInfo.getOrderKey() == aInfo.getOrderKey()) {
                    return 0;
                } else {
                    return Long.compare(bInfo.getOrderKey(), aInfo.getOrderKey());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页获取未读男人数据
     */
    public static void getUnReadManMsg(ConversationCallback callback) {
        new Thread(() -> {
            LogUtil.i(TAG + "getUnReadManMsg taskRunnable");
            ArrayList<IMConversation> mConversationList = new ArrayList<>();
            List<IMConversation> data = NewConversationTask.getInstance().getConversationList();
            LogUtil.i(TAG + "拿到的数据size= " + data.size());
            if (data.size() > 0) {
                mConversationList.addAll(data);
            } else {
                LogUtil.i(TAG + "拿不到数据--返回");
                if (callback != null) {
                    callback.onResult(null);
                    return;
                }
            }

            LogUtil.i(TAG + "原始的数据size= " + mConversationList.size());
            if (mConversationList.size() > 0) {
                startSortConversation(mConversationList);
                // The sorted list is copied before the search.
                ArrayList<IMConversation> tempList = new ArrayList<>(mConversationList);
                LogUtil.i(TAG + "最终排序得到的数据size= " + tempList.size());
                if (callback != null) {
                    callback.onResult(getConversation(tempList));
                }
            } else {
                LogUtil.i(TAG + "拿不到数据--返回");
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }).start();
    }

    /**
     * Returns the first conversation in sorted order that has unread messages and a C2C user ID
     * for which parseLongSafely gives a nonzero value. Returns null if none matches.
     */
    private static IMConversation getConversation(ArrayList<IMConversation> tempList) {
        if (tempList.size() == 0) {
            return null;
        }

        IMConversation conversation = null;
        for (IMConversation info : tempList) {
            if (info.getUnreadMessageCount() > 0) {
                if (AppHelper.parseLongSafely(info.getC2cUserID()) != 0) {
                    conversation = info;
                    LogUtil.i(TAG + "首页未读消息用户--id= " + info.getC2cUserID() + "--昵称= " + info.getC2cNickname());
                    LogUtil.i(TAG + "首页未读消息用户--未读数量== " + info.getUnreadMessageCount() + "--头像= " + info.getC2cFaceUrl());
                    break;
                }
            }
        }
        return conversation;
    }

    /**
     * 保留用户
     */
    public static void retentionUser(Activity activity, ResultCallback callback) {
        if (activity == null) {
            callback.onResult(1);
            return;
        }
        if (callback == null) {
            return;
        }
        getUnReadManMsg(info -> {
            if (info == null) {
                LogUtil.i(TAG + "用户未读消息数据为空");
                ActivityCache.mainHandler.post(() -> new KeepPopupFormatter().showRetentionPopup(activity, result -> callback.onResult(1)));
            } else {
                ActivityCache.mainHandler.post(() -> new KeepPopupFormatter().showUnreadRetentionPopup(activity, info, result -> callback.onResult(1)));
            }
        });
    }

}
