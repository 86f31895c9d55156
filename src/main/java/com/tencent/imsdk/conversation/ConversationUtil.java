/*
 * Builds the one-line preview text for a conversation list from each conversation's last message,
 * sorts conversation lists, tracks @-mention sequences, and copies cached intimacy data onto
 * conversations. Preview text flows from getConversationLastContent through the two startParse
 * overloads, which take the last message element and hand it to parseTextContent or
 * parseCustomContent. parseCustomContent then branches on substrings of the raw payload and uses
 * the smaller parse helpers for contact, guard, festival and pat payloads. startSortConversation's
 * comparator calls sortConversation for types 4 and 5, and that relies on isSelfSend, which caches
 * the sender flag on the conversation itself. storeConversationAtInfo saves @-message sequences
 * under a key that getConversationAtInfo reads back.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.SoundElement;
import com.tencent.imsdk.message.TextElement;
import com.tencent.imsdk.message.VideoElement;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.jaltavel.baselibrary.bean.FamilyGiftUser;
import com.jaltavel.baselibrary.bean.GiftMsg;
import com.jaltavel.baselibrary.bean.IntimacyLevelInfo;

import app.util.CacheHelper;
import app.util.CacheStore;
import app.util.GsonHelper;
import app.util.AppHelper;
import app.util.LogUtil;

import id.CallInfoParser;

import java.util.Arrays;
import java.util.List;

import app.chat.family.ChatNavigator;
import app.chat.family.IntimacyMessages;

import org.json.JSONException;
import org.json.JSONObject;

import app.schedule.UserSession;

import zyxd.fish.chat.data.bean.CallBean;
import zyxd.fish.chat.data.bean.CardBean;
import zyxd.fish.chat.data.bean.CardBodyBean;
import zyxd.fish.chat.data.bean.CustomTipsBean;
import zyxd.fish.chat.data.bean.MsgCustomInfoBean;
import zyxd.fish.chat.data.bean.QuestionBean;
import zyxd.fish.chat.data.bean.SweetBodySpace;
import zyxd.fish.chat.data.bean.SweetSpace;
import zyxd.fish.chat.data.bean.TipsBean;
import zyxd.fish.chat.data.bean.TipsMsgBean;
import zyxd.fish.chat.data.bean.CallModel;
import zyxd.ycm.live.utils.DataUtil;

public class ConversationUtil {
    private static final String TAG = "ConversationUtil_";
    /**
     * Entries take the form businessID + "_" + action, which is the key specialTextColor builds
     * from a custom payload; for example, businessID "chatConfession" with action 12 matches the
     * entry "chatConfession_12".
     */
    private static final List<String> specialTextColorList = Arrays.asList("chatConfession_12");

    /**
     * 将当前会话，消息全部设置为已读
     */
    public static void cleanConversationUnreadMessageCount(String conversationId) {
        // The call is asynchronous, so this method returns before the read state changes, and
        // success or failure is only logged; callers get no result.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.info(TAG + "设置已读成功" + conversationId);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.info(TAG + "设置已读失败" + conversationId + "  code:" + code + "   desc:" + desc);
            }
        });
    }

    /**
     * Folds every @ entry into one code: 0 means no @ entry, 1 means someone @ me, 2 means @ all,
     * and 3 means both. For example, entries of type 1 then type 2 set both flags and give 3. A
     * null or empty list gives 0, and any other type value is ignored.
     */
    private static int getAtInfoType(Conversation conversation) {
        List<ConversationAtInfo> infoList = conversation.getConversationAtInfoList();
        int type = 0;// 0非@消息，1有人@我，2有人@全体，3@全体并有人@我
        if (infoList != null && !infoList.isEmpty()) {
            boolean hasAt = false;
            boolean hasAtAll = false;
            for (ConversationAtInfo info : infoList) {
                if (info.getAtType() == 1) {
                    hasAt = true;
                } else if (info.getAtType() == 2) {
                    hasAtAll = true;
                } else if (info.getAtType() == 3) {
                    hasAtAll = true;
                    hasAt = true;
                    // Type 3 sets both flags, and the final code cannot go higher, so the rest of
                    // the list is skipped.
                    break;
                }
            }
            if (hasAtAll && hasAt) {
                type = 3;
            } else if (hasAtAll) {
                type = 2;
            } else if (hasAt) {
                type = 1;
            }
        }
        return type;
    }

    /**
     * 获取AT的seqs
     */
    public static List<Long> getConversationAtInfo(Conversation conversation) {
        // Reads the list under the group ID plus "-AtInfo". storeConversationAtInfo writes with
        // the same suffix, so the two keys must stay identical.
        String id = conversation.getGroupID();
        return DataUtil.getConversationAtSeqs(id + "-AtInfo");
    }

    public static String getConversationAtInfoDigest(Conversation conversation) {
        int type = getAtInfoType(conversation);// 0非@消息，1有人@我，2有人@全体，3@全体并有人@我
        String at;
        switch (type) {
            case 3: {
                at = "[@所有人][有人@我]";
                break;
            }
            case 2: {
                at = "[@所有人]";
                break;
            }
            case 1: {
                at = "[有人@我]";
                break;
            }
            default: {
                at = "";
                break;
            }
        }
        return at;
    }

    /**
     * Text that still contains both braces is treated as a raw JSON payload that
     * parseCustomContent did not recognise, and it is replaced with a prompt to upgrade the app.
     * Payloads containing FateAngel or SameCity are let through. For example, an unknown payload
     * {"businessID":"x"} comes back as the upgrade prompt.
     */
    public static String getConversationLastContent(IMConversation conversation) {
        String content = startParse(conversation);
        LogUtil.debugWithTag("ConversationUtil", content);
        if (!TextUtils.isEmpty(content) && content.contains("{") && content.contains("}")
                && !content.contains("FateAngel") && !content.contains("SameCity")) {
            return "对方发来消息，请升级到最新版本查看此消息";
        }
        return content;
    }

    // 判断当前消息是否是自己发送的
    static boolean isSelfSend(IMConversation conversation) {
        boolean isSender = false;
        if (conversation == null) {
            return isSender;
        }
        try {
            int sender = conversation.getIsSender();
            if (sender > 0) {
                return sender == 1;
            }
            Message message = conversation.getLastMessage();
            if (message != null) {
                String custom = message.getCloudCustomString();
                if (!TextUtils.isEmpty(custom)) {
                    MsgCustomInfoBean bean = ChatNavigator.parseCustomInfo(custom);
                    if (bean != null) {
                        isSender = bean.isSender();
                        if (isSender) {
                            conversation.setIsSender(1);
                        } else {
                            conversation.setIsSender(2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSender;
    }

    /**
     * Matches the raw JSON text, so the payload must contain exactly "\"action\":9", with no
     * spaces, for the first label to apply. The empty-string result tells parseCustomContent to go
     * on to its next check.
     */
    private static String parseContact(String content) {
        if (content.contains("chatcontact")) {
            if (content.contains("\"action\":9")) {
                return "[邀请填写联系方式]";
            } else if (content.contains("\"action\":10")) {
                return "[交换联系方式]";
            } else if (content.contains("\"action\":11")) {
                return "[查看联系方式]";
            }
        }
        if (content.contains("24小时未处理消息#&")) {
            return "[联系方式请求过期]";
        }
        return "";
    }

    /**
     * Decodes the bytes with the platform default charset and tests keywords in a fixed order, so
     * the first keyword found wins. For example, a payload containing both Custom_GIF and
     * Custom_Card gets the GIF label. Only the TipsInteractToUserButton/TipsNotGoldButton branch
     * can fall through to the final null, which happens when parsing fails or the body is missing.
     */
    private static String parseCustomContent(CustomElement bean, Message message) {
        byte[] customData = bean.getData();
        if (customData == null) {
            return "";
        }
        String customMsg = new String(customData);
        LogUtil.debug("自定义消息内容会话列表,custom:" + customMsg);
        // Keeps the text before the first "&FailMsg" and prefixes the send-failed tag; for
        // example, "hi&FailMsg..." becomes "[发送失败]hi".
        if (customMsg.contains("&FailMsg")) {
            customMsg = "[发送失败]" + customMsg.split("&FailMsg")[0];
            LogUtil.debug("加载聊天页面的消息 失败信息：" + customMsg);
            return customMsg;
        }
        // Call payloads are checked before any keyword. A calledType of 1 or 3 gives the
        // voice-call label, and every other value gives the video-call label.
        CallBean callBean = CallInfoParser.parseCallBean(customMsg);
        if (callBean != null) {
            int calledType = callBean.getCalledType();
            if (calledType == 1 || calledType == 3) {
                return "[语音通话]";
            } else {
                return "[视频通话]";
            }
        } else if (customMsg.contains("Custom_GIF")) {
            try {
                // A parse error or an empty subTitle falls back to the animated-sticker
                // placeholder.
                JSONObject jsonObject = new JSONObject(customMsg);
                String subTitle = jsonObject.optString("subTitle");
                if (!TextUtils.isEmpty(subTitle)) {
                    return subTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[动画表情]";
        } else if (customMsg.contains("Custom_Red_Packet")) {
            try {
                JSONObject jsonObject = new JSONObject(customMsg);
                String subTitle = jsonObject.optString("content");
                if (!TextUtils.isEmpty(subTitle)) {
                    // While the current user has not read the red packet, the label is wrapped in
                    // an HTML font tag, so the view showing it must render HTML.
                    if (message.isSelfRead()) {
                        return "[红包]" + subTitle;
                    } else {
                        return "<font color='#FF6C59'>[红包]" + subTitle + "</font>";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[红包]";
        } else if (customMsg.contains("CustomGiveVip")) {
            try {
                JSONObject jsonObject = new JSONObject(customMsg);
                // getJSONObject throws when "body" is absent, and the catch sends the flow on to
                // the VIP placeholder.
                String subTitle = jsonObject.getJSONObject("body").optString("title");
                if (!TextUtils.isEmpty(subTitle)) {
                    return subTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[赠送VIP]";
        } else if (customMsg.contains("CustomGiveProp")) {
            try {
                JSONObject jsonObject = new JSONObject(customMsg);
                String subTitle = jsonObject.getJSONObject("body").optString("title");
                if (!TextUtils.isEmpty(subTitle)) {
                    return subTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[收到道具]";
        } else if (customMsg.contains("TipsInteractToUserButton") || customMsg.contains("TipsNotGoldButton")) {
            try {
                LogUtil.debug("当前协议内容报错：" + customMsg);
                Gson gson = new Gson();
                // The result can be null when shortMsg is null; a failed parse or a missing body
                // reaches the final return null.
                TipsMsgBean tipsMsgBean = gson.fromJson(customMsg, TipsMsgBean.class);
                if (tipsMsgBean != null && tipsMsgBean.body != null) {
                    return tipsMsgBean.body.shortMsg;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (customMsg.contains("Brainteasers")) {
            return "[脑筋急转弯]";
        } else if (customMsg.contains("Custom_Card")) {
            try {
                // If the lenient parse gives null, getBody throws, and the catch turns that into
                // the card placeholder.
                CardBean cardBean = GsonHelper.INSTANCE.fromJsonLenient(customMsg, CardBean.class);
                CardBodyBean bodyBean = cardBean.getBody();
                if (bodyBean != null) {
                    String subTitle = bodyBean.getSubTitle();
                    if (!TextUtils.isEmpty(subTitle)) {
                        return subTitle;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[卡片消息]";
        } else if (customMsg.contains("TrueWord")) {
            return "[真心话]";
        } else if (customMsg.contains("TacitQA")) {
            // A parse failure or a missing body falls back to the quiz placeholder.
            try {
                // The question and answer are joined with no separator; for example, question "Q?"
                // and answer "A" give "Q?A".
                QuestionBean questionBean = new Gson().fromJson(customMsg, QuestionBean.class);
                if (questionBean.body.answer == null || questionBean.body.answer.equals("")) {
                    return "[默契问答]";
                } else {
                    return questionBean.body.question + questionBean.body.answer;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "[默契问答]";
        } else if (customMsg.contains("Custom_Intimacy")) {
            // This parse has no try block, so malformed JSON throws out of parseCustomContent and
            // out of startParse. The CustomTips branch below behaves the same way.
            SweetSpace sweetSpace = new Gson().fromJson(customMsg, SweetSpace.class);
            SweetBodySpace bodyBean = sweetSpace.getBody();
            String subTitle = null;
            if (bodyBean != null) {
                subTitle = bodyBean.getSubTitle();
            }
            if (TextUtils.isEmpty(subTitle)) {
                subTitle = "[甜蜜空间]";
            }
            return subTitle;
        } else if (customMsg.contains("SilkBag")) {
            return "[恭喜你们获得一个升温锦囊]";
        } else if (customMsg.contains("CustomTips")) {
            LogUtil.debug("消息列表--自定义消息= " + customMsg);
            CustomTipsBean tipsBean = new Gson().fromJson(customMsg, CustomTipsBean.class);
            if (tipsBean.body == null) {
                return "";
            }
            // Each side prefers its own short tip and uses its full tip only when the short one is
            // empty.
            if (message.isMessageSender()) {
                if (TextUtils.isEmpty(tipsBean.body.senderShortTip)) {
                    return tipsBean.body.senderTips;
                } else {
                    return tipsBean.body.senderShortTip;
                }
            } else {
                if (TextUtils.isEmpty(tipsBean.body.receiverShortTip)) {
                    return tipsBean.body.receiverTips;
                } else {
                    return tipsBean.body.receiverShortTip;
                }
            }
        } else if (customMsg.contains("chatGift")) {
            // The gift data is pulled out in two steps: first the "videoGift" value, then the
            // "data" value inside it. For example, a gift "Rose" with count 3 gives "送出[Rosex3]"
            // when the current user sent it, and the sender name in front of that text when
            // someone else did.
            String newMessageData = AppHelper.getGiftValue(customMsg, "videoGift");
            String giftData = AppHelper.getGiftValue(newMessageData, "data");
            if (giftData != null) {
                GiftMsg giftMsg = GsonHelper.INSTANCE.fromJsonLenient(giftData, GiftMsg.class);
                List<FamilyGiftUser> userList = giftMsg.getSendGiftUserList();
                if (userList == null || userList.isEmpty()) {
                    return "[收到礼物]";
                }
                String value = "送出[" + giftMsg.getGiftName() + "x" + giftMsg.getGiftNum() + "]";
                if (UserSession.isCurrentUser(AppHelper.parseLongSafely(giftMsg.getSenderId()))) {
                    return value;
                } else {
                    return giftMsg.getSenderName() + value;
                }
            }
            return "[收到礼物]";
        } else if (customMsg.contains("SameCity")) {
            // Returned as raw JSON. getConversationLastContent exempts SameCity from the upgrade
            // prompt, so this text reaches the list as it is.
            return customMsg;
        } else if (customMsg.contains("系统风险提示#&")) {
            return "[系统风险提示]";
        } else if (customMsg.contains("恭喜你们亲密度已达")) {
            return "[恭喜解锁]";
        } else if (customMsg.contains("剩余聊天次数") || customMsg.contains("chatSendPhone")) {
            return "[提示消息]";
        } else {
            // The fallback order is contact, guard, festival (action 12), pat or first-pay
            // (actions 26, 27, 31), risk tip (actions 34 and 35 with chatRiskTip), intimacy text,
            // and finally the raw payload. Each step returns only if it produced non-empty text,
            // except the guard step.
            String contactMsg = parseContact(customMsg);
            if (!TextUtils.isEmpty(contactMsg)) {
                return contactMsg;
            }
            if (customMsg.contains("chatguard")) {
                // parseGuard returns the whole payload when no guard action matches, so a
                // chatguard payload never reaches the checks below.
                return parseGuard(customMsg);
            }
            if (customMsg.contains("\"action\":12")) {
                String festivalTip = parseFestival(customMsg);
                if (!TextUtils.isEmpty(festivalTip)) {
                    return festivalTip;
                }
            }
            if (customMsg.contains("\"action\":26")
                    || customMsg.contains("\"action\":27")
                    || customMsg.contains("\"action\":31")
                    || customMsg.contains("chatFirstPay")) {
                LogUtil.debug("当前的自定义消息的内容--拍一拍--" + customMsg);
                String content = parsePaiPai(customMsg);
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            }
            if (customMsg.contains("\"businessID\":\"chatRiskTip\"") && (customMsg.contains("\"action\":34") || customMsg.contains("\"action\":35"))) {
                TipsBean tipsBean = CallInfoParser.parseTipsBean(customMsg);
                if (tipsBean != null) {
                    LogUtil.info("加载聊天页面的消息 失败信息tips：" + tipsBean.shortTips);
                    LogUtil.info("加载聊天页面的消息 失败信息content：" + tipsBean.content);
                    return tipsBean.shortTips;
                }
            }
            String intimacyMessage = IntimacyMessages.getIntimacyMessage(customMsg);
            if (!TextUtils.isEmpty(intimacyMessage)) {
                return intimacyMessage;
            }
            return customMsg;
        }
        return null;
    }

    /**
     * Returns the subtitle only when both "action" and "businessID" appear in the payload;
     * otherwise, or if Gson fails, it returns null and the caller keeps checking.
     */
    private static String parseFestival(String content) {
        try {
            if (content.contains("action") && content.contains("businessID")) {
                Gson gson = new Gson();
                CallModel callBean = gson.fromJson(content, CallModel.class);
                return callBean.getSubTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps guard actions 20 to 24 to their labels, and returns the input unchanged for any other
     * action.
     */
    private static String parseGuard(String content) {
        if (content.contains("\"action\":20")) {
            return "[收到邀请守护]";
        } else if (content.contains("\"action\":21")) {
            return "[收到邀请延长守护]";
        } else if (content.contains("\"action\":22")) {
            return "[守护成功]";
        } else if (content.contains("\"action\":23")) {
            return "[延长守护成功]";
        } else if (content.contains("\"action\":24")) {
            return "[拒绝守护邀请]";
        } else {
            return content;
        }
    }

    /**
     * Works like parseFestival but returns shortTips; a null or empty result lets
     * parseCustomContent go on to its later checks.
     */
    private static String parsePaiPai(String content) {
        try {
            if (content.contains("action") && content.contains("businessID")) {
                Gson gson = new Gson();
                CallModel callBean = gson.fromJson(content, CallModel.class);
                return callBean.getShortTips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Plain text is returned unchanged, while system texts carrying known markers are shortened to
     * bracketed labels. A null element or null text gives an empty string.
     */
    private static String parseTextContent(TextElement bean) {
        if (bean == null) {
            return "";
        }
        LogUtil.debug("缩略列表--文字消息= " + bean.getTextContent());
        String text = bean.getTextContent();
        LogUtil.debug("自定义消息内容会话列表,text:" + text);
        if (text == null) {
            return "";
        }
        if (text.contains("恭喜你们亲密度已达")) {
            return "[恭喜解锁]";
        } else if (text.contains("系统风险提示#&")) {
            return "[系统风险提示]";
        } else if (text.contains("24小时未处理消息#&")) {
            return "[联系方式请求过期]";
        } else if (text.contains("剩余聊天次数")) {
            return "[提示消息]";
        }
        return text;
    }

    // 最后一条消息由自己发送的会话排在后面
    private static int sortConversation(IMConversation newConversation, IMConversation otherConversation) {
        boolean newIsSelf = false;
        boolean oldIsSelf = false;
        try {
            Message newMessage = newConversation.getLastMessage();
            Message oldMessage = otherConversation.getLastMessage();
            if (newMessage != null) {
                if (newMessage.isMessageSender() || isSelfSend(newConversation)) {
                    newIsSelf = true;
                } else {
                    newIsSelf = false;
                }
            }
            if (oldMessage != null) {
                if (oldMessage.isMessageSender() || isSelfSend(otherConversation)) {
                    oldIsSelf = true;
                }
            }
            return Boolean.compare(newIsSelf, oldIsSelf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.compare(newIsSelf, oldIsSelf);
    }

    /**
     * Only the last element is examined. optInt returns 0 when "action" is missing, so such a
     * payload builds a key ending in "_0". Invalid JSON is caught and the method returns false.
     */
    public static boolean specialTextColor(IMConversation conversation) {
        if (conversation == null) {
            return false;
        }
        Message lastMessage = conversation.getLastMessage();
        if (lastMessage == null) {
            return false;
        }
        List<MessageBaseElement> list = lastMessage.getMessageBaseElements();
        if (list == null) {
            return false;
        }
        int size = list.size();
        if (size <= 0) {
            return false;
        }
        MessageBaseElement baseElement = list.get(size - 1);
        LogUtil.debug("缩略列表--消息类型--baseElement= " + baseElement);
        if (baseElement == null) {
            return false;
        }
        if (baseElement instanceof CustomElement) {
            byte[] customData = ((CustomElement) baseElement).getData();
            if (customData == null) {
                return false;
            }
            try {
                String customMsg = new String(customData);
                if (customMsg.contains("businessID") && customMsg.contains("action")) {
                    JSONObject jsonObject = new JSONObject(customMsg);
                    int action = jsonObject.optInt("action");
                    String businessID = jsonObject.optString("businessID");
                    String key = businessID + "_" + action;
                    if (specialTextColorList.contains(key)) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null conversation gives an empty string, and a null last message is handled by the Message
     * overload.
     */
    private static String startParse(IMConversation conversation) {
        if (conversation == null) {
            return "";
        }
        Message message = conversation.getLastMessage();
        return startParse(message);
    }

    /**
     * Sorts the list in place: pinned conversations come first, then the key for the given type,
     * then the latest timestamp first, then the larger orderKey first. Type 2 puts higher intimacy
     * first. Type 3 puts online users first. Type 4 puts conversations whose last message came
     * from the other side before self-sent ones, and type 5 passes the arguments in reverse to
     * flip that order. Any other type skips straight to the timestamp step. Exceptions thrown by
     * the sort are logged and swallowed.
     */
    public static void startSortConversation(List<IMConversation> list, int type) {
        try {
            list.sort((newConversation, oldConversation) -> {
                // A null element compares equal to any other element.
                if (newConversation == null || oldConversation == null) {
                    return 0;
                }
                boolean newPinned = newConversation.isPinned();
                boolean oldPinned = oldConversation.isPinned();
                if (!newPinned && oldPinned) {
                    return 1;
                }
                if (newPinned && !oldPinned) {
                    return -1;
                }
                try {
                    if (type == 2) {
                        long newTime = newConversation.getIntimacyNum();
                        long oldTime = oldConversation.getIntimacyNum();
                        if (newTime != oldTime) {
                            return Long.compare(oldTime, newTime);
                        }
                    } else if (type == 3) {
                        boolean newOnline = newConversation.isOnline();
                        boolean oldOnline = oldConversation.isOnline();
                        if (newOnline != oldOnline) {
                            return Boolean.compare(oldOnline, newOnline);
                        }
                    } else if (type == 4) {
                        int sortNum = sortConversation(newConversation, oldConversation);
                        if (sortNum != 0) {
                            return sortNum;
                        }
                    } else if (type == 5) {
                        int sortNum = sortConversation(oldConversation, newConversation);
                        if (sortNum != 0) {
                            return sortNum;
                        }
                    }
                    Message newMessage = newConversation.getLastMessage();
                    Message oldMessage = oldConversation.getLastMessage();
                    long newStamp = 0;
                    long oldStamp = 0;
                    if (newMessage != null) {
                        newStamp = newMessage.getTimestamp();
                    }
                    if (oldMessage != null) {
                        oldStamp = oldMessage.getTimestamp();
                    }
                    // When both conversations have no message or a zero timestamp, ordering is
                    // left to orderKey.
                    if (newStamp != 0 || oldStamp != 0) {
                        // The arguments are reversed so that newer comes first; for example,
                        // newStamp 200 and oldStamp 100 give -1, and the new conversation is
                        // placed ahead.
                        return Long.compare(oldStamp, newStamp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.info(TAG + "会话列表排序 异常timeStamp：" + e.getMessage());
                }
                try {
                    long newConversationOrderKey = newConversation.getOrderKey();
                    long oldConversationOrderKey = oldConversation.getOrderKey();
                    return Long.compare(oldConversationOrderKey, newConversationOrderKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.info(TAG + "会话列表排序 异常OrderKey：" + e.getMessage());
                }
                return 0;
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info(TAG + "会话列表排序 异常：" + e.getMessage());
        }
    }

    /**
     * Merges the @-message sequences of types 1, 2 and 3 into the stored list and writes the list
     * back only when something was added. The list returned by DataUtil.getConversationAtSeqs is
     * added to directly, so it must be non-null and modifiable.
     */
    public static void storeConversationAtInfo(Conversation conversation) {
        if (conversation.getConversationAtInfoList() != null) {
            String id = conversation.getGroupID();
            String prefix = "-AtInfo";
            List<Long> seqs = DataUtil.getConversationAtSeqs(id + prefix);
            List<ConversationAtInfo> infoList = conversation.getConversationAtInfoList();
            boolean add = false;
            for (int i = 0; i < infoList.size(); i++) {
                ConversationAtInfo info = infoList.get(i);
                // @me (1), @all (2) and @all with @me (3) sequences are stored.
                // Sequences already present are not added again.
                if (info.getAtType() == 2 || info.getAtType() == 1 || info.getAtType() == 3) {
                    if (!seqs.contains(info.getAtMessageSequence())) {
                        seqs.add(info.getAtMessageSequence());
                        add = true;
                    }
                }
            }
            if (add) {
                DataUtil.saveConversationAtSeqs(id + prefix, seqs);
            }
        }
    }

    /**
     * Copies the cached intimacy data for the C2C user onto the conversation and always refreshes
     * the same-city flag from CacheStore. If no data is found, only the guard state (0) and
     * intimacy name ("") are reset, the other fields keep their old values, and null is stored as
     * the level info.
     */
    public static IntimacyLevelInfo updateConversation(IMConversation canvas) {
        if (canvas == null) {
            return null;
        }
        String userId = canvas.getC2cUserID();
        IntimacyLevelInfo intimacyLevelInfo = GuardManager.getInstance().queryIntimacyInfo(userId);
        String key = "key_same_city";
        key = CacheHelper.buildKey(key, canvas.getC2cUserID());
        boolean isSameCiry = CacheStore.INSTANCE.getBoolean(key, false);
        canvas.setSameCity(isSameCiry);
        if (intimacyLevelInfo != null) {
            canvas.setUserCoverIcon(intimacyLevelInfo.getUserCoverIcon());
            canvas.setAvatar(intimacyLevelInfo.getO());
            canvas.setNickname(intimacyLevelInfo.getP());
            canvas.setVip(intimacyLevelInfo.getK());
            canvas.setSVip(intimacyLevelInfo.getL());
            canvas.setHasTalk(intimacyLevelInfo.getI());
            canvas.setHasVideo(intimacyLevelInfo.getJ());
            canvas.setIntimacyNum(intimacyLevelInfo.getB());
            canvas.setGuardState(intimacyLevelInfo.getE());
            canvas.setIntimacyName(intimacyLevelInfo.getC());
            canvas.setIsHide(intimacyLevelInfo.getH());
            canvas.setOnline(intimacyLevelInfo.getM());
            canvas.setHasVideoShow(intimacyLevelInfo.getN());
            String role = intimacyLevelInfo.getF();
            LogUtil.debug("隐身状态= " + intimacyLevelInfo.getH());
            LogUtil.debug("获取亲密度 " + userId + "_" + role);
            // "svip" is tested first because it also contains "vip". A role string can set a VIP
            // flag to true but never clears it; for example, role "svip" sets SVip to true
            // whatever getL returned.
            if (!TextUtils.isEmpty(role)) {
                if (role.contains("svip")) {//svip
                    canvas.setSVip(true);
                } else if (role.contains("vip")) {//vip
                    canvas.setVip(true);
                }
            }

        } else {
            canvas.setGuardState(0);
            canvas.setIntimacyName("");
        }
        canvas.setIntimacyLevelInfo(intimacyLevelInfo);
        return intimacyLevelInfo;
    }

    /**
     * Only the last element of the message decides the preview, and any earlier elements are
     * ignored. Image, sound and video get fixed labels, while any other element type that is not
     * text or custom gives an empty string.
     */
    public static String startParse(Message message) {
        if (message == null) {
            return "";
        }
        List<MessageBaseElement> list = message.getMessageBaseElements();
        if (list == null) {
            return "";
        }
        int size = list.size();
        LogUtil.debug("当前消息的个数是：" + size);
        if (size <= 0) {
            return "";
        }
        MessageBaseElement baseElement = list.get(size - 1);
        LogUtil.debug("缩略列表--消息类型--baseElement= " + baseElement);
        if (baseElement == null) {
            return "";
        }
        // The JSON form is built only for the debug logs below and has no effect on the result.
        String json = new Gson().toJson(baseElement);
        LogUtil.debug("自定义消息内容会话列表 start:" + baseElement.getElementType());
        LogUtil.debug("自定义消息内容会话列表 start:" + json);
        if (baseElement instanceof TextElement) {
            LogUtil.debug("自定义消息内容会话列表 text");
            return parseTextContent((TextElement) baseElement);
        } else if (baseElement instanceof ImageElement) {
            return "[图片]";
        } else if (baseElement instanceof SoundElement) {
            return "[语音]";
        } else if (baseElement instanceof VideoElement) {
            return "[视频]";
        } else if (baseElement instanceof CustomElement) {
            LogUtil.debug("自定义消息内容会话列表 custom");
            return parseCustomContent((CustomElement) baseElement, message);
        }
        LogUtil.debug("自定义消息内容会话列表 end");
        return "";
    }
}
