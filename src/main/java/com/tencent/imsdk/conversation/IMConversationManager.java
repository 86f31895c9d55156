package com.tencent.imsdk.conversation;

import app.page.SecretaryParser;

import android.text.TextUtils;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.TextElement;
import com.jaltavel.baselibrary.eventbus.EventSex;
import com.jaltavel.baselibrary.eventbus.EventVideoWarring;

import org.greenrobot.eventbus.EventBus;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.RemindFriendsManager;

public class IMConversationManager {

    /**
     * 过滤当前的会话未读数
     *
     * @return 1 为普通用户会话，2 为系统消息，3 为小秘书，其余为 0
     */
    public static int isConversation(Conversation imConversation, String id) {
        String name = imConversation.getC2cNickname() + "_";
        LogUtil.debug("当前会话消息的测试打印id：" + id + " name:" + name);
        if ("system_cmd".endsWith(id)) {
            return 0;
        } else if ("system_secretary".endsWith(id)) {
            return 0;
        } else if ("notify_tips_new".equals(id)) {
            // 新版通知消息
            LogUtil.debug("非会话消息未读数notify_tips_new：" + imConversation.getUnreadMessageCount());
            // The parsers take an IMConversation, so the raw conversation is wrapped first.
            IMConversation c2CConversation = new IMConversation();
            c2CConversation.setConversation(imConversation);
            RemindFriendsManager.getInstance().handleUnreadConversation(c2CConversation);
            return 0;
        } else if ("dynamic_tips".equals(id)) {
            // 动态通知消息
            LogUtil.debug("非会话消息未读数dynamic_tips：" + imConversation.getUnreadMessageCount());
            return 0;
        } else if ("video_effect".equals(id)) {
            // 视频特效
            LogUtil.debug("非会话消息未读数video_effect：" + imConversation.getUnreadMessageCount());
            return 0;
        } else if ("administrator".equals(id)) {
            // 系统消息
            LogUtil.debug("非会话消息未读数administrator：" + imConversation.getUnreadMessageCount());
            IMConversation c2CConversation = new IMConversation();
            c2CConversation.setConversation(imConversation);
            SystemConversationManager.getInstance().parse(c2CConversation);
            return 2;
        } else if (TextUtils.equals("system_secretary", id)) {
            // 小秘书
            LogUtil.debug("非会话消息未读数 解析小秘书消息");
            IMConversation c2CConversation = new IMConversation();
            c2CConversation.setConversation(imConversation);
            SecretaryParser.getInstance().parse(c2CConversation);
            return 3;
        } else {
            // Any id that parses to 0 is treated as a non-user id and excluded.
            long userId = AppHelper.parseLongSafely(id);
            if (userId == 0) {
                LogUtil.debug("非会话消息未读数 过滤的用户：" + id);
                return 0;
            } else {
                if (1 == imConversation.getConversationType()) {
                    LogUtil.debug("非会话消息未读数 正常用户");
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * The video-warning scan runs before the feature check here, though it applies the same check
     * itself. Both skip null or empty batches and batches larger than 3. Only notify_service and
     * administrator conversations are checked for the video-call result.
     */
    public static void parseSex(List<Conversation> c2CConversations) {
        parseVideoWarring(c2CConversations);
        if (!AppConstants.messageCheckEnabled) {
            return;
        }
        if (c2CConversations == null || c2CConversations.size() == 0 || c2CConversations.size() > 3) {
            return;
        }
        for (Conversation conversation : c2CConversations) {
            if (conversation == null) {
                continue;
            }
            String userid = conversation.getC2cUserID();
            if (TextUtils.equals("notify_service", userid) || TextUtils.equals("administrator", userid)) {
                parseSex(conversation);
            }
        }

    }

    /**
     * 获取当前的会话内容信息
     */
    private static String getContent(Conversation conversation) {
        if (conversation == null) {
            return "";
        }
        Message message = conversation.getLastMessage();
        if (message == null) {
            return "";
        }
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        if (elements == null) {
            return "";
        }
        if (elements.size() <= 0) {
            return "";
        }
        String content = "";
        for (MessageBaseElement element : elements) {
            if (element == null) {
                continue;
            }
            if (!(element instanceof CustomElement)) {
                if (element instanceof TextElement) {
                    content = ((TextElement) element).getTextContent();
                }
                continue;
            }
            byte[] data;
            data = ((CustomElement) element).getData();
            if (data == null || data.length == 0) {
                continue;
            }
            content = new String(data);
            break;
        }
        return content;
    }

    private static void parseVideoWarring(List<Conversation> c2CConversations) {
        if (!AppConstants.messageCheckEnabled) {
            return;
        }
        if (c2CConversations == null || c2CConversations.size() == 0 || c2CConversations.size() > 3) {
            return;
        }
        for (Conversation conversation : c2CConversations) {
            if (conversation == null) {
                continue;
            }
            String content = getContent(conversation);
            LogUtil.info("获取当前的会话内容信息：" + content);
            if (TextUtils.isEmpty(content)) {
                continue;
            }
            // Only content containing TOAST_MSG is parsed as JSON. Content that is not valid JSON
            // is logged and skipped. A missing "content" field yields an empty warning string.
            if (content.contains("TOAST_MSG")) {
                try {
                    LogUtil.info("获取当前的会话内容信息：" + 2);
                    JSONObject object = new JSONObject(content);
                    String contentInfo = object.optString("content");
                    EventVideoWarring eventVideoWarring = new EventVideoWarring();
                    eventVideoWarring.setWarring(contentInfo);
                    EventBus.getDefault().post(eventVideoWarring);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only custom elements are read here; text elements are ignored.
     */
    private static void parseSex(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        Message message = conversation.getLastMessage();
        if (message == null) {
            return;
        }
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        if (elements == null) {
            return;
        }
        if (elements.size() <= 0) {
            return;
        }
        String messageContent = "";
        for (MessageBaseElement element : elements) {
            if (element == null) {
                continue;
            }
            if (!(element instanceof CustomElement)) {
                continue;
            }
            byte[] data;
            data = ((CustomElement) element).getData();
            if (data == null || data.length == 0) {
                continue;
            }
            messageContent = new String(data);
            break;
        }
        if (TextUtils.isEmpty(messageContent)) {
            return;
        }
        LogUtil.info("涉黄消息啊啊啊：" + messageContent);
        if (messageContent.contains("CHECK_VIDEO_CALL_PUSH")) {
            LogUtil.debug("获取设置的消息信息,id：" + conversation.getConversationKey().getConversationID());
            LogUtil.debug("获取设置的消息信息,name：" + conversation.getC2cNickname());
            LogUtil.debug("获取设置的消息信息,content：" + messageContent);
            LogUtil.debug("获取设置的消息信息,content：" + conversation.toString());
            try {
                JSONObject object = new JSONObject(messageContent);
                // Missing fields read as 0 or false. The timestamp difference is only logged and
                // does not gate the event.
                long tagUserId = object.optLong("tagUserId");
                boolean checkResult = object.optBoolean("checkResult");
                long timestamp = object.optLong("timestamp");
                long diff = System.currentTimeMillis() - timestamp;
                LogUtil.info("涉黄消息啊啊啊 时间差：" + diff / 1000);
                // The event is posted only when AppHelper.passedInterval(1000) allows it.
                // Otherwise the parsed result is dropped.
                if (AppHelper.passedInterval(1000)) {
                    LogUtil.debug("获取设置的消息信息,发送涉黄消息：");
                    EventSex sex = new EventSex();
                    // open is the inverse of checkResult.
                    sex.setOpen(!checkResult);
                    sex.setFromUserId(tagUserId);
                    EventBus.getDefault().post(sex);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
