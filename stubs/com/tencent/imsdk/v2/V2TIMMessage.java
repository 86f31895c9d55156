// Stand-in for the Tencent IM SDK (not served by Maven Central): a message, a view of the internal Message record kept by ImStandInStore.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.ImageElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.tencent.imsdk.message.SoundElement;
import com.tencent.imsdk.message.TextElement;

import java.util.List;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    private final Message message;

    public V2TIMMessage() {
        this(new Message());
    }

    V2TIMMessage(Message message) {
        this.message = message;
    }

    /** Package-private as in the SDK; the app reaches it through com.tencent.imsdk.v2.MessageUtils. */
    Message getMessage() {
        return message;
    }

    public String getMsgID() {
        return message.getMsgID();
    }

    public long getTimestamp() {
        return message.getTimestamp();
    }

    public String getSender() {
        return message.getSenderUserID();
    }

    public String getNickName() {
        return message.getNickName();
    }

    public String getFaceUrl() {
        return message.getFaceUrl();
    }

    public String getFriendRemark() {
        return ImStandInStore.get().friendRemark(message.getSenderUserID());
    }

    public String getUserID() {
        return message.getMessageType() == Message.MESSAGE_TYPE_GROUP ? null : message.getUserID();
    }

    public String getGroupID() {
        return message.getGroupID();
    }

    public int getStatus() {
        return message.getMessageStatus();
    }

    public boolean isSelf() {
        return message.isMessageSender();
    }

    public boolean isRead() {
        return message.isMessageSender() || message.isSelfRead();
    }

    public boolean isPeerRead() {
        return message.isPeerRead();
    }

    /** Who revoked this message, null unless it is revoked; in this stand-in only the sender revokes. */
    public V2TIMUserFullInfo getRevokerInfo() {
        if (getStatus() != V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            return null;
        }
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = getSender();
        info.nickName = getNickName();
        info.faceUrl = getFaceUrl();
        return info;
    }

    public long getSeq() {
        return message.getSeq();
    }

    public long getRandom() {
        return message.getRandom();
    }

    public int getPriority() {
        return message.getPriority();
    }

    public List<String> getGroupAtUserList() {
        return message.getGroupAtUserList();
    }

    public String getCloudCustomData() {
        return message.getCloudCustomString();
    }

    public void setCloudCustomData(String data) {
        message.setCloudCustomString(data);
    }

    public String getLocalCustomData() {
        return message.getLocalCustomString();
    }

    public void setLocalCustomData(String data) {
        message.setLocalCustomString(data);
    }

    public int getLocalCustomInt() {
        return message.getLocalCustomNumber();
    }

    public void setLocalCustomInt(int value) {
        message.setLocalCustomNumber(value);
    }

    public int getElemType() {
        MessageBaseElement element = firstElement();
        return element == null ? V2TIM_ELEM_TYPE_NONE : element.getElementType();
    }

    public V2TIMTextElem getTextElem() {
        MessageBaseElement element = firstElement();
        return element instanceof TextElement ? new V2TIMTextElem((TextElement) element) : null;
    }

    public V2TIMCustomElem getCustomElem() {
        MessageBaseElement element = firstElement();
        return element instanceof CustomElement ? new V2TIMCustomElem((CustomElement) element) : null;
    }

    public V2TIMImageElem getImageElem() {
        MessageBaseElement element = firstElement();
        return element instanceof ImageElement ? new V2TIMImageElem((ImageElement) element) : null;
    }

    public V2TIMSoundElem getSoundElem() {
        MessageBaseElement element = firstElement();
        return element instanceof SoundElement ? new V2TIMSoundElem((SoundElement) element) : null;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        if (message.getOfflinePushInfo() != null) {
            info.title = message.getOfflinePushInfo().getTitle();
            info.desc = message.getOfflinePushInfo().getDescription();
            info.ext = message.getOfflinePushInfo().getExtension();
            info.disablePush = message.getOfflinePushInfo().isDisablePush();
        }
        return info;
    }

    private MessageBaseElement firstElement() {
        List<MessageBaseElement> elements = message.getMessageBaseElements();
        return elements.isEmpty() ? null : elements.get(0);
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + getMsgID() + ", sender=" + getSender() + ", userID=" + message.getUserID()
                + ", groupID=" + getGroupID() + ", elemType=" + getElemType() + ", status=" + getStatus() + "}";
    }
}
