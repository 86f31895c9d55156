/*
 * Turns an incoming IM message into a local notification or a ring. The parser method is the entry
 * point: it drops the user's own messages, group messages, messages at least 10 seconds old, empty
 * messages and a few marker payloads. In the foreground it only rings. In the background it
 * classifies the first element, routes custom payloads by substring to the system, friend-online,
 * gift or call handlers, and each handler fills an ImMsgInfo for ImMsgDispatcher. The only state
 * written is a per-sender same-city flag in CacheStore.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import app.cache.AppStateManager;
import app.cache.CallRingPlayer;
import app.cache.ImMsgDispatcher;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.MessageOfflinePushInfo;
import com.tencent.imsdk.message.SoundElement;
import com.tencent.imsdk.message.TextElement;
import com.jaltavel.baselibrary.bean.ImMsgInfo;

import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.CacheHelper;
import app.util.CacheStore;
import app.util.LogUtil;
import app.util.UserConfig;

import id.CallInfoParser;

import java.util.List;

import app.chat.family.IMLog;

import org.json.JSONException;
import org.json.JSONObject;

import zyxd.fish.chat.data.bean.CallBean;

public class NotifyManager {


    /**
     * Prefix for the log lines in this class.
     */
    private static final String TAG = "消息推送解析：";

    /**
     * Returns "" when the message is null or the element is not a CustomElement with non-empty
     * data. Otherwise it decodes the bytes with the platform default charset.
     */
    private static String customContent(Message message, MessageBaseElement element) {

        String content = "";

        if (message == null) {
            return content;
        }

        if (element instanceof CustomElement && ((CustomElement) element).getData() != null && ((CustomElement) element).getData().length > 0) {
            content = new String(((CustomElement) element).getData());
            IMLog.logError(TAG + "自定义消息内容：" + content);
        }

        return content;
    }

    /**
     * Text elements give their text, and everything else goes through customContent, so image and
     * sound elements yield "".
     */
    public static String getContent(Message message, MessageBaseElement element) {
        if (element instanceof TextElement) {
            return ((TextElement) element).getTextContent();
        }
        return customContent(message, element);
    }

    /**
     * Called only on the foreground path. It stays silent on the chat page, for friend-online tip
     * senders and for group messages. It rings once only when the user's switch is on and the
     * unread count is above 0, so a count of 0 never rings.
     */
    private static void newMsgRing(Message message, long allUnReadMsgCount) {

        if (AppStateManager.isInCallPage("ChatActivity")) {
            return;
        }
        String senderID = (message.getSenderUserID());

        if ("notify_tips_new".equals(senderID)) {
            LogUtil.log("通知栏消息 好友上线消息不提示");
            return;
        }


        if (!TextUtils.isEmpty(message.getGroupID())) {//群聊
            return;
        }

        if (AppHelper.isUserSwitchEnabled()) {
            LogUtil.log("通知栏消息 消息声音提示,未读数:" + allUnReadMsgCount);
            if (allUnReadMsgCount > 0)
                CallRingPlayer.getInstance().notifyRing(ActivityCache.getMainActivity(), 1);
        }

    }

    /**
     * 解析聊天消息
     *
     * @param info data
     */
    private static void parseChatMsg(Message message, String info) {
        // Order matters: a payload holding both the friend-online text and chatGift is treated as
        // friend-online. The SameCity branch only adds a cache write and then parses the payload
        // like the final else.
        if (info.contains("亲密好友上线了"))//亲密好友上线
        {
            IMLog.logError(TAG + "push friend login");
            parseFriendOnline(info);
        } else if (info.contains("chatGift")) {
            IMLog.logError(TAG + "push gift");
            //聊天区消息
            String tips = "[礼物]";
            startPushTextMsg(message, tips);
        } else if (info.contains("SameCity")) {
            String senderId = (message.getSenderUserID());
            if (!TextUtils.isEmpty(senderId)) {
                // The key includes the sender id, so the flag is kept per user.
                String key_same_city = CacheHelper.INSTANCE.buildKey("key_same_city", senderId);
                CacheStore.INSTANCE.putBoolean(key_same_city, true);
            }
            parseMsgCall(message, info);
        } else {
            parseMsgCall(message, info);
        }
    }

    /**
     * 解析IM 推动消息：自定义消息
     */
    private static void parseCustomMsg(Message message, String info) {

        // A background_push marker or the administrator sender selects the system path. All other
        // custom payloads are treated as chat.
        if (info.contains("background_push") || TextUtils.equals("administrator", ((message.getSenderUserID())))) {
            IMLog.logError(TAG + "message parse system info");
            //解析系统消息推送
            parseSystemMsg(message, info);
        } else { //聊天消息
            IMLog.logError(TAG + "message parse custom info");
            parseChatMsg(message, info);
        }
    }

    /**
     * 亲密好友上线了
     */
    private static void parseFriendOnline(String info) {
        try {
            // A JSON error only prints the stack trace, and no notification is sent. optString
            // yields "" for missing keys, so the title can contain an empty name.
            JSONObject jsonObject = new JSONObject(info);
            //获取好友用户id
            String friendUserId = jsonObject.optString("userId");
            String friendName = jsonObject.optString("username");

            String title = "你的亲密好友" + friendName + "上线了！";
            String content = "亲密好友上线啦";
            startPushFriendTextMsg(friendUserId, title, content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析 音视频聊天消息
     */
    private static void parseMsgCall(Message message, String info) {
        // A null result means the payload is not a call. The offline push description is then
        // shown as a plain text notification, if push info exists.
        CallBean callInfo = CallInfoParser.parseCallBean(info);

        if (callInfo == null) {
            IMLog.logError(TAG + "call info null");

            //音视频 透传消息
            MessageOfflinePushInfo offlinePushInfo = message.getOfflinePushInfo();
            if (offlinePushInfo != null) {
                //交友消息推送
                startPushTextMsg(message, message.getOfflinePushInfo().getDescription());
            }
            return;
        }

        // Calls the current user started are ignored by matching the user id against the inviter.
        if (String.valueOf(UserConfig.INSTANCE.getMUserId()).equals(callInfo.getInviter())) {
            return;
        }

        String whichChat = "视频";
        int callType = callInfo.getCalledType();
        // Call types 1 and 3 are labelled voice, and any other type is labelled video.
        if (callType == 1 || callType == 3) {
            whichChat = "语音";
        }

        String content = "";
        IMLog.logError(TAG + "call event type:" + callInfo.getEventType());
        // Only event types 0, 2 and 3 produce text, and other types dispatch nothing. For example,
        // event 2 with call type 1 gives "[未接语音通话]".
        if (callInfo.getEventType() == 0) {
            //来电
            IMLog.logError(TAG + "对方来电");
            content = "邀请你" + whichChat + "通话";
        }

        if (callInfo.getEventType() == 2) {
            //来电取消
            IMLog.logError(TAG + "对方来电取消");
            content = "[未接" + whichChat + "通话]";
        }

        if (callInfo.getEventType() == 3) {
            //来电超时
            IMLog.logError(TAG + "对方来电超时");
            content = "[未接" + whichChat + "通话]";
        }
        if (!TextUtils.isEmpty(content)) {
            startPushCallMsg(message, content, callType);
        }


    }

    /**
     * 系统消息推送
     *
     * @param info data
     */
    private static void parseSystemMsg(Message message, String info) {
        try {
            // The jump link and user id come from the payload JSON, while the title and body come
            // from the offline push info. A missing body drops the message.
            JSONObject jsonObject = new JSONObject(info);
            String url = jsonObject.optString("jumpUrl");
            String senderId = jsonObject.optString("userId");
            String content = "";
            String title = "";
            MessageOfflinePushInfo offlinePushInfo = message.getOfflinePushInfo();
            if (offlinePushInfo != null) {
                title = offlinePushInfo.getTitle();
                content = offlinePushInfo.getDescription();
            }
            if (TextUtils.isEmpty(content)) {
                IMLog.logError(TAG + "parseSystemMsg pushContent=null");
                return;
            }
            IMLog.logError(TAG + "系统消息推送内容parseSystemMsg pushTitle：" + title);
            IMLog.logError(TAG + "系统消息推送内容parseSystemMsg pushContent：" + content);

            startPushSystemTextMsg(content, senderId, url, title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友消息推送
     *
     * @param tips
     */
    private static void parseTextMsg(Message message, String tips) {
        // Empty text is dropped without a notification.
        if (!TextUtils.isEmpty(tips)) {
            startPushTextMsg(message, tips);
        }
    }

    /**
     * The filters below run in order, and each early return means nothing is dispatched.
     */
    public static void parser(Message message, long unReadMsgCount) {
        LogUtil.log(TAG + "开始");
        if (message == null) {
            IMLog.logError(TAG + "message null");
            return;
        }
        // Sent-by-me messages and group messages are rejected before any other work.
        if ((message.isMessageSender()) || !TextUtils.isEmpty(message.getGroupID())) {
            IMLog.logError(TAG + "message isSelf");
            return;
        }

        long dataTime = message.getTimestamp();
        long currentTime = System.currentTimeMillis() / 1000;
        // A timestamp that does not have 10 digits is treated as milliseconds and converted to
        // seconds. For example, 1700000000123 becomes 1700000000.
        if (String.valueOf(dataTime).length() != 10) {
            dataTime = dataTime / 1000;
        }

        long   liveTime = currentTime - dataTime;
        // Messages 10 or more seconds old are dropped. With a current time of 1000, a message at
        // 995 passes and one at 990 is dropped.
        if (liveTime >= 10) {
            IMLog.logError(TAG + "message not live");
            return;
        }
        List<MessageBaseElement> messageBaseElementList = message.getMessageBaseElements();
        if (messageBaseElementList == null || messageBaseElementList.size() == 0) {
            IMLog.logError(TAG + "message null");
            return;
        }
        // Only the first element decides the notification, and any later elements are ignored.
        MessageBaseElement elementTemp = messageBaseElementList.get(0);
        if (elementTemp == null) {
            return;
        }
        String content = getContent(message, elementTemp);


        LogUtil.log("后台推送消息内容：" + content);


        if (content != null) {
            // These markers suppress everything, including the foreground ring.
            if (content.contains("QUICK_MATCH_PUSH") || content.contains("Get_Media")) {
                return;
            }
        }

        // In the foreground no notification is built; the sound is the only feedback.
        if (AppStateManager.isAppForeground()) {
            IMLog.logError(TAG + "message onFront");
            newMsgRing(message, unReadMsgCount);
            return;
        }

        //自己不推送自己发的消息
        String fromId = message.getSenderUserID();
        // A second self-check compares the sender with the cached user id string.
        if (!TextUtils.isEmpty(fromId) && fromId.equals(AppHelper.getCachedUserIdString())) {
            IMLog.logError(TAG + "message sender isSelf");
            return;
        }
        LogUtil.log("后台推送消息内容,推送者：" + message.getSenderUserID());
        if (elementTemp instanceof TextElement) {
            //文字消息
            IMLog.logError(TAG + "push text");

            String tips = ((TextElement) elementTemp).getTextContent();

            //文字消息解析 处理
            parseTextMsg(message, tips);
        } else if (elementTemp instanceof ImageElement) {
            //图片
            IMLog.logError(TAG + "push image");

            String tips = "[图片]";
            startPushTextMsg(message, tips);
        } else if (elementTemp instanceof SoundElement) {
            //语音
            IMLog.logError(TAG + "push voice");
            String tips = "[语音]";
            startPushTextMsg(message, tips);
        } else {
            // Custom elements and any other unhandled element types end up here. They are dropped
            // when they decode to empty content.
            if (TextUtils.isEmpty(content)) {
                //空消息丢弃
                IMLog.logError(TAG + "message content is empty");
                return;
            }
            //自定义消息
            parseCustomMsg(message, content);
        }
    }

    /**
     * 开始推送音视频消息
     */
    private static void startPushCallMsg(Message message, String content, int msgType) {
        // Call notifications use msgType 2, with the nickname prefixed to the content. For
        // example, a nickname of A gives "A邀请你视频通话".
        ImMsgInfo info = new ImMsgInfo();
        String nickName = message.getNickName();
        String senderID = (message.getSenderUserID());
        info.setUserId(senderID);
        info.setMsgType(2);
        info.setCallType(msgType);
        info.setMsg(nickName + content);

        info.setMsgTimeStamp(message.getTimestamp());
        info.setMyselfId(AppHelper.getCachedUserId());

        LogUtil.log("消息推送：" + senderID + " " + nickName + " " + content + " ");
        ImMsgDispatcher.dispatch(info);

    }

    /**
     * Friend-online notifications use msgType 1, but the title goes into msg and the content goes
     * into senderName. No timestamp is set.
     */
    private static void startPushFriendTextMsg(String friendUserId, String title, String content) {

        ImMsgInfo info = new ImMsgInfo();

        info.setUserId(friendUserId);
        info.setMsgType(1);
        info.setMsg(title);
        info.setSenderName(content);
        info.setMyselfId(AppHelper.getCachedUserId());

        //推送对方消息，这里传接受者ID、昵称
        LogUtil.log("消息推送：" + friendUserId + " " + content + " " + title + " ");
        ImMsgDispatcher.dispatch(info);


    }

    /**
     * System notifications use msgType 3 and carry the jump URL. The title is stored as the sender
     * name.
     */
    private static void startPushSystemTextMsg(String pushContent, String senderId, String url, String pushTitle) {

        ImMsgInfo info = new ImMsgInfo();

        info.setUserId(senderId);
        info.setMsgType(3);
        info.setUrl(url);
        info.setMsg(pushContent);
        info.setSenderName(pushTitle);
        info.setMyselfId(AppHelper.getCachedUserId());

        //推送对方消息，这里传接受者ID、昵称
        LogUtil.log("消息推送 开始推送系统信息：startPushSystemTextMsg" + senderId + "  " + pushContent + " " + url);
        ImMsgDispatcher.dispatch(info);


    }

    /**
     * 交友消息推送
     */
    private static void startPushTextMsg(Message message, String tips) {

        // Chat and media notifications use msgType 1, with the sender's nickname and the message
        // timestamp. The group id passed here is empty, because parser rejects group messages
        // before reaching this call.
        ImMsgInfo info = new ImMsgInfo();
        String nickName = message.getNickName();
        String senderID = (message.getSenderUserID());

        info.setGroupId(message.getGroupID());
        info.setUserId(senderID);
        info.setMsgType(1);
        info.setMsg(tips);
        info.setSenderName(nickName);


        info.setMsgTimeStamp(message.getTimestamp());
        info.setMyselfId(AppHelper.getCachedUserId());

        //推送对方消息，这里传接受者ID、昵称
        LogUtil.log(TAG + "消息推送：" + senderID + " " + nickName + " " + tips + " ");
        ImMsgDispatcher.dispatch(info);
    }

}
