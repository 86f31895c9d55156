/*
 * Collects messages into singleton state and turns them into a list on demand.
 * parse(IMConversation) only records a message; parse() rebuilds secretaryList, which
 * getSecretaryList hands out as the same list instance. A later parse() or clearCache() therefore
 * changes a list that callers already hold.
 */
package app.page;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.SystemSecretaryRes;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.TextElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.LogUtil;

/**
 * 系统小秘书消息：会话列表刷新时收下 "system_secretary" 会话的最新消息（JSON 格式的 SystemSecretaryRes），
 * 打开小秘书页时 parse() 把收到的消息转成列表，最新的在前。退出登录时清空。
 */
public class SecretaryParser {
    /**
     * Created lazily on the first getInstance call.
     */
    private static SecretaryParser ourInstance;

    /** Received messages by message id, in arrival order. */
    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final List<SystemSecretaryRes> secretaryList = new ArrayList<>();

    public static SecretaryParser getInstance() {
        if (ourInstance == null) {
            synchronized (SecretaryParser.class) {
                if (ourInstance == null) {
                    ourInstance = new SecretaryParser();
                }
            }
        }
        return ourInstance;
    }

    private SecretaryParser() {
    }

    /** Keeps the conversation's latest message; the same message seen again is kept once. */
    public void parse(IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        Message message = conversation.getLastMessage();
        if (message == null || message.getMessageBaseElements().isEmpty()) {
            return;
        }
        // Without a message id the key is seq and timestamp, e.g. seq 12 and timestamp 3456 give
        // "12_3456".
        String key = TextUtils.isEmpty(message.getMsgID()) ? message.getSeq() + "_" + message.getTimestamp() : message.getMsgID();
        // A repeated key replaces the stored message but keeps its first position in the
        // LinkedHashMap.
        messages.put(key, message);
    }

    /** Builds the secretary list from the kept messages, newest first. */
    public void parse() {
        secretaryList.clear();
        Gson gson = new Gson();
        // Messages are read in first-arrival order and each is put at index 0, so arrivals A, B, C
        // end up as C, B, A.
        for (Message message : messages.values()) {
            String text = textOf(message);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            SystemSecretaryRes res = null;
            try {
                // Text that is not JSON for SystemSecretaryRes throws here; it is logged and then
                // handled as plain text below.
                res = gson.fromJson(text, SystemSecretaryRes.class);
            } catch (Exception e) {
                LogUtil.debug("小秘书消息解析失败：" + text);
            }
            if (res == null) {
                // Plain text is shown as the message content.
                res = new SystemSecretaryRes();
                res.setMsgContent(text);
            }
            // A timestamp of 0 counts as missing and takes the IM message's own timestamp.
            if (res.getTimeStamp() == 0) {
                res.setTimeStamp(message.getTimestamp());
            }
            secretaryList.add(0, res);
        }
    }

    public List<SystemSecretaryRes> getSecretaryList() {
        return secretaryList;
    }

    public void clearCache() {
        messages.clear();
        secretaryList.clear();
    }

    private static String textOf(Message message) {
        if (message.getMessageBaseElements().isEmpty()) {
            return "";
        }
        // Only the first element is read. Custom data bytes are decoded with the platform default
        // charset, and any other element type gives an empty string, which parse() skips.
        MessageBaseElement element = message.getMessageBaseElements().get(0);
        if (element instanceof CustomElement && ((CustomElement) element).getData() != null) {
            return new String(((CustomElement) element).getData());
        } else if (element instanceof TextElement) {
            return ((TextElement) element).getTextContent();
        }
        return "";
    }
}
